/*
 * Callback receiving the new own-location position as a MapLatLng.
 */
package cn.weltedex.app.map.listener;

import cn.weltedex.app.map.model.MapLatLng;

/**
 * 我的位置改变事件监听
 */

public interface OnMyLocationChangeListener {

    void onMyLocationChange(MapLatLng location);
}
