/*
 * App-wide helper reached through a lazily created singleton that holds the application context,
 * the account store and a message controller. It answers questions about app state (foreground,
 * screen, lock, process name, version). It starts or stops the chat message service depending on
 * connectivity and routes login and logout through the account store. Login always clears the
 * previous session first, and the process checks compare the current pid's process name with the
 * package name.
 */
package cn.weltedex.app.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.data.model.Account;
import cn.weltedex.app.service.PullNewChatMsgService;
import cn.weltedex.app.ui.session.message.MessageController;
import cn.weltedex.app.ui.webview.WebViewCookieUtils;

import java.util.List;

public final class AppHelper {
    private final Context mContext;

    private final AccountData mAccountData;
    private final MessageController mMessageController;

    public static AppHelper getInstance() {
        return AppHelperHolder.instance;
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy, thread-safe creation
     * without locks.
     */
    private static class AppHelperHolder {
        private static AppHelper instance = new AppHelper();
    }

    private AppHelper() {
        // IOVApplication must already exist, so getInstance must not run before the application
        // has started.
        mContext = IOVApplication.getInstance().getApplicationContext();
        mAccountData = AccountData.getInstance(mContext);
        mMessageController = new MessageController(mContext);
    }


    private boolean isDeviceInteractive() {
        // API 20 and newer use isInteractive; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else {
            return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
    }

    /**
     * 手机处于锁屏界面
     *
     * @return 手机已锁屏
     */
    public boolean isLockScreen() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // The screen counts as locked only when both keyguard checks report true.
        return mKeyguardManager.inKeyguardRestrictedInputMode() && mKeyguardManager.isKeyguardLocked();
    }

    public boolean isAppOnTop() {
        return IOVApplication.getInstance().getAppCount() > 0;
    }

    public boolean isAppInBackground() {
        // Any one of these marks the app as in the background: screen off, locked screen, or an
        // app count of zero.
        return !isDeviceInteractive() || isLockScreen() || !isAppOnTop();
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getVersionName() {
        // Stays "unknown" if the package lookup throws.
        String version = "unknown";
        try {
            version = getContext().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception localException) {
        }
        return version;
    }

    public String getReleaseVersionName() {
        String str = getVersionName();
        // Drops the last dot-separated part, so "2.3.1" gives "2.3"; a name with no dot is
        // returned unchanged.
        if ((str != null) && (str.contains("."))) {
            return str.substring(0, str.lastIndexOf("."));
        }
        return str;
    }

    public int getVersionCode() {
        // Stays -1 if the package lookup throws.
        int version = -1;
        try {
            version = getContext().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception localException) {
        }
        return version;
    }

    public void startNetworkServices(Context context) {
       // With no connection, the service is not rescheduled.
       if (!getInstance().getNetworkManager().isNetworkConnected())
            return ;
       PullNewChatMsgService.actionReschedule(context.getApplicationContext());
    }

    public void stopNetworkServices(Context context) {
        // Cancels whether or not there is a connection.
        PullNewChatMsgService.actionCancel(context.getApplicationContext());
    }

    public boolean existLoginAccount() {
        return mAccountData.getLoginedAccount() != null;
    }

    public void login(Account account) {
        // Logging out first removes cookies and every stored account, so if save then rejects the
        // account, nobody is logged in afterwards.
        logout();
        mAccountData.save(account);
    }

    public void keepAllServices(Context context) {
        keepNetworkServices(context.getApplicationContext());
    }

    private void keepNetworkServices(Context context) {
        // Uses the same connectivity check as startNetworkServices.
        if (!getInstance().getNetworkManager().isNetworkConnected())
            return ;

        PullNewChatMsgService.keepAlive(context);
    }

    public String getUserId() {
        return mAccountData.getUserId();
    }

    public String getSessionId() {
        return mAccountData.getSessionId();
    }

    public boolean isMyself(String userId) {
        // A null userId, or having no logged-in user, gives false.
        return (userId != null) && (userId.equals(getUserId()));
    }

    public boolean logout() {
        WebViewCookieUtils.removeAllCookies();
        mAccountData.clear();
        // Always returns true.
        return true;
    }

    public Context getContext() {
        return this.mContext;
    }

    public boolean isMainProcess() {
        return isProcessByName(null);
    }

    public NetworkManager getNetworkManager() {
        return NetworkManager.getInstance(this.mContext);
    }


    /**
     * @param name 进程标识，也就是 : 号后方的内容。如果传 null，那么为主进程
     * @return 返回该进程是不是你想要的那个进程
     */
    private boolean isProcessByName(String name) {
        String packageName = AppHelper.getInstance().getPackageName();
        // A null or empty name means the main process, which is named after the package alone; a
        // name such as "push" gives the package name followed by ":push".
        String processName = TextUtils.isEmpty(name) ? packageName : packageName + ":" + name;
        // If the current process is not found, getProcessName returns null and the result is
        // false.
        return processName.equals(getProcessName(AppHelper.getInstance().getContext()));
    }

    public void setWebViewDataPath(Context context) {
        // Android 9 and newer do not allow processes to share one WebView data directory, so each
        // non-main process gets a suffix made from its name and the current time. This must run
        // before that process creates a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            //需要根据进程处理
            if (!isMainProcess()) {
                WebView.setDataDirectorySuffix(processName + System.currentTimeMillis());
            }
        }
    }

    public String getProcessName(Context cxt) {
        // A null context gives null.
        if (cxt == null) return null;

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            // Returns the name of the entry whose pid matches this process, or null if no entry
            // matches.
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }

        return null;
    }

    public MessageController getMessageController() {
        return mMessageController;
    }
}
