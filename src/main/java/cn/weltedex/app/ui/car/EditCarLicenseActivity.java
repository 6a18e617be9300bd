/*
 * Lets the user edit a car's plate, frame number (vin) and engine number, either by typing or by
 * taking or picking a driving-licence photo that is sent for recognition. Startup reads a car id
 * from the intent and loads the CarInfo from CarInfo.get or, when that returns null, from
 * CarWebServer, then fills the form. The plate is split between a province view, chosen in a plate
 * dialog, and a free-text field whose length limit depends on whether the province counts as a
 * normal plate. Saving writes the fields into the shared mCarInfo, posts it, copies the change
 * into the local record on success and closes the screen. Image results flow from onActivityResult
 * through uploadFile into setView(result), which decides whether scanned values replace typed
 * ones.
 */
package cn.weltedex.app.ui.car;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.GetLicenseTaskCallback;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCarInfoTask;
import cn.weltedex.app.httpapi.task.GetLicenseAuthenticationTask;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.EditCarSelectPlateView;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 编辑车辆行驶证
 */
public class EditCarLicenseActivity extends BaseActivity {

    /**
     * Assigned by EditCarLicenseActivity_ViewBinding, which also attaches the onUploadClick
     * listener to this image and resets every bound field to null in unbind.
     */
    @BindView(R.id.license_upload_img)
    ImageView mLicenseImg;
    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;
    /**
     * Checked by showPlatePanel while the plate dialog is open, and unchecked again when the
     * dialog's content is tapped.
     */
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;
    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    @BindView(R.id.car_frame_no_text)
    EditText mCarFrameNo;
    @BindView(R.id.car_engines_text)
    EditText mCarEnginesNo;

