/*
 * Shows a web page in a portrait-only screen. It hands page loading, history and the page title to
 * a WebViewController and reacts to that controller's callbacks by updating the header. On launch
 * it reads the path, the header options and a content tag from the intent. For the
 * "SignDailyActivity" and "ViewH5" tags it runs a countdown; when the countdown ends it reports a
 * task through UserWebServer, and TaskCallback shows the outcome as a toast. The lifecycle methods
 * pause and resume the WebView's timers, tell the page through onPageStart()/onPageStop() script
 * calls when it is hidden or shown again, and take the WebView apart on destroy.
 */
package cn.weltedex.app.ui.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.utils.AppUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.utils.share.listener.ShareListener;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

/**
 * 通用webview容器
 */
public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback {

    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.video_container)
    FrameLayout mVideoContainer;
    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.count_down_timer_tv)
    TextView mCountDownTimerTv;
    @BindView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;
    @BindView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    /**
     * Created at the end of init() from the bound views and the intent path, and set to null in
     * onDestroy.
     */
    protected WebViewController mWebViewController;

    /**
     * Created only for the two countdown content tags and null otherwise, which is why onStop,
     * onDestroy and the delayed start all check it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Lets onStart skip the very first start, so onPageStart() is sent to the page only when the
     * activity comes back after being stopped.
     */
    private boolean isFirstLaunch = true;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_common_webview;
    }


    @Override
    protected void init() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//常用webview只允许竖屏
        bindHeaderView();
        Intent intent = getIntent();
        String path = IntentExtra.getPath(intent);
        // If the intent has no header options, the HeaderController defaults apply, and these show
        // the centre title.
        HeaderController headerController = IntentExtra.getHeaderController(intent);
        if (headerController == null) {
            headerController = new HeaderController();
        }
        setLeftTitle();
        if (headerController.shouldDisplayTitle) {
            ViewUtils.visible(mHeaderCenterTitle);
        } else {
            ViewUtils.invisible(mHeaderCenterTitle);
        }
        // The close link starts hidden; onTitleUpdate shows it only once the WebView has history
        // to go back through.
        ViewUtils.gone(mHeaderLeftSubTitle);
        String content = IntentExtra.getContent(intent);
        if ("SignDailyActivity".equals(content) || "ViewH5".equals(content)) {
            long time = IntentExtra.getTime(intent);
            final String typeName = IntentExtra.getTypeName(intent);
            //开始倒计时
            mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ViewUtils.visible(mCountDownTimerTv);
                    mCountDownTimerTv.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    ViewUtils.gone(mCountDownTimerTv);
                    // Without a type name there is no task to report, so the timer ends without a
                    // request.
                    if (!MyTextUtils.isNotEmpty(typeName)) {
                        return;
                    }
                    // ViewH5 sends the type name as is. The sign-in case maps only BROWSE_INFO and
                    // BROWSE_GOODS to their requests and ignores any other name.
                    if ("ViewH5".equals(content)) {
                        UserWebServer.getInstance().getViewH5(typeName, new TaskCallback<>());
                    } else {
                        switch (typeName) {
                            case "BROWSE_INFO":
                                UserWebServer.getInstance().getSignBrowseInfo(new TaskCallback<>());
                                break;
                            case "BROWSE_GOODS":
                                //浏览商品
                                UserWebServer.getInstance().getSignBrowseGoods(new TaskCallback<>());
                                break;
                        }
                    }
                }
            };
            // The timer starts one second after init rather than at once. The null check covers
            // the timer having been cleared in onDestroy before the delay runs out.
            ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.start();
                    }
                }
            },1000);

        }
        // Passes the views, the start path and this activity as the callback. The controller then
        // drives onPageStarted, onTitleUpdate and setHeadViewVisibility.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mVideoContainer, mProgressBar, path, this);
        mWebViewController.loadStartPage();
    }


    @Override
    public void onStatsPage(String name) {
        // 不做页面统计
    }


    /**
     * Hides the status bar in landscape and brings it back in portrait. Each branch clears the
     * opposite flag first, so the two flags are never set together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //切换竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //切换横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * activity重新start的时候，就会调用它
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isFirstLaunch) {
            isFirstLaunch = false;
        } else {
            // 通知H5页面重新开始
            SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:onPageStart()");
        }
    }

    /**
     * A stop cancels the countdown outright, and onStart does not restart it. Leaving the screen
     * before the time is up therefore means the task is never reported.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 通知H5页面停止
        SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:onPageStop()");

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            ViewUtils.gone(mCountDownTimerTv);
        }
    }


    @Override
    public void onPageStarted(String currentUrl) {
        // The share icon appears only when the URL has cay_sharebtn=1, for example
        // ...?id=7&cay_sharebtn=1. Any other value, or no parameter, hides it. The check runs on
        // every page start, so the icon follows navigation inside the WebView.
        Uri uri = Uri.parse(currentUrl);
        String cay_sharebtn = uri.getQueryParameter("cay_sharebtn");
        if ("1".equals(cay_sharebtn)) {
            setRightIcon(R.drawable.ic_share_black);
        } else {
            hiddenRightIcon();
        }
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    /**
     * Both the hardware back key and the header back button end up here. They walk back through
     * the web history first and close the screen only when there is nothing left to go back to.
     */
    @Override
    protected void onBackBtnClick() {
        //如果webview能够返回，则返回上一个网页；否则退出webview
        if (!mWebViewController.goBack()) {
            headCloseClick();
        }
    }


    /**
     * The close link leaves the screen at once, whatever the web history, using a slide-out
     * animation.
     */
    @OnClick(value = R.id.header_left_sub_title)
    void headCloseClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Both share targets use the top domain of the current URL as the description. Only the WeiXin
     * share also passes the page title.
     */
    @OnClick(R.id.header_right_icon)
    void share() {
        ShareUtils.showSharePlatformDialog(mActivity, new ShareListener() {
            @Override
            public void shareToWeiXin() {
                String currentUrl = mWebViewController.getCurrentUrl();
                String title = mWebViewController.getTitle();
                String description = AppUtils.getTopDomain(currentUrl);
                ShareUtils.shareToWeiXin(mActivity, title, description, mWebViewController.getCurrentUrl(), null);
            }

            @Override
            public void shareToFriendCircle() {
                String currentUrl = mWebViewController.getCurrentUrl();
                String description = AppUtils.getTopDomain(currentUrl);
                ShareUtils.shareToFriendCircle(mActivity, description, currentUrl, null);
            }
        });
    }


    /**
     * 设置标题
     */
    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
        // The close link appears only when the WebView can go back. On the first page it stays
        // hidden, because back already closes the screen there.
        if (mWebViewController != null && mWebViewController.isCanGoBack()) {
            mHeaderLeftSubTitle.setText(getString(R.string.close));
            ViewUtils.visible(mHeaderLeftSubTitle);
        } else {
            ViewUtils.gone(mHeaderLeftSubTitle);
        }
    }


    /**
     * 隐藏或显示头部
     */
    @Override
    public void setHeadViewVisibility(boolean isHide) {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * WebView.resumeTimers and pauseTimers act on every WebView in the process, not just this one,
     * so these calls are kept in pairs.
     */
    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        if (mWebViewController != null) {
            mWebViewController = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The WebView is detached from its parent and its clients are cleared before destroy(), so
        // no callbacks reach the finishing activity.
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            unregisterForContextMenu(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Passes every result on to the controller, so requests it started for the page get their
     * replies.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 页面header关闭按钮控制类
     */
    public static class HeaderController implements Serializable {

        public boolean isNeedCloseBtn = true;
        /**
         * When false, init makes the centre title invisible rather than gone, so it keeps its
         * space in the header.
         */
        public boolean shouldDisplayTitle = true;
    }


    /**
     * Shows the result of the task report. On failure the response is cast to AppServerResJO so
     * that the server's message can be shown.
     */
    public class TaskCallback<QueryParams, ResponseJO> extends HttpTaskGetCallBack<QueryParams, ResponseJO> {

        @Override
        public void onSuccess(QueryParams queryParams, Void resultMsg, ResponseJO resJO) {
            ToastUtils.show(mActivity, "任务已完成");
        }

        @Override
        public void onFailure(QueryParams queryParams, Void resultMsg, ResponseJO resJO) {
            ToastUtils.show(mActivity, ((AppServerResJO) resJO).getMsg());
        }

        @Override
        public void onError(Throwable t) {
            ToastUtils.showError(mActivity);
        }

    }

}
