/*
 * Connects BindMobileActivity to its layout: the constructor finds the invite-code field and the
 * next button in the given root view and makes button clicks call onNextClick. unbind reverses
 * this and may be called only once.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View view2131297346;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.mEditInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'mEditInviteCode'", EditText.class);
    // A missing view with this id makes the lookup fail, naming the method it was needed for.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextClick'");
    view2131297346 = view;
    // The debouncing listener drops rapid repeat clicks before calling onNextClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInviteCode = null;

    view2131297346.setOnClickListener(null);
    view2131297346 = null;
  }
}
