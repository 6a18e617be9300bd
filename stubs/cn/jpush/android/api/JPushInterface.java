// Stands in for the JPush client SDK entry point. No push server is reachable here: the registration id
// is the one last handed to the app's receiver (JPushMessageReceiver.onRegister), empty before that.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Where the receiver keeps the registration id. */
    public static final String PREFS = "jpush_registration";

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("id", "");
    }
}
