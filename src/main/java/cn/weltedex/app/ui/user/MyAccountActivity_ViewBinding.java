/*
 * Looks up MyAccountActivity's three view fields in a root view and wires its two click targets,
 * then undoes all of this in unbind. Each click view gets a DebouncingOnClickListener that
 * forwards to the activity's handler. These views are kept in fields so unbind can detach their
 * listeners. A binding can be cleared only once.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class MyAccountActivity_ViewBinding implements Unbinder {

    private MyAccountActivity target;

    private View loginPasswordView;
    private View bindWxLayoutView;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     */
    public MyAccountActivity_ViewBinding(MyAccountActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
        this.target = target;

        target.mMobileNoView = Utils.findRequiredViewAsType(source, R.id.my_account_mobileNo, "field 'mMobileNoView'", FullHorizontalButton.class);
        // The view is found once, then cast into mLoginPassword and reused as the click source.
        View LoginPasswordButton = Utils.findRequiredView(source, R.id.my_account_login_password,
                "field 'mLoginPassword' and method 'onPasswordClick'");
        target.mLoginPassword = Utils.castView(LoginPasswordButton, R.id.my_account_login_password, "field 'mLoginPassword'", FullHorizontalButton.class);
        loginPasswordView = LoginPasswordButton;
        LoginPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordClick();
            }
        });

        target.mIvBindWx = Utils.findRequiredViewAsType(source, R.id.iv_bind_wx, "field 'mIvBindWx'", ImageView.class);

        // Only the click is bound for fl_bind_wx; no field of the activity receives this view.
        View bindWxLayout = Utils.findRequiredView(source, R.id.fl_bind_wx, "method 'onBindWxClick'");
        bindWxLayoutView = bindWxLayout;
        bindWxLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onBindWxClick();
            }

        });
    }

    @Override
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileNoView = null;
        target.mLoginPassword = null;
        target.mIvBindWx = null;

        // Listeners are detached before the view references are dropped, so the views stop calling
        // into the activity.
        loginPasswordView.setOnClickListener(null);
        loginPasswordView = null;
        bindWxLayoutView.setOnClickListener(null);
        bindWxLayoutView = null;
    }
}
