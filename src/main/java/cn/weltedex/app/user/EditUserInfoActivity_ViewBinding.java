/*
 * Connects EditUserInfoActivity to its layout for ButterKnife. The constructor finds the four
 * display views and assigns them to the activity's fields, then attaches debounced click listeners
 * to the avatar, nickname, sex and save views that call the matching handlers. unbind reverses all
 * of this and may run only once.
 */
package cn.weltedex.app.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.image.RoundedImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
	private EditUserInfoActivity target;

	private View avatarLayoutView;
	private View nicknameLayoutView;
	private View sexLayoutView;
	private View saveBtnView;

	public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
		// Uses the window's decor view as the root, so lookups search the whole content of the
		// activity.
		this(target, target.getWindow().getDecorView());
	}

	public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the quoted field, if the id is missing from the
		// layout or has another type.
		target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'mAvatarImg'", RoundedImageView.class);
		target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.user_nickname_tv, "field 'mNicknameTv'", TextView.class);
		target.mSexImg = Utils.findRequiredViewAsType(source, R.id.user_sex_iv, "field 'mSexImg'", ImageView.class);
		target.mSexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'mSexTv'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'onAvatarClick'");
		// Each clickable view is kept so unbind can remove its listener.
		avatarLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAvatarClick();

			}
		});
		view = Utils.findRequiredView(source, R.id.user_nickname_layout, "method 'onNicknameClick'");
		nicknameLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNicknameClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.user_sex_layout, "method 'onSexClick'");
		sexLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSexClick();
			}
		});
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
		EditUserInfoActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mAvatarImg = null;
		target.mNicknameTv = null;
		target.mSexImg = null;
		target.mSexTv = null;

		// Removing the listeners stops the views from holding callbacks that reference the
		// activity.
		avatarLayoutView.setOnClickListener(null);
		avatarLayoutView = null;
		nicknameLayoutView.setOnClickListener(null);
		nicknameLayoutView = null;
		sexLayoutView.setOnClickListener(null);
		sexLayoutView = null;
		saveBtnView.setOnClickListener(null);
		saveBtnView = null;
	}
}
