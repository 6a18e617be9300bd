/*
 * Pairs a network SSID with its BSSID and has no behaviour.
 */
package com.garsavex.medialib.auth.bean;

public class WifiBean {

    public String SSID;
    public String BSSID;

}
