/*
 * Connects LoginActivity's annotated fields and handlers to its layout. The constructor finds each
 * required view, fills the five view fields and attaches one listener per handler: a debouncing
 * click listener on each of the seven buttons and a checked-change listener on the agreement
 * checkbox. Each listener holds the activity and calls its handler. Each listened-to view is kept
 * in a field, and unbind uses these to remove all eight listeners and clears the activity's
 * fields. unbind may run only once.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f09018e;

    private View view7f090261;

    private View view7f0903bc;

    private View view7f090097;

    private View view7f09027b;

    private View view7f0903b9;

    private View view7f0903b8;

    private View view7f0903ba;

    private View view7f0903bb;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the root, so the content layout must be in place first; any
        // missing id throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous listeners below can call it. Lookup order does not
     * matter, but every id must resolve or construction stops with an exception.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.change_env, "field 'mEnvTxv' and method 'changeEnvClick'");
        target.mEnvTxv = Utils.castView(view, R.id.change_env, "field 'mEnvTxv'", TextView.class);
        view7f09018e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeEnvClick();
            }
        });
        // The two edit fields get no listener, so they are bound by type and need no stored
        // reference for unbind.
        target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'mAccountEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanClick'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_validation_btn, "field 'mVerificationCodeBtn' and method 'setValidationBtn'");
        target.mVerificationCodeBtn = Utils.castView(view, R.id.login_validation_btn, "field 'mVerificationCodeBtn'", TextView.class);
        view7f0903bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setValidationBtn();
            }
        });
        target.mVerificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'mVerificationCodeEdit'", EditText.class);
        // The agreement checkbox is bound only for its handler, not as a field, so the activity
        // never reads the checkbox directly; isAgreement mirrors its state.
        view = Utils.findRequiredView(source, R.id.agreement_checkbox, "method 'onCheckBoxClick'");
        view7f090097 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckBoxClick(p0, p1);
                SensorsDataAutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // These four views are bound for their handlers only. The stored reference exists just so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.experiential_model, "method 'onExperientialModelClick'");
        view7f09027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExperientialModelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_paw_btn, "method 'setLoginByPasswordBtn'");
        view7f0903b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLoginByPasswordBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_agreement, "method 'onAgreementClick'");
        view7f0903b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_wx, "method 'onLoginByWX'");
        view7f0903ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginByWX();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'onEnterClick'");
        view7f0903bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws here, because the first call already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields keeps the activity from holding views after unbind.
        target.mEnvTxv = null;
        target.mAccountEdit = null;
        target.mCleanBtn = null;
        target.mVerificationCodeBtn = null;
        target.mVerificationCodeEdit = null;

        view7f09018e.setOnClickListener(null);
        view7f09018e = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f0903bc.setOnClickListener(null);
        view7f0903bc = null;
        ((CompoundButton) view7f090097).setOnCheckedChangeListener(null);
        view7f090097 = null;
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
        view7f0903b8.setOnClickListener(null);
        view7f0903b8 = null;
        view7f0903ba.setOnClickListener(null);
        view7f0903ba = null;
        view7f0903bb.setOnClickListener(null);
        view7f0903bb = null;
    }
}
