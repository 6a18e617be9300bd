/*
 * Connects CloudBindDeviceActivity to its layout. It fills mEditText from the device id view and
 * gives the header's right icon and the save button debounced click listeners that call
 * onScanClick and submitClick. Both clicked views are kept in fields so unbind can detach their
 * listeners.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudBindDeviceActivity_ViewBinding implements Unbinder {
  private CloudBindDeviceActivity target;

  private View view2131296969;

  private View view2131297658;

  public CloudBindDeviceActivity_ViewBinding(CloudBindDeviceActivity target) {
    // With no root view given, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CloudBindDeviceActivity_ViewBinding(final CloudBindDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.cloud_mirror_device_id, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onScanClick'");
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'submitClick'");
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudBindDeviceActivity target = this.target;
    // unbind works only once. The first call clears target, so a second call throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
  }
}
