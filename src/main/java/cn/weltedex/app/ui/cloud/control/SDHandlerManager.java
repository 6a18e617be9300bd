package cn.weltedex.app.ui.cloud.control;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs SDDelayRunnable posts on the main thread.
 */
public class SDHandlerManager {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(SDDelayRunnable runnable, long millis) {
        MAIN_HANDLER.postDelayed(runnable, millis);
    }

    public static void remove(SDDelayRunnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }
}
