/*
 * Walking route request adding nothing beyond the inherited start and end points.
 */
package cn.weltedex.app.ui.map.model;

@SuppressWarnings("unused")
public class WalkRouteOption extends RouteOption {

}
