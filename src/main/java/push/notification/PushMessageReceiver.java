/*
 * Handles taps on push notifications: the broadcast built by NotifyManager.notifyMsg arrives here
 * and opens LaunchActivity in a new task, passing the message url as the "notification_url" extra
 * when one was sent.
 */
package push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.ui.launch.LaunchActivity;
import cn.weltedex.app.util.Log;

/**
 * 点击推送广播
 *
 */
public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Must match the action notifyMsg sets on the tap intent; broadcasts with any other action are
     * ignored.
     */
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.quabetec.app.action.PUSH_MESSAGE";
    public static final String KEY_PUSH_MESSAGE_URL = "key_push_message_url";

    /**
     * Copied once when this class is initialized, so later reassignments of NotifyManager.TAG do
     * not reach it.
     */
    private static final String TAG = NotifyManager.TAG;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE_ID.equals(action)) {
            String url = intent.getStringExtra(KEY_PUSH_MESSAGE_URL);
            Log.e(TAG, ":::推送点击url：" + url);
            // 这儿，主界面是启动页
            Intent openIntent = new Intent(context, LaunchActivity.class);
            // A receiver has no activity task of its own, so starting an activity from its context
            // needs a new task.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (null != url) {
                openIntent.putExtra("notification_url", url);
            }
            context.startActivity(openIntent);
        }

    }
}
