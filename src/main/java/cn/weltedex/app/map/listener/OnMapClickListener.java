/*
 * Callback receiving the map position of a single tap as a MapLatLng.
 */
package cn.weltedex.app.map.listener;

import cn.weltedex.app.map.model.MapLatLng;

/**
 * 地图视图单击事件
 */

public interface OnMapClickListener {

    void onMapClick(MapLatLng point);
}
