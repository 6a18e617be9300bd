// Stands in for the JPush receiver base class that the app subclasses. No push server delivers anything
// here, so the callbacks are only reached when called directly; a registration is kept as the device's
// registration id.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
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
