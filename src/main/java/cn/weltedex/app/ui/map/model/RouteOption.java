/*
 * Base route request carrying the start and end coordinates. Both begin as null; they are set with
 * setters or the chaining from and to methods.
 */
package cn.weltedex.app.ui.map.model;

@SuppressWarnings("unused")
public class RouteOption {
    private MapLatLng from;
    private MapLatLng to;

    public RouteOption() {
        from = null;
        to = null;
    }

    public MapLatLng getFrom() {
        return from;
    }

    public void setFrom(MapLatLng from) {
        this.from = from;
    }

    public MapLatLng getTo() {
        return to;
    }

    public void setTo(MapLatLng to) {
        this.to = to;
    }

    /**
     * Returns this, so a call such as from(a).to(b) sets both endpoints.
     */
    public RouteOption from(MapLatLng from) {
        this.from = from;
        return this;
    }

    public RouteOption to(MapLatLng to) {
        this.to = to;
        return this;
    }

}
