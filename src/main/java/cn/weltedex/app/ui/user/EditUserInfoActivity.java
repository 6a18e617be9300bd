/*
 * Lets the signed-in user edit avatar, nickname, sex, birthday and city, then sends the edited
 * profile to the server. init loads the cached UserInfo and fills the views, and every click
 * handler returns early when no profile was found. Edits from dialogs, the date picker and child
 * activities are written straight into mUserInfo and shown on screen, but reach the server only
 * when save is pressed; after a successful save the same object is written to the local Realm
 * store. The avatar goes through a permission request, a photo-source menu, camera or gallery,
 * cropping and upload before its URL lands in mUserInfo.
 */
package cn.weltedex.app.ui.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.callback.UploadFileTaskCallback;
import cn.weltedex.app.httpapi.task.UpdateUserInfoTask;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.picker.TimePickerBuilder;
import com.picker.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 修改用户信息
 */
public class EditUserInfoActivity extends BaseActivity {
    Uri cropImageUri;

    @BindView(R.id.user_avatar_iv)
    RoundedImageView mAvatarImg;
    @BindView(R.id.user_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.user_sex_iv)
    ImageView mSexImg;
    @BindView(R.id.user_sex_tv)
    TextView mSexTv;
    @BindView(R.id.tv_user_birthday)
    TextView mTvBirthDay;
    @BindView(R.id.tv_user_address)
    TextView mTvAddress;

