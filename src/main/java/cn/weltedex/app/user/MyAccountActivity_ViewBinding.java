/*
 * Binds MyAccountActivity's two FullHorizontalButton fields to views found under the given root.
 * It also sends clicks on the login-password view to target.onPasswordClick(). unbind() reverses
 * both steps and may run only once.
 */
package cn.weltedex.app.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.FullHorizontalButton;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View loginPasswordView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a FullHorizontalButton,
    // so the layout must provide both views.
    target.mMobileNoView = Utils.findRequiredViewAsType(source, R.id.my_account_mobileNo, "field 'mMobileNoView'", FullHorizontalButton.class);
    view = Utils.findRequiredView(source, R.id.my_account_login_password, "field 'mLoginPassword' and method 'onPasswordClick'");
    target.mLoginPassword = Utils.castView(view, R.id.my_account_login_password, "field 'mLoginPassword'", FullHorizontalButton.class);
    // Kept only so unbind() can detach the click listener later.
    loginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind() call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileNoView = null;
    target.mLoginPassword = null;

    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;
  }
}
