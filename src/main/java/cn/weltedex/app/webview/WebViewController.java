/*
 * Configures an Android WebView and manages how it navigates, goes back and uploads images. The
 * constructor runs setupWebView at once, which installs the WebViewClient, the WebChromeClient and
 * a JavaScript object named android. Link clicks pass through shouldOverrideUrlLoading and then
 * interceptUrlLoading, which decides whether the WebView loads the URL or the app handles it. When
 * a page finishes, getAppConnectionInfo asks the page for a back URL and a history step count, and
 * goBack uses them. A file chooser request stores a pending callback that is settled later through
 * onActivityResult or cancelUpload, so the host activity must forward its activity results here.
 */
package cn.weltedex.app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.TempFileProvider;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.webview.appcall.AppCallProcesser;
import cn.weltedex.app.webview.jsbridge.JSBridge;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class WebViewController {

    /**
     * MESSAGE_FTP_SAVEFILE is passed to TempFileProvider as the key for the temporary camera image
     * path used in getProvideImageUri.
     */
    private static final int MESSAGE_FTP_SAVEFILE = 101;
    private static final int MESSAGE_FTP_LISTFILES = 102;
    private static final int MESSAGE_APP_CLOSE = 201;
    private static final int MESSAGE_APP_SETTITLE = 202;
    private static final int MESSAGE_APP_SAVEFILE = 203;

    /**
     * Keys are URI hosts; processAppCall picks a processor by uri.getHost(), and putting the same
     * key again through addAppCallProcessers replaces the earlier processor.
     */
    private final Map<String, AppCallProcesser> mAppCallProcessers = new HashMap<>();
    /**
     * Sent with every request made through loadUrl; updateAdditionalHttpHeaders is called right
     * before each load so that it can refresh the map.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();

    /**
     * Pending file chooser callbacks: uploadMessage comes from the openFileChooser path and
     * uploadMessageAboveL from onShowFileChooser. Whichever is set is called once and then set to
     * null by onActivityResult or cancelUpload, and uploadMessageAboveL is checked first.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Holds the params last given to processTestApiCall or processFTPApiCall; setAPICallback
     * passes them to JSBridge.callAPICallback.
     */
    private JSONObject mStartParams;

    private WebViewCallback mWebViewCallback;
    private WebViewOverrideUrlCallback mOverrideUrlCallback;

    private Activity mActivity;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ViewGroup mMainLayout;
    private View mDataLayout;

    private String mStartUrl;
    /**
     * Set from the back query parameter of an addcar app call.
     */
    private String mAddCarBackUrl;
    /**
     * Set when a start page load begins and cleared in the first onPageFinished that sees a
     * successful load, which also clears the back history.
     */
    private boolean isLoadStartUrl;
    public String mUrl;
    public String mCarId;
    /**
     * 表示当前页面是否加载成功
     */
    private boolean mIsCurrentPageloading = true;
    private ExecutorService executorService;

    private JSBridge jsBridge;

    /**
     * Both are written by the page through CustomJavaScriptInterface after each page finishes and
     * reset to null in onPageStarted, so goBack only uses values from the current page.
     */
    private String mGoBackUrl;
    private String mHistoryGoDelta;

    private EasyPermission mEasyPermission;
    private BlockDialog mBlockDialog;
    private CommonActionDialog mImageSourceDialog;
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();

    /**
     * mActivity must be assigned before setupWebView runs, because setupWebView reads its
     * application context for the geolocation database path.
     */
    public WebViewController(Activity activity, ViewGroup mainLayout, View dataLayout, WebView webView, ProgressBar progressBar, String startUrl, WebViewCallback webViewCallback) {
        mActivity = activity;
        mMainLayout = mainLayout;
        mDataLayout = dataLayout;
        mWebView = webView;
        mProgressBar = progressBar;
        mStartUrl = startUrl;
        mWebViewCallback = webViewCallback;
        mBlockDialog = new BlockDialog(mActivity);

        setupWebView(mWebView);
    }

    /**
     * Builds a file Uri for the temp path keyed by MESSAGE_FTP_SAVEFILE; onActivityResult hands
     * this Uri to the page as the captured photo when the camera request code 9003 returns OK.
     */
    private static Uri getProvideImageUri() {
        String path = TempFileProvider.getTempFilePath(AppHelper.getInstance().getContext(), MESSAGE_FTP_SAVEFILE);
        File temp = new File(path);
        if (!temp.exists()) {
            temp.mkdir();
        }
        return Uri.fromFile(temp);
    }

    public void setOverrideUrlCallback(WebViewOverrideUrlCallback overrideUrlCallback) {
        mOverrideUrlCallback = overrideUrlCallback;
    }

    /**
     * Registers handlers keyed by host; for example, a URI with host telephone and query
     * target=123 reaches dailInWebView with "123".
     */
    private void initAppCallProcessers() {
        // 拨打电话
        mAppCallProcessers.put("telephone", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    String target = uriStr.getQueryParameter("target");
                    dailInWebView(target);
                }
            }
        });

        mAppCallProcessers.put("photos", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    String url = uriStr.getQueryParameter("urls");

                }
            }
        });

        mAppCallProcessers.put("map", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    String title = uriStr.getQueryParameter("title");
                    // Double.valueOf throws NullPointerException when the parameter is missing and
                    // NumberFormatException when it is not a number, so both lng and lat must be
                    // present and numeric.
                    double lon = Double.valueOf(uriStr.getQueryParameter("lng"));
                    double lat = Double.valueOf(uriStr.getQueryParameter("lat"));

                }
            }
        });

        mAppCallProcessers.put("mapnav", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    double lon = Double.valueOf(uriStr.getQueryParameter("endlng"));
                    double lat = Double.valueOf(uriStr.getQueryParameter("endlat"));
                }
            }
        });

        // 添加车辆
        mAppCallProcessers.put("addcar", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    // A missing back parameter stores null.
                    mAddCarBackUrl = uriStr.getQueryParameter("back");
                }
            }
        });

        // 关闭
        mAppCallProcessers.put("dismiss", new AppCallProcesser() {
            @Override
            public void process(Uri uriStr) {
                if (uriStr != null) {
                    // The guard keeps a null activity from being finished; with a host activity
                    // present, the dismiss call closes it.
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            }
        });
    }

    /**
     * Applies the settings first and then installs the JavaScript interface and both clients, so
     * pages loaded later see all of them.
     */
    private void setupWebView(WebView view) {
        view.setVerticalScrollBarEnabled(true);
        WebSettings localWebSettings = view.getSettings();
        // 文字缩放固定为100%
        localWebSettings.setTextZoom(100);
        localWebSettings.setJavaScriptEnabled(true);
        // 设置支持缩放
        localWebSettings.setSupportZoom(true);
        // 不启用内置缩放控件
        localWebSettings.setBuiltInZoomControls(false);
        // 支持viewport
        localWebSettings.setUseWideViewPort(true);
        // 设置默认为最大视图并且适应屏幕
        localWebSettings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //启用数据库存储
        localWebSettings.setDatabaseEnabled(true);
        //定位的数据库路径
        String dir = mActivity.getApplicationContext().getDir("database", 0).getPath();
        //启用地理定位
        localWebSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        localWebSettings.setGeolocationDatabasePath(dir);
        //启用DOM存储
        localWebSettings.setDomStorageEnabled(true);
        // 设置默认编码
        localWebSettings.setDefaultTextEncodingName("UTF-8");
        // 允许访问content provider数据
        localWebSettings.setAllowContentAccess(true);
        localWebSettings.setAllowFileAccess(true);

        // 供页面回传返回地址和回退步数
        view.addJavascriptInterface(new CustomJavaScriptInterface(), "android");

        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The .apk check runs first, so download links never reach mOverrideUrlCallback or
                // interceptUrlLoading. The WebView does not load them, and only the dialog's
                // negative button opens an external chooser.
                if (url.endsWith(".apk")) {
                    DialogUtils.showWebDownloadDialog(mActivity, url, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (DialogInterface.BUTTON_NEGATIVE == which) {
                                // 在用外部打开新建一个显示画面来显示信息
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                mActivity.startActivity(Intent.createChooser(intent, "选择浏览器打开"));
                            }
                        }
                    });
                    return true;
                }
                if (mOverrideUrlCallback != null) {
                    mOverrideUrlCallback.onOverrideUrl(url);
                }
                // Cookies are refreshed and onStatsPage is reported only when the WebView will
                // load the URL itself, so the request carries current cookies and only loaded
                // pages are counted.
                boolean interceptUrl = interceptUrlLoading(url);
                if (!interceptUrl) {
                    //如果没有拦截，刷新cookies
                    WebViewCookieUtils.refreshSSOTokenCookie(url, mCarId);
                    WebViewCookieUtils.refreshUserAgentCookie(url);
                    if (mWebViewCallback != null) {
                        mWebViewCallback.onStatsPage(url);
                    }
                }
                return interceptUrl;
            }

            @Override
            public void onPageStarted(WebView view, String mUrl, Bitmap favicon) {
                super.onPageStarted(view, mUrl, favicon);
                // Clears the previous page's back values so that goBack cannot act on them while
                // the new page loads.
                mHistoryGoDelta = null;
                mGoBackUrl = null;
                WebViewController.this.onPageStarted(mUrl);
                mProgressBar.setVisibility(View.VISIBLE);
                // The parameter mUrl shadows the field, so the field is reached through
                // WebViewController.this.
                if (!mUrl.equals(WebViewController.this.mUrl)) {
                    WebViewController.this.mUrl = mUrl;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page answers asynchronously through the JavaScript interface. If the page
                // does not define app_connection, the scripts fail and both back values stay null.
                getAppConnectionInfo();
                mProgressBar.setVisibility(View.GONE);
                //如果当前页面加载成功，更新Title
                if (mIsCurrentPageloading) {
                    //WebView默认Title为Url地址，只有非URL时，才设为page title
                    if (!view.getTitle().contains("/")) {
                        onTitleUpdate(view.getTitle());
                    }
                    if (isLoadStartUrl) {
                        // Clearing history right after the first start page loads means later
                        // pages cannot go back past it.
                        isLoadStartUrl = false;
                        //当第一次打开的是起始页面，那么进到新页面不应该有回退历史
                        view.clearHistory();
                    }
                } else {
                    //此页面loading失败，更新标题为“提示”
                    onTitleUpdate(mActivity.getString(R.string.tip));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load for any certificate error; no prompt is
                // shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Read in onPageFinished to show the tip title in place of the page title; it is
                // set back to true before the next load that is not intercepted.
                mIsCurrentPageloading = false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView fetch every resource itself.
                return null;
            }
        });

        view.setWebChromeClient(new WebChromeClient() {
            // Called on platforms before onShowFileChooser existed, so it carries no Override
            // annotation; this path shows the source dialog without requesting permissions.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                showImagesProcessDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true makes the app responsible for calling filePathCallback. Each
                // permission outcome settles it: a grant leads to the dialog and then
                // onActivityResult, while a denial or a refusal to ask again calls cancelUpload.
                uploadMessageAboveL = filePathCallback;
                mEasyPermission = EasyPermission.build()
                        .mContext(mActivity)
                        .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                showImagesProcessDialog();
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permission) {
                                super.onPermissionsDismiss(requestCode, permission);
                                ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                                cancelUpload();
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permission) {
                                // Opens the app details screen for the listed permissions and
                                // settles the pending upload with null, so the page is not left
                                // waiting.
                                mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                                cancelUpload();
                                return true;
                            }
                        });
                mEasyPermission.requestPermission();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webview, int newProgress) {
                super.onProgressChanged(webview, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    // Titles that appear inside the current URL are skipped because they are the
                    // URL rather than a page title.
                    if (!view.getUrl().contains(title)) {
                        onTitleUpdate(view.getTitle());
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants geolocation to every origin that asks; the third argument true makes the
                // WebView retain the grant.
                callback.invoke(origin, true, true);
            }
        });
    }

    private void initViewTip() {

    }

    /**
     * The lists are rebuilt on each call, and mList maps a clicked position to an action: 1 takes
     * a photo and 2 opens the album. The dialog and its listeners are created once and reused, and
     * cancelling it settles the pending upload with null.
     */
    private void showImagesProcessDialog() {
        mColorStrList.clear();
        mList.clear();
        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.take_photo)));
        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.album)));
        mList.add(1);
        mList.add(2);
        if (mImageSourceDialog == null) {
            mImageSourceDialog = new CommonActionDialog(mActivity);
            mImageSourceDialog.setOnCancelListener(dialog -> cancelUpload());
            mImageSourceDialog.addOnClickListener(position -> {
                mImageSourceDialog.dismiss();
                switch (mList.get(position)) {
                    case 1://take photo
                        // Request code 9003 is the camera case that onActivityResult matches.
                        mActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), 9003);
                        break;
                    case 2://Album
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        // Request code 9002 is the album case that onActivityResult matches.
                        mActivity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 9002);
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


    public void setStartUrl(String url) {
        mStartUrl = url;
    }

    public void setCarId(String carId) {
        mCarId = carId;
    }

    public void loadStartPage() {
        if (mStartUrl != null
                && !mStartUrl.isEmpty()) {
            isLoadStartUrl = true;
            mIsCurrentPageloading = true;
            setUrlScheme();
            loadUrl(mStartUrl);
        }
    }

    /**
     * The argument is loaded as HTML content, not as a URL, with a null base URL; it sets the same
     * flags as the other overload but bypasses cookies and headers.
     */
    public void loadStartPage(String url) {
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    private void setUrlScheme() {
        Uri uri = Uri.parse(mStartUrl);
        String scheme = uri.getScheme();
        // Uri.parse gives no scheme for a string without a colon before its path, so only such
        // strings get the prefix.
        if (TextUtils.isEmpty(scheme)) {
            mStartUrl = "http://" + mStartUrl;
        }
    }

    /**
     * Cookies are refreshed and headers updated before the request so that the first request of
     * the page carries them.
     */
    private void loadUrl(String url) {
        WebViewCookieUtils.refreshSSOTokenCookie(url, mCarId);
        WebViewCookieUtils.refreshUserAgentCookie(url);
        updateAdditionalHttpHeaders();
        mWebView.loadUrl(url, mAdditionalHttpHeaders);
    }

    private void updateAdditionalHttpHeaders() {

    }

    private boolean checkCurrentPageIsStartPage() {
        String url = mWebView.getUrl();
        if (MyTextUtils.isAllNotEmpty(mStartUrl, url)) {
            Uri uStart = Uri.parse(mStartUrl);
            Uri uCur = Uri.parse(url);
            String strStart = uStart.toString();
            String strCur = uCur.toString();

            if (strStart != null)
                return strStart.equals(strCur);
        }

        return false;
    }

    private void onTitleUpdate(String title) {
        if (mWebViewCallback != null)
            mWebViewCallback.onTitleUpdate(title);
    }

    private void onPageStarted(String title) {
        if (mWebViewCallback != null)
            mWebViewCallback.onPageStarted(title);
    }

    /**
     * Each javascript: URL passes a page variable to the android interface, filling mGoBackUrl and
     * mHistoryGoDelta.
     */
    public void getAppConnectionInfo() {
        mWebView.loadUrl("javascript:android.getBackUrl(app_connection.backurl);");
        mWebView.loadUrl("javascript:android.getGonum(app_connection.gonum);");
    }

    /**
     * Null or empty numbers are ignored; otherwise the telephone intent comes from
     * ActivityIntentHelper.
     */
    private void dailInWebView(String telephone) {
        if (telephone != null && !telephone.isEmpty()) {
            mActivity.startActivity(ActivityIntentHelper.getTelephoneIntent(mActivity, telephone));
        }
    }

    /**
     * Both branches return null; a non-null funcName only stores params into mStartParams.
     */
    private JSONObject processTestApiCall(String funcName, JSONObject params) {
        if (funcName == null)
            return null;

        mStartParams = params;

        return null;
    }

    private void processFTPApiCall(String funcName, JSONObject params) {
        if (funcName == null)
            return;

        mStartParams = params;
    }

    /**
     * A host with no registered processor is ignored.
     */
    private void processAppCall(Uri uri) {
        String host = uri.getHost();
        AppCallProcesser processer = mAppCallProcessers.get(host);
        if (processer != null) {
            processer.process(uri);
        }
    }

    public void addAppCallProcessers(String key, AppCallProcesser processer) {
        mAppCallProcessers.put(key, processer);
    }

    /**
     * Checks in order: an empty URL is loaded by the WebView; a custom URL is handled by
     * CustomUrlDataUtils; tel: dials; http and https are loaded; any other scheme asks before
     * opening an external app. Only the http, https and empty cases return false.
     */
    private boolean interceptUrlLoading(String url) {
        boolean intercept = false;
        if ((url == null) || ("".equals(url))) {
            intercept = false;
        } else if (CustomUrlDataUtils.isCustomUrl(url)) {
            CustomUrlDataUtils.processCustomUrl(mActivity, "jump_mode_normal", url);
            intercept = true;
        } else {
            String scheme = Uri.parse(url).getScheme();
            if ("tel".equals(scheme)) {
                try {
                    // substring(4) drops the "tel:" prefix, so "tel:123" dials "123".
                    String telephone = url.substring(4);
                    dailInWebView(telephone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intercept = true;
            } else if ("http".equals(scheme)
                    || "https".equals(scheme)) {
                //WebView must load web page
                intercept = false;
            } else {
                //other protocol
                if (!((BaseActivity) mActivity).isDestroyedCompat()) {
                    DialogUtils.showOpenThirdAppDialog(mActivity, (dialog, which) -> {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            //在用外部打开新建一个显示画面来显示信息
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.select_please)));
                        }
                    });
                }
                intercept = true;
            }
        }
        // Any URL the WebView will load starts with the success flag set, so an earlier error does
        // not mark the new page as failed.
        if (!intercept) {
            mIsCurrentPageloading = true;
        }
        return intercept;
    }

    /**
     * Tries the page's back URL, then its history step count, then plain history back, and returns
     * true when one of them is used. It returns false on the start page or when nothing applies,
     * leaving the host to handle the back action.
     */
    public boolean goBack() {
        if (!checkCurrentPageIsStartPage()) {
            if (!TextUtils.isEmpty(mGoBackUrl)) {
                // The back URL goes through the same interception as link clicks, so it may dial
                // or open a custom URL rather than load. It is cleared either way, so it is used
                // only once.
                boolean interceptUrlLoading = interceptUrlLoading(mGoBackUrl);
                if (!interceptUrlLoading) {
                    //如果没有拦截，刷新cookies
                    mIsCurrentPageloading = true;
                    loadUrl(mGoBackUrl);
                }
                mGoBackUrl = null;
                return true;
            } else if (!TextUtils.isEmpty(mHistoryGoDelta)) {
                mIsCurrentPageloading = true;
                // mHistoryGoDelta was parsed as an integer, so only a number is placed in the
                // script, for example "-2" gives window.history.go(-2).
                mWebView.loadUrl("javascript:window.history.go(" + mHistoryGoDelta + ");");
                mHistoryGoDelta = null;
                return true;
            } else if (mWebView.canGoBack()) {
                mIsCurrentPageloading = true;
                // Goes back through the page's history rather than WebView.goBack.
                mWebView.loadUrl("javascript:window.history.back();");
                return true;
            }
        }
        return false;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * Request 9002 (album) delivers the picked Uri and request 9003 (camera) delivers the temp
     * image Uri; a cancelled result or an album result without data falls through to cancelUpload.
     * Other request codes return without touching the pending callbacks, so results meant for the
     * activity are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9002:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    if (uploadMessageAboveL != null) {
                        Uri[] results = null;
                        String dataString = data.getDataString();
                        // A null data string settles the callback with null, just as a
                        // cancellation would.
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(data.getData());
                            uploadMessage = null;
                        }
                    }
                    return;
                }
                break;
            case 9003:
                if (resultCode == Activity.RESULT_OK) {
                    Uri provideImageUri = getProvideImageUri();
                    Uri[] results = null;
                    if (provideImageUri != null) {
                        results = new Uri[]{provideImageUri};
                    }
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(provideImageUri);
                            uploadMessage = null;
                        }
                    }
                    return;
                }
                break;
            default:
                return;
        }
        cancelUpload();
    }

    /**
     * Settles whichever callback is pending with null; the WebView needs this before it will show
     * another file chooser.
     */
    private void cancelUpload() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /******************************************  JSBridge *******************************************************/

    private void setAPICallback(String callback) {
        // Parses the callback text into JSON through JSBridge and sends it back to the page
        // together with the stored mStartParams.
        JSONObject obj = JSBridge.getJSONObject(callback);
        JSBridge.callAPICallback(mWebView, mStartParams, obj);
    }

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, while
     * goBack reads the fields they write on the UI thread.
     */
    private final class CustomJavaScriptInterface {

        @JavascriptInterface
        public void getBackUrl(String backurl) {
            // The literal text undefined, which the page sends when its value is not defined, is
            // stored as null so that goBack skips the back URL.
            if ("undefined".equals(backurl)) {
                mGoBackUrl = null;
            } else {
                mGoBackUrl = backurl;
            }
        }

        @JavascriptInterface
        public void getGonum(String gonum) {
            if (gonum == null || "undefined".equals(gonum)) {
                mHistoryGoDelta = null;
            } else {
                try {
                    // Parsing normalises the text, for example " -2 " becomes "-2"; anything that
                    // is not an integer leaves no step count.
                    mHistoryGoDelta = String.valueOf(Integer.parseInt(gonum.trim()));
                } catch (NumberFormatException e) {
                    mHistoryGoDelta = null;
                }
            }
        }
    }

    /**
     * Implemented by the host to receive title changes, page starts and the URLs of pages the
     * WebView loads.
     */
    public interface WebViewCallback {
        void onTitleUpdate(String title);

        void onPageStarted(String title);

        void onStatsPage(String url);
    }

    /**
     * Told of every URL seen by shouldOverrideUrlLoading except .apk links, before the
     * interception decision.
     */
    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String url);
    }
}
