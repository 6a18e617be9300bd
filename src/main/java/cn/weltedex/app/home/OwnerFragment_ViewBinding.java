/*
 * Binds OwnerFragment's nickname and avatar fields and attaches DebouncingOnClickListener handlers
 * to six views, each of which calls one click method on the fragment. The nickname view is both a
 * bound field and a click target for profile editing. Each clicked view is kept in its own field
 * so unbind can detach its listener. unbind nulls the fragment's fields, detaches and releases
 * every stored view, and throws IllegalStateException on a second call.
 */
package cn.weltedex.app.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class OwnerFragment_ViewBinding implements Unbinder {
  private OwnerFragment target;

  private View view2131296947;

  private View view2131296821;

  private View view2131296678;

  private View view2131296331;

  private View view2131296434;

  private View view2131296265;

  public OwnerFragment_ViewBinding(final OwnerFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mNicknameTv field and the onUpdateUserClick handler, so the view
    // is found first and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mNicknameTv' and method 'onUpdateUserClick'");
    target.mNicknameTv = Utils.castView(view, R.id.user_nickname, "field 'mNicknameTv'", TextView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateUserClick();
      }
    });
    // The avatar view has no click handler and so is not stored for unbinding.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_icon, "field 'mAvatarImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSettingClick'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_car, "method 'onCarClick'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.business_cooperation, "method 'onBusinessCooperationClick'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessCooperationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_center, "method 'onCustomerServiceCenterClick'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerServiceCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_our, "method 'onAboutClick'");
    view2131296265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind call fail fast instead of touching views that
    // were already released.
    OwnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameTv = null;
    target.mAvatarImg = null;

    // Listeners are removed before the references are dropped, so released views no longer call
    // back into the fragment.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296265.setOnClickListener(null);
    view2131296265 = null;
  }
}
