/*
 * Binds NewNotificationActivity's two CheckBoxes, the system-message row, the car section and the
 * car list from the given root. Clicks on each CheckBox go to its own handler. unbind() nulls the
 * fields, detaches both listeners and may run only once.
 */
package cn.weltedex.app.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.ListViewNoVScroll;

public class NewNotificationActivity_ViewBinding implements Unbinder {
  private NewNotificationActivity target;

  private View newNotificationView;

  private View systemNotificationView;

  public NewNotificationActivity_ViewBinding(NewNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewNotificationActivity_ViewBinding(final NewNotificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_notification_layout, "field 'mNewSwitchBtn' and method 'onNewNotificationClick'");
    // The same view serves as both field and click target, so it must be a CheckBox or castView
    // throws.
    target.mNewSwitchBtn = Utils.castView(view, R.id.new_notification_layout, "field 'mNewSwitchBtn'", CheckBox.class);
    // Held only so unbind() can remove this listener later.
    newNotificationView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends one config update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewNotificationClick();
      }
    });
    target.mSysMsgTipLayout = Utils.findRequiredViewAsType(source, R.id.sys_message_notice_layout, "field 'mSysMsgTipLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.system_notification_layout, "field 'mSysSwitchBtn' and method 'onSysNotificationClick'");
    target.mSysSwitchBtn = Utils.castView(view, R.id.system_notification_layout, "field 'mSysSwitchBtn'", CheckBox.class);
    // Kept for the same reason as newNotificationView: its listener is cleared in unbind().
    systemNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSysNotificationClick();
      }
    });
    target.mCarMessageManagerLayout = Utils.findRequiredViewAsType(source, R.id.car_message_manager_layout, "field 'mCarMessageManagerLayout'", LinearLayout.class);
    // The layout's car_list_view must be a ListViewNoVScroll, or this lookup throws.
    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
  }

  @Override
  public void unbind() {
    NewNotificationActivity target = this.target;
    // A second unbind() call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewSwitchBtn = null;
    target.mSysMsgTipLayout = null;
    target.mSysSwitchBtn = null;
    target.mCarMessageManagerLayout = null;
    target.mCarListView = null;

    newNotificationView.setOnClickListener(null);
    newNotificationView = null;
    systemNotificationView.setOnClickListener(null);
    systemNotificationView = null;
  }
}
