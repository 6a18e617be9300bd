/*
 * Shows an in-app web page that starts at UserAppServerUrl.CUSTOM_SERVICE_CENTER, using the shared
 * web view layout and handing loading to WebViewController. The back button first asks the
 * controller to go back in web history and closes the screen only when it cannot. Activity results
 * are passed on to the controller.
 */
package cn.weltedex.app.ui.user;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.webview.WebViewController;

/**
 * @描述 在线客服
 */
public class MyCustomServiceActivity extends BaseActivity {

    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    private WebViewController mWebViewController;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setHeaderTitle("优优助手");
        setLeftTitle();

        // Built in init after the header is bound. The same WebView fills two parameters, and two
        // others are null.
        mWebViewController = new WebViewController(
                mActivity,
                mMainLayout,
                mWebView,
                mWebView,
                null,
                mProgressBar,
                UserAppServerUrl.CUSTOM_SERVICE_CENTER,
                null
        );
        mWebViewController.loadStartPage();
    }

    @Override
    protected void onBackBtnClick() {
        // When goBack returns false, the activity finishes with the left/right slide animation.
        if (!mWebViewController.goBack()) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the controller sees every result this activity receives.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }
}
