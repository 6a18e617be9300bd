/*
 * A process-wide singleton that logs the user out when onChecksumInvalid is called, and also
 * reports whether any network is available. onChecksumInvalid proceeds only when the app is in the
 * foreground, an account exists and no handling is already pending. It then sets a guard flag and
 * posts to the main thread, which shows a notice dialog on the activity last passed to
 * setTopActivity. Confirming that dialog calls kickOut, which logs out, opens login and clears the
 * guard.
 */
package cn.weltedex.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.NetworkUtil;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

public final class NetworkManager {

    private static final String ChecksumInvalidTAG = "ChecksumInvalid";

    private static final String TimestampInvalidTAG = "TimestampInvalid";
    private static volatile NetworkManager sInstance = null;
    /**
     * Held weakly so this singleton does not keep a finished activity alive; the referent may be
     * cleared at any time, which showKickOutDialog checks for.
     */
    private volatile WeakReference<Activity> mTopActivityRef;
    private volatile boolean mIsTimestampInvalidHandling = false;
    /**
     * Guard that stops a second onChecksumInvalid call from starting another kick-out while one is
     * pending; the failure paths below reset it so later calls can proceed.
     */
    private volatile boolean mIsChecksumInvalidHandling = false;
    private final Context mContext;


    /**
     * A null argument is ignored, so the previously recorded activity stays in place.
     */
    public synchronized void setTopActivity(Activity topActivity) {
        if (topActivity != null) {
            mTopActivityRef = new WeakReference<>(topActivity);
        }
    }

    private NetworkManager(Context context) {
        this.mContext = context;
    }


    private synchronized boolean isTimestampInvalidHandling() {
        return mIsTimestampInvalidHandling;
    }


    private synchronized void setTimestampInvalidHandling(boolean isHandling) {
        this.mIsTimestampInvalidHandling = isHandling;
    }

    private synchronized boolean isChecksumInvalidHandling() {
        return mIsChecksumInvalidHandling;
    }


    private synchronized void setChecksumInvalidHandling(boolean isHandling) {
        this.mIsChecksumInvalidHandling = isHandling;
    }

    /**
     * synchronized makes reading and then setting the guard one atomic step, so two concurrent
     * calls cannot both pass the isChecksumInvalidHandling test.
     */
    public synchronized void onChecksumInvalid() {

        AppHelper appHelper = AppHelper.getInstance();

        if (!appHelper.isAppOnTop()) {
            Log.i(ChecksumInvalidTAG, "onChecksumInvalid App不在前台，不做处理");
            return;
        }

        if (!appHelper.existLoginAccount()) {
            Log.i(ChecksumInvalidTAG, "no existLoggedInAccount，不做处理");

            return;
        }

        if (isChecksumInvalidHandling()) {
            Log.i(ChecksumInvalidTAG, "on Handling，不做处理");

            return;
        }

        setChecksumInvalidHandling(true);

        onGetOfflineNoticeResult("您的账号已在别处登录");
    }

    private void onGetOfflineNoticeResult(final String notice) {
        // The foreground state is checked again here, and the guard is cleared on this early
        // return; otherwise the flag would stay set and block all future calls.
        if (!(AppHelper.getInstance().isAppOnTop())) {
            setChecksumInvalidHandling(false);
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult App不在前台，不做处理");
            return;
        }

        try {
            // Posting to the main looper runs doKickOut on the UI thread, where the dialog is
            // created, whichever thread called onChecksumInvalid.
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {

                    doKickOut(notice);
                }
            });
        } catch (Throwable e) {
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult error:" + e);
            e.printStackTrace();
            setChecksumInvalidHandling(false);
        }
    }

    private void doKickOut(String notice) {
        if (MyTextUtils.isBlank(notice)) {
            kickOut(true);
        } else {
            try {
                showKickOutDialog(notice);
            } catch (Exception e) {
                Log.i(ChecksumInvalidTAG, ":显示踢下线提示框出错" + e.getMessage());
                setChecksumInvalidHandling(false);
            }
        }
    }

    private void showKickOutDialog(String notice) {

        Log.i(ChecksumInvalidTAG, "showKickOutDialog notice:" + notice);
        if (mTopActivityRef == null || mTopActivityRef.get() == null) {
            setChecksumInvalidHandling(false);


            return;
        }

        Log.i(ChecksumInvalidTAG, "showKickOutDialog");
        final Activity activity = mTopActivityRef.get();
        DialogUtils.showAlertDialog(activity, "提示", notice, "确定", false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a neutral-button click logs out. The dialog is dismissed only after kickOut
                // succeeds, so on failure it stays open with a toast and the user can press again.
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    if (!kickOut(false)) {
                        ToastUtils.showFailure(activity, "发生错误，请重试");
                    } else {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    private boolean kickOut(boolean immediate) {
        Log.i(ChecksumInvalidTAG, "kickOut");

        AppHelper appHelper = AppHelper.getInstance();

        try {

            // A false result from logout is turned into an exception, so it shares the catch path
            // and kickOut returns false.
            if (!appHelper.logout()) {
                throw new RuntimeException("登出失败");
            }

            ActivityNav.user().startLoginClearTask(mContext);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;

        } finally {
            // The finally block clears the guard whether logout succeeded or threw, so a failed
            // attempt can be retried from the dialog and a later onChecksumInvalid call can be
            // handled again.
            setChecksumInvalidHandling(false);
        }

    }


    public boolean isNetworkConnected() {
        return NetworkUtil.getInstance().getNetworkType() != NetworkUtil.NETWORK_NONE;
    }

    public static synchronized NetworkManager getInstance(final Context context) {
        if (sInstance == null) {
            // The application context is stored rather than the caller's context, so the
            // long-lived singleton never holds an activity; later calls ignore their context
            // argument.
            sInstance = new NetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }
}
