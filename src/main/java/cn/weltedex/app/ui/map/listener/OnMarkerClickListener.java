package cn.weltedex.app.ui.map.listener;

import cn.weltedex.app.ui.map.model.MapMarker;

/**
 * 地图Marker点击处理
 *
 */

public interface OnMarkerClickListener {
    /**
     * 地图中的marker 被点击时回调
     * @param marker 被点击的marker
     */
    void onMarkerClick(MapMarker marker);
}
