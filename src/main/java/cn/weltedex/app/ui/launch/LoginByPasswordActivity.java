/*
 * Logs in with a username and password typed on this screen. After a successful login it starts
 * the profile and car fetches, tags the analytics user, and opens home one second later. The
 * blocking dialog stays up from submit until that jump, or until a failure or error closes it.
 * Responses are ignored once the activity is destroyed, and onDestroy removes any queued jump
 * home.
 */
package cn.weltedex.app.ui.launch;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LoginTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 密码登陆
 */
public class LoginByPasswordActivity extends BaseActivity {

    @BindView(R.id.user_name_edit)
    EditText mUserNameEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    /**
     * Main-looper handler used only to delay the jump home after a successful login.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    protected void init() {
        // The header must be bound before the title and back button can be set on it.
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.password_login));
        // Created here, so it exists before the done button can be tapped.
        mBlockDialog = new BlockDialog(mActivity);
        mUserNameEdit.requestFocus();
    }

    @OnClick(R.id.done_btn)
    void commit() {
        // The values are not trimmed, so an entry of only spaces passes the empty check and is
        // sent as typed.
        String username = mUserNameEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        if (MyTextUtils.isEmpty(username) || MyTextUtils.isEmpty(password)) {
            ToastUtils.show(mActivity, getString(R.string.account_password_unable_empty));
        } else {
            mBlockDialog.show();
            UserWebServer.getInstance().login(username, password,
                    new HttpTaskPostCallBack<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
                        @Override
                        public void onSuccess(Void v, LoginTask.BodyJO bodyJO, LoginTask.ResJO resJO) {
                            // These fetches have no callback. The one-second delay below is not
                            // tied to their completion.
                            UserWebServer.getInstance().getUserInfo(null);
                            CarWebServer.getInstance().getCarList(null);
                            CarWebServer.getInstance().getTempCar(null);
                            // Links later analytics events to the logged-in user before home
                            // opens.
                            SensorsDataAPI.sharedInstance().login(getUserId_2());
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
                            // After destroy the callbacks are skipped, so the dialog of a finished
                            // screen is not touched.
                            return !isDestroyedCompat();
                        }
                    });
        }
    }


    @Override
    protected void onEnterForeground() {
        // On the base class's foreground hook it uploads user data and resets
        // IOVApplication.beginTime to the current time.
        UserWebServer.getInstance().uploadUserData();
        IOVApplication.beginTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removes a pending jump home so home is not opened after this screen has been
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
