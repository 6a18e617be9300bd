/*
 * Sends debug and warning messages to the app Log under AddressLoader.TAG, running String.format
 * only when arguments are passed.
 */
package cn.weltedex.app.utils.geocoding.addressloader.util;

import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;

/**
 * Logger of the address loader. Messages with arguments are {@link String#format formatted}.
 */
public final class L {

    private L() {
    }

    public static void d(String message, Object... args) {
        Log.d(AddressLoader.TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(AddressLoader.TAG, format(message, args));
    }

    /**
     * Without arguments the message goes out unchanged, so a literal percent sign in it never
     * reaches String.format.
     */
    private static String format(String message, Object... args) {
        return args.length > 0 ? String.format(message, args) : message;
    }
}
