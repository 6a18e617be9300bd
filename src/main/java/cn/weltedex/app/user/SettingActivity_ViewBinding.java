/*
 * Wires SettingActivity's three setting views, for account, notifications and sign-out, to its
 * click handlers. No fields are bound, so unbind() only detaches the listeners and forgets the
 * views. unbind() may run only once.
 */
package cn.weltedex.app.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View settingMyAccountView;

  private View settingNotificationView;

  private View settingSignOutBtnView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Only a method is bound, so the view may be of any type, but a missing id still makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.setting_my_account, "method 'onSetMyAccount'");
    // Each view is kept solely so unbind() can clear its listener.
    settingMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMyAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification, "method 'onNotifyClick'");
    settingNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sign_out_btn, "method 'onSignOutBtn'");
    settingSignOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // The guard checks this.target directly, since there are no target fields to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    settingMyAccountView.setOnClickListener(null);
    settingMyAccountView = null;
    settingNotificationView.setOnClickListener(null);
    settingNotificationView = null;
    settingSignOutBtnView.setOnClickListener(null);
    settingSignOutBtnView = null;
  }
}
