/*
 * ButterKnife binding for LoadingLayout: it assigns the loading indicator and tip text fields from
 * source by id, and unbind sets them to null.
 */
package cn.weltedex.app.widget.emptyview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.LoadingView;

public class LoadingLayout_ViewBinding implements Unbinder {
  private LoadingLayout target;

  public LoadingLayout_ViewBinding(LoadingLayout target) {
    // The layout itself is the search root.
    this(target, target);
  }

  public LoadingLayout_ViewBinding(LoadingLayout target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_v, "field 'mLoadingLayout'", LoadingView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingLayout target = this.target;
    // Clearing twice throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mTextView = null;
  }
}
