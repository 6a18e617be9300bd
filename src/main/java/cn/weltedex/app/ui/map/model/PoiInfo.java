/*
 * A plain holder for one searched place: title and snippet for display, city code and name, and
 * the entrance, exit and point itself as MapLatLng. Because it is Serializable, Java serialization
 * can write it only if the MapLatLng values it holds are serializable too.
 */
package cn.weltedex.app.ui.map.model;

import java.io.Serializable;

/**
 * 检索到的地点
 */
public class PoiInfo implements Serializable {

    private String title;

    private String snippet;

    private String cityCode;

    private String cityName;

    private MapLatLng enter;

    private MapLatLng exit;

    private MapLatLng latLonPoint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setEnter(MapLatLng enter) {
        this.enter = enter;
    }

    public void setExit(MapLatLng exit) {
        this.exit = exit;
    }

    public MapLatLng getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(MapLatLng latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
