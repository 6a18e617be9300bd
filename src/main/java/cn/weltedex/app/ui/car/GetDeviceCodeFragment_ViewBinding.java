/*
 * Binds GetDeviceCodeFragment's two EditText fields and routes the tips row's click to
 * deviceTipsClick, searching within the view passed as source. Only the two-argument constructor
 * exists, matching ButterKnife.bind(this, view) in onCreateView. A missing id throws when the view
 * is bound. unbind clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class GetDeviceCodeFragment_ViewBinding implements Unbinder {
  private GetDeviceCodeFragment target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View relativeTipsView;

  public GetDeviceCodeFragment_ViewBinding(final GetDeviceCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mCarDeviceID = Utils.findRequiredViewAsType(source, R.id.car_device_id, "field 'mCarDeviceID'", EditText.class);
    target.mCarDeviceSN = Utils.findRequiredViewAsType(source, R.id.car_device_sn, "field 'mCarDeviceSN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.relative_tips, "method 'deviceTipsClick'");
    relativeTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceTipsClick();
      }
    });
  }

  @Override
  public void unbind() {
    GetDeviceCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarDeviceID = null;
    target.mCarDeviceSN = null;

    // Removing the listener stops the row from reaching the fragment after unbind.
    relativeTipsView.setOnClickListener(null);
    relativeTipsView = null;
  }
}
