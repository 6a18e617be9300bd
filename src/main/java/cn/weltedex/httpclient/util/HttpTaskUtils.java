package cn.weltedex.httpclient.util;

import android.util.Log;

import cn.weltedex.httpclient.interfaces.ICallBack;

/**
 * util class.
 */
public final class HttpTaskUtils {
    /**
     * sequential number of task.
     */
    private static volatile int taskId = 0;

    /**
     * generate tag of request.
     */
    public static synchronized String genTaskTag(final Object task) {
        return task.getClass().getSimpleName() + '#' + (++taskId);
    }

    /**
     * handle the task error and callback.
     */
    public static void handleTaskError(final String type, final String msg, final Throwable throwable, ICallBack callback) {
        Log.e(type, msg, throwable);

        if (callback != null) {
            try {
                callback.onError(throwable);
            } catch (Throwable t) {
                Log.e(type, msg, t);
            }
        }
    }
}
