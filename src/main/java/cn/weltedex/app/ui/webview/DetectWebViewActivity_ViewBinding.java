/*
 * Assigns the activity's three view fields from the views with ids load_web_wv, webview_layout and
 * loading. The views are looked up in the window's decor view unless a source view is given, and
 * findRequiredViewAsType throws when a required view is not found.
 */
package cn.weltedex.app.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class DetectWebViewActivity_ViewBinding implements Unbinder {
  private DetectWebViewActivity target;

  public DetectWebViewActivity_ViewBinding(DetectWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectWebViewActivity_ViewBinding(DetectWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DetectWebViewActivity target = this.target;
    // unbind clears target before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mMainLayout = null;
    target.mProgressBar = null;
  }
}
