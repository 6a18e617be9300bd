/*
 * Injects GetDeviceCodeFragment's two EditText fields and forwards clicks on the tips area to
 * deviceTipsClick, then reverses all of it in unbind. Only the two-argument constructor is
 * present, and it receives the layout the fragment passes to ButterKnife.bind(this, view).
 */
package cn.weltedex.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class GetDeviceCodeFragment_ViewBinding implements Unbinder {
  private GetDeviceCodeFragment target;

  private View view2131296757;

  @UiThread
  public GetDeviceCodeFragment_ViewBinding(final GetDeviceCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mCarDeviceID = Utils.findRequiredViewAsType(source, R.id.car_device_id, "field 'mCarDeviceID'", EditText.class);
    target.mCarDeviceSN = Utils.findRequiredViewAsType(source, R.id.car_device_sn, "field 'mCarDeviceSN'", EditText.class);
    // The tips view is not a field on the fragment; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.relative_tips, "method 'deviceTipsClick'");
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceTipsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetDeviceCodeFragment target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarDeviceID = null;
    target.mCarDeviceSN = null;

    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
