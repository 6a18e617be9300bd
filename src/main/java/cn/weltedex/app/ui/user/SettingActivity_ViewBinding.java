/*
 * Connects SettingActivity to its layout. The clean-cache row is bound to the activity's button
 * field and, like the account, address, notification, about and sign-out rows, gets a debounced
 * click listener that calls the matching activity method. Each view with a listener is kept so
 * unbind can detach it. unbind clears the target first and throws if called twice.
 */
package cn.weltedex.app.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View cleanCacheView;

  private View myAccountView;

  private View addressView;

  private View notificationView;

  private View aboutView;

  private View signOutBtnView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window decor view, so these ids must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // The clean-cache row is the only view here that is both stored on the activity and clickable.
    view = Utils.findRequiredView(source, R.id.setting_clean_cache, "field 'mSettingsButton' and method 'onCleanCacheClick'");
    target.mSettingsButton = Utils.castView(view, R.id.setting_clean_cache, "field 'mSettingsButton'", FullHorizontalButton.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanCacheClick();
      }
    });
    // The remaining rows need no field on the activity; only the listener binds them, and the
    // local field keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.setting_my_account, "method 'onSetMyAccount'");
    myAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMyAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_address, "method 'onAddressClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification, "method 'onNotifyClick'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sign_out_btn, "method 'onSignOutBtn'");
    signOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutBtn();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsButton = null;

    // Detaching the listeners stops taps on lingering views from reaching the released activity.
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    signOutBtnView.setOnClickListener(null);
    signOutBtnView = null;
  }
}
