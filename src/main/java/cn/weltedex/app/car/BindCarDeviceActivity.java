/*
 * Lets the user attach a device to a car. The device ID and SN are entered in, or filled by a scan
 * into, an embedded GetDeviceCodeFragment, then sent to the server with the car id from the
 * launching intent. A scan starts only after the camera permission is granted, and its result
 * comes back through onActivityResult, which copies the scanned values into the fragment.
 * Submitting validates both codes and blocks the screen with a dialog during the request; on
 * success it refreshes the car list and closes the page one second later.
 */
package cn.weltedex.app.car;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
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
 * 车辆设备绑定页
 */
public class BindCarDeviceActivity extends BaseActivity {

    private GetDeviceCodeFragment mGetDeviceCodeFragment;

    /**
     * Kept in a field so onDismissAsk, defined inside the builder chain, can reach the instance
     * once the chain has assigned it.
     */
    private EasyPermission mEasyPermission;

    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car_device);
        bindHeaderView();
        ButterKnife.bind(this);
        // Read once here and sent unchanged with every bind request.
        mCarId = IntentExtra.getCarId(getIntent());
        initView();
    }

    private void initView() {
        setHeaderTitle("绑定设备");
        setLeftTitle();
        setRightIcon(R.drawable.ic_bind_scan);
        // The fragment is declared in the layout, so it can only be found after setContentView.
        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getSupportFragmentManager().findFragmentById(R.id.get_device_code_fragment);
        // mBlockDialog is inherited from BaseActivity; it is created here because submitClick
        // shows it and every callback dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
    }

    void onScanClick() {
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.CAMERA)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // REQUEST_CODE_CAPTURE_QR_CODE must match the request code checked in
                        // onActivityResult.
                        ActivityNav.car().startCaptureCodeForResult(mActivity, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permanentPerms) {
                        mEasyPermission.openAppDetails(mActivity, "相机权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    void submitClick() {
        // Invalid input stops here with an alert from checkoutForm, before any dialog or request.
        if (!checkoutForm()) return;
        mGetDeviceCodeFragment.hiddenKeyboard();
        mBlockDialog.show();
        CarWebServer.getInstance().bindDevice(mCarId,mGetDeviceCodeFragment.getID(), mGetDeviceCodeFragment.getSN(), new HttpTaskPostCallBack<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(DeviceBindTask.QueryParams req, DeviceBindTask.BodyJO reqBody, AppServerResJO resp) {
                mBlockDialog.dismiss();
                // Requests the car list again with a null callback; nothing here waits for that
                // result.
                CarWebServer.getInstance().getCarList(null);
                ToastUtils.show(mActivity, "绑定成功");
                // Delays finish by 1000 ms so the success toast shows while the page is still
                // open; new Handler() binds to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFailure(DeviceBindTask.QueryParams req, DeviceBindTask.BodyJO reqBody, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp);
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
     * Checks the ID, then the SN, each first for emptiness and then against its pattern. The first
     * failure shows one alert and returns false, so an empty ID hides any SN error.
     */
    private boolean checkoutForm() {
        final String id = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isEmpty(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
            return false;
        } else if (!MyRegExUtils.checkDeviceId(id)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
            return false;
        }

        final String sn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isEmpty(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.sn_unable_empty));
            return false;
        } else if (!MyRegExUtils.checkDeviceSn(sn)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_sn));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or missing data leaves the fields unchanged. Note
        // that the ID field is filled from the scan result's VIN extra.
        if (ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE == requestCode && resultCode == Activity.RESULT_OK && data!=null) {
            mGetDeviceCodeFragment.setID(IntentExtra.getVin(data));
            mGetDeviceCodeFragment.setSN(IntentExtra.getSn(data));
        }
    }
}
