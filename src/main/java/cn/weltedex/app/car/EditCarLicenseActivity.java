/*
 * Lets the user edit the plate number, frame number (VIN) and engine number of one car, and can
 * fill these fields from a scanned licence photo. The car id comes from the launching intent, and
 * its CarInfo is loaded, or created new if none is cached; without an id the screen closes at
 * once. Saving checks the plate, sends the car to CarWebServer.updateCarLicense, and on success
 * copies the values into the cached CarInfo. Uploading first asks for permissions, then lets the
 * user take or pick a photo. It compresses the photo in place and sends it for recognition, whose
 * result fills the form.
 */
package cn.weltedex.app.car;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.TempFileProvider;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.GetLicenseTaskCallback;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 修改车牌信息页面
 */
public class EditCarLicenseActivity extends BaseActivity {

  /**
   * Request codes that tell onActivityResult whether the image came from the camera or from the
   * album.
   */
  private static final int REQ_CODE_CAPTURE_IMG = 1002;
  private static final int REQ_CODE_ALBUM_PICTURE = 1003;

  /**
   * Set by EditCarLicenseActivity_ViewBinding during ButterKnife.bind and cleared again on unbind.
   */
  ImageView mLicenseImg;
  TextView plateProvinceTv;
  CheckBox mPlateIcon;
  EditText mEditCarPlateText;
  EditText mCarFrameNo;
  EditText mCarEnginesNo;

