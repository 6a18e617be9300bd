/*
 * Receives JPush callbacks: each registration id is saved as the JPush token through PushHelper,
 * connection changes are only logged, and custom pass-through messages hand their extra string to
 * PushHelper.showNotif on the JG_PASS_THROUGH channel.
 */
package push.jpush;

import android.content.Context;

import cn.weltedex.app.data.model.PushData;
import cn.weltedex.app.util.Log;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import push.PushHelper;
import push.notification.NotifyManager;

/**
 * 极光
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    public static final String TAG = "pushtag_" + MyJPushMessageReceiver.class.getSimpleName();


    /**
     * SDK 向 JPush Server 注册所得到的注册 token。
     * registrationId	String	唯一的注册token
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        //token 这个registrationId不要暴露出来，这个是用来标识用户的唯一标识。
        Log.d(TAG, "onRegister() " + registrationId);
        // Each registration callback saves the token under TYPE_JPUSH, even when it has not changed.
        PushHelper.updateToken(TAG, PushData.TYPE_JPUSH, registrationId);
    }

    /**
     * TCP 连接状态的广播。
     */
    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        // Connection state is only logged; nothing is retried or stored.
        Log.d(TAG, "onConnected() " + b);
    }


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d(TAG, "onMessage() " + customMessage);
        if (customMessage == null) {
            return;
        }
        // customMessage.extra must hold the JSON that NotifyManager parses into a PushExtraEntity;
        // a null or empty extra is dropped in showNotif.
        PushHelper.showNotif(TAG, context, NotifyManager.PushChannel.JG_PASS_THROUGH, customMessage.extra);
    }
}
