/*
 * Shows a web page in a WebView under a header bar whose close text, title and share icon are
 * switched on or off by a CommonWebViewHeaderController passed in the launching Intent. onCreate
 * reads the start URL, share type and header options from the Intent, then builds a
 * WebViewController that loads the page and calls back here with title updates. Back navigation,
 * activity results and sharing all go through that controller. Subclasses can adjust the
 * controller in initWebViewController before the first load.
 */
package cn.weltedex.app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.share.ShareUtils;
import cn.weltedex.app.share.listener.ShareListener;
import cn.weltedex.app.utils.AppUtils;
import cn.weltedex.app.utils.ViewUtils;

import java.io.Serializable;

public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback {


    /**
     * The view fields are filled by CommonWebViewActivity_ViewBinding during ButterKnife.bind, and
     * they stay null until then and after unbind.
     */
    protected WebView mWebView;
    RelativeLayout mMainLayout;
    ProgressBar mProgressBar;

    TextView mHeaderLeftSubTitle;

    TextView mHeaderCenterTitle;

    ImageButton mHeaderTightIcon;

    /**
     * Chooses which content goes into a WeiXin share; it is read from the launching Intent.
     */
    private ShareUtils.ShareType mShareType;
    protected WebViewController mWebViewController;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        bindHeaderView();
        // This must run before the header fields below are touched, since they are null until
        // bound.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String startUrl = IntentExtra.getPath(intent);
        mShareType = IntentExtra.getShareType(intent);
        CommonWebViewHeaderController controller = IntentExtra.getHeaderController(intent);
        // When no controller was passed, defaults apply: close text shown, title shown, share icon
        // hidden.
        if (controller == null) {
            controller = new CommonWebViewHeaderController();
        }
        // 标题栏设置
        setLeftTitle();
        if (controller.shouldDisplayTitle) {
            ViewUtils.visible(mHeaderCenterTitle);

        } else {
            // invisible, unlike gone, keeps the title's space in the header layout.
            ViewUtils.invisible(mHeaderCenterTitle);
        }
        if (controller.isNeedCloseBtn) {
            mHeaderLeftSubTitle.setText(getString(R.string.close));
        } else {
            ViewUtils.gone(mHeaderLeftSubTitle);
        }

        if (controller.showShareBtn) {
            setRightIcon(R.drawable.ic_share);
        } else {
            ViewUtils.gone(mHeaderTightIcon);
        }

        // Built only after binding, because it receives the bound layout, WebView and progress
        // bar. This activity is registered as its callback.
        mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, mProgressBar, startUrl, this);
        // Subclass hook that runs before loadStartPage, so its setup applies to the first page; it
        // is empty here.
        initWebViewController(mWebViewController);
        mWebViewController.loadStartPage();

    }

    protected void initWebViewController(WebViewController controller) {

    }

    @Override
    protected void onBackBtnClick() {
        // goBack returning false means no page history is left, so the screen closes with a slide
        // animation instead.
        if (!mWebViewController.goBack()) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    void headCloseClick() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    void share() {
        ShareUtils.showSharePlatformDialog(mActivity, new ShareListener() {
            @Override
            public void shareToWeiXin() {

                // News cards share the title and content from the Intent together with the URL
                // currently shown. Other types share the page title, with the URL's top domain as
                // the text.
                if (ShareUtils.ShareType.NEWS_CARD == mShareType) {
                    //如果是新闻  就取intent的内容~
                    String title = IntentExtra.getTitle(getIntent());
                    String content = IntentExtra.getContent(getIntent());
                    String url = mWebViewController.getCurrentUrl();
                    ShareUtils.shareToWeiXin(mActivity, title, content, url, ShareUtils.ShareType.NEWS_CARD);
                    return;
                }
                String title = mWebViewController.getTitle();
                String url = mWebViewController.getCurrentUrl();
                String content = AppUtils.getTopDomain(url);
                ShareUtils.shareToWeiXin(mActivity, title, content, url, ShareUtils.ShareType.APP_H5);
            }

        });
    }

    @Override
    public void onStatsPage(String page) {

    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the controller can handle results of activities it launched.
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serializable so it can travel as an Intent extra, which is read back by
     * IntentExtra.getHeaderController.
     */
    public static class CommonWebViewHeaderController implements Serializable{

        public boolean isNeedCloseBtn = true;//default is true
        public boolean shouldDisplayTitle = true;//default is true
        public boolean showShareBtn = false;
    }
}
