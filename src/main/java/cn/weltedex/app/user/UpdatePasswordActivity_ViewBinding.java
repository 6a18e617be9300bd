/*
 * Wires UpdatePasswordActivity to its layout, in the form of a ButterKnife view binding. The
 * constructor looks up each required view, assigns the activity's fields, and attaches listeners
 * that forward events to the activity's annotated methods. It keeps the views and watchers it
 * attached so that unbind can remove exactly those. unbind clears the fields and listeners, and
 * calling it a second time throws.
 */
package cn.weltedex.app.user;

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

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private UpdatePasswordActivity target;

    /**
     * These view and watcher references exist only so unbind can detach the listeners registered
     * here.
     */
    private View newPwdView;
    private TextWatcher newPwdTextWatcher;
    private View confirmPwdView;
    private TextWatcher confirmPwdTextWatcher;
    private View newVisibleView;
    private View confirmVisibleView;
    private View submitView;

    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // With no explicit root, lookups search the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.update_password_new_pwd, "field 'mNewPwd' and method 'newPwdTextChanged'");
        target.mNewPwd = Utils.castView(view, R.id.update_password_new_pwd, "field 'mNewPwd'", EditText.class);
        newPwdView = view;
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback on newPwdTextChanged.
        // The other two callbacks do nothing.
        newPwdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.newPwdTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(newPwdTextWatcher);
        view = Utils.findRequiredView(source, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd' and method 'confirmPwdTextChanged'");
        target.mConfirmPwd = Utils.castView(view, R.id.update_password_confirm_new_pwd, "field 'mConfirmPwd'", EditText.class);
        confirmPwdView = view;
        confirmPwdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.confirmPwdTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(confirmPwdTextWatcher);
        // The strength icons have no listeners, so only the fields are assigned and no view
        // reference is kept.
        target.mNewSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_new_security_level, "field 'mNewSecurityLevel'", ImageView.class);
        target.mConfirmSecurityLevel = Utils.findRequiredViewAsType(source, R.id.update_password_confirm_security_level, "field 'mConfirmSecurityLevel'", ImageView.class);
        // The visibility toggles bind a method only, so no activity field is set; the view is kept
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.update_password_new_visible, "method 'newVisibleClick'");
        newVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.newVisibleClick(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_password_confirm_visible, "method 'confirmVisibleClick'");
        confirmVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.confirmVisibleClick(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_password_submit, "method 'onSubmitClick'");
        submitView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, limiting duplicate submits.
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
        // The target is cleared first, so any later call sees null and fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity after unbind.
        target.mNewPwd = null;
        target.mConfirmPwd = null;
        target.mNewSecurityLevel = null;
        target.mConfirmSecurityLevel = null;

        ((TextView) newPwdView).removeTextChangedListener(newPwdTextWatcher);
        newPwdTextWatcher = null;
        newPwdView = null;
        ((TextView) confirmPwdView).removeTextChangedListener(confirmPwdTextWatcher);
        confirmPwdTextWatcher = null;
        confirmPwdView = null;
        ((CompoundButton) newVisibleView).setOnCheckedChangeListener(null);
        newVisibleView = null;
        ((CompoundButton) confirmVisibleView).setOnCheckedChangeListener(null);
        confirmVisibleView = null;
        // The click listener is removed before the reference is dropped, because after that
        // nothing could reach the view.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
