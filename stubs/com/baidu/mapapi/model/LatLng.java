/*
 * Stand-in for Baidu's com.baidu.mapapi.model.LatLng (a coordinate of the Baidu map SDK).
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
