/*
 * Input of a reverse geocoding request; the fields are stored as given without checks, so when
 * unset the radius is 0 and the coordinate and type are null.
 */
package cn.weltedex.app.ui.map.model;

/**
 * 逆地理编码条件：坐标、搜索半径(米)、坐标类型("gps" 或 "autonavi")
 */
public class ReGeocodeOption {

    private MapLatLng latLng;

    private int radius;

    private String type;

    public MapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(MapLatLng latLng) {
        this.latLng = latLng;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
