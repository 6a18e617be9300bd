/*
 * Connects GetVerifyCodeFragment to its layout. The constructor finds each required view under
 * source, stores it in the fragment's fields, and attaches debouncing click listeners that call
 * onCleanClick and setGetVerifyCodeBtn. It keeps the two clickable views so unbind can remove
 * their listeners. unbind then clears the fragment's view fields; it may run only once, and a
 * second call throws IllegalStateException.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class GetVerifyCodeFragment_ViewBinding implements Unbinder {
  private GetVerifyCodeFragment target;

  /**
   * Clear button, held only so unbind can detach its listener.
   */
  private View view2131296865;

  /**
   * Get-code button, held for the same reason.
   */
  private View view2131296947;

  public GetVerifyCodeFragment_ViewBinding(final GetVerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", EditText.class);
    // One lookup serves both the field and the click handler, so the found view is cast afterwards
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanClick'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'setGetVerifyCodeBtn'");
    target.mGetVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", TextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGetVerifyCodeBtn();
      }
    });
  }

  @Override
  public void unbind() {
    GetVerifyCodeFragment target = this.target;
    // target is cleared just below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNum = null;
    target.mCleanBtn = null;
    target.mVerifyCode = null;
    target.mGetVerifyCodeBtn = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
