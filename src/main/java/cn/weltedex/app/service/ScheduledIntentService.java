/*
 * Runs subclass work in a repeating cycle driven by one-shot elapsed-realtime alarms, on top of
 * its parent's single worker thread and duplicate filtering. A reschedule request makes the
 * service broadcast to its StartServiceBR subclass, which starts the service again with the
 * do-work action. That run arms a watchdog alarm and calls doWork, and the subclass finishes
 * through onDoWorkComplete, which either sets the next alarm or cancels. Alarms fire the same
 * broadcast, so the cycle repeats until a cancel request removes the pending alarm. Static helpers
 * let other code send reschedule or cancel requests, and restart the cycle when a per-class
 * timestamp in shared preferences grows too old.
 */
package cn.weltedex.app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import cn.weltedex.app.util.Log;

import java.util.Date;
import java.util.HashMap;

public abstract class ScheduledIntentService extends IgnoreDuplicateIntentService {

    private static final String EXTRA_DEBUG_WATCHDOG = "com.cqsijian.android.carter.service.intent.extra.WATCHDOG";

    private static final String ACTION_CANCEL = "com.cqsijian.android.carter.service.intent.action.ACTION_CANCEL";
    private static final String ACTION_DO_WORK = "com.cqsijian.android.carter.service.intent.action.ACTION_DO_WORK";
    private static final String ACTION_RESCHEDULE = "com.cqsijian.android.carter.service.intent.action.ACTION_RESCHEDULE";
    /**
     * Fallbacks: the watchdog uses 60 s when the subclass returns zero or less, and reschedule
     * uses 5 s for a non-positive delay or when doWork throws.
     */
    private static final long WATCHDOG_DELAY_DEFAULT = 60 * 1000;
    private static final long SCHEDULE_DELAY_DEFAULT = 5 * 1000;

    private static final boolean DEBUG = true;

    private static final String PREF_KEY_SUFFIX_LASTEXECTIME = "_LastExecTime";

    private static final String PREF_NAME_SERVICE_SETTING = "ServiceSetting";
    /**
     * Caches each service class's preference key; access is guarded by synchronizing on the map
     * itself.
     */
    private static final HashMap<Class<?>, String> PREF_KEYS_LASTEXECTIME = new HashMap<>();

    public ScheduledIntentService(String name) {
        super(name);
    }

    protected abstract Class<?> getServiceClass();

    protected abstract String getDebugTag();

    protected abstract Class<? extends StartServiceBR> getStartServiceBroadcastReceiverClass();

    protected abstract long getWatchdogDelay();

    protected abstract void doWork(Intent intent);

