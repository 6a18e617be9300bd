/*
 * Stand-in for AMap search's com.amap.api.services.route.BusRouteResult (the app asks for no
 * bus route).
 */
package com.amap.api.services.route;

public class BusRouteResult {
    BusRouteResult() {
    }
}
