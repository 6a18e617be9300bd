/*
 * Drives login by phone number and SMS code. setValidationBtn checks the network and number, then
 * requests a code. On success it starts a countdown Runnable on the main-thread Handler, which
 * relabels the button each second and blocks new requests while isStartCount is set. onEnterClick
 * checks both fields and calls loginByValidation. Its success path stores the mobile number, fires
 * user info and car list requests and opens home one second later. The other handlers open the
 * environment, password login, agreement and dialer screens. onDestroy removes the pending
 * countdown and the delayed jump.
 */
package cn.weltedex.app.launch;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetInvalidationTask;
import cn.weltedex.app.httpapi.task.LoginByValidationTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.webview.CommonWebViewActivity;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;

public class LoginActivity extends BaseActivity {
    /**
     * These views are filled by LoginActivity_ViewBinding during ButterKnife.bind, and set to null
     * again by its unbind.
     */
    TextView mEnvTxv;
    TextView mServiceTelTv;
    EditText mAccountEdit;
    Button mVerificationCodeBtn;
    EditText mVerificationCodeEdit;
    /**
     * count is the number of seconds left in the resend countdown. It is reset to 60 on each
     * successful code request.
     */
    private int count = 60;
    /**
     * isStartCount is true while a countdown runs, and setValidationBtn returns at once while it
     * is set.
     */
    private boolean isStartCount = false;
    /**
     * The Handler is bound to the main looper, so the countdown ticks and the delayed navigation
     * change views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The block dialog is created here because every request path shows it and later dismisses
        // it.
        mBlockDialog = new BlockDialog(mActivity);

        // 设置账号
        String account = SharedPreferencesUtils.getLastLoginUsername(this);
        // EditText设置上次登录的账号
        if (MyTextUtils.isNotEmpty(account)) {
            // A remembered number is prefilled and the permission request is skipped. Only a start
            // with no stored number asks for location, camera and storage permissions.
            mAccountEdit.setText(account);
        } else {
            EasyPermission.build().requestPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private boolean checkPhoneNum(String phoneNum) {
        // Null or empty input fails before the mobile pattern is consulted.
        if (TextUtils.isEmpty(phoneNum) || !MyRegExUtils.checkMobile(phoneNum)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 点击验证按钮
     */
    public void setValidationBtn() {
        // Taps during a running countdown are ignored, so a new code can be requested only after
        // about 60 seconds.
        if (isStartCount) {
            return;
        }
        if (AppHelper.getInstance().getNetworkManager().isNetworkConnected() == false) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_net_error_check));
            return;
        }
        String phoneNum = mAccountEdit.getText().toString().trim();

        if (checkPhoneNum(phoneNum) == false) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_number));
            return;
        }
        // The block dialog stays up until one of the three callbacks below dismisses it.
        mBlockDialog.show();
        UserWebServer.getInstance().getValidationCode(
                phoneNum,
                "1",
                new HttpTaskGetCallBack<GetInvalidationTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams getInvalidationParams, Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        isStartCount = true;
                        // 倒计时两次请求时同步
                        count = 60;
                        // Removing any queued tick before posting keeps a single countdown chain,
                        // even if a second success arrives while an earlier countdown is still
                        // scheduled.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.post(mRunnable);
                    }

                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams getInvalidationParams, Void aVoid, AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        // The failure toast shows the message text from the server response.
                        ToastUtils.showFailure(mActivity, appServerResJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // acceptResp returns false once the activity is destroyed, so the caller
                        // can skip callbacks that would touch its views.
                        return !isDestroyedCompat();
                    }
                });
    }

    public void changeEnvClick() {
        ActivityNav.user().startEnvConfig(mActivity);
    }

    /**
     * 密码登录
     */
    public void setLoginByPasswordBtn() {
        ActivityNav.user().startLoginByPassword(mActivity);
    }

    /**
     * 用户协议
     */
    void onAgreementClick() {
        CommonWebViewActivity.CommonWebViewHeaderController headerController = new CommonWebViewActivity.CommonWebViewHeaderController();
        headerController.isNeedCloseBtn = false;
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.USER_AGREEMENT + "?t=" + System.currentTimeMillis(), headerController);

    }

    /**
     * 拨打热线电话
     */
    void onServiceTelClick() {
        // The number dialed is whatever text the service telephone view currently shows.
        String telNumber = mServiceTelTv.getText().toString();
        mActivity.startActivity(ActivityIntentHelper.getTelephoneIntent(mActivity, telNumber));
    }

    /**
     * 登录点击
     */
    void onEnterClick() {
        String account = mAccountEdit.getText().toString().trim();
        // The account is trimmed but the code is not, so a code made only of spaces passes the
        // empty check.
        String code = mVerificationCodeEdit.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_or_verify));
        } else {
            mBlockDialog.setText("登录中...");
            mBlockDialog.show();
            loginByValidation(account, code);
        }
    }

    /**
     * Each run shows count, decrements it and schedules itself again 1 s later. Starting from 60,
     * the button shows 60 down to 1 over 60 runs. The run at 0 restores the label and clears
     * isStartCount. The final decrement leaves count at -1, which the next successful request
     * replaces with 60.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                mVerificationCodeBtn.setText(getString(R.string.user_verify_code_resend, String.valueOf(count)));
                count--;
                mHandler.postDelayed(this, 1000);
            } else {
                isStartCount = false;
                mVerificationCodeBtn.setText(getString(R.string.common_text_verify));
                count--;
            }
        }
    };

    /**
     * 登录
     *
     * @param account
     * @param code
     */
    private void loginByValidation(String account, String code) {
        // On success the block dialog shown by onEnterClick stays up; onLoginSuccess dismisses it.
        UserWebServer.getInstance().loginByValidation(account, code,
                new HttpTaskPostCallBack<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
                    @Override
                    public void onSuccess(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                        onLoginSuccess(resJO.result);
                    }

                    @Override
                    public void onFailure(Void aVoid, LoginByValidationTask.BodyJO bodyJO, LoginByValidationTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable throwable) {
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
     * A null result returns early. The block dialog is dismissed, an error is shown and no
     * navigation happens.
     */
    private void onLoginSuccess(LoginByValidationTask.ResJO.Result result) {
        if (result == null) {
            mBlockDialog.dismiss();
            ToastUtils.showError(mActivity);
            return;
        }
        // The stored number prefills the account field on the next start, which also skips the
        // permission request in onCreate.
        SharedPreferencesUtils.setLastLoginUsername(mActivity, result.mobile);

        // Both requests start with a null callback and nothing waits for them. Home opens after
        // the fixed 1 s delay whether or not they have finished.
        UserWebServer.getInstance().getUserInfo(null);
        CarWebServer.getInstance().getCarList(null);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();
                ActivityNav.user().startHome(mActivity);
            }
        }, 1000);
    }
}
