/*
 * Binds the card-number TextView of CarDeviceActivity and routes clicks on the unbind button to
 * submitCilck; unbind clears both and throws if it is called twice.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarDeviceActivity_ViewBinding implements Unbinder {
  private CarDeviceActivity target;

  /**
   * Held so unbind can remove the click listener from the unbind button.
   */
  private View view15a5;

  public CarDeviceActivity_ViewBinding(CarDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDeviceActivity_ViewBinding(final CarDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mUnbindCarDeviceCardInput = Utils.findRequiredViewAsType(source, R.id.unbind_car_device_card_input, "field 'mUnbindCarDeviceCardInput'", TextView.class);
    // findRequiredView throws if the button id is absent under source; the quoted string names the
    // target method in that error.
    view = Utils.findRequiredView(source, R.id.unbind_car_device_btn, "method 'submitCilck'");
    view15a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCilck();
      }
    });
  }

  @Override
  public void unbind() {
    CarDeviceActivity target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnbindCarDeviceCardInput = null;

    view15a5.setOnClickListener(null);
    view15a5 = null;
  }
}
