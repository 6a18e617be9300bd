/*
 * Returns true when the running API level equals or exceeds the given level.
 */
package cn.weltedex.app.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class OsUtils {

    private OsUtils() {
    }

    public static boolean isSdkVersionNoLessThan(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
}
