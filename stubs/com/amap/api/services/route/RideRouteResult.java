/*
 * Stand-in for AMap search's com.amap.api.services.route.RideRouteResult (the app asks for no
 * ride route).
 */
package com.amap.api.services.route;

public class RideRouteResult {
    RideRouteResult() {
    }
}
