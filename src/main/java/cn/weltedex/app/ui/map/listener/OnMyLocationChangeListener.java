package cn.weltedex.app.ui.map.listener;

import cn.weltedex.app.ui.map.model.MapLatLng;

/**
 * 定位变化大时回掉
 *
 */
public interface OnMyLocationChangeListener {
    /**
     * 定位变化大时回掉
     *
     * @param latLng 新的定位坐标
     */
    void onMyLocationChange(MapLatLng latLng);
}
