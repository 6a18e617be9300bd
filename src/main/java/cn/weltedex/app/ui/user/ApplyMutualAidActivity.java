/*
 * Shows a mutual-aid claim and lets the user fill or resubmit it. With a known application id it
 * loads the record and draws one of four status layouts; without one it shows an empty form. The
 * form collects site photos through ImagesAdapter plus three document images, each taken by camera
 * or picked from the album, then uploaded, with the returned URL kept in a field. Picking follows
 * a fixed chain: a click sets mUploadType, requestPermission asks for camera and storage, the
 * grant opens the chooser, onActivityResult passes the file to uploadFile, and upload success
 * reads mUploadType to choose the slot. onCommitClick checks all four inputs, submits them, then
 * switches the screen to the under-review layout locally.
 */
package cn.weltedex.app.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.callback.UploadFileTaskCallback;
import cn.weltedex.app.httpapi.task.ApplyMutualAidTask;
import cn.weltedex.app.httpapi.task.GetMutualAidApplyInfoTask;
import cn.weltedex.app.ui.user.adapter.ImagesAdapter;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.emptyview.ViewTipModule;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads two intent extras: the id of an existing application, and a content value that makes the
 * form read-only when it equals VALUE_APPLY_UNABLE.
 */
public class ApplyMutualAidActivity extends BaseActivity {
    /**
     * 互助申请审核失败用户可以重新提交，否则不能重新提交
     */
    public static final String VALUE_APPLY_UNABLE = "0";

    /**
     * Status codes as they arrive in the loaded record's status field. mCurrentStatus also uses -1
     * for "no record", which setView draws as a blank application.
     */
    private static final int STATUS_APPLY_REJECTED = 0;
    private static final int STATUS_APPLY_UNDER_REVIEW = 1;
    private static final int STATUS_APPLY_PUBLICITY = 2;
    private static final int STATUS_APPLY_SUCCESS = 3;

    @BindView(com.quabetec.app.android.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_describe_tv)
    TextView mSpotImageTv;
    /**
     * Each document has three views: an upload prompt for a new form, a re-upload group shown
     * after a rejection, and the image itself. setView and uploadFile show or hide the first two
     * by status.
     */
    @BindView(R.id.claim_notice_reupload)
    ViewGroup mClaimNoticeReUpload;
    @BindView(R.id.claim_notice_iv)
    ImageView mClaimNoticeIv;
    @BindView(R.id.responsibility_confirmation_reupload)
    ViewGroup mResponsibleConfirmReUpload;
    @BindView(R.id.responsibility_confirmation_iv)
    ImageView mResponsibleConfirmIv;
    @BindView(R.id.medical_expense_reupload)
    ViewGroup mMedicalExpenseReUpload;
    @BindView(R.id.commit_btn)
    Button mCommitBtn;
    @BindView(R.id.medical_expense_iv)
    ImageView mMedicalExpenseIv;
    @BindView(R.id.audit_failed_tv)
    TextView mFailedTv;
    @BindView(R.id.audit_failed_layout)
    ViewGroup mAuditFailedLayout;
    @BindView(R.id.claim_notice_upload)
    TextView mClaimNoticeUpload;
    @BindView(R.id.responsibility_confirmation_upload)
    TextView mResponsibleConfirmUpload;
    @BindView(R.id.medical_expense_upload)
    TextView mMedicalExpenseUpload;
    @BindView(R.id.publicity_layout)
    ViewGroup mPublicityLayout;
    @BindView(R.id.publicity_money_tv)
    TextView mPublicityMoneyTv;
    @BindView(R.id.line_left)
    ImageView mLineLeft;
    @BindView(R.id.line_center)
    ImageView mLineCenter;
    @BindView(R.id.line_right)
    ImageView mLineRight;
    @BindView(R.id.first)
    TextView mFirst;
    @BindView(R.id.first_txt)
    TextView mFirstTxt;
    @BindView(R.id.two)
    TextView mTwo;
    @BindView(R.id.two_txt)
    TextView mTwoTxt;
    @BindView(R.id.three)
    TextView mThree;
    @BindView(R.id.three_txt)
    TextView mThreeTxt;
    @BindView(R.id.four)
    TextView mFour;
    @BindView(R.id.four_txt)
    TextView mFourTxt;
    @BindView(R.id.data_layout)
    ViewGroup mDataLayout;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;

