/*
 * Lets the user unbind a car's device by submitting a verification code. init reads the car id and
 * device card from the launching intent, sets up the embedded GetVerifyCodeFragment with request
 * type "3" and the user's mobile number, and fills in the card field. Pressing the unbind button
 * takes the phone and code from that fragment and sends them, with the car id, through
 * CarWebServer. A blocking dialog covers the screen until one of the three callbacks dismisses it.
 */
package cn.weltedex.app.ui.car;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeviceUnBindTask;
import cn.weltedex.app.ui.user.GetVerifyCodeFragment;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

public class CarDeviceActivity extends BaseActivity {

    @BindView(R.id.unbind_car_device_card_input)
    TextView mUnbindCarDeviceCardInput;

    private String mCarId;
    private String mCarDeviceCard;

    private GetVerifyCodeFragment mFragment;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_device;
    }

    @Override
    protected void init() {
        bindHeaderView();
        // Must run before the card text is filled in below, because it is what sets
        // mCarDeviceCard.
        getParameter();
        setLeftTitle();

        // If the layout holds no fragment under this id, findFragmentById returns null and the
        // next call throws.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType("3");
        UserInfo userInfo = UserInfo.get(getUserId_2());
        mFragment.setMobileNumber(userInfo.realmGet$mobile());

        // When no card was passed, the input keeps whatever text the layout gives it.
        if(MyTextUtils.isNotEmpty(mCarDeviceCard))
            mUnbindCarDeviceCardInput.setText(mCarDeviceCard);


        mBlockDialog = new BlockDialog(mActivity);
    }

    /**
     * Reads the car id and device card text from the intent that started the activity;
     * unbindDevice later receives mCarId exactly as read here.
     */
    void getParameter(){
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mCarDeviceCard = IntentExtra.getContent(intent);
    }

    @OnClick(R.id.unbind_car_device_btn)
    void submitCilck() {
        String phone = mFragment.getPhone();
        String code = mFragment.getCode();
        // Only the code is checked before sending. An empty code shows a toast, and no request is
        // made.
        if (MyTextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, getString(R.string.input_indentify));
            return;
        }
        // Shown before the request goes out; each of the callback paths below dismisses it.
        mBlockDialog.show();
        CarWebServer.getInstance().unBindDevice(mCarId, phone, code, new HttpTaskPostCallBack<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO>() {

            @Override
            public boolean acceptResp() {
                // Returns false once the activity has been destroyed, signalling that the response
                // is no longer wanted.
                return !isDestroyedCompat();
            }


            @Override
            public void onSuccess(DeviceUnBindTask.QueryParams requestData, DeviceUnBindTask.BodyJO bodyJO,
                                  AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // After a successful unbind, requests the car list again with a null callback.
                CarWebServer.getInstance().getCarList(null);
                ToastUtils.show(mActivity, getString(R.string.unbind_device_success));
                // finish waits 1000 ms, so the success toast appears while the screen is still
                // open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFailure(DeviceUnBindTask.QueryParams requestData, DeviceUnBindTask.BodyJO bodyJO,
                                  AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // Passes the server's response object to the toast helper; onError below covers
                // requests that produced no such response.
                ToastUtils.showFailure(mActivity, appServerResJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

        });
    }

}
