/*
 * Connects the password activity to its layout. It looks up each required view by id, stores the
 * views in the activity's fields, and attaches listeners that forward text changes, checkbox
 * toggles and submit clicks to the activity's handler methods. The bound views and text watchers
 * are kept in fields so unbind can detach exactly those listeners and clear every reference.
 */
package cn.weltedex.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null marks the bindings as cleared.
   */
  private UpdatePasswordActivity target;

  /**
   * Kept only so unbind can remove the listener from this same view.
   */
  private View view2131298363;

  private TextWatcher view2131298363TextWatcher;

  private View view2131298360;

  private TextWatcher view2131298360TextWatcher;

  private View view2131298365;

  private View view2131298362;

  private View view2131298366;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Binds against the window's decor view, so all ids are looked up in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.update_password_new_pwd, "field 'mNewPwd' and method 'newPwdTextChanged'");
    target.mNewPwd = Utils.castView(view, R.id.update_password_new_pwd, "field 'mNewPwd'", EditText.class);
    view2131298363 = view;
    // Only onTextChanged forwards, passing its four arguments unchanged to the activity.
    view2131298363TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.newPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131298363TextWatcher);
    view = Utils.findRequiredView(source, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd' and method 'confirmPwdTextChanged'");
    target.mConfirmPwd = Utils.castView(view, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd'", EditText.class);
    view2131298360 = view;
    view2131298360TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.confirmPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131298360TextWatcher);
    // These image views receive no listeners and are only assigned to fields.
    target.mNewSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_new_security_level, "field 'mNewSecurityLevel'", ImageView.class);
    target.mConfirmSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_confirm_security_level, "field 'mConfirmSecurityLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.update_password_new_visible, "method 'newVisibleClick'");
    view2131298365 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.newVisibleClick(p0, p1);
        // The click is sent to the analytics helper after the activity has handled the toggle.
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'");
    view2131298362 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.confirmVisibleClick(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password_submit, "method 'onSubmitClick'");
    view2131298366 = view;
    // The debouncing listener invokes doClick, which forwards the submit tap to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPwd = null;
    target.mConfirmPwd = null;
    target.mNewSecurityLevel = null;
    target.mConfirmSecurityLevel = null;

    ((TextView) view2131298363).removeTextChangedListener(view2131298363TextWatcher);
    view2131298363TextWatcher = null;
    view2131298363 = null;
    ((TextView) view2131298360).removeTextChangedListener(view2131298360TextWatcher);
    view2131298360TextWatcher = null;
    view2131298360 = null;
    ((CompoundButton) view2131298365).setOnCheckedChangeListener(null);
    view2131298365 = null;
    ((CompoundButton) view2131298362).setOnCheckedChangeListener(null);
    view2131298362 = null;
    view2131298366.setOnClickListener(null);
    view2131298366 = null;
  }
}
