/*
 * Logs in with an account and password. commit, bound to the done button, rejects empty fields
 * with a toast, shows the block dialog and calls UserWebServer.login. On success, home opens after
 * a 1 s delay posted to a Handler that onDestroy clears. Failure or error dismisses the dialog and
 * shows a toast.
 */
package cn.weltedex.app.launch;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LoginTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

public class LoginByPasswordActivity extends BaseActivity {
    EditText mUserNameEdit;
    EditText mPasswordEdit;
    /**
     * A Handler built without a looper uses the creating thread's looper, which for an activity is
     * the main thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pwd);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setHeaderTitle(getString(R.string.password_login));
        // The block dialog is created here because commit shows it on every request.
        mBlockDialog = new BlockDialog(mActivity);
        // Focus goes to the account field when the screen opens.
        mUserNameEdit.requestFocus();

    }

    void commit() {
        // Neither field is trimmed, so a value made only of spaces passes the empty check.
        String account = mUserNameEdit.getText().toString();
        String pwd = mPasswordEdit.getText().toString();
        if (MyTextUtils.isEmpty(account) || MyTextUtils.isEmpty(pwd)) {
            ToastUtils.show(mActivity, getString(R.string.account_password_unable_empty));
            return;
        }
        mBlockDialog.show();
        // On success the block dialog stays up until the delayed run dismisses it, just before
        // home opens.
        UserWebServer.getInstance().login(account, pwd, new HttpTaskPostCallBack<Void, LoginTask.BodyJO, LoginTask.ResJO>() {
            @Override
            public void onSuccess(Void aVoid, LoginTask.BodyJO bodyJO, LoginTask.ResJO resJO) {
                // The jump home waits 1 s; onDestroy removes it when the screen closes first.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        mBlockDialog.dismiss();
                        ActivityNav.user().startHome(mActivity);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Void aVoid, LoginTask.BodyJO bodyJO, LoginTask.ResJO resJO) {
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
                // Returns false once the activity is destroyed, so the caller can skip callbacks
                // that touch views.
                return !isDestroyedCompat();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
