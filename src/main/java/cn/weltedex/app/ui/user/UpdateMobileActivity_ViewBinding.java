/*
 * Binds UpdateMobileActivity's mobile-number text view and sends taps on the save button through a
 * debounced listener to onSaveClick. unbind clears the field, detaches the listener and throws if
 * run twice.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class UpdateMobileActivity_ViewBinding implements Unbinder {
  private UpdateMobileActivity target;

  private View saveBtnView;

  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target, View source) {
    this.target = target;

    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTv'", TextView.class);
    View view;
    // The save button is held only in this binding, not on the activity, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMobileActivity target = this.target;
    // A null target means unbind has already run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileTv = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