  /**
   * Stays null only when the intent carries no car id; onCreate then finishes before initView
   * runs.
   */
  private CarInfo mCarInfo;
  private EditCarSelectPlateDialog mEditCarSelectPlateDialog;
  private EasyPermission mEasyPermission;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_car_license);

    bindHeaderView();
    ButterKnife.bind(this);
    initData();
    // initData leaves mCarInfo null on a missing id, so the screen closes here and no view code
    // runs against a null car.
    if (mCarInfo == null) {
      finish();
      return;
    }
    initView();
  }

  private void initData() {
    String cid = IntentExtra.getCarId(getIntent());
    if (MyTextUtils.isEmpty(cid)) {
      ToastUtils.show(mActivity, getString(R.string.data_abnormal));
      return;
    }
    // A cid with no cached entry still gets a fresh CarInfo, so editing can go on for an unknown
    // car.
    mCarInfo = CarInfo.get(cid);
    if (mCarInfo == null) {
      mCarInfo = new CarInfo(cid);
    }
  }

  private void initView() {
    setLeftTitle();

    // mBlockDialog is inherited from BaseActivity; it is shown around both network calls and
    // dismissed in each of their callbacks.
    mBlockDialog = new BlockDialog(mActivity);

    //车牌省份变化监听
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
    //车牌数据回显
    setCarPlate(mCarInfo.plate);
    //车架号
    mCarFrameNo.setText(mCarInfo.vin);
    //发动机号
    mCarEnginesNo.setText(mCarInfo.engine);
  }

  void showPlatePanel() {
    // The check box is unchecked again when the dialog's content is tapped, or by the plate view
    // it is handed.
    mPlateIcon.setChecked(true);
    showPlateDialog();
  }

  void onSaveClick() {

    // Only the plate field is required; frame and engine numbers may be saved empty.
    if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
      ToastUtils.show(mActivity, getString(R.string.plate_unable_empty));
      return;
    }

    // Province text and typed part are joined and upper-cased, e.g. typed "ab12345" becomes
    // "AB12345" after the province character.
    String plate = plateProvinceTv.getText().toString()
        .concat(mEditCarPlateText.getText().toString())
        .toUpperCase(Locale.ENGLISH);

    //车牌

    if (isNormalPlate(plateProvinceTv.getText().toString())) {
      //非特殊车牌
      if (!MyRegExUtils.checkCarPlate(plate)) {
        ToastUtils.show(mActivity, getString(R.string.mycar_info_car_num_error_tip));
        return;
      }
      // Standard plates are stored with their province prefix; special plates store only the typed
      // text, which is why setCarPlate shows such a plate whole under the "special" label.
      mCarInfo.plate = plate;
    } else {
      //特殊车牌
      mCarInfo.plate = mEditCarPlateText.getText().toString().trim()
          .toUpperCase(Locale.ENGLISH);
    }

    // Shown only after all checks pass, so an early return never leaves the blocking dialog up.
    mBlockDialog.show();
    //车架号
    mCarInfo.vin = mCarFrameNo.getText().toString().trim();
    //发动机号
    mCarInfo.engine = mCarEnginesNo.getText().toString().trim();

    CarWebServer.getInstance().updateCarLicense(
        mCarInfo,
        new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
          @Override
          public void onSuccess(UpdateCarTask.QueryParams queryParams,
              UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {

            mBlockDialog.dismiss();
            ToastUtils.show(mActivity, "保存成功");

            // Copies the three saved fields into the cached record for this cid, so other screens
            // reading CarInfo.get see the new values.
            CarInfo.update(mCarInfo.cid, carInfo -> {
              carInfo.plate = mCarInfo.plate;
              carInfo.engine = mCarInfo.engine;
              carInfo.vin = mCarInfo.vin;
            });

            // Closes the screen one second after the success toast rather than at once.
            ThreadHelper.getMainHandler().postDelayed(new Runnable() {
              @Override
              public void run() {
                finish();
              }
            }, 1000);
          }

          @Override
          public void onFailure(UpdateCarTask.QueryParams queryParams,
              UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
            mBlockDialog.dismiss();
            ToastUtils.showFailure(mActivity, appServerResJO.getMsg());
          }

          @Override
          public void onError(Throwable throwable) {
            mBlockDialog.dismiss();
            ToastUtils.showError(mActivity);
          }

          @Override
          public boolean acceptResp() {
            // Reports false once the activity is destroyed.
            return !isDestroyedCompat();
          }
        }
    );
  }

  /**
   * 车牌展示弹窗
   */
  private void showPlateDialog() {

    // Built once and reused; later calls only show it again, keeping the same bound province view
    // and check box.
    if (mEditCarSelectPlateDialog == null) {
      mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
      //内容
      View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
      mEditCarSelectPlateDialog.setContentView(contentView);
      EditCarSelectPlateView plateView = (EditCarSelectPlateView) contentView.findViewById(R.id.select_plate_view);
      if (plateProvinceTv != null) {
        plateView.setTextView(plateProvinceTv);
      }
      plateView.setDialog(mEditCarSelectPlateDialog);
      plateView.setCheckBox(mPlateIcon);
      contentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mEditCarSelectPlateDialog.dismiss();
          mPlateIcon.setChecked(false);
        }
      });
    }
    mEditCarSelectPlateDialog.show();
  }

  /**
   * 车牌文字限制
   */
  private void setPlateLengthLimit() {
    // Standard plates allow 7 typed characters after the province; special plates allow 10 and get
    // a different hint.
    if (isNormalPlate(plateProvinceTv.getText().toString())) {
      mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
      mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
    } else {
      mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
      mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
    }
  }

  /**
   * 检测是否标准车牌
   */
  private boolean isNormalPlate(String plate) {
    // A plain substring test on the province table string, so both a single province character and
    // the full province label are checked against it.
    return TableProducer.getCarNumCityStr().contains(plate);
  }

  /**
   * 车牌数据回显
   */
  private void setCarPlate(String plate) {
    // A blank plate leaves the fields empty; otherwise length is at least 1, so substring(0, 1)
    // cannot fail.
    if (MyTextUtils.isNotBlank(plate)) {
      // Only the first character decides: if it is in the province table it goes to the province
      // view and the rest to the field, otherwise the whole plate is shown under the "special"
      // label.
      if (isNormalPlate(plate.substring(0, 1))) {
        plateProvinceTv.setText(plate.substring(0, 1));
        mEditCarPlateText.setText(plate.substring(1));
      } else {
        plateProvinceTv.setText(getString(R.string.special));
        mEditCarPlateText.setText(plate);
      }
      // Puts the cursor after the last character so further typing appends.
      mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
    }
  }

  /**
   * 上传车牌图片
   */
  void onUploadClick() {
    // Camera and both storage permissions are requested together; the chooser dialog opens only
    // when they are granted.
    mEasyPermission = EasyPermission.build().mContext(mActivity)
        .mPerms(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
            // On a permanent refusal this sends the user to the app's settings page and returns
            // true.
            mEasyPermission.openAppDetails(mActivity, "相机权限、存储器访问权限");
            return true;
          }
        });
    mEasyPermission.requestPermission();
  }

  private CommonActionDialog mChooseDialog;

  private void showProcessDialog() {
    // Created lazily on first use; list positions 0 and 1 follow the order the two entries are
    // added.
    if (null == mChooseDialog) {
      mChooseDialog = new CommonActionDialog(mActivity);

      List<ActionDialogAdapter.FontColor> contentList = new ArrayList<>();
      contentList.add(new ActionDialogAdapter.FontColor(getString(R.string.take_photo)));
      contentList.add(new ActionDialogAdapter.FontColor(getString(R.string.album)));

      mChooseDialog.addDialogContent(contentList);

      //对话框点击事件监听
      mChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
        @Override
        public void onRecyclerItemClick(int position) {
          // Dismissed before launching, so the dialog is not still open when the user returns from
          // the camera or album.
          mChooseDialog.dismiss();
          switch (position) {
            //拍摄
            case 0:
              startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), REQ_CODE_CAPTURE_IMG);
              break;

            //打开手机相册
            case 1:
              startActivityForResult(ActivityIntentHelper.getSelectImageIntent(mActivity), REQ_CODE_ALBUM_PICTURE);
              break;
          }
        }
      });
    }
    mChooseDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {

      //拍照获取图片路径
      case REQ_CODE_CAPTURE_IMG:
        if (resultCode == Activity.RESULT_OK) {
          // The camera writes to a fixed temp file, so its path is read from TempFileProvider
          // instead of from the result intent.
          String picPath = TempFileProvider.getTempFilePath(mActivity, 101);
          uploadFile(picPath);
        }
        break;

      //相册获取图片路径
      case REQ_CODE_ALBUM_PICTURE:
        // Album results need the intent, because the picked image's location arrives as its data
        // URI.
        if (resultCode == Activity.RESULT_OK && intent != null) {
          Uri uri = intent.getData();
          String path = FileUtils.getFilePathByUri(mActivity, uri);
          uploadFile(path);
        }
        break;
    }

  }

  /**
   * 图片上传
   */
  private void uploadFile(String path) {

    // The file at path is decoded, compressed and written back over the same path before upload,
    // so the uploaded file is the compressed one.
    Bitmap bitmapByPath = BitmapFactory.decodeFile(path);

    //对图片进行压缩并保存
    if (!FileUtils.saveBitmapToFile40(bitmapByPath, path)) {
      ToastUtils.showFailure(mActivity, "图片上传失败");
      return;
    }

    mBlockDialog.show();
    // Sends the image for this car's cid; a non-null result shows the returned picture and goes to
    // setView to fill the form.
    CarWebServer.getInstance().getLicenseAuthenticationInfo(mCarInfo.cid, path, new GetLicenseTaskCallback() {
      @Override
      public void onSuccess(GetLicenseAuthenticationTask.ResJO.Result result) {

        mBlockDialog.dismiss();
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
   * A result without a plate counts as a failed scan. If the plate field is empty, the scanned
   * plate, VIN and engine number are filled in. If the typed plate equals the scanned one, only
   * VIN and engine number are filled. Otherwise a dialog asks first. A VIN or engine number is
   * written only when the scan returned a non-empty value, so blank scan fields never erase typed
   * data.
   */
  private void setView(final GetLicenseAuthenticationTask.ResJO.Result result) {
    if (MyTextUtils.isNotEmpty(result.plateNum)) {

      if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
        setCarPlate(result.plateNum);
        if (MyTextUtils.isNotEmpty(result.vin)) {
          mCarFrameNo.setText(result.vin);
        }
        if (MyTextUtils.isNotEmpty(result.ein)) {
          mCarEnginesNo.setText(result.ein);
        }
      } else {
        // Built like the saved plate (province + typed text, upper-cased) so it can be compared
        // directly with the recognised plateNum.
        String s = plateProvinceTv.getText().toString()
            .concat(mEditCarPlateText.getText().toString())
            .toUpperCase(Locale.ENGLISH);
        if (s.equals(result.plateNum)) {
          if (MyTextUtils.isNotEmpty(result.vin)) {
            mCarFrameNo.setText(result.vin);
          }
          if (MyTextUtils.isNotEmpty(result.ein)) {
            mCarEnginesNo.setText(result.ein);
          }
        } else {
          DialogUtils.showAlertDialogChoose(
              mActivity,
              getString(R.string.tip),
              getString(R.string.dialog_license_authentication),
              getString(R.string.cancel),
              getString(R.string.confirm),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int witch) {
                  dialog.dismiss();
                  // Only the negative button applies the scanned values; any other button just
                  // closes the dialog and keeps what was typed.
                  if (DialogInterface.BUTTON_NEGATIVE == witch) {
                    setCarPlate(result.plateNum);
                    if (MyTextUtils.isNotEmpty(result.vin)) {
                      mCarFrameNo.setText(result.vin);
                    }
                    if (MyTextUtils.isNotEmpty(result.ein)) {
                      mCarEnginesNo.setText(result.ein);
                    }
                  }
                }
              });
        }
      }
    } else {
      ToastUtils.showFailure(mActivity, "扫描失败");
    }
  }
}
