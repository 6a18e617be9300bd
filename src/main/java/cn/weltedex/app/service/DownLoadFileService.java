/*
 * Checks the server for a newer app version and, when one is needed, posts an AppUpdateEvent and
 * may open an update dialog whose positive button launches the download URL through a system
 * chooser. Its static fields (the dialog-open flag, the declined version and the
 * background-download flag) are separate from the same-named fields in CheckAppUpdateService, so
 * state set through one class is not seen by the other. All of this state lives only in memory for
 * the life of the process.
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

public final class DownLoadFileService {

    /**
     * Set once the update dialog has been created and cleared by its cancel or dismiss listener;
     * showDialog returns at once while it is set.
     */
    private static boolean sIsDialogShowing;
    /**
     * Holds the version the user last declined, or null for none; matching uses String.equals, so
     * versions must be spelled identically.
     */
    private static String sLatestIgnoredVersion;
    /**
     * Written only by saveBackgroundDownloading; when it is true and an activity is given,
     * showDialog shows a toast instead of the dialog.
     */
    private static boolean isBackgroundDownloading;

    private static String getLatestIgnoredVersion() {
        return sLatestIgnoredVersion;
    }

    private static void saveLatestIgnoredVersion(String version) {
        sLatestIgnoredVersion = version;
    }

    public static void clearLatestIgnoredVersion() {
        sLatestIgnoredVersion = null;
    }

    public static boolean getBackgroundDownloading() {
        return isBackgroundDownloading;
    }

    public static void saveBackgroundDownloading(boolean downloading) {
        isBackgroundDownloading = downloading;
    }

    /**
     * Starts the version request and returns immediately; the outcome is handled only in
     * onSuccess, because onError and onFailure are empty.
     */
    public static void doCheck(final Activity activity) {
        UserWebServer.getInstance().checkVersionUpdate(new HttpTaskGetCallBack<CheckVersionUpdateTask.QueryParams, CheckVersionUpdateTask.ResJO>() {
            @Override
            public void onSuccess(CheckVersionUpdateTask.QueryParams queryParams, Void aVoid, CheckVersionUpdateTask.ResJO resJO) {
                if (resJO != null && resJO.result != null && resJO.result.needUpdate()) {
                    EventBusManager.global().post(new AppUpdateEvent());
                    // When an update is needed the event is sent first, even if no dialog follows.
                    // The dialog then appears only if isShowPrompt is true and either the update
                    // is forced or its version differs from the declined one; for example, a
                    // declined optional "3.0" is not shown again.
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
        if (getBackgroundDownloading() && activity != null) {
            ToastUtils.show(activity, activity.getString(R.string.background_downloading));
            return;
        }
        // Exceptions from building the dialog are printed and dropped; the open flag is set only
        // after showAppUpdateDialog returns, so a throw leaves it false.
        try {
            final boolean isForceUpdate = result.isForceUpdate();
            String des = result.des;
            // Only BUTTON_POSITIVE acts. An optional update is recorded as declined and dismissed
            // before the browser opens, while a forced update opens the browser with no dismiss
            // call. Every click is passed to trackDialog.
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

            // Cancelling counts as declining, so later checks skip this version, unless it is
            // forced, until clearLatestIgnoredVersion is called.
            alertDialog.setOnCancelListener(dialog -> {
                sIsDialogShowing = false;
                saveLatestIgnoredVersion(result.version);
            });
            alertDialog.setOnDismissListener(dialog -> sIsDialogShowing = false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onUpgradeByWebPage(Activity activity, CheckVersionUpdateTask.ResJO.Result result) {
        // A null URL means nothing is launched; the chooser carries FLAG_ACTIVITY_NEW_TASK.
        if (result.url != null) {

            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fixDownloadUrl(result.url)));
            Intent chooser = Intent.createChooser(webIntent, activity.getString(R.string.select_new_version));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(chooser);
        }
    }

    /**
     * Picks '&' when the URL already has a '?', otherwise '?': "/a.apk?v=2" gives "/a.apk?v=2&ts="
     * plus the milliseconds, and "/a.apk" gives "/a.apk?ts=" plus the milliseconds.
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
        // getExternalFilesDir may return null when shared storage is unavailable; that null is
        // handed to FileUtils unchanged.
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
                    // Dismisses on any button; only BUTTON2 (the confirm button) calls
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
     * Reports true only when the system downloads provider is not user-disabled, disabled or
     * disabled-until-used. It reports false below Gingerbread or when the lookup throws, for
     * example when that package is missing.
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
