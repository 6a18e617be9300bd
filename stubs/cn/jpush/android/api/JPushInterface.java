// Stands in for the JPush client SDK entry point. No push server is reachable here: init registers the
// device itself, with a registration id made here (kept once the receiver has it), and hands it to the
// app's receiver as JPush does, in a RECEIVE_MESSAGE broadcast to the receiver the manifest declares.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {

    /** Where the receiver keeps the registration id. */
    public static final String PREFS = "jpush_registration";

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, id));
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("id", "");
    }
}
