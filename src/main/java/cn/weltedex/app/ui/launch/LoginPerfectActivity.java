/*
 * Final step of a verification-code login, where the user may enter an invite code. init reads the
 * mobile number, the verification code and a content string from the launching intent. Tapping the
 * enter button shows a blocking dialog and sends these values, together with the trimmed invite
 * code, to the login service. On success it stores the mobile number as the last login name,
 * starts the user-info and car-list queries, reports the user id to analytics, and opens home
 * after one second. Failure or error closes the dialog and shows a toast.
 */
package cn.weltedex.app.ui.launch;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LoginByValidationTask;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class LoginPerfectActivity extends BaseActivity {
    private String mMobile;
    private String mValidation;
    private String mCommand;

    @BindView(R.id.edit_invite_code) EditText mEditInviteCode;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login_perfect;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mMobile = IntentExtra.getMobileNo(getIntent());
        mValidation = IntentExtra.getVerifyCode(getIntent());
        mCommand = IntentExtra.getContent(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.login_enter_btn) void onCommitClick() {
        mBlockDialog.show();
        final String inviteCode = mEditInviteCode.getText().toString().trim();
        int loginType = 1;
        UserWebServer.getInstance().loginByValidation(mMobile, mValidation, inviteCode, mCommand,loginType, new HttpTaskPostCallBack<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
            @Override public void onSuccess(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                // A response without a result counts as neither success nor failure: the dialog
                // closes, no message is shown, and the user stays on this screen.
                if (resJO == null || resJO.result == null) {
                    mBlockDialog.dismiss();
                    return;
                }


                //记录最后一次登录的手机号
                SharedPreferencesUtils.setLastLoginUsername(mActivity, mMobile);
                //查询用户详情
                UserWebServer.getInstance().getUserInfo(null);
                //查询车辆
                CarWebServer.getInstance().getCarList(null);

                SensorsDataAPI.sharedInstance().login(getUserId_2());

                // Closing the dialog and opening home wait 1000 ms. onDestroy removes this pending
                // callback if the activity dies first.
                mHandler.postDelayed(() -> {mBlockDialog.dismiss();ActivityNav.user().startHome(mActivity);},1000);

            }

            @Override public void onFailure(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            // Returns false once the activity is destroyed, which ties response handling to the
            // activity's lifetime.
            @Override public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the delayed
            // navigation to home.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
