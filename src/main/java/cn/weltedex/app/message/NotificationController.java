/*
 * Process-wide holder for the system NotificationManager, used to clear all posted notifications.
 */
package cn.weltedex.app.message;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public final class NotificationController {
    private static volatile NotificationController sInstance;

    private final NotificationManager mNotificationManager;

    public void cancelAllNotifications() {
        try {
            mNotificationManager.cancelAll();
        } catch (SecurityException e) {
            // A SecurityException is logged instead of thrown, so callers need no handling.
            Log.e(NotificationController.class.getSimpleName(), "cancelAllNotifications() " + e.getMessage());
        }
    }

    private NotificationController(Context appCtx) {
        mNotificationManager = (NotificationManager) appCtx.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * The whole method is synchronized, so only one instance is ever built; the application
     * context avoids keeping the caller's activity.
     */
    public static synchronized NotificationController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationController(context.getApplicationContext());
        }
        return sInstance;
    }
}
