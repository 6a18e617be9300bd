/*
 * Binds the detection detail activity's category RadioGroup from the title_layout view and fails
 * at bind time if that view is missing or is not a RadioGroup. unbind clears the field and may run
 * only once.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class DetectDetailActivity_ViewBinding implements Unbinder {
  private DetectDetailActivity target;

  public DetectDetailActivity_ViewBinding(DetectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectDetailActivity_ViewBinding(DetectDetailActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DetectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
  }
}
