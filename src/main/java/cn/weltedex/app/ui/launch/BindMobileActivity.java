/*
 * Binds a phone number to an account in the bind-mobile screen. init reads the refresh token and a
 * command string from the intent and finds the verify-code fragment that supplies the phone and
 * code. onNextClick checks the input, shows a blocking dialog and sends the bind request; on
 * success it refreshes user and car data, logs the user in to the analytics SDK and goes to the
 * home screen after a one-second delay. onDestroy cancels that delayed step.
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
import cn.weltedex.app.httpapi.task.BindMobileByWXTask;
import cn.weltedex.app.ui.user.GetVerifyCodeFragment;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class BindMobileActivity extends BaseActivity {

    private GetVerifyCodeFragment mFragment;
    @BindView(R.id.edit_invite_code)
    EditText mEditInviteCode;

    private String mRefreshToken;
    private String mCommand;
    /**
     * Runs the delayed navigation on the main thread; its pending tasks are cleared in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void init() {
        bindHeaderView();
        // The refresh token comes from the intent's id extra and the command from its content
        // extra; both are passed unchanged to bindMobile.
        mRefreshToken = IntentExtra.getId(getIntent());
        mCommand = IntentExtra.getContent(getIntent());
        setHeaderTitle(getString(R.string.bind_mobile));
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // The fragment is declared in this activity's layout and must exist there, since its
        // methods are called without a null check.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setReqType("1");
    }

    @OnClick(R.id.next_btn)
    void onNextClick() {
        String phone = mFragment.getPhone();
        // Checks run in order and stop at the first failure: phone empty, phone format, then code
        // empty; each failure shows its own toast and sends no request.
        if (MyTextUtils.isEmpty(phone)) {
            ToastUtils.show(mActivity, getString(R.string.input_phone_num));
            return;
        }
        if (!MyRegExUtils.checkMobile(phone)) {
            ToastUtils.show(mActivity, getString(R.string.user_please_input_verify_phone));
            return;
        }
        String code = mFragment.getCode();
        if (MyTextUtils.isEmpty(code)) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        // The invite code is trimmed but not checked, so an empty string is sent when the field is
        // blank.
        String inviteCode = mEditInviteCode.getText().toString().trim();
        // Stays visible until one of the callbacks dismisses it, which keeps further taps from
        // starting a second request.
        mBlockDialog.show();
        UserWebServer.getInstance().bindMobile(phone, code, mRefreshToken, inviteCode, mCommand, new HttpTaskPostCallBack<Void, BindMobileByWXTask.BodyJO, BindMobileByWXTask.ResJO>() {
            @Override
            public void onSuccess(Void aVoid, BindMobileByWXTask.BodyJO bodyJO, BindMobileByWXTask.ResJO resJO) {
                // Both refresh calls pass a null callback, so their results are not awaited before
                // navigation.
                UserWebServer.getInstance().getUserInfo(null);
                CarWebServer.getInstance().getCarList(null);
                SensorsDataAPI.sharedInstance().login(getUserId_2());
                // The dialog stays up for 1000 ms before the home screen opens; if the activity is
                // destroyed first, onDestroy removes this task and it never runs.
                mHandler.postDelayed(() -> {
                    mBlockDialog.dismiss();
                    ActivityNav.user().startHome(mActivity);
                }, 1000);
            }

            @Override
            public void onFailure(Void aVoid, BindMobileByWXTask.BodyJO bodyJO, BindMobileByWXTask.ResJO resJO) {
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

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed home navigation.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
