/*
 * Lets the signed-in user change avatar, nickname and sex, keeping each edit in the loaded
 * UserInfo until the save button sends them to the server. The avatar flow runs in this order: a
 * permission request, a chooser for photo or album, the camera or gallery, a crop screen, then a
 * file upload whose returned path becomes the new avatar. Each of those steps comes back through
 * onActivityResult, keyed by its request code. One CommonActionDialog serves both the photo
 * chooser and the sex chooser, switched by refilling two parallel lists. Saving posts the
 * collected values and, on success, writes the record to the local database and closes the screen.
 */
package cn.weltedex.app.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.TempFileProvider;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.callback.UploadFileTaskCallback;
import cn.weltedex.app.httpapi.task.UpdateUserInfoTask;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 编辑用户个人信息
 */
public class EditUserInfoActivity extends BaseActivity {

	/**
	 * Set by EditUserInfoActivity_ViewBinding when ButterKnife.bind runs, and nulled again by its
	 * unbind.
	 */
	RoundedImageView mAvatarImg;

	TextView mNicknameTv;

	ImageView mSexImg;

	TextView mSexTv;

	/**
	 * Stays null if no stored record exists for the current user id; every handler checks for that
	 * and then only updates the views.
	 */
	private UserInfo mUserInfo;

	private CommonActionDialog chooseDialog;

	private EasyPermission mEasyPermission;

	/**
	 * Request codes that tell onActivityResult which started screen is returning; they must stay
	 * distinct from each other.
	 */
	private final int TYPE_CAPTURE_IMAGE_REQUEST_CODE = 1002;

	private final int TYPE_SELECT_PICTURE_REQUEST_CODE = 1003;

	private final int TYPE_CROP_IMAGE_REQUEST_CODE = 1004;

	private final int TYPE_SET_NICKNAME = 1006;

	/**
	 * Sex values stored in UserInfo, which also serve as item ids in the chooser dialog, next to
	 * 10 and 11 for photo and album.
	 */
	private final int TYPE_SEX_MAN = 1;

	private final int TYPE_SEX_WOMEN = 2;

	/**
	 * Parallel to mList: the label at a position belongs to the item id at the same position in
	 * mList.
	 */
	private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();

	private List<Integer> mList = new ArrayList<>();

	Uri cropImageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
		bindHeaderView();
		// Must follow setContentView, because the binding looks the views up in the inflated
		// layout.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		setHeaderTitle("编辑个人资料");
		setLeftTitle();
		mBlockDialog = new BlockDialog(mActivity);

