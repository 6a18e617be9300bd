/*
 * Hosts a WebView whose start page is chosen by the path in the launching Intent, and hands
 * loading, back navigation and activity results to a WebViewController built in init. The WebView
 * pauses and resumes with the activity and is torn down on destroy. Of the controller callbacks,
 * only the title update does anything: it sets the header title.
 */
package cn.weltedex.app.ui.webview;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;

public class DetectWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback {

  @BindView(R.id.webview_layout) RelativeLayout mMainLayout;
  @BindView(R.id.loading) ProgressBar mProgressBar;
  @BindView(R.id.load_web_wv) protected WebView mWebView;

  protected WebViewController mWebViewController;

  @Override protected int getLayoutViewId() {
    return R.layout.activity_detect_webview;
  }

  /**
   * The header is set up before the controller is built, and loadStartPage runs at once. The
   * controller therefore exists before any back press or activity result uses it.
   */
  @Override protected void init() {
    bindHeaderView();
    changeHeaderThemeWhite();
    setLeftTitle();
    String mPath = IntentExtra.getPath(getIntent());
    mWebViewController = new WebViewController(mActivity, mMainLayout, mWebView, mWebView, null, mProgressBar, mPath, this);
    mWebViewController.loadStartPage();
  }

  @Override protected void setStatusBarColor(int statusBarColor, boolean isDarkFont) {

  }

  /**
   * A back press first asks the controller to go back in the web history. Only when goBack returns
   * false does the activity finish, with the slide animation.
   */
  @Override protected void onBackBtnClick() {
    if (!mWebViewController.goBack()) {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
  }

  @Override public void setHeadViewVisibility(boolean isVisibility) {

  }

  @Override public void onPageStarted(String url) {

  }

  @Override public void onTitleUpdate(String title) {
    setHeaderTitle(title);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mWebViewController.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * pauseTimers and resumeTimers act on every WebView in the process, not just this one, so they
   * stay paired with this activity's pause and resume.
   */
  @Override public void onResume() {
    if (mWebView != null) {
      mWebView.resumeTimers();
      mWebView.onResume();
    }
    super.onResume();
  }

  @Override public void onPause() {
    if (mWebView != null) {
      mWebView.pauseTimers();
      mWebView.onPause();
    }
    super.onPause();
  }

  @Override public void onStatsPage(String activityName) {

  }



  @Override public void onDestroy() {
    if (mWebViewController != null) {
      mWebViewController = null;
    }
    if (mWebView != null) {
      // The controller reference is dropped first. The WebView is then detached from its parent
      // and has its clients cleared before destroy.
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
}
