/*
 * Lets the user unbind a car's cloud mirror device by entering a verification code. init reads the
 * car id and device card from the launching intent, then configures the embedded
 * GetVerifyCodeFragment with a request type and the stored user's mobile number. It also shows the
 * card number. submitClick sends the car id and entered code to UserWebServer and closes the
 * screen shortly after a success.
 */
package cn.weltedex.app.ui.cloud;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeviceUnBindCloudMirrorTask;
import cn.weltedex.app.ui.user.GetVerifyCodeFragment;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * 设备解绑
 *
 */
public class CloudMirrorDeviceActivity extends BaseActivity {

    @BindView(R.id.unbind_car_device_card_input)
    TextView mUnbindCarDeviceCardInput;
    /**
     * Found in init by its layout id; submitClick reads the entered code from it, so init must
     * have run before any submit.
     */
    private GetVerifyCodeFragment mFragment;
    private String mCarId;
    private String mCarDeviceCard;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_mirror_device;
    }

    @Override
    protected void init() {
        bindHeaderView();
        // Must precede the card check below, which reads the mCarDeviceCard set here.
        getParameter();
        setLeftTitle();
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType("26");
        UserInfo userInfo = UserInfo.get(getUserId_2());
        mFragment.setMobileNumber(userInfo.realmGet$mobile());
        // When the intent carried no card number, the text view keeps whatever text the layout
        // gives it.
        if (MyTextUtils.isNotEmpty(mCarDeviceCard)) {
            mUnbindCarDeviceCardInput.setText(mCarDeviceCard);
        }
        mBlockDialog = new BlockDialog(mActivity);
    }


    void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarDeviceCard = IntentExtra.getContent(intent);
    }

    @OnClick(R.id.unbind_car_device_btn)
    void submitClick() {
        String input = mFragment.getCode();
        // An empty code only shows a toast and returns, so no request is sent and the blocking
        // dialog never appears.
        if (MyTextUtils.isEmpty(input)) {
            ToastUtils.show(mActivity, getString(R.string.input_indentify));
            return;
        }
        // The dialog stays up until the success, failure or error callback dismisses it.
        mBlockDialog.show();
        UserWebServer.getInstance().unBindCloudDevice(mCarId, input,
                new HttpTaskPostCallBack<DeviceUnBindCloudMirrorTask.QueryParams, DeviceUnBindCloudMirrorTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(DeviceUnBindCloudMirrorTask.QueryParams queryParams, DeviceUnBindCloudMirrorTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.unbind_device_success));
                        // The one-second delay lets the success toast be seen before finish closes
                        // the screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onFailure(DeviceUnBindCloudMirrorTask.QueryParams queryParams, DeviceUnBindCloudMirrorTask.BodyJO bodyJO, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, appServerResJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    // Reports false once the activity is destroyed, letting the HTTP callback know
                    // the response has outlived this screen.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }
}
