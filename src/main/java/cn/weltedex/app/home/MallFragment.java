/*
 * Shows a web page in the mall tab through a WebViewController, which wraps the bound layout, web
 * view and progress bar. The page is loaded once the activity is created and again each time the
 * tab becomes visible. The start URL comes from a replaceable URL object with a timestamp query
 * added, so each load asks for a fresh copy. Activity results are passed on to the controller.
 */
package cn.weltedex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.weltedex.app.BaseFragment;
import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.webview.WebViewController;
import cn.weltedex.app.webview.weburl.BaseWebUrl;
import cn.weltedex.app.webview.weburl.MenuHttpWebUrl;

public class MallFragment extends BaseFragment {

    @BindView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.load_web_wv)
    WebView mWebView;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    private WebViewController mWebViewController;
    private BaseWebUrl urlObj;

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_home_mall;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default page; setUrlObj can replace it before the next load.
        urlObj = new MenuHttpWebUrl(WebViewServerUrl.MALL_INDEX);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadStartPage();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible){
            loadStartPage();
        }
    }

    public BaseWebUrl getUrlObj() {
        return urlObj;
    }

    public void setUrlObj(BaseWebUrl urlObj) {
        this.urlObj = urlObj;
    }

    public void loadStartPage() {
        // Built on the first load and reused after that; its callbacks do nothing.
        if (mWebViewController == null) {
            mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar, "", new WebViewController.WebViewCallback() {
                @Override
                public void onPageStarted(String url) {
                }

                @Override
                public void onStatsPage(String page) {
                }

                @Override
                public void onTitleUpdate(String title) {
                }
            });
        }

        String url="";
        if (urlObj!=null){
            url=urlObj.requestUrl();
        }
        // The t parameter carries the current milliseconds, so each load's URL differs; adding it
        // with ? expects the base URL to have no query of its own.
        mWebViewController.setStartUrl(url + "?t=" + System.currentTimeMillis());
        mWebViewController.loadStartPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The controller reference is dropped before the base class runs its own teardown.
        mWebViewController=null;
        super.onDestroy();
    }
}
