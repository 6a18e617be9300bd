/*
 * Result of a planned route: endpoints, duration, distance and the ordered list of points along
 * it.
 */
package cn.weltedex.app.ui.map.model;

import java.util.List;

@SuppressWarnings("unused")
public class RouteLine {
    /**
     * 起点
     */
    public MapLatLng start;
    /**
     * 终点
     */
    public MapLatLng end;
    /**
     * 耗时
     */
    public long time;
    /**
     * 距离
     */
    public float distance;
    /**
     * 路线点集合
     */
    public List<MapLatLng> line;
}
