/*
 * Periodically pulls new chat messages for the signed-in user by running doWork on the scheduled
 * worker of its base class, then choosing how long to wait before the next run. Each run first
 * stamps the elapsed-realtime clock in shared preferences. keepAlive reads that stamp from outside
 * the service and sends a reschedule request when the stamp is missing, dates from before a
 * reboot, or is older than three minutes. The next pull waits fifteen seconds when the network is
 * down, the app is in the background, no user id exists or the pull fails, and one second when the
 * last response filled the requested page.
 */
package cn.weltedex.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.callback.ReceiveMessageTaskCallback;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

/**
 * 支持客户端拉取消息的功能。<br>
 * 使用AlarmManager定时拉取，并设置watchdog防止服务意外停止。
 */
public final class PullNewChatMsgService extends ScheduledIntentService {

    /**
     * The file name is the one the base class uses, but this key is separate from the per-class
     * key the base class writes, so this class's keepAlive reads only the stamp set in doWork.
     */
    private static final String PREFERENCE_NAME_SERVICE_SETTING = "ServiceSetting";
    private static final String PREFERENCE_KEY_LASTEXECUTETIME = "CmdPullUnreadChatMsgServiceLastExecuteTime";

    private static final boolean DEBUG = false;
    private static final String TAG = PullNewChatMsgService.class.getSimpleName();
    private static final Class<PullNewChatMsgService> SERVICE_CLASS = PullNewChatMsgService.class;

    /**
     * Delays in milliseconds: 15 s between normal pulls, 1 s when more messages are waiting, and
     * 30 s for the watchdog alarm that starts another run if one never completes.
     */
    private static final long SCHEDULE_DELAY = 1000 * 15;
    private static final long SCHEDULE_DELAY_KEEP_PULL = 1000;
    private static final long WATCHDOG_DELAY = 1000 * 30;

    private static final long SERVICE_TIMEOUT = 1000 * 60 * 3;

    private Context mContext = this;

    public PullNewChatMsgService() {
        super(TAG);
    }

    @Override
    protected Class<?> getServiceClass() {
        return SERVICE_CLASS;
    }

    @Override
    protected String getDebugTag() {
        return TAG;
    }

    @Override
    protected Class<? extends StartServiceBR> getStartServiceBroadcastReceiverClass() {
        return StartServiceBroadcastReceiver.class;
    }

    public static void keepAlive(Context context) {
        Log.d(TAG, "***\n【keepAlive】");
        if (isTimeout(context)) {
            actionReschedule(context);
            Log.d(TAG, ":服务超时未执行，重新启动服务");
            LogUtils.writeServicesLog(TAG, ":服务超时未执行，重新启动服务");
        }
    }

    /**
     * Any failure reading preferences yields 0, which isTimeout treats as never executed.
     */
    private static long getLastExecuteTime(final Context context) {
        try {
            SharedPreferences mSharedPref = context.getSharedPreferences(
                    PREFERENCE_NAME_SERVICE_SETTING, Context.MODE_PRIVATE);
            return mSharedPref.getLong(PREFERENCE_KEY_LASTEXECUTETIME, 0);
        } catch (Exception e) {
        }
        return 0;
    }

