/*
 * Serializable map coordinate holding latitude and longitude, plus an optional heading and
 * timestamp.
 */
package cn.weltedex.app.ui.map.model;

import java.io.Serializable;

/**
 * 地图坐标类
 *
 */
public class MapLatLng implements Serializable {

    public double lat;

    public double lng;

    public float direction;
    public long time;

    /**
     * The two-argument form leaves direction and time at their zero defaults.
     */
    public MapLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public MapLatLng(double lat, double lng, float direction, long time) {
        this.lat = lat;
        this.lng = lng;
        this.direction = direction;
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints only the latitude and longitude, for example (31.2, 121.5), and omits direction
        // and time.
        return "(" + this.lat + ", " + this.lng + ")";
    }
}