    /**
     * Built lazily on the first upload request and reused afterwards.
     */
    private CommonActionDialog mChooseDialog;
    /**
     * Built lazily on the first tap of the plate area and reused afterwards.
     */
    private EditCarSelectPlateDialog mEditCarSelectPlateDialog;
    /**
     * The car being edited, shared by loading, saving and upload. It stays null if the intent has
     * no car id, and becomes an empty CarInfo when the remote fetch fails. onSaveClick changes it
     * in place.
     */
    private CarInfo mCarInfo;
    /**
     * Kept in a field because onDismissAsk calls back into this same instance to open the app
     * details page.
     */
    private EasyPermission mEasyPermission;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_edit_car_license;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);

        // Every change to the province text, including those made by setCarPlate, re-applies the
        // length filter and hint of the plate field.
        plateProvinceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the listener is attached, so the province update that setView makes already
        // switches the plate length limit.
        initData();
    }

    private void initData() {
        String carId = IntentExtra.getCarId(getIntent());
        // Without a car id the screen only shows a toast, and mCarInfo stays null.
        if (MyTextUtils.isEmpty(carId)) {
            ToastUtils.show(mActivity, getString(R.string.data_abnormal));
            return;
        }
        mBlockDialog = new BlockDialog(mActivity);
        // The local copy wins; the network is used only when CarInfo.get returns null.
        mCarInfo = CarInfo.get(carId);
        if (mCarInfo != null) {
            setView();
        } else {
            mBlockDialog.show();
            CarWebServer.getInstance().getCarInfo(carId, new HttpTaskGetCallBack<GetCarInfoTask.QueryParams, GetCarInfoTask.ResJO>() {
                @Override
                public void onSuccess(GetCarInfoTask.QueryParams params, Void aVoid, GetCarInfoTask.ResJO resJO) {
                    mBlockDialog.dismiss();
                    // A success without a result still leaves an empty CarInfo for later code to
                    // write into, but setView is skipped, so the form stays blank.
                    if (resJO != null && resJO.result != null) {
                        mCarInfo = resJO.result;
                        setView();
                    } else {
                        mCarInfo = new CarInfo();
                    }
                }

                @Override
                public void onFailure(GetCarInfoTask.QueryParams queryParams, Void aVoid, GetCarInfoTask.ResJO resJO) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resJO);
                    mCarInfo = new CarInfo();
                }

                @Override
                public void onError(Throwable e) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                    mCarInfo = new CarInfo();
                }

                @Override
                public boolean acceptResp() {
                    // Answers false once this activity is destroyed.
                    return !isDestroyedCompat();
                }
            });
        }
    }

    private void setView() {
        // setCarPlate returns early on a blank plate and leaves both plate views unchanged, while
        // vin and engine are set in any case.
        setCarPlate(mCarInfo.realmGet$plate());
        mCarFrameNo.setText(mCarInfo.realmGet$vin());
        mCarEnginesNo.setText(mCarInfo.realmGet$engine());
    }

    /**
     * 车牌区域点击
     */
    @OnClick(R.id.plate_layout)
    void showPlatePanel() {
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }

    /**
     * 保存按钮
     */
    @OnClick(R.id.save_btn)
    void onSaveClick() {
        if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.plate_unable_empty));
            return;
        }
        // Upper-casing uses the English locale, so letters convert the same way whatever the
        // device locale is. Note that this concatenated text is not trimmed.
        String s = this.plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText().toString()).toUpperCase(Locale.ENGLISH);
        // When the province view holds text that is not found in the city table (the special-plate
        // case), only the typed text is stored, trimmed and upper-cased, and it skips the regex
        // check.
        if (!isNormalPlate(this.plateProvinceTv.getText().toString())) {
            mCarInfo.realmSet$plate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
        } else {
            if (!MyRegExUtils.checkCarPlate(s)) {
                ToastUtils.show(mActivity, getString(R.string.mycar_info_car_num_error_tip));
                return;
            }
            mCarInfo.realmSet$plate(s);
        }

        // The block dialog stays up until one of the three callbacks dismisses it.
        mBlockDialog.show();
        // Vin and engine are trimmed but not validated, so empty values are saved as they are.
        mCarInfo.realmSet$vin(mCarFrameNo.getText().toString().trim());
        mCarInfo.realmSet$engine(mCarEnginesNo.getText().toString().trim());
        CarWebServer.getInstance().updateCarLicense(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarTask.QueryParams params, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "保存成功");
                // Copies only plate, engine and vin into the locally stored record with the same
                // cid, leaving its other fields as they were.
                CarInfo.update(mCarInfo.realmGet$cid(), carInfo -> {
                    carInfo.realmSet$plate(mCarInfo.realmGet$plate());
                    carInfo.realmSet$engine(mCarInfo.realmGet$engine());
                    carInfo.realmSet$vin(mCarInfo.realmGet$vin());
                });
                // Closes the screen 1000 ms later on the main thread instead of at once.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams params, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // Shows the message carried in the server response.
                ToastUtils.showFailure(mActivity, appServerResJO.getMsg());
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

    private void showPlateDialog() {
        if (mEditCarSelectPlateDialog == null) {
            // The content view is inflated and wired only on the first call. Later calls just show
            // the existing dialog.
            mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
            mEditCarSelectPlateDialog.setContentView(view);
            EditCarSelectPlateView selectPlateView = (EditCarSelectPlateView) view.findViewById(R.id.select_plate_view);
            if (this.plateProvinceTv != null) {
                // The province view is passed on only when it is bound. The dialog and the
                // checkbox are always passed.
                selectPlateView.setTextView(this.plateProvinceTv);
            }
            selectPlateView.setDialog(mEditCarSelectPlateDialog);
            selectPlateView.setCheckBox(mPlateIcon);
            // A tap on the dialog content closes the panel and unchecks the icon, undoing what
            // showPlatePanel set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditCarSelectPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        mEditCarSelectPlateDialog.show();
    }

    private void setPlateLengthLimit() {
        // Special plates allow up to 10 characters and show the special hint, and normal ones
        // allow 7. TextView.setText also runs these filters, so text set later is cut to the
        // active limit.
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
        }
    }

    /**
     * 是否是正常车牌
     */
    private boolean isNormalPlate(String s) {
        // A plate counts as normal when the given text occurs anywhere inside the string from
        // TableProducer.getCarNumCityStr. This is a substring check, not an equality test.
        String carNumCityStr = TableProducer.getCarNumCityStr();
        return carNumCityStr.contains(s);
    }

    private void setCarPlate(String data) {
        // Blank or null input leaves both plate views as they are.
        if (!MyTextUtils.isNotBlank(data)) {
            return;
        }
        // For a seven-character plate whose first character is found in the table, that character
        // goes to the province view and the other six go to the text field. Otherwise the province
        // view shows the special label and the whole plate goes to the text field, up to ten
        // characters.
        String substring = data.substring(0, 1);
        if (isNormalPlate(substring)) {//正常车牌
            // The province is set first so that its listener installs the matching length filter
            // before the text field receives the rest of the plate.
            plateProvinceTv.setText(data.substring(0, 1));
            mEditCarPlateText.setText(data.substring(1));
        } else {//特殊车牌
            plateProvinceTv.setText(getString(R.string.special));
            mEditCarPlateText.setText(data);
        }
        // Puts the caret after the last character so that editing continues at the end.
        mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
    }

    /**
     * 上传按钮
     */
    @OnClick(R.id.license_upload_img)
    void onUploadClick() {
        // Asks for camera permission and both storage permissions together. The photo-source
        // dialog appears only when access is granted.
        mEasyPermission = EasyPermission.build().mContext(mActivity)
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        showProcessDialog();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> pers) {
                        super.onPermissionsDismiss(requestCode, pers);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDeniedForever) {
                        // When permissions are denied permanently, this opens the app details page
                        // and returns true.
                        mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    private void showProcessDialog() {
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> titleList = new ArrayList<>();
            // List order must match the switch positions below: 0 is the camera
            // (REQUEST_CODE_CAPTURE_IMAGE), 1 is the album (REQUEST_CODE_CHOOSE_IMAGE).
            titleList.add(new ActionDialogAdapter.FontColor(getString(R.string.take_photo)));
            titleList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));
            mChooseDialog.addDialogContent(titleList);
            mChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mChooseDialog.dismiss();
                    switch (position) {
                        case 0:
                            startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                            break;
                        case 1:
                            startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE);
                            break;
                        // Any other position just closes the dialog.
                        default:
                            break;
                    }
                }
            });
        }
        mChooseDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The camera writes to a fixed path from FileUtils, so the result intent is
                    // not read here and only RESULT_OK matters.
                    uploadFile(FileUtils.getCaptureImageFilePath(mActivity));
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // requireNonNull throws if the returned intent carries no Uri.
                    uploadFile(FileUtils.getFilePathByUri(mActivity, Objects.requireNonNull(data.getData())));
                }
                break;
            default:

        }
    }

    //上传
    private void uploadFile(String filePath) {
        //从文件中获取位图
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        //将位图重新保存到原文件
        boolean saveStatus = FileUtils.saveBitmapToFile40(bitmap, filePath);
        // If re-saving the decoded bitmap fails, nothing is sent to the server.
        if (!saveStatus) {
            ToastUtils.showFailure(mActivity, "图片上传失败");
            return;
        }
        mBlockDialog.show();
        // The upload is tied to the car's cid. The result carries the image's server path and any
        // plate, vin and ein that were read.
        CarWebServer.getInstance().getLicenseAuthenticationInfo(mCarInfo.realmGet$cid(), filePath, new GetLicenseTaskCallback() {

            @Override
            public void onSuccess(GetLicenseAuthenticationTask.ResJO.Result result) {
                mBlockDialog.dismiss();
                // A null result only dismisses the dialog and shows no message.
                if (result != null) {
                    ImageLoaderHelper.displayImage(result.picPath, mLicenseImg);
                    setView(result);
                }
            }

            @Override
            public void onFailure() {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, "扫描失败");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Scanned vin and ein are applied only when they are not empty, so an empty scan value never
     * erases what was typed.
     */
    private void setView(GetLicenseAuthenticationTask.ResJO.Result result) {
        if (MyTextUtils.isNotEmpty(result.plateNum)) {
            // When the plate field is empty, the scanned plate, vin and ein are taken without
            // asking.
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
                setCarPlate(result.plateNum);
                if (MyTextUtils.isNotEmpty(result.vin)) {
                    mCarFrameNo.setText(result.vin);
                }
                if (MyTextUtils.isNotEmpty(result.ein)) {
                    mCarEnginesNo.setText(result.ein);
                }
            } else {

                // The typed plate matches when the province text plus the field text, upper-cased,
                // equals plateNum exactly. In that case only vin and ein are refreshed.
                if (plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText()
                        .toString()).toUpperCase(Locale.ENGLISH).equals(result.plateNum)) {
                    if (MyTextUtils.isNotEmpty(result.vin)) {
                        mCarFrameNo.setText(result.vin);
                    }
                    if (MyTextUtils.isNotEmpty(result.ein)) {
                        mCarEnginesNo.setText(result.ein);
                    }
                } else {
                    //弹出对话框
                    DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.dialog_license_authentication),
                            getString(R.string.cancel), getString(R.string.confirm), (dialog, which) -> {
                                dialog.dismiss();
                                // Only the negative button applies the scanned plate, vin and ein,
                                // and any other button just closes the dialog. The tracking call
                                // runs either way.
                                if (DialogInterface.BUTTON_NEGATIVE == which) {
                                    setCarPlate(result.plateNum);
                                    if (MyTextUtils.isNotEmpty(result.vin)) {
                                        mCarFrameNo.setText(result.vin);
                                    }
                                    if (MyTextUtils.isNotEmpty(result.ein)) {
                                        mCarEnginesNo.setText(result.ein);
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            });
                }
            }
        } else {
            // If no plate was recognised, the scan counts as failed even when vin or ein were
            // read, and nothing is filled.
            ToastUtils.showFailure(mActivity, "扫描失败");
        }
    }


}
