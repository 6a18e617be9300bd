/*
 * Binds CloudMirrorDeviceActivity's card-number text view and routes clicks on the unbind button
 * to submitClick through a debouncing listener. unbind undoes both and throws if called a second
 * time.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudMirrorDeviceActivity_ViewBinding implements Unbinder {
  private CloudMirrorDeviceActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity holds no field for the submit
   * button.
   */
  private View mSubmitView;

  public CloudMirrorDeviceActivity_ViewBinding(CloudMirrorDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudMirrorDeviceActivity_ViewBinding(final CloudMirrorDeviceActivity target,
      View source) {
    this.target = target;

    target.mUnbindCarDeviceCardInput = Utils.findRequiredViewAsType(source, R.id.unbind_car_device_card_input, "field 'mUnbindCarDeviceCardInput'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.unbind_car_device_btn, "method 'submitClick'");
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudMirrorDeviceActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran and nothing is cleared
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnbindCarDeviceCardInput = null;

    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
