/*
 * Shows a customer-service chat page in a WebView under a header. Page loading and back navigation
 * are handed to a WebViewController built in onCreate.
 */
package cn.weltedex.app.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.webview.WebViewController;

public class MyCustomServiceActivity extends BaseActivity {

    WebView mWebView;

    RelativeLayout mMainLayout;

    ProgressBar mProgressBar;

    private WebViewController mWebViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        bindHeaderView();
        ButterKnife.bind(this);

        setHeaderTitle("优优助手");
        setLeftTitle();

        // Fixed start page for the chat; the controller receives it and loads it through
        // loadStartPage().
        String custom_server_url = "https://ai.800ing.com:8023/chat-wap.html?appid=<APP_ID>&source=65539";
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar
                , custom_server_url, null);
        mWebViewController.loadStartPage();
    }

    @Override
    protected void onBackBtnClick() {
        // The header back button first steps back through the web history. Only when goBack()
        // reports nothing to go back to does the activity close with a slide-out animation.
        if (!mWebViewController.goBack()) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

}
