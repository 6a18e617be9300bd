/*
 * Lazily created, process-wide holder of the system NotificationManager. Its one operation clears
 * every notification the app has shown, logging a SecurityException instead of throwing it.
 */
package cn.weltedex.app.ui.session.message;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public final class NotificationController {
    /** Singleton object of this class */
    private static volatile NotificationController sInstance;

    private final NotificationManager mNotificationManager;

    public void cancelAllNotifications() {
        try {
            mNotificationManager.cancelAll();
        } catch (SecurityException e) {
            Log.e("NotificationController", "cancelAllNotifications() " + e.getMessage());
        }
    }

    private NotificationController(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * synchronized makes the first creation happen once, and only the application context is kept.
     */
    public static synchronized NotificationController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationController(context.getApplicationContext());
        }
        return sInstance;
    }
}
