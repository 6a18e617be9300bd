/*
 * Receives the broadcasts that the scheduled services send, directly or through alarms, and turns
 * each one into a start request for the service named in its extras. After a 200 ms pause it
 * resolves the class name by reflection, uses the carried action, copies all extras over and calls
 * startService. Any failure, such as an unknown class name, is printed and dropped.
 */
package cn.weltedex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.util.Log;

abstract class StartServiceBR extends BroadcastReceiver {
    private static final String TAG = StartServiceBR.class.getSimpleName();

    /**
     * The keys are prefixed with this class's fully qualified name so they cannot clash with other
     * extras.
     */
    public static final String EXTRA_SERVICE_CLASS_NAME = StartServiceBR.class.getName()
            + ".EXTRA_SERVICE_CLASS_NAME";
    public static final String EXTRA_SERVICE_ACTION = StartServiceBR.class.getName()
            + ".EXTRA_SERVICE_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, String.format("onReceive intent:%s", intent == null ? "null" : intent.toString()));
        if (intent == null) return;

        try {
            Thread.sleep(200);
            Log.i(TAG, "onReceive " + intent.getStringExtra(EXTRA_SERVICE_CLASS_NAME));
            Log.i(TAG, "onReceive " + intent.getStringExtra(EXTRA_SERVICE_ACTION));
            Intent i = new Intent();
            i.setClass(context, Class.forName(intent.getStringExtra(EXTRA_SERVICE_CLASS_NAME)));
            i.setAction(intent.getStringExtra(EXTRA_SERVICE_ACTION));
            i.putExtras(intent);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
