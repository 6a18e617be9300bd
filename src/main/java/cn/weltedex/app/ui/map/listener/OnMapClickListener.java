package cn.weltedex.app.ui.map.listener;

import cn.weltedex.app.ui.map.model.MapLatLng;

/**
 * 地图点击接口
 *
 */
public interface OnMapClickListener {
    /**
     * 点击的坐标回调
     *
     * @param point 点击的坐标
     */
    void onMapClick(MapLatLng point);

}
