/*
 * Looks up eight views under a root view and assigns them to the DetectDetailActivity fields: four
 * CheckBox headers and four FrameLayout containers. Each lookup throws if the id is missing or the
 * view is not of the expected class. unbind clears the same eight fields and may run only once.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class DetectDetailActivity_ViewBinding implements Unbinder {
  private DetectDetailActivity target;

  public DetectDetailActivity_ViewBinding(DetectDetailActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public DetectDetailActivity_ViewBinding(DetectDetailActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message when the view cannot be found or
    // cast.
    target.mTitleFault = Utils.findRequiredViewAsType(source, R.id.title_fault, "field 'mTitleFault'", CheckBox.class);
    target.mTitleObd = Utils.findRequiredViewAsType(source, R.id.title_obd, "field 'mTitleObd'", CheckBox.class);
    target.mTitleBattery = Utils.findRequiredViewAsType(source, R.id.title_battery, "field 'mTitleBattery'", CheckBox.class);
    target.mTitleCoolant = Utils.findRequiredViewAsType(source, R.id.title_coolant, "field 'mTitleCoolant'", CheckBox.class);
    target.mFlFault = Utils.findRequiredViewAsType(source, R.id.ly_fault, "field 'mFlFault'", FrameLayout.class);
    target.mFlObd = Utils.findRequiredViewAsType(source, R.id.ly_obd, "field 'mFlObd'", FrameLayout.class);
    target.mFlCoolant = Utils.findRequiredViewAsType(source, R.id.ly_coolant, "field 'mFlCoolant'", FrameLayout.class);
    target.mFlBattery = Utils.findRequiredViewAsType(source, R.id.ly_battery, "field 'mFlBattery'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetectDetailActivity target = this.target;
    // A second unbind throws because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleFault = null;
    target.mTitleObd = null;
    target.mTitleBattery = null;
    target.mTitleCoolant = null;
    target.mFlFault = null;
    target.mFlObd = null;
    target.mFlCoolant = null;
    target.mFlBattery = null;
  }
}
