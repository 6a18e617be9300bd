/*
 * Settings screen whose three entries, wired by its view binding, open the account screen, open
 * notification settings, or ask to sign out. Signing out is confirmed in a dialog. With no
 * logged-in account it goes straight to login. Otherwise it calls the server logout behind a
 * blocking dialog. The local login is cleared once the server succeeds or reports an invalid
 * checksum.
 */
package cn.weltedex.app.user;

import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LogoutTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        // Created here because logout() shows and dismisses this dialog.
        mBlockDialog = new BlockDialog(mActivity);
    }

    void onSetMyAccount() {
        ActivityNav.user().startMyAccount(mActivity);
    }

    void onNotifyClick() {
        ActivityNav.user().startNewsNotificationActivity(mActivity);
    }

    void onSignOutBtn() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), "你确定要退出吗？",
                getString(R.string.cancel), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Every button closes the dialog, but only the negative button goes on to
                        // logout().
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            logout();
                        }
                    }
                });

    }

    private void logout() {
        // Without a stored login there is nothing to end on the server, so the app returns to
        // login with the task cleared.
        if (!getAppHelper().existLoginAccount()) {
            ActivityNav.user().startLoginClearTask(mActivity);
        } else {
            mBlockDialog.show();
            UserWebServer.getInstance().Logout(new HttpTaskPostCallBack<LogoutTask.QueryParams, Void, AppServerResJO>() {

                @Override
                public boolean acceptResp() {
                    return !isDestroyedCompat();
                }

                @Override
                public void onSuccess(LogoutTask.QueryParams params, Void data, AppServerResJO resJO) {
                    // Local login is cleared only after the server confirms. The dialog is left
                    // showing, and the login screen is started at once.
                    getAppHelper().logout();
                    ActivityNav.user().startLoginClearTask(mActivity);
                }

                @Override
                public void onFailure(LogoutTask.QueryParams params, Void data, AppServerResJO errorJO) {
                    // On failure or error the user stays logged in and only sees a message.
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, errorJO);
                }

                @Override
                public void onError(Throwable ex) {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }

                @Override
                public void onChecksumInvalid() {
                    // An invalid checksum is handled like a successful logout: after the base
                    // handling, the local login is cleared and the login screen started.
                    super.onChecksumInvalid();
                    mBlockDialog.dismiss();
                    getAppHelper().logout();
                    ActivityNav.user().startLoginClearTask(mActivity);
                }

            });
        }
    }

}
