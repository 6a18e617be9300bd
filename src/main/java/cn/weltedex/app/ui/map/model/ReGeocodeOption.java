package cn.weltedex.app.ui.map.model;

/**
 * 逆地理编码条件: the point, the search radius in metres and the coordinate system of the point
 * ("gps" or "autonavi").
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
