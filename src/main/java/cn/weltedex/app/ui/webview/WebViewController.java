/*
 * Drives a WebView owned by an activity: it applies the settings, routes every navigation through
 * interceptUrlLoading, and links page requests to native screens. Links to .apk files, custom
 * schemes, tel links and other non-web schemes are handled natively, while http and https URLs
 * load in place after their cookies are refreshed. Native results come back only when the owning
 * activity forwards them to onActivityResult. That method hands them to the pending file-chooser
 * callback or to the page as onCaycallCallback script calls. The flag mIsCurrentPageLoading is set
 * before each load and cleared on an error, and onPageFinished uses it to show either the page
 * title or a fallback title.
 */
package cn.weltedex.app.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.geocoding.addressloader.GeoCodingAddressDO;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The caller supplies every view, and the constructor configures the WebView at once. Nothing is
 * shown until loadStartPage is called.
 */
public class WebViewController {

    /**
     * These three values are matched against the "type" field of the JSON carried in the "data"
     * query parameter of a custom web URL.
     */
    private static final String CUSTOM_TYPE_CHOOSE_CAR_MODEL = "choose_car_model";
    private static final String CUSTOM_TYPE_SCAN_QR = "scan_qr";
    private static final String CUSTOM_TYPE_REQ_LOCATION = "req_location";
    private WebView mWebView;
    private ViewGroup mMainLayout;
    private View mDataLayout;
    private BlockDialog mBlockDialog;
    private String mStartUrl;
    /**
     * Set in onPageStarted to the URL of the page that began loading.
     */
    public String mUrl;//当前url
    private Activity mActivity;
    /**
     * True from loadStartPage until the next successful onPageFinished, which then clears the
     * history so back navigation cannot go before the start page.
     */
    private boolean isLoadStartUrl;
    private WebViewCallback mWebViewCallback;
    /**
     * Passed as extra request headers on every load made through loadUrl.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();
    private ViewGroup mVideoContainer;
    private ProgressBar mProgressBar;
    /**
     * Sent along when the SSO token cookie is refreshed, both for the start page and for each
     * in-page navigation that is not intercepted.
     */
    public String mCarId;
    private WebViewOverrideUrlCallback mOverrideUrlCallback;

