/*
 * Binds UpdateMobileActivity's mobile TextView and sends clicks on the save button to
 * target.onSaveClick(). unbind() nulls the field, removes the listener and rejects a second call.
 */
package cn.weltedex.app.user;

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

  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if mobile_tv is missing or is not a TextView.
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mMobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    // Only the save view is kept, since it is the one view whose listener must be removed in
    // unbind().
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
    // A second unbind() call fails here instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileTv = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