    protected abstract void onCanceled();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored and schedules nothing.
        if (intent == null) return;
        String action = intent.getAction();
        if (DEBUG) Log.d(getDebugTag(), "***\n【onHandleIntent】");
        if (ACTION_DO_WORK.equals(action)) {
            if (DEBUG) Log.d(getDebugTag(), "action: doWork");
            // The watchdog is armed before the work, so if doWork never reaches onDoWorkComplete
            // the alarm still fires after the delay and starts another run.
            setWatchdog((AlarmManager) getSystemService(ALARM_SERVICE));
            try {
                doWork(intent);
            } catch (Exception e) {
                if (DEBUG) Log.d(getDebugTag(), "doWork error", e);
                // An exception escaping doWork still keeps the cycle alive by scheduling the next
                // run 5 s later.
                onDoWorkComplete(true, SCHEDULE_DELAY_DEFAULT);
            }
        } else if (ACTION_CANCEL.equals(action)) {
            cancelService();
        } else if (ACTION_RESCHEDULE.equals(action)) {
            if (DEBUG) Log.d(getDebugTag(), "action: reschedule");
            // Sent as an immediate broadcast rather than through an alarm, so a reschedule request
            // starts work right away, after the receiver's short pause.
            sendBroadcast(getRescheduleIntent(false));
        }
    }

    /**
     * Subclasses call this at the end of doWork. True sets the next alarm time ms from now; false
     * removes the pending alarm and calls onCanceled.
     */
    protected void onDoWorkComplete(boolean reschedule, long time) {
        if (DEBUG)
            Log.d(getDebugTag(), "work complete, schedule next:" + reschedule);
        if (reschedule) {
            reschedule((AlarmManager) getSystemService(ALARM_SERVICE), time);
        } else {
            cancelService();
        }
    }

    private void setWatchdog(AlarmManager alarmMgr) {
        long time = SystemClock.elapsedRealtime() + (getWatchdogDelay() > 0 ? getWatchdogDelay() : WATCHDOG_DELAY_DEFAULT);
        // Watchdog and regular alarms use request code 0 and the same receiver, and PendingIntent
        // matching ignores extras, so each set replaces the alarm pending before it. Example with
        // a 30 s watchdog: a run at 100,000 ms arms 130,000, and finishing at 102,000 with a 15 s
        // delay replaces that with 117,000.
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, time, createAlarmIntent(true));
        if (DEBUG)
            Log.d(getDebugTag(), "setWatchdog: alarm set at " + time);
    }

    private void reschedule(AlarmManager alarmMgr, long time) {
        long updateTime = SystemClock.elapsedRealtime();
        // Zero or negative delays fall back to 5 s.
        if (time <= 0) {
            if (DEBUG)
                Log.d(getDebugTag(), "reschedule: use SCHEDULE_DELAY_DEFAULT");
            time = SCHEDULE_DELAY_DEFAULT;
        }
        updateTime += time;
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, updateTime, createAlarmIntent(false));
        if (DEBUG)
            Log.d(getDebugTag(), "reschedule: alarm set at " + new Date(updateTime));
    }

    private Intent getRescheduleIntent(boolean watchdog) {
        Intent intent = new Intent();
        intent.setClass(this, getStartServiceBroadcastReceiverClass());
        // The receiver resolves this name with Class.forName to start the service.
        intent.putExtra(StartServiceBR.EXTRA_SERVICE_CLASS_NAME, getServiceClass().getCanonicalName());
        intent.putExtra(StartServiceBR.EXTRA_SERVICE_ACTION, ACTION_DO_WORK);
        if (watchdog) intent.putExtra(EXTRA_DEBUG_WATCHDOG, true);
        return intent;
    }

    private PendingIntent createAlarmIntent(boolean watchdog) {
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, so each arming calls
        // getBroadcast again.
        return PendingIntent.getBroadcast(this, 0, getRescheduleIntent(watchdog), PendingIntent.FLAG_ONE_SHOT);
    }

    private void cancelService() {
        Log.d(getDebugTag(), "action: cancel");
        cancel();
    }

    private void cancel() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The cancel intent matches the alarm PendingIntent whatever the watchdog extra holds, so
        // this removes whichever alarm is pending.
        alarmMgr.cancel(createAlarmIntent(false));
        onCanceled();
    }

    /**
     * A RuntimeException from startService is swallowed, so callers get no signal that the request
     * was not delivered.
     */
    protected static void actionReschedule(Context context, Class<?> serviceClass) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, serviceClass);
            intent.setAction(ACTION_RESCHEDULE);
            context.startService(intent);
        } catch (RuntimeException e) {
        }
    }

    protected static void actionCancel(Context context, Class<?> serviceClass) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, serviceClass);
            intent.setAction(ACTION_CANCEL);
            context.startService(intent);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Restarts the cycle when the stored stamp for serviceClass is missing, dates from before a
     * reboot, or is older than timeout milliseconds.
     */
    protected static void keepAlive(Context context, String tag, Class<?> serviceClass, long timeout) {
        Log.d(tag, "***\n【keepAlive】");
        if (isTimeout(context, tag, serviceClass, timeout)) {
            actionReschedule(context, serviceClass);
            Log.d(tag, ":服务超时未执行，重新启动服务");
            LogUtils.writeServicesLog(tag, ":服务超时未执行，重新启动服务");
        }
    }

    private static boolean isTimeout(Context context, String tag, Class<?> serviceClass, long timeout) {
        long lastExecuteTime = getLastExecTime(context, serviceClass);
        long currentTime = SystemClock.elapsedRealtime();
        boolean isNeverExecuted = lastExecuteTime <= 0L
                || lastExecuteTime > currentTime;
        Log.d(tag, "isNeverExecuted:" + isNeverExecuted);
        long timePassed = currentTime - lastExecuteTime;
        Log.d(tag, "timePassed:" + timePassed);
        return isNeverExecuted || timePassed > timeout;
    }

    /**
     * Stores the current elapsed-realtime value under the class's key; commit writes
     * synchronously.
     */
    public static void updateLastExecTime(final Context context, Class<?> serviceClass) {
        try {
            SharedPreferences mSharedPref = context.getSharedPreferences(PREF_NAME_SERVICE_SETTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPref.edit();
            mEditor.putLong(getPreferenceKeyForLastExecuteTime(serviceClass), SystemClock.elapsedRealtime());
            mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long getLastExecTime(final Context context, Class<?> serviceClass) {
        try {
            SharedPreferences mSharedPref = context.getSharedPreferences(PREF_NAME_SERVICE_SETTING, Context.MODE_PRIVATE);
            return mSharedPref.getLong(getPreferenceKeyForLastExecuteTime(serviceClass), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds each key once per class and reuses it afterwards.
     */
    private static String getPreferenceKeyForLastExecuteTime(Class<?> serviceClass) {
        synchronized (PREF_KEYS_LASTEXECTIME) {
            String key = PREF_KEYS_LASTEXECTIME.get(serviceClass);
            if (key == null) {
                // Built from Class.toString(), e.g. "class
                // cn.weltedex.app.service.PullNewChatMsgService_LastExecTime".
                key = serviceClass + PREF_KEY_SUFFIX_LASTEXECTIME;
                PREF_KEYS_LASTEXECTIME.put(serviceClass, key);
            }
            return key;
        }
    }
}