    public WebViewController(Activity activity, ViewGroup mainLayout, View dataLayout, WebView webView,
                             ViewGroup videoContainer, ProgressBar progressBar, String startUrl, WebViewCallback webViewCallback) {
        this.mActivity = activity;
        this.mMainLayout = mainLayout;
        this.mDataLayout = dataLayout;
        this.mVideoContainer = videoContainer;
        this.mWebView = webView;
        this.mProgressBar = progressBar;
        this.mStartUrl = startUrl;
        this.mWebViewCallback = webViewCallback;
        mBlockDialog = new BlockDialog(mActivity);
        setupWebView(mWebView);
    }

    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String url);
    }

    public void setOverrideUrlCallback(WebViewOverrideUrlCallback overrideUrlCallback) {
        this.mOverrideUrlCallback = overrideUrlCallback;
    }

    /**
     * Called once from the constructor, so these settings apply before any page loads.
     */
    private void setupWebView(WebView webView) {
        webView.setVerticalScrollBarEnabled(true);
        WebSettings setting = webView.getSettings();
        //设置文字缩放比例,不让app的文字大小影响网页
        setting.setTextZoom(100);
        //Tells the WebView to enable JavaScript execution.
        setting.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        setting.setSupportZoom(true);
        // 不显示缩放工具
        setting.setBuiltInZoomControls(false);
        //支持 viewport 宽度
        setting.setUseWideViewPort(true);
        //Sets whether the WebView loads pages in overview mode, that is,
        //zooms out the content to fit on screen by width. This setting is taken into account
        //when the content width is greater than the width of the WebView control,
        //for example, when #getUseWideViewPort() is enabled.
        setting.setLoadWithOverviewMode(true);
        //支持window.open
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setBackgroundColor(0); // 设置背景色
        webView.setBackgroundColor(webView.getResources().getColor(R.color.transparent));
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(0);
        }
        //for native engine to save location
        //启用数据库
        setting.setDatabaseEnabled(true);
        // The geolocation database is kept under the app-private "database" directory.
        String dir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //启用地理定位
        setting.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        setting.setGeolocationDatabasePath(dir);
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setAllowContentAccess(true);
        // 允许访问文件
        setting.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            // 作用：使页面在当前的 WebView 中加载所有的网页，因为网页中可能包含其他的网页连接，如果不加入这段代码，则点击另一个网页的链接时，系统会自动在默认的浏览器中打开该网页，但这不是我们想要的效果。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Navigation to an .apk link never loads in the WebView, because this branch
                // always returns true. The dialog's negative button opens the link in an external
                // browser chooser.
                if (url.endsWith(".apk")) {
                    DialogUtils.showWebDownloadDialog(mActivity, url, (dialog, i) -> {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == i) { // 系统浏览器打开
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            mActivity.startActivity(Intent.createChooser(intent, "选择浏览器打开"));
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                    });
                } else {
                    // The listener sees every non-apk URL, including those that are intercepted
                    // below.
                    if (mOverrideUrlCallback != null) {
                        mOverrideUrlCallback.onOverrideUrl(url);
                    }
                    // Cookies and the stats callback are refreshed only for URLs the WebView will
                    // actually load, which means http, https or an empty URL.
                    boolean interceptUrlLoading = interceptUrlLoading(url);
                    if (!interceptUrlLoading) {
                        WebViewCookieUtils.refreshSSOTokenCookie(url, mCarId);
                        WebViewCookieUtils.refreshUserAgentCookie(url);
                        if (null != mWebViewCallback) {
                            mWebViewCallback.onStatsPage(url);
                        }
                    }
                    return interceptUrlLoading;
                }
                return true;
            }

            /**
             * 返回 null 时由 WebView 自行加载请求。
             **/
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewController.this.onPageStarted(url);
                mProgressBar.setVisibility(View.VISIBLE);

                // Keeps mUrl equal to the latest started URL, which includes redirects.
                if (!url.equals(mUrl)) {
                    mUrl = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                // A load that hit onReceivedError shows the fallback tip string instead of the
                // page title.
                if (mIsCurrentPageLoading) {//监听到页面加载完毕
                    // A title containing "/" is probably the raw URL that WebView uses before a
                    // real title exists, so it is not passed on.
                    if (!view.getTitle().contains("/")) {
                        onTitleUpdate(view.getTitle());
                    }
                    if (isLoadStartUrl) {
                        isLoadStartUrl = false;
                        view.clearHistory();
                    }
                } else {
                    onTitleUpdate(mActivity.getString(R.string.tip));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load stops on any certificate error, and the progress bar is hidden because
                // onPageFinished may not follow.
                handler.cancel();
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Clearing the flag makes the next onPageFinished show the fallback title.
                mIsCurrentPageLoading = false;
                mProgressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Held so onHideCustomView can tell the WebView that the fullscreen view was
            // dismissed.
            private CustomViewCallback mCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Without a video container the fullscreen request is passed to the default
                // handling only.
                if (mVideoContainer != null) {
                    fullScreen();
                    webView.setVisibility(View.GONE);
                    mVideoContainer.setVisibility(View.VISIBLE);
                    mVideoContainer.addView(view);
                    mCallback = callback;
                }
                super.onShowCustomView(view, callback);
            }

            //视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                if (mVideoContainer != null) {
                    // fullScreen flips the orientation, so it is called on both show and hide to
                    // rotate back.
                    fullScreen();
                    if (null != mCallback) {
                        mCallback.onCustomViewHidden();
                    }
                    mWebView.setVisibility(View.VISIBLE);
                    mVideoContainer.removeAllViews();
                    mVideoContainer.setVisibility(View.GONE);
                }
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The page's callback is stored until cancelUpload or onActivityResult delivers a
                // value. It must get exactly one value, or later file inputs stop working.
                uploadMessageAboveL = filePathCallback;
                mEasyPermission = EasyPermission.build().mContext(mActivity).mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                showImagesProcessDialog();
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> key) {
                                super.onPermissionsDismiss(requestCode, key);
                                // On denial a null result is delivered so the page's file input is
                                // released.
                                cancelUpload();
                                ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> key) {
                                cancelUpload();
                                mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                                // After the permanent denial is handled the callback is already
                                // cancelled, and the user is sent to the app settings page.
                                return true;
                            }
                        });
                mEasyPermission.requestPermission();
                // Returning true tells WebView this class owns filePathCallback.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is ignored when it is part of the current URL, as happens when a page
                // has no title of its own.
                if (title != null && !view.getUrl().contains(title)) {
                    onTitleUpdate(view.getTitle());
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 第一个参数是请求地理权限的站点
                // 第二个参数 ，是否同意地理权限 true 为同意
                // 第三个参数 ，在webview中相同的站点是否长期有效 false 是 无
                callback.invoke(origin, true, false);
                // Every origin is granted location access for this request only, because retain is
                // false.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
    }

    /**
     * Toggles orientation against the current one: portrait goes to landscape with the head view
     * flag true, and landscape goes to portrait with it false.
     */
    private void fullScreen() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (null != mWebViewCallback) mWebViewCallback.setHeadViewVisibility(true);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (null != mWebViewCallback) mWebViewCallback.setHeadViewVisibility(false);
        }
    }

    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    private CommonActionDialog mImageSourceDialog;

    /**
     * Rebuilds the two entries each time. mList maps a clicked position to an action code, so
     * position 0 gives 1 (camera) and position 1 gives 2 (file picker).
     */
    private void showImagesProcessDialog() {
        mColorStrList.clear();
        mList.clear();
        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.take_photo)));
        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.album)));
        mList.add(1);
        mList.add(2);

        // The dialog and its listeners are created once and reused. The click listener reads mList
        // when it fires, so it always sees the current entries.
        if (null == mImageSourceDialog) {
            mImageSourceDialog = new CommonActionDialog(mActivity);
            // Cancelling the dialog delivers null to the page so the file input can be used again.
            mImageSourceDialog.setOnCancelListener(dialogInterface -> cancelUpload());
            mImageSourceDialog.addOnClickListener(position -> {
                mImageSourceDialog.dismiss();
                switch (mList.get(position)) {
                    case 1:
                        mActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), REQUEST_CODE_CAPTURE_IMG);
                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The result of each launch returns through onActivityResult under the
                        // request code passed here.
                        intent.setType("video/*;image/*");
                        mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_FILE_CHOOSER);
                        break;
                    default:
                        cancelUpload();
                        break;
                }
            });
        }
        mImageSourceDialog.addDialogContent(mColorStrList);
        mImageSourceDialog.show();
    }

    public void setStartUrl(String startUrl) {
        this.mStartUrl = startUrl;
    }

    public void setCarId(String carId) {
        this.mCarId = carId;
    }

    /**
     * This does nothing when there is no start URL. The scheme is fixed first so the load and the
     * later start-page comparison both use the full URL.
     */
    public void loadStartPage() {
        if (mStartUrl != null && !mStartUrl.isEmpty()) {
            isLoadStartUrl = true;
            mIsCurrentPageLoading = true;
            setUrlScheme();
            loadUrl(mStartUrl);
        }
    }

    /**
     * The argument is loaded as HTML text with no base URL rather than fetched as an address,
     * while the flags are set as for a normal start.
     */
    public void loadStartPage(String startUrl) {
        isLoadStartUrl = true;
        mIsCurrentPageLoading = true;
        SensorsDataAutoTrackHelper.loadDataWithBaseURL(mWebView, null, startUrl, "text/html", "utf-8", null);
    }

    private void setUrlScheme() {
        Uri uri = Uri.parse(mStartUrl);
        if (TextUtils.isEmpty(uri.getScheme())) {
            mStartUrl = "http://" + mStartUrl;
        }
    }

    /**
     * Cookies are refreshed before the load so the first request carries them.
     */
    private void loadUrl(String url) {
        WebViewCookieUtils.refreshSSOTokenCookie(url, mCarId);
        WebViewCookieUtils.refreshUserAgentCookie(url);
        updateAdditionalHttpHeaders();
        SensorsDataAutoTrackHelper.loadUrl(mWebView, url, mAdditionalHttpHeaders);
    }

    private void updateAdditionalHttpHeaders() {
    }

    /**
     * Returns false when either URL is null or empty. Otherwise the two URLs are compared as exact
     * strings after a round-trip through Uri.parse.
     */
    private boolean checkCurrentPageIsStartPage() {
        String currentUrl = mWebView.getUrl();
        if (!MyTextUtils.isAllNotEmpty(mStartUrl, currentUrl)) {
            return false;
        }
        Uri startUri = Uri.parse(mStartUrl);
        Uri currentUri = Uri.parse(currentUrl);
        String startUrlStr = startUri.toString();
        String currentUrlStr = currentUri.toString();
        if (startUrlStr == null) {
            return false;
        }
        return startUrlStr.equals(currentUrlStr);
    }

    private void onTitleUpdate(String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onTitleUpdate(title);
        }
    }

    private void onPageStarted(String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(url);
        }
    }

    /**
     * Empty or null numbers are ignored.
     */
    private void openTelephone(String phoneNumber) {
        if (null != phoneNumber && !phoneNumber.isEmpty()) {
            mActivity.startActivity(ActivityIntentHelper.getTelephoneIntent(mActivity, phoneNumber));
        }
    }

    /**
     * The URL is expected to hold a "data" query parameter with JSON such as {"type":"scan_qr"}.
     * Any parse failure, including a missing "type" key, is caught and logged, and nothing else
     * happens.
     */
    private void processCustomWebUrl(final String url) {
        try {
            Uri jumpUri = Uri.parse(url);
            String dataStr = jumpUri.getQueryParameter("data");
            if (dataStr != null && !dataStr.isEmpty()) {
                JSONObject dataJsonObj = new JSONObject(dataStr);
                final String type = dataJsonObj.getString("type");
                if (!MyTextUtils.isNotEmpty(type)) {
                    return;
                }
                switch (type) {
                    case WebViewController
                            .CUSTOM_TYPE_CHOOSE_CAR_MODEL:
                        ActivityNav.car().startCarTypeSelectForResult(mActivity, REQUEST_CHOOSE_CAR_MODEL);
                        break;
                    case WebViewController.CUSTOM_TYPE_SCAN_QR:
                        ActivityNav.car().startCaptureCodeForResult(mActivity, 3, REQUEST_QR_CODE_SCAN);
                        break;
                    case WebViewController.CUSTOM_TYPE_REQ_LOCATION:
                        com.alibaba.fastjson.JSONObject jBaseBean = null;
                        // Code 2 tells the page that no stored location exists. Then jBaseBean
                        // stays null and the call ends with ",2,null)", while a stored location
                        // gives code 1 and the coordinates with province and city as JSON.
                        int codeValid = 2;
                        GeoCodingAddressDO locationData = SharedPreferencesUtils.getLocationData(AppHelper.getInstance().getContext());
                        if (locationData != null) {
                            jBaseBean = new com.alibaba.fastjson.JSONObject();
                            jBaseBean.put("lat", locationData.lat);
                            jBaseBean.put("lng", locationData.lng);
                            jBaseBean.put("prov", locationData.addressProvince);
                            jBaseBean.put("city", locationData.addressCity);
                            codeValid = 1;
                        }
                        String javascriptCode = "onCaycallCallback(\"req_location\"," + codeValid + "," + jBaseBean + ")";
                        mWebView.evaluateJavascript(javascriptCode, value -> Log.i("WebView", "js返回的数据" + value));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截WebView的请求
     *
     * @param uri 请求的地址
     * @return 是否拦截
     */
    private boolean interceptUrlLoading(final String uri) {
        boolean interceptPath;
        if (uri != null && !uri.equals("")) {
            if (CustomUrlDataUtils.isCustomWebUrl(uri)) {//自定义协议
                processCustomWebUrl(uri);
                interceptPath = true;
            } else if (CustomUrlDataUtils.isCustomUrl(uri)) {//自定义协议
                CustomUrlDataUtils.processCustomUrl(mActivity, "jump_mode_normal", uri);
                interceptPath = true;
            } else if ("tel".equals(Uri.parse(uri).getScheme()) ) {//打电话
                try {
                    // For "tel:123", substring(4) removes "tel:" and leaves "123".
                    openTelephone(uri.substring(4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interceptPath = true;
            } else if ("http".equals(Uri.parse(uri).getScheme()) || "https".equals(Uri.parse(uri).getScheme())) {//外链
                interceptPath = false;
            } else {
                //拦截弹出android应用选择对话框
                if (!((BaseActivity) mActivity).isDestroyedCompat()) {
                    DialogUtils.showOpenThirdAppDialog(mActivity, (dialog, i) -> {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == i) { // 打开第三方应用
                            Uri appUri = Uri.parse(uri);
                            Intent intent = new Intent("android.intent.action.VIEW", appUri);
                            mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.select_please)));
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                    });
                }
                interceptPath = true;
            }
        } else {
            interceptPath = false;
        }
        // Only loads that proceed mark the page as loading, which resets the error state for
        // onPageFinished.
        if (!interceptPath) {
            mIsCurrentPageLoading = true;
        }
        return interceptPath;
    }

    /**
     * Back is blocked on the start page even when WebView history exists.
     */
    public boolean isCanGoBack() {
        return !checkCurrentPageIsStartPage() && mWebView.canGoBack();
    }

    /**
     * Navigation goes back through the page's own history.back() script rather than
     * WebView.goBack. The method returns true only when that script was issued.
     */
    public boolean goBack() {
        boolean flag = false;
        if (!checkCurrentPageIsStartPage() && mWebView.canGoBack()) {
            flag = true;
            mIsCurrentPageLoading = true;
            SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:window.history.back();");
        }
        return flag;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * The captured image is read from this fixed file name rather than from the returned intent.
     */
    private Uri getProvideImageUri() {
        return FileUtils.getImageUri(AppHelper.getInstance().getContext(), "captureimage.jpg");
    }

    /**
     * Every method is optional to the controller, because each call site checks for null first.
     */
    public interface WebViewCallback {
        void onTitleUpdate(String title);

        void onPageStarted(String url);

        void onStatsPage(String url);

        void setHeadViewVisibility(boolean flag);
    }

    /**
     * These codes must be unique among the activity's own requests, because onActivityResult
     * matches on them alone.
     */
    private final static int REQUEST_QR_CODE_SCAN = 1001;
    private final static int REQUEST_CHOOSE_CAR_MODEL = 1005;
    private final static int REQUEST_CODE_CAPTURE_IMG = 1002;
    private final static int REQUEST_FILE_CHOOSER = 1003;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private EasyPermission mEasyPermission;
    /**
     * Starts true, so a first page that loads without error shows its title.
     */
    private boolean mIsCurrentPageLoading = true;

    /**
     * The owning activity must forward every result here. Code 1 means success and 3 means
     * cancelled or failed, so a cancelled scan sends onCaycallCallback("scan_qr",3,null).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        com.alibaba.fastjson.JSONObject jBaseBean = null;
        int codeValid = 3;
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_IMG:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = getProvideImageUri();
                    // When the URI is missing, null is delivered, which still releases the page's
                    // callback.
                    Uri[] results = uri != null ? new Uri[]{uri} : null;

                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    }
                } else {
                    cancelUpload();
                }
                break;
            case REQUEST_FILE_CHOOSER:
                // The result intent may be null when the picker is cancelled, so null and non-OK
                // results are treated alike.
                if (resultData == null || resultCode != Activity.RESULT_OK) {
                    cancelUpload();
                } else {
                    if (uploadMessageAboveL != null) {
                        String dataString = resultData.getDataString();
                        // Only the single URI in the data string is passed, and a missing one
                        // gives null.
                        Uri[] results = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(resultData.getData());
                        uploadMessage = null;
                    }
                }
                break;
            case REQUEST_CHOOSE_CAR_MODEL:
                //选车型
                if (resultCode == Activity.RESULT_OK) {
                    codeValid = 1;
                    CarInfo selectedCarInfo = IntentExtra.getCarInfo(resultData);
                    jBaseBean = new com.alibaba.fastjson.JSONObject();
                    // The result is expected to carry a CarInfo. Its fields are renamed to the
                    // keys the page reads.
                    jBaseBean.put("modelId", selectedCarInfo.realmGet$modelid());
                    jBaseBean.put("brandName", selectedCarInfo.brandname);
                    jBaseBean.put("typeName", selectedCarInfo.realmGet$typename());
                    jBaseBean.put("yearName", selectedCarInfo.realmGet$modelname());
                    jBaseBean.put("dpm", selectedCarInfo.realmGet$displacement());
                }
                // A null jBaseBean is joined into the string as the text "null".
                String javascriptCodeReceiveCarModel = "onCaycallCallback(\"choose_car_model\"," + codeValid + "," + jBaseBean + ")";
                mWebView.evaluateJavascript(javascriptCodeReceiveCarModel, value -> Log.i("WebViewResult", "js返回的数据" + value));
                break;
            case REQUEST_QR_CODE_SCAN:
                //扫码
                if (resultCode == Activity.RESULT_OK) {
                    codeValid = 1;
                    String qr = IntentExtra.getContent(resultData);
                    jBaseBean = new com.alibaba.fastjson.JSONObject();
                    jBaseBean.put("qrStr", qr);
                }
                // On success the page gets {"qrStr":...} with code 1, and otherwise it gets code 3
                // and null.
                String javascriptCode = "onCaycallCallback(\"scan_qr\"," + codeValid + "," + jBaseBean + ")";
                mWebView.evaluateJavascript(javascriptCode, value -> Log.i("WebView", "js返回的数据" + value));
                break;
            default:
                break;
        }
    }

    /**
     * Delivers null to whichever callback is pending and then clears it, so each callback gets one
     * value at most. It does nothing when no callback is pending.
     */
    private void cancelUpload() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

}
