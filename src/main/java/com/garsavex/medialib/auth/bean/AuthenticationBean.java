/*
 * Holds one network's SSID, BSSID and status code; toString leaves the SSID out.
 */
package com.garsavex.medialib.auth.bean;

public class AuthenticationBean {
    public String SSID;
    public String BSSID;
    public int STATUS;

    public AuthenticationBean() {

    }

    public AuthenticationBean(String ssid, String bssid, int status) {
        this.SSID = ssid;
        this.BSSID = bssid;
        this.STATUS = status;
    }

    @Override
    public String toString() {
        return "AuthenticationBean{" +
                "BSSID='" + BSSID + '\'' +
                ", STATUS=" + STATUS +
                '}';
    }
}
