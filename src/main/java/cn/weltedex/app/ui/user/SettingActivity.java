/*
 * Settings screen that links to the account, address, notification and about pages, clears the app
 * cache and signs the user out. On start it shows the cache size on the clean-cache row and a red
 * dot on the about row when a newer version has not yet been seen. Cache clearing runs in a
 * background task that posts a success toast back to the main thread. Sign-out calls the server
 * and, on success or an invalid checksum, drops the local login and restarts at the login screen.
 * Both init and the about click call showTipsDot, so the dot follows the version recorded on the
 * last about visit.
 */
package cn.weltedex.app.ui.user;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.task.LogoutTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.badgeview.Badge;
import cn.weltedex.lib.badgeview.QBadgeView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_clean_cache)
    FullHorizontalButton mSettingsButton;
    /**
     * Handler on the main looper, so runnables posted from the background cache task touch views
     * on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Badge mBadgeView;

    /**
     * Runs after clearing finishes; it sets the size hint to a fixed value instead of measuring
     * the cache again.
     */
    private final Runnable mCleanSuccessRunnable = () -> {
        ToastUtils.show(mActivity, getString(R.string.cleaning_success));
        mSettingsButton.setHintText("0M");
    };

    /**
     * Posted from init rather than run inline, so the size is computed on the main thread after
     * init returns.
     */
    private final Runnable mComputeCacheSizeRunnable = () -> {
        String allCacheSize = FileUtils.getAllCacheSize(this);
        mSettingsButton.setHintText(allCacheSize);
    };

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mMainHandler.post(mComputeCacheSizeRunnable);
        // The first call also creates the badge lazily inside showTipsDot.
        showTipsDot();
    }

    @OnClick(R.id.setting_my_account)
    void onSetMyAccount(){
        ActivityNav.user().startMyAccount(mActivity);
    }

    @OnClick(R.id.setting_address)
    void onAddressClick(){
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.MY_ADDRESS);
    }

    @OnClick(R.id.setting_notification)
    void onNotifyClick(){
        ActivityNav.user().startNewsNotificationActivity(mActivity);
    }

    @OnClick(R.id.setting_clean_cache)
    void onCleanCacheClick() {
        DialogUtils.showAlertDialogNoTitle(mActivity, "确认清除缓存数据？",
                getString(R.string.cancel), getString(R.string.confirm),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The clear task starts only for the BUTTON_NEGATIVE result; any other button
                    // just closes the dialog.
                    if (DialogInterface.BUTTON_NEGATIVE == which) {
                        new CleanDataTask().execute();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
    }

    @OnClick(R.id.setting_about)
    void onAboutClick(){
        ActivityNav.user().startAbout(mActivity);
        // Records the latest known version as seen, so the next showTipsDot finds it equal and
        // hides the dot; with no stored version data nothing is recorded.
        CheckVersionUpdateTask.ResJO.Result latestVersion = SharedPreferencesUtils.getLatestVersionData(mActivity);
        if (latestVersion != null && !TextUtils.isEmpty(latestVersion.version)) {
            SharedPreferencesUtils.setAboutRedDotVersion(mActivity, latestVersion.version);
        }
        showTipsDot();
    }

    @OnClick(R.id.setting_sign_out_btn)
    void onSignOutBtn(){
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip),
                "你确定要退出吗？", getString(R.string.cancel), getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            logout();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    private void logout() {
        // With no stored login account there is no server session to end, so the user goes
        // straight to login.
        if (!getAppHelper().existLoginAccount()) {
            ActivityNav.user().startLoginClearTask(mActivity);
            return;
        }
        // The blocking dialog stays up until a callback ends the request; the success path leaves
        // it open because the screen is replaced.
        mBlockDialog.show();
        UserWebServer.getInstance()
                .Logout(new HttpTaskPostCallBack<LogoutTask.QueryParams, Void, AppServerResJO>() {
                    @Override
                    public void onSuccess(LogoutTask.QueryParams req, Void aVoid, AppServerResJO resObj) {
                        getAppHelper().logout();
                        ActivityNav.user().startLoginClearTask(mActivity);
                    }

                    @Override
                    public void onFailure(LogoutTask.QueryParams req, Void aVoid,
                                          AppServerResJO resObj) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resObj);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    // An invalid checksum is handled like success: the local session is dropped
                    // and the login screen is shown.
                    @Override
                    public void onChecksumInvalid() {
                        super.onChecksumInvalid();
                        mBlockDialog.dismiss();
                        getAppHelper().logout();
                        ActivityNav.user().startLoginClearTask(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed.
                        return !isDestroyedCompat();
                    }
                });
    }

    private class CleanDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            FileUtils.clearAllCache(mActivity);
            // Posting to the main handler moves the toast and hint update onto the UI thread, 800
            // ms after clearing completes.
            mMainHandler.postDelayed(mCleanSuccessRunnable, 800);
            return null;
        }

    }
    private void showTipsDot() {
        String aboutVersion = SharedPreferencesUtils.getAboutRedDotVersion(mActivity);
        CheckVersionUpdateTask.ResJO.Result latestVersion = SharedPreferencesUtils.getLatestVersionData(mActivity);
        if (mBadgeView == null) {
            // The gravity offset and END|CENTER gravity place the badge at the right-hand middle
            // of the about row.
            mBadgeView = new QBadgeView(mActivity).setGravityOffset(35, 0, true)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER)
                    .setShowShadow(false)
                    .bindTarget(findViewById(R.id.setting_about));
        }

        // The dot shows only when a latest version is stored, that version needs an update, and it
        // differs from the one recorded on the last about visit. For example, stored 2.1 needing
        // an update with 2.0 recorded shows it, while 2.1 recorded hides it.
        if (latestVersion != null && latestVersion.needUpdate() && !aboutVersion.equals(
                latestVersion.version)) {
            mBadgeView.setBadgeNumber(-1);
        } else {
            mBadgeView.hide(false);
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_setting;
    }
}
