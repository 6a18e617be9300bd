/*
 * Reads the SSID and BSSID of the current Wi-Fi connection through the platform connectivity and
 * Wi-Fi services. It normalizes missing or placeholder values to empty strings and strips
 * surrounding quotes. A single shared instance is handed out, and each call refetches the
 * WifiManager into its field.
 */
package com.garsavex.medialib.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public class WifiUtil {
    private WifiManager wifiManager;
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static WifiUtil _instance;

    private WifiUtil() {
    }

    public static WifiUtil getInstance(){
        if(_instance == null){
            _instance = new WifiUtil();
        }
        return _instance;
    }

    /**
     * Returns "" with no active network, and the network's extra info when connection info is
     * null. Otherwise it returns the reported SSID. It searches the configured networks for the
     * current network id only when that SSID is empty or null.
     */
    public String currentSSid(Context context){
        String ssid="";
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return ssid;
        }
        String extraInfo = networkInfo.getExtraInfo();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return extraInfo;
        }
        ssid = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            // Android reports "<unknown ssid>" when the SSID is unavailable; both placeholders
            // become "" and are returned without trying the fallback.
            if ("<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
                ssid = "";
            }
            // For example "\"Home\"" becomes Home.
            if (ssid!=null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }

        // Fall back to the configured network matching the current network id
        int networkId = wifiInfo.getNetworkId();
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        // Can return null here when getSSID itself returned null.
        if (wifiConfigurations == null){
            return ssid;
        }
        for (WifiConfiguration wifiConfIndex :
                wifiConfigurations) {
            if(wifiConfIndex.networkId == networkId){
                ssid=wifiConfIndex.SSID;
                break;
            }
        }
        // When no configuration matches, ssid keeps the earlier value, which may be null, so it is
        // normalized here.
        if (ssid == null || "<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
            ssid ="";
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1,ssid.length()-1);
        }
        return ssid;
    }

    /**
     * Returns "" rather than null when either the connection info or its BSSID is missing.
     */
    public String currentBssid(Context context){
        String bssid = "";
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null){
            return bssid;
        }
        bssid=wifiInfo.getBSSID();
        if (bssid==null){
            bssid="";
        }
        return bssid;
    }
}