    /**
     * Sex codes shared by the stored sex field, setSexView and the menu's mList; any other value
     * leaves the sex views untouched.
     */
    private final int TYPE_SEX_MAN = 1;
    private final int TYPE_SEX_WOMEN = 2;
    /**
     * Labels shown by chooseDialog. mList holds the action code at the same index, so the two
     * lists are always cleared and refilled together.
     */
    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();
    /**
     * Created on first use and reused for both the sex menu and the photo-source menu; only its
     * content is swapped on each call.
     */
    private CommonActionDialog chooseDialog;
    private TimePickerView mBirthdayPickerView;
    private UserInfo mUserInfo;
    /**
     * Kept in a field so the denial callback can reach it and open the app's settings page.
     */
    private EasyPermission mEasyPermission;
    private List<Integer> mList = new ArrayList<>();

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setHeaderTitle("编辑个人资料");
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);

        // 初始化数据
        mUserInfo = UserInfo.get(getUserId_2());
        // UserInfo.get may give null when nothing is cached for this user id; the views then stay
        // blank and every click handler returns at once.
        if (mUserInfo != null) {
            // 头像
            ImageLoaderHelper.displayUserAvatar(mUserInfo.realmGet$path(), mAvatarImg);
            // 昵称
            mNicknameTv.setText(mUserInfo.realmGet$nickname());
            // 性别
            setSexView(mUserInfo.realmGet$sex());
            // 生日
            String birthdayStr = "";
            // Birthday is stored in seconds, with 0 meaning unset. It is multiplied by 1000 for
            // millisecond formatting, so 1,000,000 s becomes 1,000,000,000 ms.
            if (mUserInfo.realmGet$birthday() > 0) {
                birthdayStr = TimeUtils.getDate(mUserInfo.realmGet$birthday() * 1000, "yyyy-MM-dd");
            }
            mTvBirthDay.setText(birthdayStr);
            // 地址
            mTvAddress.setText(mUserInfo.realmGet$city());
        }

        // Builds the picker once; onBirthdayClick only moves its date and shows it.
        initTimePicker();
    }

    /**
     * Codes other than 1 and 2 match no case, so the previous label and icon stay in place.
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

    @OnClick(R.id.user_avatar_layout)
    void onAvatarClick() {
        if (mUserInfo == null) {
            return;
        }
        // Camera and both storage permissions are requested together. On access the photo-source
        // menu opens; on a plain denial a toast is shown; when the system will no longer ask, the
        // app settings page is opened and true is returned.
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);

                        showProcessDialog(false);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode,
                                                     List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode,
                                                List<String> deniedPermission) {
                        mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.user_nickname_layout)
    void onNicknameClick() {
        if (mUserInfo == null) {
            return;
        }
        // Request code REQUEST_CODE_NICKNAME is matched in onActivityResult to read the new nickname.
        ActivityNav.user().startCommonItemEdit(mActivity, mNicknameTv.getText().toString(), ActivityRequestCode.REQUEST_CODE_NICKNAME);
    }

    @OnClick(R.id.user_sex_layout)
    void onSexClick() {
        if (mUserInfo == null) {
            return;
        }

        // Passing true fills the menu with sex options, so picking an entry updates mUserInfo's
        // sex directly.
        showProcessDialog(true);
    }

    @OnClick(R.id.user_birthday_layout)
    void onBirthdayClick() {
        if (mUserInfo == null) {
            return;
        }
        long birthdayTime = mUserInfo.realmGet$birthday();
        // 已有生日时，将选择器的日期设为该生日
        if (birthdayTime != 0) {
            // The timestamp is formatted to a dash-separated year-month-day string and split back
            // into numbers. The month is decremented because Calendar months start at 0, so a
            // month part of 05 becomes 4.
            String string = MyDateUtils.timestampToCarDateString(birthdayTime);
            String[] split = string.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), (Integer.parseInt(split[1])) - 1, Integer.parseInt(split[2]));
            mBirthdayPickerView.setDate(calendar);
        }
        // 展示生日选择器
        mBirthdayPickerView.show();
    }

    @OnClick(R.id.user_address_layout)
    void onAddressClick() {
        if (mUserInfo == null) {
            return;
        }
        // The chosen city comes back under REQUEST_CODE_SELECT_CITY in onActivityResult.
        ActivityNav.car().startChooseCityForResult(mActivity, "请选择所在城市", ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        if (mUserInfo == null) {
            return;
        }
        // Blocks the screen until one of the callbacks below dismisses it.
        mBlockDialog.show();

        // Every field is taken from mUserInfo, including untouched ones, so the request always
        // carries the full profile.
        UpdateUserInfoTask.BodyJOBuilder builder = UpdateUserInfoTask.BodyJOBuilder.create()
                .sex(mUserInfo.realmGet$sex())
                .nickname(mUserInfo.realmGet$nickname())
                .avatar(mUserInfo.realmGet$path())
                .birthday(mUserInfo.realmGet$birthday())
                .city(mUserInfo.realmGet$city());
        UserWebServer.getInstance().updateMyInfo(builder,
                new HttpTaskPostCallBack<UpdateUserInfoTask.QueryParams, Map<String, Object>, AppServerResJO>() {
                    @Override
                    public void onSuccess(UpdateUserInfoTask.QueryParams queryParams,
                                          Map<String, Object> stringObjectMap,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        // The local copy is written only after the server accepts the update. On
                        // failure or error the edits stay only in memory.
                        RealmDbUtils.insertOrUpdate(mUserInfo);
                        ToastUtils.show(mActivity, "保存成功");
                        // Finishing 1000 ms later keeps the success toast visible before the
                        // screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(UpdateUserInfoTask.QueryParams queryParams,
                                          Map<String, Object> stringObjectMap,
                                          AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, "保存失败");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Reports false once the activity is destroyed, so a late response can be
                        // told apart from one the live screen should handle.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Fills the shared menu with either the sex options (codes 1 and 2) or the photo sources
     * (codes 10 and 11). The listener maps the tapped position through mList. In the sex menu,
     * position 1 gives code 2, so the woman label is shown and mUserInfo's sex becomes 2. In the
     * photo menu, position 0 gives code 10 and launches the camera.
     */
    private void showProcessDialog(boolean isSexDialog) {
        if (chooseDialog == null) {
            chooseDialog = new CommonActionDialog(mActivity);
            // Registered only once. It reads mList at tap time, so it follows whichever menu was
            // filled last.
            chooseDialog.addOnClickListener(position -> {
                chooseDialog.dismiss();
                int type = mList.get(position);
                switch (type) {
                    case TYPE_SEX_MAN:
                        setSexView(TYPE_SEX_MAN);
                        mUserInfo.realmSet$sex(TYPE_SEX_MAN);
                        break;
                    case TYPE_SEX_WOMEN:
                        setSexView(TYPE_SEX_WOMEN);
                        mUserInfo.realmSet$sex(TYPE_SEX_WOMEN);
                        break;
                    // The camera result returns as REQUEST_CODE_CAPTURE_IMAGE and the gallery
                    // result as REQUEST_CODE_CHOOSE_IMAGE; both then lead to cropImage.
                    case 10:
                        startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                        break;
                    case 11:
                        startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE);
                        break;

                }
            });
        }
        mFontColorList.clear();
        mList.clear();
        if (isSexDialog) {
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

    /**
     * The cropped image is written to cropimage.jpg. Its result arrives as REQUEST_CODE_CROP_IMAGE,
     * where the path comes from FileUtils.getCropImageFilePath.
     */
    private void cropImage(Uri imageUri) {
        Intent cropIntent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity,
                imageUri, FileUtils.getImageUri(mActivity, "cropimage.jpg"));
        startActivityForResult(cropIntent, ActivityRequestCode.REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * The picker spans from the start of 1900 up to the current moment and opens on today. Its
     * callback shows the pick and stores it in seconds.
     */
    private void initTimePicker() {
        // 结束时间
        final Calendar selectedDate = Calendar.getInstance();

        // 开始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar month index 0 is January.
        startDate.set(1900, 0, 1);

        mBirthdayPickerView = new TimePickerBuilder(this, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The pick is formatted as yyyy-MM-dd and parsed back, so only year, month and day
            // carry into the stored value. Dividing by 1000 then turns milliseconds into the
            // seconds the birthday field holds.
            String carDateFormat = TimeUtils.carDateFormat(calendar.get(Calendar.YEAR)
                    , (calendar.get(Calendar.MONTH) + 1)
                    , calendar.get(Calendar.DAY_OF_MONTH));
            Date timeDate = TimeUtils.StringToDate(carDateFormat, "yyyy-MM-dd");
            long birthdayTime = Objects.requireNonNull(timeDate).getTime() / 1000;

            // Formats the stored seconds back to text the same way init does, so both displays
            // agree.
            String birthDay = TimeUtils.getDate(birthdayTime * 1000, "yyyy-MM-dd");
            mTvBirthDay.setText(birthDay);
            mUserInfo.realmSet$birthday(birthdayTime);
        }).setRangDate(startDate, selectedDate)
                .setDate(selectedDate).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The camera result carries no image here; the photo is read back from
                    // captureimage.jpg and sent to cropping.
                    Uri imageUri = FileUtils.getImageUri(mActivity, "captureimage.jpg");
                    cropImage(imageUri);
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                // Gallery picks deliver the image URI in the result Intent, so a null Intent is
                // skipped.
                if (resultCode == RESULT_OK && data != null) {
                    Uri imageUri = data.getData();
                    cropImage(imageUri);
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    String filePath = FileUtils.getCropImageFilePath(mActivity);
                    // A successful upload only replaces the avatar on screen and in mUserInfo. The
                    // server profile changes only when save is pressed.
                    UserWebServer.getInstance().uploadFile(filePath, new UploadFileTaskCallback() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            // 显示上传后的头像
                            ImageLoaderHelper.displayUserAvatar(imageUrl, mAvatarImg);
                            mUserInfo.realmSet$path(imageUrl);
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
            case ActivityRequestCode.REQUEST_CODE_NICKNAME:
                if (resultCode == RESULT_OK) {
                    // The edit screen returns the new text through IntentExtra's content field.
                    String nikeName = IntentExtra.getContent(data);
                    mNicknameTv.setText(nikeName);
                    mUserInfo.realmSet$nickname(nikeName);
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
                if (resultCode == RESULT_OK) {
                    String cityName = IntentExtra.getCityName(data);

                    String cityCode = IntentExtra.getCityCode(data);
                    // Both name and code must be non-empty; otherwise the method returns and the
                    // address stays as before. Only the name is shown and stored.
                    if (!MyTextUtils.isAllNotEmpty(cityName, cityCode)) {
                        return;
                    }

                    mTvAddress.setText(cityName);
                    mUserInfo.realmSet$city(cityName);
                }
                break;
        }
    }
}
