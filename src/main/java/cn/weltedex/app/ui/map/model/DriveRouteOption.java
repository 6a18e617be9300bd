/*
 * Driving route request that adds a mode integer to the inherited start and end points.
 */
package cn.weltedex.app.ui.map.model;

/**
 * 驾车路线规划
 *  
 */
@SuppressWarnings("unused")
public class DriveRouteOption extends RouteOption {

    public int mode;

    /**
     * Returns the RouteOption type, so a chain continuing after mode sees only from and to.
     */
    public RouteOption mode(int mode) {
        this.mode = mode;
        return this;
    }
}
