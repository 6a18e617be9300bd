package cn.weltedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.lang.ref.WeakReference;

/**
 * 只执行单个或首个请求 忽略重复请求 其余丢弃
 *
 */
public abstract class IgnoreDuplicateIntentService extends Service {
    /**
     * Every queued request carries this what-code, so hasMessages can tell whether one is still
     * waiting.
     */
    private static final int MESSAGE_WHAT = 1024;

    private String mName;

    private boolean mRedelivery;

    private volatile ServiceHandler mServiceHandler;

    private volatile Looper mServiceLooper;

    /**
     * 缓存上一次执行的请求
     */
    private WeakReference<Intent> mLastIntentRef;

    private int mPriority;

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public IgnoreDuplicateIntentService(String name) {
        this(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name     Used to name the worker thread, important only for debugging.
     * @param priority 线程优先级，默认{@link Process#THREAD_PRIORITY_BACKGROUND}
     */
    public IgnoreDuplicateIntentService(String name, int priority) {
        super();
        mName = name;
        mPriority = priority;
    }

    /**
     * Sets intent redelivery preferences.  Usually called from the constructor
     * with your preferred semantics.
     * <p>
     * <p>If enabled is true,
     * {@link #onStartCommand(Intent, int, int)} will
     * return {@link Service#START_REDELIVER_INTENT}, so if this process dies before
     * {@link #onHandleIntent(Intent)} returns, the process will be restarted
     * and the intent redelivered.  If multiple Intents have been sent, only
     * the most recent one is guaranteed to be redelivered.
     * <p>
     * <p>If enabled is false (the default),
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_NOT_STICKY}, and if the process dies, the Intent
     * dies along with it.
     */
    public void setIntentRedelivery(boolean enabled) {
        mRedelivery = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each instance gets its own worker thread, and requests run one at a time in arrival
        // order.
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]",
                mPriority);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            // Only a request still waiting in the queue counts as a duplicate. Once the worker has
            // taken it, an identical new request is queued again. If the last intent has been
            // garbage collected, null is passed as lastIntent.
            if (mServiceHandler.hasMessages(MESSAGE_WHAT) && mLastIntentRef != null) {
                if (isDuplicateRequest(mLastIntentRef.get(), intent)) {
                    // The queued request is queued again under the newest start id, so the service
                    // stops only after it is handled.
                    intent = mLastIntentRef.get();
                    mServiceHandler.removeMessages(MESSAGE_WHAT, intent);
                }
            }
        } catch (Exception e) {
            // If the duplicate check throws, the request is queued as usual.
            e.printStackTrace();
        }
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        msg.what = MESSAGE_WHAT;
        mServiceHandler.sendMessage(msg);
        // This is recorded after queuing, so the next call compares against this request. It is
        // held weakly and can be lost to garbage collection.
        mLastIntentRef = new WeakReference<>(intent);
    }

    /**
     * 是否为重复请求
     */
    protected abstract boolean isDuplicateRequest(Intent lastIntent, Intent currentIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops pending messages, so a request still queued is not handled.
        mServiceLooper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               Context#startService(Intent)}.
     */
    protected abstract void onHandleIntent(Intent intent);

    /**
     * Action 是否相同，若相同则认为Intent相同
     */
    protected static boolean isDuplicateAction(Intent lastIntent, Intent currentIntent) {
        // Only identical actions match. A null intent or a null last
        // action never matches.
        return lastIntent != null && currentIntent != null
                && lastIntent.getAction() != null
                && lastIntent.getAction().equals(currentIntent.getAction());
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
            // The service stops only when this is the latest start id, so later queued requests
            // keep it running.
            stopSelf(msg.arg1);
        }
    }
}
