/*
 * Connects CommonWebViewActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type. It
 * wraps the two header clicks in debouncing listeners that call headCloseClick and share. unbind()
 * reverses all of this and may run only once.
 */
package cn.weltedex.app.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  /**
   * Kept separately so that unbind can remove the click listener after the activity field has
   * already been set to null.
   */
  private View headerLeftSubTitleView;

  private View headerRightIconView;

  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    target.mCountDownTimerTv = Utils.findRequiredViewAsType(source, R.id.count_down_timer_tv, "field 'mCountDownTimerTv'", TextView.class);
    // One view serves both as the mHeaderLeftSubTitle field and as the headCloseClick target, so
    // it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloseClick'");
    target.mHeaderLeftSubTitle = Utils.castView(view, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle'", TextView.class);
    headerLeftSubTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloseClick();
      }
    });
    target.mHeaderCenterTitle = Utils.findRequiredViewAsType(source, R.id.header_center_title, "field 'mHeaderCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'share'");
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebViewActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mVideoContainer = null;
    target.mMainLayout = null;
    target.mProgressBar = null;
    target.mCountDownTimerTv = null;
    target.mHeaderLeftSubTitle = null;
    target.mHeaderCenterTitle = null;

    headerLeftSubTitleView.setOnClickListener(null);
    headerLeftSubTitleView = null;
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
