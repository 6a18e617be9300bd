/*
 * Asks the server for the latest app version and, when an update is needed, posts an
 * AppUpdateEvent and may show an update dialog. The dialog's positive button opens the download
 * URL through a system chooser. Three static fields hold in-memory state shared by every caller: a
 * flag that blocks a second dialog, the last version the user declined, and a background-download
 * flag set from outside. None of this is persisted, so a declined version is forgotten when the
 * process ends.
 */
package cn.weltedex.app.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import cn.weltedex.app.R;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AppUpdateEvent;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CheckAppUpdateService {

    /**
     * Becomes true once showAppUpdateDialog returns and false again when that dialog is cancelled
     * or dismissed; while it is true, showDialog returns at once.
     */
    private static boolean sIsDialogShowing;
    /**
     * null means no version is ignored; isUpdateIgnored compares against it by exact string
     * equality, so "2.1" and "2.1.0" differ.
     */
    private static String sLatestIgnoredVersion;

    private static String getLatestIgnoredVersion() {
        return sLatestIgnoredVersion;
    }

    private static void saveLatestIgnoredVersion(String version) {
        sLatestIgnoredVersion = version;
    }

    public static void clearLatestIgnoredVersion() {
        sLatestIgnoredVersion = null;
    }


    /**
     * Changed only through saveBackgroundDownloading; while it is true and an activity is given,
     * showDialog shows a toast instead of the dialog.
     */
    private static boolean isBackgroundDownloading;

    public static boolean getBackgroundDownloading() {
        return isBackgroundDownloading;
    }

    public static void saveBackgroundDownloading(boolean downloading){
        isBackgroundDownloading = downloading;
    }

    /**
     * The request goes through UserWebServer, and this method returns before any answer arrives.
     * Errors and failure responses land in empty callbacks, so they produce neither an event nor a
     * dialog.
     */
    public static void doCheck(final Activity activity) {
        UserWebServer.getInstance().checkVersionUpdate(new HttpTaskGetCallBack<CheckVersionUpdateTask.QueryParams, CheckVersionUpdateTask.ResJO>() {
            @Override
            public void onSuccess(CheckVersionUpdateTask.QueryParams queryParams, Void aVoid, CheckVersionUpdateTask.ResJO resJO) {
                if (resJO != null && resJO.result != null && resJO.result.needUpdate()) {
                    EventBusManager.global().post(new AppUpdateEvent());
                    // The event is posted whenever an update is needed, even if no dialog follows.
                    // A forced update is prompted even when its version was declined, an optional
                    // update equal to the declined version is skipped, and when isShowPrompt is
                    // false only the event is sent.
                    if (resJO.result.isShowPrompt() && (resJO.result.isForceUpdate() || !isUpdateIgnored(resJO.result.version))) {
                        showDialog(activity, resJO.result);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailure(CheckVersionUpdateTask.QueryParams queryParams, Void aVoid, CheckVersionUpdateTask.ResJO resJO) {

            }
        });
    }

    private static boolean isUpdateIgnored(String latestVersion) {
        String version = getLatestIgnoredVersion();
        return version != null && version.equals(latestVersion);
    }

    public static void showDialog(final Activity activity, final CheckVersionUpdateTask.ResJO.Result result) {
        if (sIsDialogShowing) {
            return;
        }
        // 判断是否正在后台更新
        if (getBackgroundDownloading()&& activity != null){
            ToastUtils.show(activity,activity.getString(R.string.background_downloading));
            return;
        }
        // Any exception while building or showing the dialog is printed and swallowed. Because the
        // flag is set only after showAppUpdateDialog returns, a throw there leaves it false.
        try {
            final boolean isForceUpdate = result.isForceUpdate();
            String des = result.des;
            // Only the positive button acts. For an optional update it records the version as
            // declined and dismisses before opening the browser; for a forced update it opens the
            // browser without calling dismiss.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    if (!isForceUpdate) {
                        saveLatestIgnoredVersion(result.version);
                        dialog.dismiss();
                    }
                    // 调用系统浏览器更新
                    onUpgradeByWebPage(activity, result);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);

            };

            AlertDialog alertDialog = DialogUtils.showAppUpdateDialog(activity, des, !isForceUpdate, !isForceUpdate, listener);
            sIsDialogShowing = true;

            // Cancelling also records the version as declined, so later checks skip it, unless it
            // is forced, until clearLatestIgnoredVersion runs.
            alertDialog.setOnCancelListener(dialog -> {
                sIsDialogShowing = false;
                saveLatestIgnoredVersion(result.version);
            });
            alertDialog.setOnDismissListener(dialog -> sIsDialogShowing = false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the result has no URL; FLAG_ACTIVITY_NEW_TASK is added to the chooser
     * intent.
     */
    private static void onUpgradeByWebPage(Activity activity, CheckVersionUpdateTask.ResJO.Result result) {
        if (result.url != null) {

            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fixDownloadUrl(result.url)));
            Intent chooser = Intent.createChooser(webIntent, activity.getString(R.string.select_new_version));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(chooser);
        }
    }

    /**
     * Adds a millisecond ts parameter with the matching separator: "/app.apk" becomes
     * "/app.apk?ts=" plus the milliseconds, and "/app.apk?v=2" becomes "/app.apk?v=2&ts=" plus the
     * milliseconds.
     */
    private static String fixDownloadUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.contains("?")) {
            return url + "&ts=" + System.currentTimeMillis();
        } else {
            return url + "?ts=" + System.currentTimeMillis();
        }
    }

    private static void cleanDownloadDir(Activity activity) {
        // getExternalFilesDir can return null when shared storage is unavailable, and that value
        // is passed on unchanged.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        FileUtils.deleteAllFile(dir);
    }

    public static void showNotConnectedDialog(final Activity activity, CheckVersionUpdateTask.ResJO.Result result) {
        if (activity.isFinishing()) return;

        DialogUtils.showAlertDialog(activity,
                activity.getString(R.string.tip),
                activity.getString(R.string.connect_error),
                activity.getString(R.string.know), true, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEUTRAL) {
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    public static void showNotWifiDialog(final Activity activity, final CheckVersionUpdateTask.ResJO.Result result, int confirmTextRes, int noticeArgRes) {
        if (activity.isFinishing()) return;


        DialogUtils.showAlertDialogChoose(activity,
                activity.getString(R.string.tip),
                activity.getString(R.string.update_no_wifi_notice, activity.getString(noticeArgRes)),
                activity.getString(R.string.cancel), activity.getString(confirmTextRes),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Every button dismisses first; only BUTTON2 (the confirm button) goes on to
                    // startDownload.
                    if (which == DialogUtils.BUTTON2) {
                        startDownload(activity, result);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    private static void startDownload(Activity activity, final CheckVersionUpdateTask.ResJO.Result result) {
    }


    /**
     * Returns true only when the system downloads provider is in none of the three disabled
     * states. Below Gingerbread, or when the lookup throws (for example because that package is
     * absent), it returns false.
     */
    private static boolean isDownloadManagerAvailable(Context context) {
        try {
            // 系统下载管理器未被禁用时可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                        state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
