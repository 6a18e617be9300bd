package cn.weltedex.app.map.listener;

import cn.weltedex.app.map.model.MapMarker;

/**
 * Marker事件监听器
 */

public interface OnMarkerClickListener {

    /**
     * 点击Marker后调用
     *
     * @param marker marker点
     */
    void onMarkerClick(MapMarker marker);
}
