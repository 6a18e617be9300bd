/*
 * Lets the user link a cloud mirror device to a car by typing or scanning a 15-character device
 * id. init reads the car id from the launching intent and sets up the header and the blocking
 * dialog. The header's right icon asks for camera permission, then opens a QR capture screen, and
 * onActivityResult writes the scanned text into the field. The save button runs checkoutForm and
 * then sends the car id and device id through UserWebServer.bindCloudDevice. The blocking dialog
 * stays up until one of the callbacks dismisses it.
 */
package cn.weltedex.app.ui.cloud;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeviceBindCloudMirrorTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.List;

public class CloudBindDeviceActivity extends BaseActivity {
    @BindView(R.id.cloud_mirror_device_id)
    public EditText mEditText;
    private EasyPermission mEasyPermission;
    /**
     * Car id read once from the launching intent in init and sent with the device id on every
     * submit.
     */
    private String mCarId;

    @Override
    protected void init() {
        bindHeaderView();
        mCarId = IntentExtra.getCarId(getIntent());
        setLeftTitle();
        setRightIcon(R.drawable.ic_bind_scan);
        // mBlockDialog is declared outside this class, and it has to be built here before
        // submitClick or a callback uses it.
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.header_right_icon)
    void onScanClick() {
        // The helper is kept in a field so onDismissAsk, which runs later inside the result
        // callback, can reach it to open the app details screen.
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms("android.permission.CAMERA")
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // scan mode 4, request code REQUEST_CODE_CAPTURE_QR_CODE
                        ActivityNav.car().startCaptureCodeForResult(mActivity, 4, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // On refusal only a toast is shown and the capture screen is never opened.
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // Sends the user to the app's details screen, labelled for the camera
                        // permission, so it can be granted there.
                        mEasyPermission.openAppDetails(mActivity, "相机权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.save_btn)
    void submitClick(){
        // checkoutForm has already shown its alert, so this returns before the keyboard, the
        // dialog or the request.
        if(!checkoutForm()) return;

        ViewUtils.hideSoftInput(mActivity);
        mBlockDialog.show();
        // The field is read again here rather than reusing the text checkoutForm checked. Each of
        // the three callbacks below dismisses the dialog shown above.
        UserWebServer.getInstance().bindCloudDevice(mCarId, mEditText.getText().toString(), new HttpTaskPostCallBack<DeviceBindCloudMirrorTask.QueryParams, DeviceBindCloudMirrorTask.BodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(DeviceBindCloudMirrorTask.QueryParams req, DeviceBindCloudMirrorTask.BodyJO post, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity,"绑定成功");
                // Finishes the screen 1000 ms after success, so the success toast appears before
                // the activity closes.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(DeviceBindCloudMirrorTask.QueryParams req, DeviceBindCloudMirrorTask.BodyJO post, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,resp);
            }

            @Override
            public void onError(Throwable tr) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Tells the HTTP layer whether this screen still takes the response; it turns
                // false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Returns true only for a non-empty id of exactly 15 characters. For example, a 14-character
     * id shows the correct-id alert and returns false. Spaces count toward the length.
     */
    private boolean checkoutForm(){
        String deviceId = mEditText.getText().toString();
        if (MyTextUtils.isEmpty(deviceId)){
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.id_unable_empty));
            return false;
        }
        if (deviceId.length() != 15){
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.input_correct_id));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful QR capture that returns an intent fills the field. The scanned content
        // replaces any typed text and is still checked by checkoutForm on submit.
        if (ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                mEditText.setText(IntentExtra.getContent(data));
            }
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_bind_cloud_device;
    }
}
