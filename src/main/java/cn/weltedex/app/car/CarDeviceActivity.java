/*
 * Lets the user unbind a device from a car after confirming with a verification code. onCreate
 * reads the car id and device card number from the launching Intent, then init configures the
 * embedded code fragment with the current user's mobile number and prefills the card field.
 * Tapping the unbind button sends the car id, phone and code through CarWebServer while a
 * BlockDialog blocks input. On success it refreshes the car list and closes the screen a second
 * later. getParameter must run before init, because init reads mCarDeviceCard.
 */
package cn.weltedex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeviceUnBindTask;
import cn.weltedex.app.user.GetVerifyCodeFragment;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

public class CarDeviceActivity extends BaseActivity {

    private String mCarDeviceCard;
    private String mCarId;
    private GetVerifyCodeFragment mFragment;

    @BindView(R.id.unbind_car_device_card_input) TextView mUnbindCarDeviceCardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_device);
        bindHeaderView();
        // Binding must follow setContentView so the bound TextView and button already exist in the
        // window.
        ButterKnife.bind(this);
        getParameter();
        init();
    }

    void getParameter() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarDeviceCard = IntentExtra.getContent(intent);
    }

    void init() {
        setLeftTitle();
        // The fragment is declared in the layout, so the cast assumes verify_code_fragment in
        // activity_car_device is a GetVerifyCodeFragment.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType("3");
        UserInfo u = UserInfo.get(getUserId_2());
        mFragment.setMobileNumber(u.realmGet$mobile());
        // The card number is shown only when the Intent carried a non-empty one; otherwise the
        // field keeps its layout default.
        if (MyTextUtils.isNotEmpty(mCarDeviceCard)) {
            mUnbindCarDeviceCardInput.setText(mCarDeviceCard);
        }
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.unbind_car_device_btn)
    void submitCilck() {
        // Only the code is checked for emptiness here; the phone is passed on as the fragment
        // returns it.
        String mobile = mFragment.getPhone();
        String verifyCode = mFragment.getCode();
        if (MyTextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(mActivity, getString(R.string.input_indentify));
            return;
        }
        mBlockDialog.show();
        CarWebServer.getInstance().unBindDevice(mCarId, mobile, verifyCode,
                new HttpTaskPostCallBack<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Returning false once the activity is destroyed tells the callback to
                        // ignore a late response, so no dialog or toast is touched on a dead
                        // activity.
                        return !CarDeviceActivity.this.isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(DeviceUnBindTask.QueryParams p, DeviceUnBindTask.BodyJO q, AppServerResJO r) {
                        // Each of the three outcomes dismisses the dialog shown before the
                        // request, so the screen is not left blocked.
                        mBlockDialog.dismiss();
                        // The list refresh is fired with a null callback; its result is not
                        // handled on this screen.
                        CarWebServer.getInstance().getCarList(null);
                        ToastUtils.show(mActivity, getString(R.string.unbind_device_success));
                        // The one-second delay keeps the success toast on screen before finish
                        // closes the activity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(DeviceUnBindTask.QueryParams p, DeviceUnBindTask.BodyJO q, AppServerResJO r) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, r);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }
}
