/*
 * Connects EditUserInfoActivity's annotated view fields and click handlers to its inflated layout,
 * and undoes that link on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument one fills six display fields and wires six clickable views, keeping
 * references to the clickable ones so unbind can detach their listeners. Each id must resolve to a
 * view of the stated type; the quoted field or method name describes a failed lookup.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so null afterwards marks the bindings as released.
   */
  private EditUserInfoActivity target;

  private View userAvatarLayout;

  private View userNicknameLayout;

  private View userSexLayout;

  private View userBirthdayLayout;

  private View userAddressLayout;

  private View saveBtn;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // The decor view contains the whole content tree, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'mAvatarImg'", RoundedImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexImg = Utils.findRequiredViewAsType(source, R.id.user_sex_iv, "field 'mSexImg'", ImageView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'mSexTv'", TextView.class);
    target.mTvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'mTvBirthDay'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'onAvatarClick'");
    userAvatarLayout = view;
    // Each listener is debounced so rapid repeated taps do not run a handler twice. It forwards to
    // the matching package-private handler on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_nickname_layout, "method 'onNicknameClick'");
    userNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_sex_layout, "method 'onSexClick'");
    userSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_birthday_layout, "method 'onBirthdayClick'");
    userBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_address_layout, "method 'onAddressClick'");
    userAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    saveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer refers to the views.
    target.mAvatarImg = null;
    target.mNicknameTv = null;
    target.mSexImg = null;
    target.mSexTv = null;
    target.mTvBirthDay = null;
    target.mTvAddress = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    userAvatarLayout.setOnClickListener(null);
    userAvatarLayout = null;
    userNicknameLayout.setOnClickListener(null);
    userNicknameLayout = null;
    userSexLayout.setOnClickListener(null);
    userSexLayout = null;
    userBirthdayLayout.setOnClickListener(null);
    userBirthdayLayout = null;
    userAddressLayout.setOnClickListener(null);
    userAddressLayout = null;
    saveBtn.setOnClickListener(null);
    saveBtn = null;
  }
}
