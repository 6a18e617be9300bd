// Stands in for the JPush receiver base class that the app subclasses. A registration arrives as the
// broadcast JPushInterface.init sends and is kept as the device's registration id; no push server
// delivers messages here, so onConnected and onMessage are only reached when called directly.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
        if (registrationId != null) {
            onRegister(context, registrationId);
        }
    }

    public void onRegister(Context context, String registrationId) {
        context.getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", registrationId).apply();
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
