/*
 * Shows a web page in a WebView and reloads its start URL every time the fragment becomes visible.
 * onCreate chooses the URL object, each visibility change calls loadStartPage, and that method
 * builds a WebViewController on first use and hands it the URL with a timestamp added. onStart and
 * onStop run the page's JavaScript functions onPageStart and onPageStop through
 * SensorsDataAutoTrackHelper.loadUrl, and the first onStart is skipped.
 */
package cn.weltedex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.webview.WebViewController;
import cn.weltedex.app.ui.webview.weburl.BaseWebUrl;
import cn.weltedex.app.ui.webview.weburl.MenuHttpWebUrl;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description: 商城
 */
public class MallFragment extends BaseFragment {
    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    private BaseWebUrl urlObj;
    private WebViewController mWebViewController;

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_home_mall;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Makes the first onStart skip onPageStart, so the page hears it only when the fragment starts
     * again after a stop.
     */
    private boolean isFirstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urlObj = new MenuHttpWebUrl(WebViewServerUrl.MALL_INDEX);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            loadStartPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFirstLaunch){
            isFirstLaunch = false;
        }else {
            SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:onPageStart()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SensorsDataAutoTrackHelper.loadUrl(mWebView, "javascript:onPageStop()");
    }

    public BaseWebUrl getUrlObj() {
        return urlObj;
    }

    public void setUrlObj(BaseWebUrl obj) {
        urlObj = obj;
    }

    public void loadStartPage() {
        // Before the fragment has an activity, nothing is loaded; a later visibility change calls
        // this again.
        if (mActivity == null) {
            return;
        }
        // The controller is built once and reused, so later calls only set a new start URL and
        // reload.
        if (mWebViewController == null) {
            mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, null, mProgressBar, "",null);
        }

        String startUrl = "";
        // With no URL object, the start URL is just the query part built below.
        if (null != urlObj) {
            startUrl = urlObj.requestUrl();
        }
        // A new timestamp on each call makes every load's URL different from the previous one.
        startUrl += ("?t=" + System.currentTimeMillis());
        mWebViewController.setStartUrl(startUrl);
        mWebViewController.loadStartPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The controller is created only in loadStartPage, so a result that arrives before that
        // method has run finds it null.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Released before the superclass teardown; a later loadStartPage would build a new
        // controller.
        mWebViewController = null;
        super.onDestroy();
    }
}
