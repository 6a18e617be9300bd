/*
 * Static wrappers over one main-looper Handler: postDelayed queues a runnable to run on the main
 * thread after the delay, and remove cancels every pending post of that runnable.
 */
package cn.weltedex.app.ui.cloud.control;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that delayed runnables are posted to.
 */
public final class SDHandlerManager {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private SDHandlerManager() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }
}