    private static void setLastExecuteTime(final Context context) {
        try {
            SharedPreferences mSharedPref = context.getSharedPreferences(
                    PREFERENCE_NAME_SERVICE_SETTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPref.edit();
            mEditor.putLong(PREFERENCE_KEY_LASTEXECUTETIME, SystemClock.elapsedRealtime());
            mEditor.commit();
        } catch (Exception e) {
        }
    }

    private static boolean isTimeout(Context context) {
        long lastExecuteTime = getLastExecuteTime(context);
        long currentTime = SystemClock.elapsedRealtime();
        // elapsedRealtime restarts from zero at boot, so a stored stamp larger than the current
        // clock comes from before a reboot and is handled like no stamp. Example: a stamp of
        // 1,000,000 with a current clock of 1,200,000 gives 200,000 ms passed, above 180,000, so
        // the service is restarted.
        boolean isNeverExecuted = lastExecuteTime <= 0L
                || lastExecuteTime > currentTime;
        Log.d(TAG, "isNeverExecuted:" + isNeverExecuted);
        long timePassed = currentTime - lastExecuteTime;
        Log.d(TAG, "timePassed:" + timePassed);
        return isNeverExecuted || timePassed > SERVICE_TIMEOUT;
    }

    @Override
    protected long getWatchdogDelay() {
        return WATCHDOG_DELAY;
    }

    public static void actionReschedule(Context context) {
        actionReschedule(context, SERVICE_CLASS);
    }

    public static void actionCancel(Context context) {
        actionCancel(context, SERVICE_CLASS);
    }

    @Override
    protected void onCanceled() {

    }

    /**
     * Every branch ends in onDoWorkComplete with reschedule true, so each run schedules the next.
     * The stamp is written first, so keepAlive sees the run even if the pull later throws.
     */
    @Override
    protected void doWork(Intent intent) {
        // 启动时执行逻辑
        setLastExecuteTime(mContext);
        AppHelper mAppHelper = AppHelper.getInstance();
        if (!mAppHelper.getNetworkManager().isNetworkConnected()) {
            Log.i(TAG, "network is off");
            LogUtils.writeServicesLog(TAG, "network is off");
            onDoWorkComplete(true, SCHEDULE_DELAY);
        }
        else if (mAppHelper.isAppInBackground()) {
            Log.i(TAG, "screen is off OR app is not on top");
            LogUtils.writeServicesLog(TAG, "screen is off OR app is not on top");
            onDoWorkComplete(true, SCHEDULE_DELAY);
        } else {
            /**
             * FIXME 不能无限重入拉取
             */
            try {
                // The delay returned is 1 s when the callback saw a full page and 15 s otherwise.
                // An exception from the pull goes to the catch, which uses 15 s.
                long delay = pullMsg();
                Log.i(TAG, ":获取结束，安排下一次获取消息");
                onDoWorkComplete(true, delay);
            } catch (Exception e) {
                onDoWorkComplete(true, SCHEDULE_DELAY);
                LogUtils.writeServicesLog(
                        TAG,
                        "--------" + "下载消息发生错误" + "--------\n"
                                + e.getMessage());
            }

        }
        LogUtils.writeServicesLog(TAG, "\n\n");
    }

    /**
     * 拉取消息
     *
     * @return 下次拉取时间
     */
    private long pullMsg() {
        // 查看是否有未读消息
        String userId = AppHelper.getInstance().getUserId();
        if (MyTextUtils.isBlank(userId)) {
            LogUtils.writeServicesLog(TAG, "--------"
                    + "无法获取userId，不下载消息" + "--------");
            return SCHEDULE_DELAY;
        } else {
            LogUtils.writeServicesLog(TAG, "--------" + "开始下载消息 "
                    + userId + "--------");

            MyReceiveMessageTaskCallback mCb = new MyReceiveMessageTaskCallback(TAG);
            MessageWebServer.getInstance().receiveMessage(false, mCb);
            // hasMoreMsg is read as soon as receiveMessage returns, so the 1 s delay is chosen
            // only if onSuccess has set the flag by then.
            return mCb.hasMoreMsg ? SCHEDULE_DELAY_KEEP_PULL : SCHEDULE_DELAY;
        }
    }

    /**
     * Two requests count as duplicates when their actions are equal, so a second do-work request
     * queued behind an unhandled one collapses into a single run.
     */
    @Override
    protected boolean isDuplicateRequest(Intent lastIntent, Intent currentIntent) {
        return isDuplicateAction(lastIntent, currentIntent);
    }

    /**
     * Gives the base receiver a concrete class for this service; getRescheduleIntent targets it,
     * and the class name carried in the extra tells it which service to start.
     */
    public static class StartServiceBroadcastReceiver extends StartServiceBR {
    }

    private static final class MyReceiveMessageTaskCallback extends ReceiveMessageTaskCallback {
        public boolean hasMoreMsg;

        public MyReceiveMessageTaskCallback(String tag) {
            super(tag);
            hasMoreMsg = false;
        }

        @Override
        public void onSuccess(ReceiveMessageTask.QueryParams args, Void result, ReceiveMessageTask.ResJO resData) {
            super.onSuccess(args, result, resData);

            // Without the requested page size there is nothing to compare against, so the flag
            // stays false.
            if (args == null || args.size == null) {
                return;
            }
            int recvSize = resData == null || resData.result == null ? 0
                    : resData.result.size();
            // A response holding at least as many messages as were requested suggests more remain.
            // Example: a size of 20 with 20 received sets the flag, while 19 received leaves it
            // false.
            if (recvSize >= args.size.intValue()) {
                Log.i(PullNewChatMsgService.TAG, "req count:" + args.size + ", received count:"
                        + recvSize + ", keep pullMsg");
                LogUtils.writeServicesLog(PullNewChatMsgService.TAG, "req count:" + args.size
                        + ", received count:" + recvSize + ", keep pullMsg");
                hasMoreMsg = true;
            }
        }
    }
}
