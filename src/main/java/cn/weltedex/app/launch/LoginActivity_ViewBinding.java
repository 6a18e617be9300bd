/*
 * Wires LoginActivity's layout to its fields and click methods. The constructor finds each
 * required view by id and fills five package-visible fields on the activity. It attaches
 * debouncing click listeners to six views, two of which also back fields, and keeps its own
 * references to those six. unbind uses these references to detach the listeners, null the
 * activity's fields and drop everything. unbind may run once; a second call throws.
 */
package cn.weltedex.app.launch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View changeEnvView;
  private View serviceTelLayoutView;
  private View loginValidationBtnView;
  private View loginByPawBtnView;
  private View loginAgreementView;
  private View loginEnterBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view searches the whole window, so setContentView must run before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A single view can be both a field and a click target: change_env fills mEnvTxv and also
    // calls changeEnvClick.
    view = Utils.findRequiredView(source, R.id.change_env, "field 'mEnvTxv' and method 'changeEnvClick'");
    // castView checks the view's class. A view that is not a TextView makes binding fail with the
    // given field name.
    target.mEnvTxv = Utils.castView(view, R.id.change_env, "field 'mEnvTxv'", TextView.class);
    changeEnvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEnvClick();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step for views bound only as fields,
    // so no listener or extra reference is kept for them.
    target.mServiceTelTv = Utils.findRequiredViewAsType(source, R.id.service_tel, "field 'mServiceTelTv'", TextView.class);
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'mAccountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_validation_btn, "field 'mVerificationCodeBtn' and method 'setValidationBtn'");
    target.mVerificationCodeBtn = Utils.castView(view, R.id.login_validation_btn, "field 'mVerificationCodeBtn'", Button.class);
    loginValidationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setValidationBtn();
      }
    });
    target.mVerificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'mVerificationCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_by_paw_btn, "method 'setLoginByPasswordBtn'");
    loginByPawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoginByPasswordBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agreement, "method 'onAgreementClick'");
    loginAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    // The tap target is the service_tel_layout container. mServiceTelTv, which onServiceTelClick
    // reads, is a different view.
    view = Utils.findRequiredView(source, R.id.service_tel_layout, "method 'onServiceTelClick'");
    serviceTelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'onEnterClick'");
    loginEnterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so the activity's fields can still be cleared after this.target
    // is nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnvTxv = null;
    target.mServiceTelTv = null;
    target.mAccountEdit = null;
    target.mVerificationCodeBtn = null;
    target.mVerificationCodeEdit = null;

    // Removing the listeners releases the anonymous classes, which capture the activity.
    changeEnvView.setOnClickListener(null);
    changeEnvView = null;
    serviceTelLayoutView.setOnClickListener(null);
    serviceTelLayoutView = null;
    loginValidationBtnView.setOnClickListener(null);
    loginValidationBtnView = null;
    loginByPawBtnView.setOnClickListener(null);
    loginByPawBtnView = null;
    loginAgreementView.setOnClickListener(null);
    loginAgreementView = null;
    loginEnterBtnView.setOnClickListener(null);
    loginEnterBtnView = null;
  }
}