		// With no stored user the views keep their layout defaults.
		mUserInfo = UserInfo.get(getUserId());
		if (mUserInfo != null) {
			ImageLoaderHelper.displayUserAvatar(mUserInfo.getPath(), mAvatarImg);
			mNicknameTv.setText(mUserInfo.getNickname());
			setSexView(mUserInfo.getSex());
		}
	}

	/**
	 * 设置性别view
	 */
	private void setSexView(int sex) {
		switch (sex) {
			case TYPE_SEX_MAN:
				mSexTv.setText(getString(R.string.man));
				mSexImg.setImageResource(R.drawable.ic_man);
				break;
			case TYPE_SEX_WOMEN:
				mSexTv.setText(getString(R.string.woman));
				mSexImg.setImageResource(R.drawable.ic_woman);
				break;
		}
	}

	@SuppressWarnings("unused")
	void onAvatarClick() {
		// Camera and both storage permissions are requested together; the photo chooser opens only
		// after access is granted.
		mEasyPermission = EasyPermission.build()
				.mContext(mActivity)
				.mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.mResult(new EasyPermissionResult() {

					@Override
					public void onPermissionsAccess(int requestCode) {
						super.onPermissionsAccess(requestCode);
						showProcessDialog(false);
					}

					@Override
					public void onPermissionsDismiss(int requestCode, List<String> permissions) {
						super.onPermissionsDismiss(requestCode, permissions);
						ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
					}

					@Override
					public boolean onDismissAsk(int requestCode, List<String> permission) {
						// Opens the app's system settings page, naming the camera and storage
						// permissions to the user.
						mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
						return true;
					}
				});
		mEasyPermission.requestPermission();
	}

	@SuppressWarnings("unused")
	void onNicknameClick() {
		// Passes the current text for editing; the edited value returns in onActivityResult under
		// TYPE_SET_NICKNAME.
		ActivityNav.user().startCommonItemEdit(mActivity, mNicknameTv.getText().toString(), TYPE_SET_NICKNAME);
	}

	@SuppressWarnings("unused")
	void onSexClick() {
		showProcessDialog(true);
	}

	/**
	 * 保存
	 */
	@SuppressWarnings("unused")
	void onSaveClick() {
		// Sends what mUserInfo holds at this moment, so an uploaded avatar or a chosen sex reaches
		// the server only through this call.
		if (mUserInfo == null) {
			ToastUtils.show(mActivity, "保存失败");
			return;
		}
		mBlockDialog.show();
		UpdateUserInfoTask.BodyJOBuilder builder = UpdateUserInfoTask.BodyJOBuilder.create()
				.sex(mUserInfo.getSex())
				.nickname(mUserInfo.getNickname())
				.avatar(mUserInfo.getPath());
		UserWebServer.getInstance().updateMyInfo(builder,
				new HttpTaskPostCallBack<UpdateUserInfoTask.QueryParams, Map<String, Object>, AppServerResJO>() {
					@Override
					public void onSuccess(UpdateUserInfoTask.QueryParams queryParams,
										  Map<String, Object> objectMap,
										  AppServerResJO resJO) {
						mBlockDialog.dismiss();
						// The local database is written only after the server accepts, so a failed
						// save leaves the stored record untouched.
						RealmDbUtils.insertOrUpdate(mUserInfo);
						ToastUtils.show(mActivity, "保存成功");
						// Closes the screen 1000 ms after the success toast.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 1000);
					}

					@Override
					public void onFailure(UpdateUserInfoTask.QueryParams queryParams,
										  Map<String, Object> objectMap,
										  AppServerResJO resJO) {
						mBlockDialog.dismiss();
						ToastUtils.show(mActivity, "保存失败");
					}

					@Override
					public void onError(Throwable e) {
						mBlockDialog.dismiss();
						ToastUtils.showError(mActivity);
					}

					@Override
					public boolean acceptResp() {
						return !isDestroyedCompat();
					}
				});
	}

	/**
	 * Builds the dialog and its click listener on first use only; later calls just swap the
	 * contents. The listener reads mList when a row is clicked, so it always matches the current
	 * mode. For example, with isSex true, position 1 maps to TYPE_SEX_WOMEN.
	 */
	private void showProcessDialog(final boolean isSex) {
		if (chooseDialog == null) {
			chooseDialog = new CommonActionDialog(mActivity);
			chooseDialog.addOnClickListener(new RecyclerItemClickListener() {
				@Override
				public void onRecyclerItemClick(int position) {
					chooseDialog.dismiss();
					// The item id, not the position, picks the action, so row order is set only by
					// the order of the adds below.
					switch (mList.get(position)) {
						case TYPE_SEX_MAN:
							setSexView(TYPE_SEX_MAN);
							if (mUserInfo != null) {
								mUserInfo.setSex(TYPE_SEX_MAN);
							}
							break;
						case TYPE_SEX_WOMEN:
							setSexView(TYPE_SEX_WOMEN);
							if (mUserInfo != null) {
								mUserInfo.setSex(TYPE_SEX_WOMEN);
							}
							break;
						case 10: // 拍照
							startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), TYPE_CAPTURE_IMAGE_REQUEST_CODE);
							break;
						case 11: // 相册
							startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), TYPE_SELECT_PICTURE_REQUEST_CODE);
							break;
						default:
							break;
					}
				}
			});
		}
		// Both lists are cleared before refilling so each mode shows exactly its own two rows.
		mFontColorList.clear();
		mList.clear();
		if (isSex) {
			mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.man)));
			mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.woman)));
			mList.add(TYPE_SEX_MAN);
			mList.add(TYPE_SEX_WOMEN);
		} else {
			mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.take_photo)));
			mFontColorList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
			mList.add(10);
			mList.add(11);
		}
		chooseDialog.addDialogContent(mFontColorList);
		chooseDialog.show();
	}

	private void cropImage(Uri uri) {
		// The crop screen writes its output to TempFileProvider.CONTENT_URI_CROP_IMAGE, and its
		// result returns under TYPE_CROP_IMAGE_REQUEST_CODE.
		startActivityForResult(ActivityIntentHelper.getCropUserAvatarIntent(mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE), TYPE_CROP_IMAGE_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, and so is any request code not listed.
		switch (requestCode) {
			case TYPE_CAPTURE_IMAGE_REQUEST_CODE://相机
				if (resultCode == RESULT_OK) {
					// The camera result's intent is not read; the image is taken from the temp
					// path for key 101.
					cropImage(Uri.fromFile(new File(TempFileProvider.getTempFilePath(mActivity, 101))));
				}
				break;
			case TYPE_SELECT_PICTURE_REQUEST_CODE: //相册
				if (resultCode == RESULT_OK) {
					// A gallery result without data is dropped without a message.
					if (data != null) {
						cropImage(data.getData());
					}
				}
				break;
			case TYPE_CROP_IMAGE_REQUEST_CODE://图片裁剪
				if (resultCode == RESULT_OK) {
					// Uploads the file at the temp path for key 102 rather than any URI returned
					// by the crop screen.
					String fileLocalPath = TempFileProvider.getTempFilePath(mActivity, 102);
					UserWebServer.getInstance().uploadFile(fileLocalPath, new UploadFileTaskCallback() {
						@Override
						public void onSuccess(String path) {
							ImageLoaderHelper.displayUserAvatar(path, mAvatarImg);
							if (mUserInfo != null) {
								// The returned server path is stored only in memory here; it is
								// persisted only by a later successful save.
								mUserInfo.setPath(path);
							}
						}

						@Override
						public void onFailure() {
							ToastUtils.showFailure(mActivity, "图片上传失败");
						}

						@Override
						public void onCancelled() {
							ToastUtils.showFailure(mActivity, "图片上传失败");
						}

						@Override
						public boolean acceptResp() {
							return !isDestroyedCompat();
						}
					});
				}
				break;
			case TYPE_SET_NICKNAME:
				if (resultCode == RESULT_OK) {
					// The nickname is shown right away but reaches the server only on save.
					String nickname = IntentExtra.getContent(data);
					mNicknameTv.setText(nickname);
					if (mUserInfo != null) {
						mUserInfo.setNickname(nickname);
					}
				}
				break;
			default:
				break;
		}
	}
}
