/*
 * Shows the account screen with the user's mobile number as a hint and opens the password change
 * screen for that number.
 */
package cn.weltedex.app.user;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;

public class MyAccountActivity extends BaseActivity {
	FullHorizontalButton mLoginPassword;

	FullHorizontalButton mMobileNoView;

	private UserInfo mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		bindHeaderView();
		ButterKnife.bind(this);
		setLeftTitle();
		mBlockDialog = new BlockDialog(mActivity);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// With no stored user the hint keeps its default, and onPasswordClick does nothing.
		mUserInfo = UserInfo.get(getUserId());
		if (mUserInfo != null) {
			mMobileNoView.setHintText(MyTextUtils.getHideMobileNo(mUserInfo.getMobile()));
		}
	}

	/**
	 * 修改密码
	 */
	@SuppressWarnings("unused")
	void onPasswordClick() {
		if (mUserInfo == null) {
			return;
		}
		// Passes the mobile number as stored, not the hint's formatted text.
		ActivityNav.user().startUpdateLoginPassword(mActivity, mUserInfo.getMobile());
	}
}
