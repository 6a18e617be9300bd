/*
 * Stand-in for Baidu's com.baidu.mapapi.utils.CoordinateConverter: WGS-84 (GPS) to BD-09, by way
 * of GCJ-02 and Baidu's published offset.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    /**
     * Only GPS input is offered, where Baidu's CoordType also has COMMON for GCJ-02 points.
     */
    public enum CoordType {
        GPS
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        if (source == null || from == null) {
            return null;
        }
        double[] gcj = com.amap.api.maps.CoordinateConverter.wgs84ToGcj02(source.latitude, source.longitude);
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
