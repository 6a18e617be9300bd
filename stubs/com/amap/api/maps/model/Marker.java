/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker: a point overlay kept by its map.
 */
package com.amap.api.maps.model;

/**
 * Title, snippet, z-index, rotation and anchor stay as created here, while AMap's Marker has
 * setters for them.
 */
public final class Marker {
    /** Implemented by the map that holds the marker. */
    public interface Host {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float zIndex;
    private final float rotateAngle;
    private final float anchorU;
    private final float anchorV;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.rotateAngle = options.rotateAngle;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the point and does not tell the host, unlike AMap, whose marker moves on the
     * map.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void remove() {
        host.removeMarker(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
