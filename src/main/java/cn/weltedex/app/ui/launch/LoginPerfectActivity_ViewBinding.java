/*
 * Binds the invite-code field and the enter button of the invite-code login screen. Clicks on the
 * button go to onCommitClick through a debouncing listener, and unbind clears both bindings. A
 * required view that is missing fails at bind time. A second unbind throws because target is
 * cleared first.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class LoginPerfectActivity_ViewBinding implements Unbinder {
  private LoginPerfectActivity target;

  private View loginEnterBtnView;

  /**
   * Uses the activity's decor view as the root for the view lookups.
   */
  public LoginPerfectActivity_ViewBinding(LoginPerfectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPerfectActivity_ViewBinding(final LoginPerfectActivity target, View source) {
    this.target = target;

    target.mEditInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'mEditInviteCode'", EditText.class);
    loginEnterBtnView = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'onCommitClick'");
    loginEnterBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPerfectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInviteCode = null;

    loginEnterBtnView.setOnClickListener(null);
    loginEnterBtnView = null;
  }
}
