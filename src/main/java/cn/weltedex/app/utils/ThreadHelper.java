package cn.weltedex.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public final class ThreadHelper {

    private static volatile Handler sMainHandler;

    private ThreadHelper() {
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }
}