    /**
     * 获取申请id
     */
    private String mApplyId;
    /**
     * 互助申请图片
     */
    private ImagesAdapter mImagesAdapter;
    /**
     * 本地权限控制
     */
    private EasyPermission mEasyPermission;
    /**
     * 上传选择类型
     */
    private int mUploadType = 0;
    /**
     * 当前状态
     */
    private int mCurrentStatus = -1;
    /**
     * 是否可以重新申请
     */
    private boolean isCanReapply = true;
    /**
     * 相机/相册选择
     */
    private CommonActionDialog mChooseDialog;
    /**
     * 机动车保险赔偿通知书
     */
    private String mClaimNoticeUrl;
    /**
     * 道路交通事故认定书
     */
    private String mResponsibleConfirmUrl;
    /**
     * 医疗费用发票
     */
    private String mMedicalExpenseUrl;
    /**
     * view tip
     */
    private ViewTipModule mViewTipModule;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_apply_mutual_aid;
    }

    @Override
    protected void setStatusBarColor(int statusColor, boolean isImage) {
        // The passed colour and image flag are ignored, and the status bar is always set
        // transparent with the image flag off.
        super.setStatusBarColor(getResources().getColor(R.color.transparent), false);
    }

    @Override
    protected void init() {
        bindHeaderView();
        changeHeaderThemeWhite();
        setLeftTitle();
        // The block dialog is shown while a submit or a file upload runs, and each of their
        // callbacks dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        mImagesAdapter = new ImagesAdapter();
        // Only the add-image item reacts, and tapping an existing photo does nothing here. Type 4
        // makes uploadFile append the new URL to the grid instead of filling a document slot.
        mImagesAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            ImagesAdapter.ImagesInfo info = (ImagesAdapter.ImagesInfo) adapter1.getItem(position);
            if (info == null) {
                return;
            }
            // 1 marks the "add image" item
            if (1 == info.type) {
                mUploadType = 4;
                requestPermission();
            }
        });
        // Three columns, and both scroll checks return false, so the grid itself never scrolls.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3,
                RecyclerView.VERTICAL, false) {
            @Override public boolean canScrollVertically() {
                return false;
            }

            @Override public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mImagesAdapter);

        mApplyId = IntentExtra.getId(getIntent());
        // equals is called on the constant, so a missing content extra (null) still allows
        // reapplying. Only a value equal to VALUE_APPLY_UNABLE turns it off.
        isCanReapply = !VALUE_APPLY_UNABLE.equals(IntentExtra.getContent(getIntent()));
        // With no id there is nothing to load, so the blank form is drawn at once and
        // mViewTipModule is never built. loadMutualAidInfo uses that module, so it is called only
        // on the other branch.
        if (MyTextUtils.isEmpty(mApplyId)) {
            setView(null);
        } else {
            // The tip module covers mMainLayout with success, failed and network-error states, and
            // its retry listener repeats the load with the same id.
            mViewTipModule = new ViewTipModule.Builder(mActivity)
                    .rootView(mMainLayout)
                    .setRetryListener(() -> loadMutualAidInfo(mApplyId))
                    .build();
            loadMutualAidInfo(mApplyId);
        }
    }

    /**
     * Fetches the record for applyId. A successful reply always ends in setView, whether or not it
     * has a result. Failure and error only change the tip module state and leave the views as they
     * were.
     */
    private void loadMutualAidInfo(String applyId) {
        UserWebServer.getInstance().getMutualAidApplyInfo(applyId,
                new HttpTaskPostCallBack<GetMutualAidApplyInfoTask.QueryParams,
                        GetMutualAidApplyInfoTask.BodyJO, GetMutualAidApplyInfoTask.ResJO>() {

                    @Override
                    public void onSuccess(GetMutualAidApplyInfoTask.QueryParams requestParams,
                                          GetMutualAidApplyInfoTask.BodyJO requestBody,
                                          GetMutualAidApplyInfoTask.ResJO responseBody) {
                        mViewTipModule.showSuccessState();
                        // A successful reply without a result is drawn as a blank application, the
                        // same as when no id was passed.
                        if (responseBody.result != null) {
                            setView(responseBody.result);
                        } else {
                            setView(null);
                        }
                    }

                    @Override
                    public void onFailure(GetMutualAidApplyInfoTask.QueryParams requestParams,
                                          GetMutualAidApplyInfoTask.BodyJO requestBody,
                                          GetMutualAidApplyInfoTask.ResJO responseBody) {
                        mViewTipModule.showFailedStateWithBtn();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mViewTipModule.showNetErrorState();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity is destroyed. The callbacks here touch
                        // this activity's views.
                        return !isDestroyedCompat();
                    }

                });
    }


    /**
     * Maps the record's status to a progress step and a set of visible views. A blank form gets
     * step 1, rejected and under-review records get step 2, publicity gets step 3 and success gets
     * step 4. It also sets whether the photo grid can be edited.
     */
    private void setView(GetMutualAidApplyInfoTask.ResJO.Result result) {
        // For example, a null result gives -1 and takes the default branch, while a result with
        // status 2 takes the publicity branch.
        mCurrentStatus = result == null ? -1 :result.status;
        switch (mCurrentStatus) {
            case STATUS_APPLY_UNDER_REVIEW:
                setStatusView(2);
                mSpotImageTv.setText(R.string.spot_image);
                ViewUtils.gone(mPublicityLayout, mAuditFailedLayout, mClaimNoticeUpload,
                        mResponsibleConfirmUpload, mMedicalExpenseUpload, mClaimNoticeReUpload,
                        mResponsibleConfirmReUpload, mMedicalExpenseReUpload, mCommitBtn);
                // In the review, publicity and success branches the document URLs are only
                // displayed, not stored, because nothing there allows uploading or committing.
                ImageLoaderHelper.displayImage(result.decide, mResponsibleConfirmIv);
                ImageLoaderHelper.displayImage(result.notice, mClaimNoticeIv);
                ImageLoaderHelper.displayImage(result.invoice, mMedicalExpenseIv);
                break;
            case STATUS_APPLY_PUBLICITY:
            case STATUS_APPLY_SUCCESS:
                // Success lights all four steps and publicity stops at three. amount is set as
                // text exactly as received.
                setStatusView(STATUS_APPLY_SUCCESS == mCurrentStatus ? 4 : 3);
                mSpotImageTv.setText(R.string.spot_image);
                ViewUtils.gone(mAuditFailedLayout, mClaimNoticeUpload, mResponsibleConfirmUpload,
                        mMedicalExpenseUpload, mClaimNoticeReUpload, mResponsibleConfirmReUpload,
                        mMedicalExpenseReUpload, mCommitBtn);
                ViewUtils.visible(mPublicityLayout);
                mPublicityMoneyTv.setText(result.amount);
                ImageLoaderHelper.displayImage(result.decide, mResponsibleConfirmIv);
                ImageLoaderHelper.displayImage(result.notice, mClaimNoticeIv);
                ImageLoaderHelper.displayImage(result.invoice, mMedicalExpenseIv);
                break;
            case STATUS_APPLY_REJECTED:
                setStatusView(2);
                // A rejected record can be resubmitted only when reapplying is allowed. Otherwise
                // the rejection layout and every upload control are hidden, and the page is
                // view-only.
                if (isCanReapply) {
                    ViewUtils.gone(mPublicityLayout, mClaimNoticeUpload,
                            mResponsibleConfirmUpload, mMedicalExpenseUpload);
                    ViewUtils.visible(mAuditFailedLayout, mClaimNoticeReUpload,
                            mResponsibleConfirmReUpload, mMedicalExpenseReUpload, mCommitBtn);
                    mSpotImageTv.setText(R.string.upload_spot_image);
                } else {
                    ViewUtils.gone(mPublicityLayout, mAuditFailedLayout, mClaimNoticeUpload,
                            mResponsibleConfirmUpload, mMedicalExpenseUpload, mClaimNoticeReUpload,
                            mResponsibleConfirmReUpload, mMedicalExpenseReUpload, mCommitBtn);
                    mSpotImageTv.setText(R.string.spot_image);
                }
                // The reason text and the button label are set in both sub-branches, but they only
                // show where their layouts are visible.
                mFailedTv.setText(result.auditDesc);
                mCommitBtn.setText(getString(R.string.recommit));
                ImageLoaderHelper.displayImage(result.decide, mResponsibleConfirmIv);
                ImageLoaderHelper.displayImage(result.notice, mClaimNoticeIv);
                ImageLoaderHelper.displayImage(result.invoice, mMedicalExpenseIv);
                // Keeping the rejected record's URLs lets a resubmission pass the checks in
                // onCommitClick without uploading each document again. A new upload for a slot
                // overwrites its field.
                mResponsibleConfirmUrl = result.decide;
                mClaimNoticeUrl = result.notice;
                mMedicalExpenseUrl = result.invoice;
                break;
            default:
                // For a blank form, the upload prompts and the commit button show only when
                // reapplying is allowed. No document image is loaded, and the URL fields keep
                // their current values, which are null on a fresh screen.
                setStatusView(1);
                if (isCanReapply) {
                    ViewUtils.gone(mPublicityLayout, mAuditFailedLayout, mClaimNoticeReUpload,
                            mResponsibleConfirmReUpload, mMedicalExpenseReUpload);
                    ViewUtils.visible(mClaimNoticeUpload, mResponsibleConfirmUpload,
                            mMedicalExpenseUpload, mCommitBtn);
                    mSpotImageTv.setText(R.string.upload_spot_image);
                } else {
                    ViewUtils.gone(mPublicityLayout, mAuditFailedLayout, mClaimNoticeUpload,
                            mResponsibleConfirmUpload, mMedicalExpenseUpload, mClaimNoticeReUpload,
                            mResponsibleConfirmReUpload, mMedicalExpenseReUpload, mCommitBtn);
                    mSpotImageTv.setText(R.string.spot_image);
                }
                break;
        }
        // The second argument sets whether the grid can be edited. It is true only for a blank
        // form or a rejection while reapplying is allowed, so status 1 with reapplying allowed
        // gives setData(photos, false).
        if (isCanReapply) {
            mImagesAdapter.setData(result == null ? null : result.sitePhotos,
                    mCurrentStatus == -1 || STATUS_APPLY_REJECTED == mCurrentStatus);
        } else {
            mImagesAdapter.setData(result == null ? null : result.sitePhotos, false);
        }
    }

    /**
     * First resets all four step circles, their labels and the three connector lines to the
     * inactive look. Then it lights steps 1 up to step. For step 3, circles one to three and the
     * left and centre lines turn white, while circle four and the right line stay inactive. Any
     * value outside 1 to 4 leaves everything inactive.
     */
    private void setStatusView(int step) {
        mLineLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        mLineCenter.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        mLineRight.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        mFour.setBackgroundResource(R.drawable.circle_gray_bg);
        mFourTxt.setTextColor(getResources().getColor(R.color.white_50));

        mThree.setBackgroundResource(R.drawable.circle_gray_bg);
        mThreeTxt.setTextColor(getResources().getColor(R.color.white_50));

        mTwo.setBackgroundResource(R.drawable.circle_gray_bg);
        mTwoTxt.setTextColor(getResources().getColor(R.color.white_50));

        mFirst.setBackgroundResource(R.drawable.circle_gray_bg);
        mFirstTxt.setTextColor(getResources().getColor(R.color.white_50));
        // Falls through so that every step up to the given one is highlighted
        switch (step) {
            case 4:
                mFour.setBackgroundResource(R.drawable.circle_white_bg);
                mFourTxt.setTextColor(getResources().getColor(R.color.white));
                mLineRight.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            case 3:
                mThree.setBackgroundResource(R.drawable.circle_white_bg);
                mThreeTxt.setTextColor(getResources().getColor(R.color.white));
                mLineCenter.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            case 2:
                mTwo.setBackgroundResource(R.drawable.circle_white_bg);
                mTwoTxt.setTextColor(getResources().getColor(R.color.white));
                mLineLeft.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            case 1:
                mFirst.setBackgroundResource(R.drawable.circle_white_bg);
                mFirstTxt.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * 上传机动车保险赔偿通知书
     */
    @OnClick(R.id.claim_notice_upload)
    void onUploadClaimNoticeClick() {
        // The click counts only while the record is blank or rejected and reapplying is allowed;
        // in review, publicity or success nothing happens. The type must be set before
        // requestPermission, because uploadFile reads it when the upload finishes.
        if ((mCurrentStatus == -1 || STATUS_APPLY_REJECTED == mCurrentStatus) && isCanReapply) {
            mUploadType = 1;
            requestPermission();
        }
    }

    /**
     * 上传道路交通事故责任认定书
     */
    @OnClick(R.id.responsibility_confirmation_upload)
    void onUploadResponsibleConfirmClick() {
        if ((mCurrentStatus == -1 || STATUS_APPLY_REJECTED == mCurrentStatus) && isCanReapply) {
            // Same guard as the claim notice click. Type 2 routes the uploaded URL to the
            // responsibility confirmation slot.
            mUploadType = 2;
            requestPermission();
        }
    }

    /**
     * 上传医疗费用发票
     */
    @OnClick(R.id.medical_expense_upload)
    void onUploadMedicalExpenseClick() {
        if ((mCurrentStatus == -1 || STATUS_APPLY_REJECTED == mCurrentStatus) && isCanReapply) {
            // Same guard again. Type 3 routes the uploaded URL to the medical expense slot.
            mUploadType = 3;
            requestPermission();
        }
    }

    private void requestPermission() {
        // Each call builds a new request for camera and both storage permissions and keeps it in
        // mEasyPermission, which the onDismissAsk callback uses. A grant opens the camera/album
        // chooser, and a refusal shows a toast.
        mEasyPermission = EasyPermission.build().mContext(mActivity).mPerms(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        showProcessDialog();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        // When the user can no longer be asked directly, the app's details page is
                        // opened with a text naming the camera and storage permissions.
                        mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.commit_btn)
    void onCommitClick() {
        // Checks run in a fixed order and stop at the first failure with a toast: at least three
        // site photos, then the claim notice, the responsibility confirmation and the medical
        // invoice. For example, two photos with all three documents present fails the first check
        // and nothing is sent.
        List<String> imageUrls = mImagesAdapter.getImageUrls();
        if (imageUrls.size() < 3) {
            ToastUtils.show(mActivity, "现场图片不能少于3张");
            return;
        }
        if (MyTextUtils.isEmpty(mClaimNoticeUrl)) {
            ToastUtils.show(mActivity, "请上传机动车辆保险出险/索赔通知书");
            return;
        }
        if (MyTextUtils.isEmpty(mResponsibleConfirmUrl)) {
            ToastUtils.show(mActivity, "请上传道路交通事故责任认定书");
            return;
        }
        if (MyTextUtils.isEmpty(mMedicalExpenseUrl)) {
            ToastUtils.show(mActivity, "请上传医疗费用发票");
            return;
        }
        mBlockDialog.show();
        // The four inputs are sent as they are, and the block dialog stays up until one of the
        // three callbacks dismisses it.
        UserWebServer.getInstance().applyMutualAid(imageUrls, mClaimNoticeUrl,
                mResponsibleConfirmUrl, mMedicalExpenseUrl,
                new HttpTaskPostCallBack<ApplyMutualAidTask.QueryParams,
                        ApplyMutualAidTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(ApplyMutualAidTask.QueryParams requestParams,
                                          ApplyMutualAidTask.BodyJO requestBody,
                                          AppServerResJO responseBody) {
                        mBlockDialog.dismiss();
                        DialogUtils.showAlertDialog(mActivity,
                                getString(R.string.apply_already_submit),
                                getString(R.string.apply_under_check),
                                getString(R.string.know), null);
                        // The screen switches to under review locally, without reloading. It sets
                        // step 2, hides every upload, re-upload and commit view, and redraws the
                        // photo grid from its own URLs as read-only.
                        mCurrentStatus = STATUS_APPLY_UNDER_REVIEW;
                        setStatusView(2);
                        ViewUtils.gone(mPublicityLayout, mAuditFailedLayout, mClaimNoticeUpload,
                                mResponsibleConfirmUpload, mMedicalExpenseUpload,
                                mClaimNoticeReUpload, mResponsibleConfirmReUpload,
                                mMedicalExpenseReUpload, mCommitBtn);
                        mImagesAdapter.setData(mImagesAdapter.getImageUrls(), false);
                    }

                    @Override
                    public void onFailure(ApplyMutualAidTask.QueryParams requestParams,
                                          ApplyMutualAidTask.BodyJO requestBody,
                                          AppServerResJO responseBody) {
                        mBlockDialog.dismiss();
                        // A failure passes the server's response body to the toast helper, while a
                        // thrown error shows the generic error toast.
                        ToastUtils.showFailure(mActivity, responseBody);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showProcessDialog() {
        // The chooser is built once and reused. Item 0 (photo) starts request
        // REQUEST_CODE_CAPTURE_IMAGE and item 1 (album) starts request REQUEST_CODE_CHOOSE_IMAGE.
        // These codes must match the ones in onActivityResult.
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> contents = new ArrayList<>();
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.take_photo)));
            contents.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            mChooseDialog.addDialogContent(contents);
            //点击监听
            mChooseDialog.addOnClickListener(which -> {
                // The chooser is dismissed before the camera or album is launched.
                mChooseDialog.dismiss();
                switch (which) {
                    case 0:
                        //相机
                        startActivityForResult(
                                ActivityIntentHelper.getCaptureImageIntent(mActivity),
                                ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                        break;
                    case 1:
                        //相册
                        startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity),
                                ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE);
                        break;
                    default:
                        break;
                }
            });
        }
        mChooseDialog.show();
    }

    private void uploadFile(String filePath) {
        // The file is decoded and written back to the same path through
        // FileUtils.saveBitmapToFile40 before the upload. If that call returns false, the upload
        // is not started and a failure toast is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (!FileUtils.saveBitmapToFile40(bitmap, filePath)) {
            ToastUtils.showFailure(mActivity, "图片上传失败");
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().uploadFile(filePath, new UploadFileTaskCallback() {
            @Override
            public void onSuccess(String url) {
                mBlockDialog.dismiss();
                // mUploadType picks where the URL goes. Types 1, 2 and 3 are the claim notice, the
                // responsibility confirmation and the medical invoice. Each of these hides its
                // prompt and re-upload views, shows the image and stores the URL for
                // onCommitClick. Type 4 appends a photo to the grid, and any other value drops the
                // URL.
                switch (mUploadType) {
                    case 1:
                        ViewUtils.gone(mClaimNoticeUpload, mClaimNoticeReUpload);
                        ImageLoaderHelper.displayImage(url, mClaimNoticeIv);
                        mClaimNoticeUrl = url;
                        break;
                    case 2:
                        ViewUtils.gone(mResponsibleConfirmUpload, mResponsibleConfirmReUpload);
                        ImageLoaderHelper.displayImage(url, mResponsibleConfirmIv);
                        mResponsibleConfirmUrl = url;
                        break;
                    case 3:
                        ViewUtils.gone(mMedicalExpenseUpload, mMedicalExpenseReUpload);
                        ImageLoaderHelper.displayImage(url, mMedicalExpenseIv);
                        mMedicalExpenseUrl = url;
                        break;
                    case 4:
                        // The new item uses type 0, not the add-image type 1, so tapping it later
                        // does not start another upload.
                        ImagesAdapter.ImagesInfo info = new ImagesAdapter.ImagesInfo(0);
                        info.image_url = url;
                        mImagesAdapter.add(info);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure() {
                // Failure and cancellation are handled the same way, and the slot keeps its
                // previous image and URL.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, "图片上传失败");
            }

            @Override
            public void onCancelled() {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, "图片上传失败");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes are the ones the chooser dialog starts, and a result other than
        // RESULT_OK uploads nothing.
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to a fixed path given by FileUtils, so the returned Intent
                    // is not read. The album result instead needs data carrying a URI, which is
                    // turned into a file path.
                    uploadFile(FileUtils.getCaptureImageFilePath(mActivity));
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // data.getData() must be non-null here, because Objects.requireNonNull throws
                    // a NullPointerException for a null URI.
                    uploadFile(FileUtils
                            .getFilePathByUri(mActivity, Objects.requireNonNull(data.getData())));
                }
                break;
            default:
                break;
        }
    }
}
