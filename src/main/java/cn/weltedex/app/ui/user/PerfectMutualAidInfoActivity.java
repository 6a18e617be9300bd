/*
 * Runs the screen where a user submits a name, a mobile number and two license photos to join
 * mutual aid, and where they then see the review result. init shows the block dialog and fetches
 * the saved record. The reply goes to setView, or to initView when there is no record, and these
 * set the three-step indicator, the editable state and which upload controls show. Each upload
 * click sets mUploadType and asks for camera and storage permission. It then opens a
 * camera-or-album picker; onActivityResult gets the image and uploadFile stores its URL in one of
 * the two URL fields. onCommitClick checks those fields and the text inputs, posts them, and
 * reloads the record so the screen shows the new status.
 */
package cn.weltedex.app.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.callback.UploadFileTaskCallback;
import cn.weltedex.app.httpapi.task.GetMutualAidInfoTask;
import cn.weltedex.app.httpapi.task.UpdateMutualAidInfoTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 完善互助信息
 */
public class PerfectMutualAidInfoActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.driving_license_iv)
    ImageView mDrivingLicenseIv;
    @BindView(R.id.driving_license_reupload)
    ViewGroup mDrivingLicenseReUpload;
    @BindView(R.id.driving_license_upload)
    TextView mDrivingLicenseUpload;
    @BindView(R.id.driver_license_iv)
    ImageView mDriverLicenseIv;
    @BindView(R.id.driver_license_reupload)
    ViewGroup mDriverLicenseReUpload;
    @BindView(R.id.driver_license_upload)
    TextView mDriverLicenseUpload;
    @BindView(R.id.audit_failed_tv)
    TextView mFailedTv;
    @BindView(R.id.audit_failed_layout)
    ViewGroup mAuditFailedLayout;
    @BindView(R.id.commit_btn)
    Button mCommitBtn;
    /**
     * The two connector lines between the step circles; setStatusView hides both first and then
     * shows them again according to the step reached.
     */
    @BindView(R.id.left_line)
    View mLeftLine;
    @BindView(R.id.right_line)
    View mRightLine;
    /**
     * Numbered circles of the step indicator, each paired with the caption TextView bound below.
     */
    @BindView(R.id.first)
    TextView mFirst;
    @BindView(R.id.two)
    TextView mTwo;
    @BindView(R.id.three)
    TextView mThree;
    @BindView(R.id.first_txt)
    TextView mFirstTxt;
    @BindView(R.id.two_txt)
    TextView mTwoTxt;
    @BindView(R.id.three_txt)
    TextView mThreeTxt;
    @BindView(R.id.agreement_layout)
    ViewGroup mAgreementLayout;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;

    /**
     * 状态 - 审核驳回，可重新提交
     */
    private static final String STATUS_PERFECT_REJECTED = "0";
    /**
     * 状态 - 审核中
     */
    private static final String STATUS_PERFECT_UNDER_REVIEW = "1";
    /**
     * 状态 - 审核通过，已加入互助
     */
    private static final String STATUS_PERFECT_JOIN = "2";
    /**
     * 状态 - 已退出
     */
    private static final String STATUS_PERFECT_SIGN_OUT = "3";

    /**
     * Says which photo the next upload replaces: 1 means the driving permit (mDrivingLicense
     * views), and any other value, including the starting 0, is treated as the driver license in
     * uploadFile's success branch.
     */
    private int mUploadType = 0;
    /**
     * Starts true, so a user who never touches the checkbox passes the agreement check in
     * onCommitClick.
     */
    private boolean isAgreement = true;
    private EasyPermission mEasyPermission;
    private CommonActionDialog mChooseDialog;
    /**
     * Uploaded image URLs sent on commit. They are filled from the loaded record when it was
     * rejected, or from a successful upload, and cleared by initView. An empty value blocks
     * submission.
     */
    private String mDrivingLicenseUrl;
    private String mDriverLicenseUrl;

    /**
     * 可编辑
     */
    private boolean isEditable = true;
    /**
     * Null means the form is new and not yet submitted; onCommitClick enforces the agreement
     * checkbox only in that state.
     */
    private String mCurrentStatus = null;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_mutual_aid;
    }

    /**
     * Ignores both arguments and always asks the base class for a transparent bar with light
     * icons.
     */
    @Override
    protected void setStatusBarColor(int color, boolean setDarkIcon) {
        super.setStatusBarColor(getResources().getColor(R.color.transparent), false);
    }

    @Override
    protected void init() {
        bindHeaderView();
        changeHeaderThemeWhite();
        setLeftTitle();
        // The commit button stays disabled until the load reply calls setView or initView, so it
        // remains disabled if the request fails or errors.
        mBlockDialog = new BlockDialog(mActivity);
        ViewUtils.gone(mAuditFailedLayout);
        mCommitBtn.setEnabled(false);
        mBlockDialog.show();
        loadMutualAidInfo();
    }

    private void loadMutualAidInfo() {
        // Shared by the first load and by the reload after a successful commit; in both cases this
        // callback is what dismisses the block dialog.
        UserWebServer.getInstance().getMutualAidInfo(new HttpTaskGetCallBack<GetMutualAidInfoTask.QueryParams, GetMutualAidInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetMutualAidInfoTask.QueryParams params, Void body, GetMutualAidInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // result不为null时设置详情信息
                if (resJO.result != null) {
                    // A non-null result means a record already exists and its status decides the
                    // layout; a null result shows the empty new-submission form.
                    setView(resJO.result);
                } else {
                    initView();
                }
            }

            @Override
            public void onFailure(GetMutualAidInfoTask.QueryParams params, Void body, GetMutualAidInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable httpError) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are declined, so no views
                // of a dead activity are touched.
                return false == isDestroyedCompat();
            }
        });
    }

    /**
     * Records the status before switching on it, so a later commit knows whether this is a
     * resubmission.
     */
    private void setView(GetMutualAidInfoTask.ResJO.Result result) {
        mCurrentStatus = result.status;
        /*
          状态说明：
          1. 审核中 STATUS_PERFECT_UNDER_REVIEW
          2. 引导页 - 未完善信息 （没有status，result等于null）
          3. 完善信息 审核驳回 status=0
          4. 完善信息 审核中 status=1
          5. 完善信息 审核通过 status=2
         */
        switch (result.status) {
            // Rejected: fields are pre-filled and stay editable, the reject reason is shown, and
            // the stored URLs are reused so the user only has to replace the photos that need it.
            case STATUS_PERFECT_REJECTED:
                isEditable = true;
                // 完善信息 审核驳回
                setStatusView(2);
                ViewUtils.gone(mDriverLicenseUpload, mDrivingLicenseUpload, mAgreementLayout);
                ViewUtils.visible(mAuditFailedLayout, mDriverLicenseReUpload, mDrivingLicenseReUpload, mCommitBtn);
                mEditName.setEnabled(true);
                mEditMobile.setEnabled(true);
                mCommitBtn.setEnabled(true);
                mFailedTv.setText(result.auditDesc);
                mEditName.setText(result.name);
                // Puts the cursor after the pre-filled name.
                mEditName.setSelection(result.name.length());
                mEditMobile.setText(result.mobile);
                mCommitBtn.setText(getString(R.string.recommit));
                ImageLoaderHelper.displayImage(result.drivingPermit, mDrivingLicenseIv);
                ImageLoaderHelper.displayImage(result.drivingLicense, mDriverLicenseIv);
                mDrivingLicenseUrl = result.drivingPermit;
                mDriverLicenseUrl = result.drivingLicense;
                break;
            // Under review and approved both lock the form and hide every upload and commit
            // control, so only the stored data is shown. Only the step the indicator reaches
            // differs (2 versus 3).
            case STATUS_PERFECT_UNDER_REVIEW:
                isEditable = false;
                // 完善信息 审核中
                setStatusView(2);
                ViewUtils.gone(mAuditFailedLayout, mDriverLicenseUpload, mDrivingLicenseUpload,
                        mDriverLicenseReUpload, mDrivingLicenseReUpload, mCommitBtn, mAgreementLayout);
                mEditName.setEnabled(false);
                mEditMobile.setEnabled(false);
                mEditName.setText(result.name);
                mEditMobile.setText(result.mobile);
                ImageLoaderHelper.displayImage(result.drivingPermit, mDrivingLicenseIv);
                ImageLoaderHelper.displayImage(result.drivingLicense, mDriverLicenseIv);
                break;
            case STATUS_PERFECT_JOIN:
                isEditable = false;
                // 完善信息 审核通过 status=2
                setStatusView(3);
                ViewUtils.gone(mAuditFailedLayout, mDriverLicenseUpload, mDrivingLicenseUpload,
                        mDriverLicenseReUpload, mDrivingLicenseReUpload, mCommitBtn, mAgreementLayout);
                mEditName.setEnabled(false);
                mEditMobile.setEnabled(false);
                mEditName.setText(result.name);
                mEditMobile.setText(result.mobile);
                ImageLoaderHelper.displayImage(result.drivingPermit, mDrivingLicenseIv);
                ImageLoaderHelper.displayImage(result.drivingLicense, mDriverLicenseIv);
                break;
            // Covers "3" (signed out) and any unknown status by falling back to the empty
            // new-submission form.
            default:
                // 已退出及其他状态，重新进入未完善信息页面
                initView();
        }
    }

    private void initView() {
        // Resets everything a rejected record may have set: the status becomes null so the
        // agreement check applies again, the photo previews are cleared, and both URLs are
        // emptied.
        isEditable = true;
        mCurrentStatus = null;
        // 引导页 - 未完善信息
        setStatusView(1);
        ViewUtils.gone(mAuditFailedLayout, mDrivingLicenseReUpload, mDriverLicenseReUpload);
        ViewUtils.visible(mDriverLicenseUpload, mDrivingLicenseUpload, mCommitBtn, mAgreementLayout);
        mCommitBtn.setEnabled(true);
        mCommitBtn.setText(getString(R.string.commit));
        mDrivingLicenseIv.setImageResource(0);
        mDriverLicenseIv.setImageResource(0);
        mDrivingLicenseUrl = null;
        mDriverLicenseUrl = null;
    }

    /**
     * First resets all three steps to gray and hides both lines. The case labels then fall through
     * on purpose, so a higher step also lights every lower one. For example, status 2 lights steps
     * two and one plus the left line, and the right line stays hidden. Values other than 1 to 3
     * leave everything gray.
     */
    private void setStatusView(int status) {
        ViewUtils.gone(mLeftLine, mRightLine);
        mThree.setBackgroundResource(R.drawable.circle_gray_bg);
        mThreeTxt.setTextColor(getResources().getColor(R.color.white_50));
        mTwo.setBackgroundResource(R.drawable.circle_gray_bg);
        mTwoTxt.setTextColor(getResources().getColor(R.color.white_50));
        mFirst.setBackgroundResource(R.drawable.circle_gray_bg);
        mFirstTxt.setTextColor(getResources().getColor(R.color.white_50));
        switch (status) {
            case 3:
                mThree.setBackgroundResource(R.drawable.circle_white_bg);
                mThreeTxt.setTextColor(getResources().getColor(R.color.white));
                ViewUtils.visible(mRightLine);
            case 2:
                mTwo.setBackgroundResource(R.drawable.circle_white_bg);
                mTwoTxt.setTextColor(getResources().getColor(R.color.white));
                ViewUtils.visible(mLeftLine);
            case 1:
                mFirst.setBackgroundResource(R.drawable.circle_white_bg);
                mFirstTxt.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.driving_license_upload)
    void onUploadDrivingLicenseClick() {
        // isEditable is false under review or after approval, so taps on an upload view are
        // ignored then.
        if (isEditable) {
            mUploadType = 1;
            requstPermission();
        }

    }

    @OnClick(R.id.driver_license_upload)
    void onUploadDriverLicenseClick() {
        if (isEditable) {
            mUploadType = 2;
            requstPermission();
        }
    }

    /**
     * Builds a new permission request on each call. Only when all permissions are granted does it
     * open the camera-or-album picker.
     */
    private void requstPermission() {
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        showProcessDialog();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // Sends the user to the app's system settings page with a label naming the
                        // camera and storage permissions.
                        mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnCheckedChanged(R.id.checkbox)
    void onCheckBoxClick(CompoundButton button, boolean checked) {
        // Also recolors the agreement text, orange when checked and gray when not, as visible
        // feedback of the box state.
        isAgreement = checked;
        mAgreementTv.setTextColor(getResources().getColor(checked ? R.color.orange_fc6915 : R.color.gray_717171));
    }

    @OnClick(R.id.agreement_tv)
    void onAgreementClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.MUTUAL_AID_AGREEMENT);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, mobile present, mobile
     * format, driving permit URL, driver license URL, then agreement. The agreement check runs
     * only for a new submission, since the rejected layout hides the agreement row.
     */
    @OnClick(R.id.commit_btn)
    void onCommitClick() {
        String name = mEditName.getText().toString().trim();
        if (MyTextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "请输入互助人姓名");
            return;
        }

        String mobile = mEditMobile.getText().toString().trim();
        if (MyTextUtils.isEmpty(mobile)) {
            ToastUtils.show(mActivity, "请输入联系方式");
            return;
        }

        if (false == MyRegExUtils.checkMobile(mobile)) {
            ToastUtils.show(mActivity, getString(R.string.user_please_input_verify_phone));
            return;
        }

        if (MyTextUtils.isEmpty(mDrivingLicenseUrl)) {
            ToastUtils.show(mActivity, "请上传行驶证");
            return;
        }

        if (MyTextUtils.isEmpty(mDriverLicenseUrl)) {
            ToastUtils.show(mActivity, "请上传驾驶证");
            return;
        }

        if (null == mCurrentStatus && !isAgreement) {
            ToastUtils.show(mActivity, "请勾选并同意用户协议");
            return;
        }

        // The block dialog opened here is not dismissed on success. The loadMutualAidInfo call
        // below dismisses it when the refreshed record arrives.
        mBlockDialog.show();
        UserWebServer.getInstance().updateMutualAidInfo(name, mobile, mDrivingLicenseUrl, mDriverLicenseUrl,
                new HttpTaskPostCallBack<UpdateMutualAidInfoTask.QueryParams, UpdateMutualAidInfoTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(UpdateMutualAidInfoTask.QueryParams params, UpdateMutualAidInfoTask.BodyJO bodyJO, AppServerResJO appResJO) {
                        DialogUtils.showAlertDialog(mActivity,
                                getString(R.string.data_already_submit),
                                getString(R.string.under_check),
                                getString(R.string.know), (dialog, which) -> {
                                    // Dismisses only for the neutral button, which carries the
                                    // acknowledgement text given to the dialog. Every click is
                                    // still passed to the analytics tracker.
                                    if (DialogInterface.BUTTON_NEUTRAL == which) {
                                        dialog.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                });
                        // Refetches the record so the screen switches to the layout for the status
                        // the server now reports.
                        loadMutualAidInfo();
                    }

                    @Override
                    public void onFailure(UpdateMutualAidInfoTask.QueryParams params, UpdateMutualAidInfoTask.BodyJO bodyJO, AppServerResJO appResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appResJO);
                    }

                    @Override
                    public void onError(Throwable httpError) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return false == isDestroyedCompat();
                    }
                });
    }

    private void showProcessDialog() {
        // Built once and reused on later uploads. The click listener reads nothing from
        // mUploadType, so one instance serves both photo slots.
        if (null == mChooseDialog) {
            mChooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.take_photo)));
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            mChooseDialog.addDialogContent(list);
            mChooseDialog.addOnClickListener((position) -> {
                mChooseDialog.dismiss();
                // Positions follow the order the entries were added: 0 is take photo and 1 is
                // album. Any other position only closes the dialog.
                switch (position) {
                    case 0:
                        //拍照
                        startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                        break;
                    case 1:
                        //从图品中选择
                        startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE);
                        break;
                }
            });
        }
        mChooseDialog.show();
    }

    /**
     * Decodes the file and rewrites it to the same path through FileUtils.saveBitmapToFile40. The
     * upload starts only when that returns true; otherwise the user sees the same failure toast as
     * a failed upload.
     */
    private void uploadFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (FileUtils.saveBitmapToFile40(bitmap, path)) {
            mBlockDialog.show();
            UserWebServer.getInstance().uploadFile(path, new UploadFileTaskCallback() {
                @Override
                public void onSuccess(String url) {
                    mBlockDialog.dismiss();
                    // mUploadType is read when the upload finishes, not when it starts, so the URL
                    // lands in the slot chosen by the last upload tap.
                    if (mUploadType == 1) {
                        // Hides both the initial upload prompt and the re-upload overlay for that
                        // slot once an image is in place.
                        ViewUtils.gone(mDrivingLicenseUpload, mDrivingLicenseReUpload);
                        ImageLoaderHelper.displayImage(url, mDrivingLicenseIv);
                        mDrivingLicenseUrl = url;
                    } else {
                        ViewUtils.gone(mDriverLicenseUpload, mDriverLicenseReUpload);
                        ImageLoaderHelper.displayImage(url, mDriverLicenseIv);
                        mDriverLicenseUrl = url;
                    }
                }

                @Override
                public void onFailure() {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, "图片上传失败");
                }

                // A cancelled upload is reported to the user the same way as a failed one.
                @Override
                public void onCancelled() {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, "图片上传失败");
                }

                @Override
                public boolean acceptResp() {
                    return false == isDestroyedCompat();
                }
            });
        } else {
            ToastUtils.showFailure(mActivity, "图片上传失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result takes the image path from
                    // FileUtils.getCaptureImageFilePath rather than from the returned Intent,
                    // which is why data is not checked here.
                    String out_file_path = FileUtils.getCaptureImageFilePath(mActivity);
                    uploadFile(out_file_path);
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                // The album result needs a non-null Intent because the picked image's Uri comes
                // from data.getData(), and FileUtils.getFilePathByUri turns it into a file path
                // for upload.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadFile(FileUtils.getFilePathByUri(mActivity, data.getData()));
                }
                break;
        }
    }
}
