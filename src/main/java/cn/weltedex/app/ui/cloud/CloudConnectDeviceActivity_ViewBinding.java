/*
 * Attaches a debounced click listener to the go_setting view that calls onSettingClick on
 * CloudConnectDeviceActivity, and removes it again in unbind. The one-argument constructor looks
 * the view up in the activity's window decor view.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudConnectDeviceActivity_ViewBinding implements Unbinder {
  private CloudConnectDeviceActivity target;

  private View view2131296951;

  public CloudConnectDeviceActivity_ViewBinding(CloudConnectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudConnectDeviceActivity_ViewBinding(final CloudConnectDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_setting, "method 'onSettingClick'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudConnectDeviceActivity target = this.target;
    // Clearing target first makes any second unbind throw rather than reach the released view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296951.setOnClickListener(null);
    view2131296951 = null;
  }
}
