/*
 * ButterKnife binding for ExceptionLayout: the constructor looks up the three required child views
 * by id in source and assigns them to the target's fields, and unbind clears them again.
 */
package cn.weltedex.app.widget.emptyview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ExceptionLayout_ViewBinding implements Unbinder {
  private ExceptionLayout target;

  public ExceptionLayout_ViewBinding(ExceptionLayout target) {
    // Uses the layout itself as the view tree to search.
    this(target, target);
  }

  public ExceptionLayout_ViewBinding(ExceptionLayout target, View source) {
    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_img, "field 'mTipView'", ImageView.class);
    target.mTextPrompt = Utils.findRequiredViewAsType(source, R.id.general_failure_prompt, "field 'mTextPrompt'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.load_fail_btn, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    ExceptionLayout target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mTextPrompt = null;
    target.mButton = null;
  }
}
