/*
 * Screen for pairing a car, identified by the car id from the launching intent, with a device
 * given by an ID and an SN code. Those two values are entered through an embedded
 * GetDeviceCodeFragment, or filled into it from a QR scan. The header scan icon asks for camera
 * permission and then starts the capture screen for a result; onActivityResult copies the scanned
 * values into the fragment. The save button checks the form, sends the bind request while a
 * blocking dialog is shown, and on success refreshes the car list and closes the screen.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeviceBindTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.List;

/**
 * 汽车ID，设备SN码绑定页面
 */
public class BindCarDeviceActivity extends BaseActivity {

    /**
     * Read once in init from the launching intent and passed unchanged to bindDevice.
     */
    private String mCarId;
    /**
     * Found by id in the inflated layout. checkoutForm and submitClick read the ID and SN from it,
     * and onActivityResult writes scanned values into it.
     */
    private GetDeviceCodeFragment mGetDeviceCodeFragment;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_bind_car_device;
    }

    @Override
    protected void init() {
        bindHeaderView();
        mCarId = IntentExtra.getCarId(getIntent());
        setHeaderTitle("绑定设备");
        setLeftTitle();
        setRightIcon(R.drawable.ic_bind_scan);
        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.get_device_code_fragment);
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.header_right_icon)
    void onScanClick() {
        // A new permission request is built on each tap, and the scan screen only opens from
        // onPermissionsAccess once the camera permission is available.
        mEasyPermission = EasyPermission.build().mContext(mActivity).mPerms("android.permission.CAMERA")
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Request code REQUEST_CODE_CAPTURE_QR_CODE must match the check in
                        // onActivityResult, or scan results are ignored.
                        ActivityNav.car().startCaptureCodeForResult(mActivity, 1, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    // When the user has declined in a way the prompt cannot ask again, this opens
                    // the app's details screen, labelled with the camera permission name, and
                    // returns true.
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        mEasyPermission.openAppDetails(mActivity, "相机权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.save_btn)
    void submitClick() {
        // Nothing is sent unless checkoutForm passes; it has already shown the reason for any
        // failure.
        if (checkoutForm()) {
            // 绑定设备
            mGetDeviceCodeFragment.hiddenKeyboard();
            mBlockDialog.show();
            // The request carries the car id from the intent plus the fragment's current ID and
            // SN, the same values checkoutForm has just checked.
            CarWebServer.getInstance().bindDevice(mCarId, mGetDeviceCodeFragment.getID(), mGetDeviceCodeFragment.getSN(),
                    new HttpTaskPostCallBack<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(DeviceBindTask.QueryParams queryParams, DeviceBindTask.BodyJO bodyJO, AppServerResJO responseJO) {
                            mBlockDialog.dismiss();
                            // Reloads the car list with no callback, so the result is not handled
                            // on this screen.
                            CarWebServer.getInstance().getCarList(null);
                            ToastUtils.show(mActivity, "绑定成功");
                            // The activity closes 1000 ms after the success toast instead of at
                            // once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(DeviceBindTask.QueryParams queryParams, DeviceBindTask.BodyJO bodyJO, AppServerResJO responseJO) {
                            mBlockDialog.dismiss();
                            ToastUtils.showFailure(mActivity, responseJO);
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
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one alert. For example,
     * with both ID and SN empty only the id_unable_empty alert appears. The ID must also pass
     * checkVin; the SN is checked only for being empty.
     */
    private boolean checkoutForm() {
        String id = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isEmpty(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
            return false;
        } else if (!MyRegExUtils.checkVin(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
            return false;
        }

        String sn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isEmpty(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.sn_unable_empty));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan started with code REQUEST_CODE_CAPTURE_QR_CODE that returns RESULT_OK is used;
        // a null intent leaves both fields unchanged.
        if (ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mGetDeviceCodeFragment.setID(IntentExtra.getVin(data));
                mGetDeviceCodeFragment.setSN(IntentExtra.getSn(data));
            }
        }
    }

    /**
     * Kept as a field because the onDismissAsk callback needs the same instance to open the app
     * details screen.
     */
    private EasyPermission mEasyPermission;
}
