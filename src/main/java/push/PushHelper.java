/*
 * Thin layer between the push services and storage: updateToken and updateError hand a channel's
 * token or error text to PushData and only log whether it reported success, so callers never learn
 * the outcome, and showNotif forwards non-empty payloads to NotifyManager.notifyMsg.
 */
package push;

import android.content.Context;
import android.util.Log;

import cn.weltedex.app.data.model.PushData;

import push.notification.NotifyManager;

/**
 * 推送 更新token帮助类
 */
public class PushHelper {

    /**
     * 更新token
     */
    public static void updateToken(String tag, String channel, String token) {
        boolean isSuccess = PushData.updateToken(channel, token);
        if (isSuccess) {
            Log.d(tag, "token更新成功");
        } else {
            Log.d(tag, "token更新失败");
        }
    }

    /**
     * 更新错误信息
     */
    public static void updateError(String tag, String channel, String error) {
        boolean isSuccess = PushData.updateError(channel, error);
        if (isSuccess) {
            Log.d(tag, "error更新成功");
        } else {
            Log.d(tag, "error更新失败");
        }
    }

    public static void showNotif(String tag, Context context, NotifyManager.PushChannel pushChannel, String extra) {
        // Null or empty payloads are dropped without a log line.
        if (extra != null && extra.length() > 0) {
            //展示消息
            Log.d(tag, "Message data payload: " + extra);
            NotifyManager.notifyMsg(context, pushChannel, extra);
        }
    }
}
