/*
 * Binds the card input field of CarDeviceActivity and routes unbind button clicks through a
 * debouncing listener to submitCilck. unbind nulls the field and removes the listener, and it
 * throws if called a second time.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarDeviceActivity_ViewBinding implements Unbinder {
  private CarDeviceActivity target;

  /**
   * Held only so that unbind can detach the click listener; the button itself is not stored on the
   * activity.
   */
  private View view2131296503;

  public CarDeviceActivity_ViewBinding(CarDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarDeviceActivity_ViewBinding(final CarDeviceActivity target, View source) {
    this.target = target;

    target.mUnbindCarDeviceCardInput = Utils.findRequiredViewAsType(source, R.id.unbind_car_device_card_input, "field 'mUnbindCarDeviceCardInput'", TextView.class);
    // The button is looked up by id without a type check, and a missing view throws an error that
    // names submitCilck.
    view2131296503 = Utils.findRequiredView(source, R.id.unbind_car_device_btn, "method 'submitCilck'");
    ((View) view2131296503).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCilck();
      }
    });
  }

  @Override
  public void unbind() {
    CarDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnbindCarDeviceCardInput = null;

    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
