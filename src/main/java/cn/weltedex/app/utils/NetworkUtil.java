/*
 * Classifies the active connection as none, Wi-Fi or other through ConnectivityManager, behind a
 * stateless singleton. Every call queries the system again, so the result reflects the moment of
 * the call.
 */
package cn.weltedex.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.weltedex.app.IOVApplication;

/**
 * 当前网络类型
 */
public final class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static final NetworkUtil sInstance = new NetworkUtil();

    private NetworkUtil() {
    }

    public static NetworkUtil getInstance() {
        return sInstance;
    }

    /**
     * @return {@link #NETWORK_NONE} 无网络，{@link #NETWORK_WIFI} Wi-Fi，{@link #NETWORK_MOBILE} 移动网络（及其他连接）
     */
    public int getNetworkType() {
        Context context = IOVApplication.getInstance();
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager, no active network, or a network that is not yet connected all map to
        // NETWORK_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
