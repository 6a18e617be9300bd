/*
 * Connects CommonWebViewActivity's view fields to the views in its layout, and wires the close
 * text and the share icon to headCloseClick and share. The constructor looks up each view by id
 * and fails with a message naming the field if a required view is missing or of the wrong type.
 * unbind clears every field and listener and may be called only once.
 */
package cn.weltedex.app.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  private View headerLeftSubTitleView;
  private View headerRightIconView;

  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException containing the given description when
    // the id is absent or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle' and method 'headCloseClick'");
    target.mHeaderLeftSubTitle = Utils.castView(view, R.id.header_left_sub_title, "field 'mHeaderLeftSubTitle'", TextView.class);
    // The clickable view is kept so unbind can remove its listener.
    headerLeftSubTitleView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not close the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headCloseClick();
      }
    });
    target.mHeaderCenterTitle = Utils.findRequiredViewAsType(source, R.id.header_center_title, "field 'mHeaderCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mHeaderTightIcon' and method 'share'");
    target.mHeaderTightIcon = Utils.castView(view, R.id.header_right_icon, "field 'mHeaderTightIcon'", ImageButton.class);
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
    // A null target marks the bindings as already cleared, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mMainLayout = null;
    target.mProgressBar = null;
    target.mHeaderLeftSubTitle = null;
    target.mHeaderCenterTitle = null;
    target.mHeaderTightIcon = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    headerLeftSubTitleView.setOnClickListener(null);
    headerLeftSubTitleView = null;
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
