/*
 * Drives the SMS-code login screen: the user requests a code, waits out a 60-second resend
 * countdown, then logs in with phone and code. Other routes are a password screen, WeChat login
 * and a guest mode. Code login, password login and WeChat login each require the agreement
 * checkbox, tracked in isAgreement; guest mode and code requests do not. A main-thread Handler
 * runs both the countdown and the delayed jump home. Server callbacks run only while the activity
 * is not destroyed, and onDestroy removes every queued task from that Handler.
 */
package cn.weltedex.app.ui.launch;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetInvalidationTask;
import cn.weltedex.app.httpapi.task.LoginByValidationTask;
import cn.weltedex.app.httpapi.task.LoginTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.WXSDKUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.change_env)
    TextView mEnvTxv;
    @BindView(R.id.login_account_edit)
    EditText mAccountEdit;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @BindView(R.id.login_validation_btn)
    TextView mVerificationCodeBtn;
    @BindView(R.id.login_verification_code)
    EditText mVerificationCodeEdit;
    /**
     * Set only by the agreement checkbox callback. It starts false, so those gated actions are
     * refused until the box is checked.
     */
    private boolean isAgreement = false;//用户是否同意协议
    /**
     * Seconds left before another code may be requested; it is reset to 60 each time a code
     * request succeeds.
     */
    private int count = 60;
    /**
     * True while the countdown runs; it makes setValidationBtn ignore taps until mRunnable clears
     * it.
     */
    private boolean isStartCount = false;
    /**
     * Bound to the main looper, so every posted task may update views directly.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());
    /**
     * One tick per second. After a reset to 60 the first run shows 60 at once and moves count to
     * 59. The run that shows 1 leaves count at 0, so the next run, about 60 seconds after the
     * start, turns the button green again, restores its normal text and clears isStartCount. That
     * final run leaves count at -1 and posts nothing more.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            if(count>0) {
                mVerificationCodeBtn.setTextColor(getResources().getColor(R.color.gray_b3));
                mVerificationCodeBtn.setText(getString(R.string.user_verify_code_resend,String.valueOf(count)));
                count--;
                mHandler.postDelayed(this,1000);
            }else{
                isStartCount=false;
                mVerificationCodeBtn.setTextColor(getResources().getColor(R.color.green));
                mVerificationCodeBtn.setText(getString(R.string.common_text_verify));
                count--;
            }
        }
    };

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Creates the blocking dialog that every request on this screen shows and dismisses. It
        // must exist before any click handler runs.
        mBlockDialog = new BlockDialog(mActivity);
        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the trimmed text is non-empty, so input
                // made only of spaces keeps it hidden.
                if (MyTextUtils.isEmpty(s.toString().trim())) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is added first, so filling in the saved username also makes the clear button
        // visible.
        String lastLoginUsername = SharedPreferencesUtils.getLastLoginUsername(this);
        if (MyTextUtils.isNotEmpty(lastLoginUsername)) {
            mAccountEdit.setText(lastLoginUsername);
        }
        // The environment switch is always hidden on this screen.
        ViewUtils.gone(mEnvTxv);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 验证电话号码
     */
    private boolean checkPhoneNum(String mobileNum) {
        // An empty number is rejected before the regular-expression check runs.
        if (TextUtils.isEmpty(mobileNum)) {
            return false;
        }
        return MyRegExUtils.checkMobile(mobileNum);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.login_validation_btn)
    public void setValidationBtn() {
        // Ignores taps while a countdown is running, so no second code can be requested before it
        // ends.
        if(isStartCount){
            return;
        }
        // Without a network connection it only shows an alert, and no request is made.
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_net_error_check));
        } else {
            String phone = mAccountEdit.getText().toString().trim();
            if (!checkPhoneNum(phone)) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_number));
            } else {
                mBlockDialog.show();
                UserWebServer.getInstance().getValidationCode(phone, "1",
                        new HttpTaskGetCallBack<GetInvalidationTask.QueryParams, AppServerResJO>() {
                            @Override
                            public void onSuccess(GetInvalidationTask.QueryParams params, Void body, AppServerResJO resJO) {
                                mBlockDialog.dismiss();
                                // removeCallbacks comes before post so that only one tick chain
                                // runs. Otherwise, after a second success, two chains would each
                                // count down once per second.
                                isStartCount=true;
                                count=60;
                                mHandler.removeCallbacks(mRunnable);
                                mHandler.post(mRunnable);
                            }

                            @Override
                            public void onFailure(GetInvalidationTask.QueryParams params, Void body, AppServerResJO resJO) {
                                // The countdown is not started on failure, so the user can request
                                // a code again straight away.
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resJO.getMsg());
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                // Responses that arrive after the activity is destroyed are
                                // dropped, so no dialog or view of a dead screen is touched.
                                return !isDestroyedCompat();
                            }
                        });
            }
        }

    }

    //修改环境
    @OnClick(R.id.change_env)
    public void changeEnvClick() {
        ActivityNav.user().startEnvConfig(mActivity);
    }

    //体验模式
    @OnClick(R.id.experiential_model)
    public void onExperientialModelClick() {
        mBlockDialog.show();
        // Guest mode logs in with fixed guest credentials and does not check the agreement box.
        UserWebServer.getInstance().login("guest", "guest123", new HttpTaskPostCallBack<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
            @Override
            public void onSuccess(Void v, LoginTask.BodyJO bodyJO, LoginTask.ResJO resJO) {
                // These fetches pass a null callback. Home opens one second later whether or not
                // they have finished.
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

            @Override
            public void onFailure(Void v, LoginTask.BodyJO bodyJO, LoginTask.ResJO resJO) {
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

    //清空
    @OnClick(R.id.edit_clear_btn)
    public void onCleanClick() {
        // Clearing the text fires the watcher, which hides the clear button again.
        mAccountEdit.setText("");
    }

   //密码登录页面
    @OnClick(R.id.login_by_paw_btn)
    public void setLoginByPasswordBtn() {
               if(!isAgreement){
            ToastUtils.show(mActivity,"请勾选并同意车安优用户协议与隐私政策");
            return;
        }
        ActivityNav.user().startLoginByPassword(mActivity);
    }

    //用户协议
    @OnClick(R.id.login_agreement)
    void onAgreementClick() {
        // The current time is appended as a query value, so each open requests a distinct URL.
        String url = WebViewServerUrl.USER_AGREEMENT + "?t=" + System.currentTimeMillis();
        ActivityNav.common().startCommonWebView(mActivity, url);
    }

    /**
     * 用户是否同意协议
     */
    @OnCheckedChanged(R.id.agreement_checkbox)
    void onCheckBoxClick(CompoundButton compoundButton, boolean state) {
        isAgreement = state;
    }

    //微信登录
    @OnClick(R.id.login_by_wx)
    void onLoginByWX(){
        if(!isAgreement){
            ToastUtils.show(mActivity,"请勾选并同意车安优用户协议与隐私政策");
            return;
        }
        WXSDKUtils.loginRequest(mActivity,0,mCommandWord);
    }

    /**
     * 点击登录按钮
     */
    @OnClick(R.id.login_enter_btn)
    void onEnterClick() {
        final String account = mAccountEdit.getText().toString().trim();
        final String verificationCode = mVerificationCodeEdit.getText().toString().trim();
        // Only emptiness is checked here, not the phone format. The agreement check comes after
        // the input check, so missing input is reported first.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(verificationCode)) {
            DialogUtils.showOkAlertDialog(mActivity, getString(R.string.common_text_input_phone_or_verify));
        } else {
            if(!isAgreement){
                ToastUtils.show(mActivity,"请勾选并同意车安优用户协议与隐私政策");
                return;
            }
            mBlockDialog.setText("登录中...");
            mBlockDialog.show();
            loginByValidation(account, verificationCode);
        }
    }

    /**
     * 通过验证码登录
     */
    private void loginByValidation(final String mobile, final String vCode) {
        UserWebServer.getInstance().loginByValidation(mobile, vCode, null, mCommandWord, 2,
                new HttpTaskPostCallBack<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO>() {
                    @Override
                    public void onSuccess(Void params, LoginByValidationTask.BodyJO body, LoginByValidationTask.ResJO response) {
                        onLoginSuccess(response.result);
                    }

                    @Override
                    public void onFailure(Void params, LoginByValidationTask.BodyJO body, LoginByValidationTask.ResJO response) {
                        mBlockDialog.dismiss();
                        // Error 2012 does not show a toast. It opens the LoginPerfect screen with
                        // the same mobile, code and mCommandWord, so that step can go on without
                        // new input.
                        if (response.getError() == 2012) {
                            ActivityNav.user().startLoginPerfect(mActivity, mobile, vCode,mCommandWord);
                        } else {
                            ToastUtils.showFailure(mActivity, response);
                        }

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
     * 登录成功回调
     */
    private void onLoginSuccess(LoginByValidationTask.ResJO.Result data) {
        // A success response without a result is handled as an error: the dialog closes and
        // nothing is stored.
        if (data == null) {
            mBlockDialog.dismiss();
            ToastUtils.showError(mActivity);
            return;
        }

        // Saves the mobile number that init reads on the next visit to fill in the account field.
        SharedPreferencesUtils.setLastLoginUsername(mActivity, data.mobile);
        UserWebServer.getInstance().getUserInfo(null);
        CarWebServer.getInstance().getCarList(null);
        CarWebServer.getInstance().getTempCar(null);
        // Ties the analytics session to the logged-in user before leaving the screen.
        SensorsDataAPI.sharedInstance().login(getUserId_2());
        // As in guest mode, home opens one second after the fetches start, and the dialog stays up
        // until then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBlockDialog.dismiss();
                ActivityNav.user().startHome(mActivity);
            }
        }, 1000);
    }

      @Override
    protected void onDestroy() {
        // Stops the countdown and any pending jump home so they no longer touch views after destroy.
        // The null check is there because the handler is cleared right after.
        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        super.onDestroy();
    }
}
