/*
 * Binds the password login screen's user-name and password fields and its done button to the
 * activity, and routes a click on the button to the activity's commit method. The one-argument
 * constructor searches for these views under the window's decor view. unbind clears all of these
 * links and must run at most once.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  private LoginByPasswordActivity target;

  private View doneBtnView;


  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    target.mUserNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'mUserNameEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    doneBtnView = Utils.findRequiredView(source, R.id.done_btn, "method 'commit'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls commit
    // once.
    doneBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are released makes the null check above catch any second
    // unbind.
    this.target = null;

    target.mUserNameEdit = null;
    target.mPasswordEdit = null;

    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
