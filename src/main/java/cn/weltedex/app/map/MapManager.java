/*
 * Wraps one BaseMap, built from either a standard or a texture map fragment, and forwards each map
 * operation to it. Every method first checks the BaseMap for null, so after onDestroy has released
 * it each call does nothing and getters return fallback values instead of throwing. The static
 * initMap factories find the fragment, cast it and build the manager, so the fragment found must
 * be of the type that factory expects. The stored Context is read only by frameMap, to turn its
 * padding into pixels.
 */
package cn.weltedex.app.map;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.map.listener.OnMapClickListener;
import cn.weltedex.app.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.map.listener.OnMarkerClickListener;
import cn.weltedex.app.map.listener.OnMyLocationChangeListener;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapLineOptions;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyFragmentUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 地图服务类
 */
public final class MapManager {
    /**
     * Null only after onDestroy; every forwarding method tests it so later calls are no-ops.
     */
    private BaseMap mBaseMap = null;

    /**
     * Read only in frameMap, for the dip2px padding conversion.
     */
    private Context mContext = null;

    /**
     * Overload for the standard map fragment; both constructors end with an equivalent BaseMap.
     */
    public MapManager(Context context, IovMapFragment mapFragment) {
        this.mContext = context;
        this.mBaseMap = new BaseMap(context, mapFragment);
    }

    /**
     * Overload for the texture-based fragment, chosen by the static type of the argument.
     */
    public MapManager(Context context, IovTextureMapFragment mapFragment) {
        this.mContext = context;
        mBaseMap = new BaseMap(context, mapFragment);
    }

    public static MapManager initMap(Context context, FragmentManager fragmentManager) {
        // The found fragment is cast to IovMapFragment, so a fragment of another class under
        // R.id.map_fragment throws ClassCastException here.
        IovMapFragment mapFragment = (IovMapFragment)fragmentManager.findFragmentById(R.id.map_fragment);
        MapManager mapManager = new MapManager(context, mapFragment);
        return mapManager;
    }

    public static MapManager initMap(Context context, Fragment hostFragment, int layoutId) {
        // Looks among hostFragment's children by layoutId and casts to IovTextureMapFragment, so
        // the fragment found must be that type.
        IovTextureMapFragment mapFragment = (IovTextureMapFragment)MyFragmentUtils.findChildFragmentById(
            hostFragment, layoutId);
        MapManager mapManager = new MapManager(context, mapFragment);
        return mapManager;
    }

    public void setTrafficEnabled(boolean enable) {
        if (this.mBaseMap != null) {
            this.mBaseMap.setTrafficEnabled(enable);
        }
    }

    public void zoomTo(float zoomSize) {
        if (this.mBaseMap != null) {
            this.mBaseMap.zoomTo(zoomSize);
        }
    }

    public void zoomAndCenterTo(float zoomValue, MapLatLng pos) {
        if (this.mBaseMap != null) {
            this.mBaseMap.zoomAndCenterTo(zoomValue, pos);
        }
    }

    public void setRotateGesturesEnabled(boolean enable) {
        if (this.mBaseMap != null) {
            this.mBaseMap.setRotateGesturesEnabled(enable);
        }
    }

    public void showZoomControls(boolean show) {
        if (this.mBaseMap != null) {
            this.mBaseMap.showZoomControls(show);
        }
    }

    public void showScaleControl(boolean show) {
        if (this.mBaseMap != null) {
            this.mBaseMap.showScaleControl(show);
        }
    }

    public void showMyLocation(boolean enable) {
        if (this.mBaseMap != null) {
            this.mBaseMap.showMyLocation(enable);
        }
    }

    public void setCenter(MapLatLng centerPoint) {
        if (this.mBaseMap != null) {
            // A null centre is dropped here and never reaches BaseMap.
            if (centerPoint == null) {
                return;
            }
            this.mBaseMap.setCenter(centerPoint);
        }
    }

    /** 获取地图中心点坐标 */
    public MapLatLng getTarget() {
        // Stays null when the map has been destroyed, so callers must handle a null target.
        MapLatLng pt = null;
        if (this.mBaseMap != null) {
            pt = this.mBaseMap.getTarget();
        }
        return pt;
    }

    /**
     * 获取屏幕中心点像素坐标
     *
     * @return 屏幕中心点坐标
     */
    public Point getTargetScreen() {
        Point point = null;

        if (mBaseMap != null) {
            point = mBaseMap.getTargetScreen();
        }
        return point;
    }

    /**
     * 设置屏幕中心点
     *
     * @param screenPt 中心点坐标
     */
    public void setTargetScreen(Point screenPt) {
        if (this.mBaseMap != null) {
            this.mBaseMap.setTargetScreen(screenPt);
        }
    }

    /**
     * 获取地图缩放级别
     * @return 获取地图缩放级别
     */
    public float getZoom() {
        // Fallback zoom returned after onDestroy; otherwise the BaseMap value replaces it.
        float zoom = 3.0f;
        if (this.mBaseMap != null) {
            zoom = this.mBaseMap.getZoom();
        }
        return zoom;
    }

    /** 绘制动线 */
    public void drawLine(List<MapLatLng> points, List<Integer> props) {
        if (this.mBaseMap != null) {
            this.mBaseMap.drawLine(points, props);
        }
    }

    public void drawLine(MapLineOptions options) {
        if (this.mBaseMap != null) {
            this.mBaseMap.drawLine(options);
        }
    }

    /** 清除动线 */
    public void clearLine() {
        if (this.mBaseMap != null) {
            this.mBaseMap.clearLine();
        }
    }

    /** 添加地图标记 */
    public void addOverlayItem(MapMarker... items) {
        if (this.mBaseMap != null) {
            this.mBaseMap.addOverlayItem(items);
        }
    }

    /** 添加地图标记 */
    public void addOverlayItem(List<MapMarker> items) {
        // A null list is ignored; an empty list adds nothing.
        if (null == items) {
            return;
        }

        // The loop runs over a copy of the caller's list rather than the list itself.
        List<MapMarker> clone = new ArrayList<MapMarker>();
        clone.addAll(items);
        for (MapMarker item : clone) {
            // A single MapMarker resolves to the varargs overload, so BaseMap receives one call
            // per marker and the null check on mBaseMap happens there.
            addOverlayItem(item);
        }
    }

    /** 更新图标 */
    public void updateOverlayItem(MapMarker... items) {
        if (this.mBaseMap != null) {
            this.mBaseMap.updateOverlayItem(items);
        }
    }

    /** 更新覆盖物图标 */
    public void updateIconForOverlay(MapMarker item) {
        if (this.mBaseMap != null) {
            this.mBaseMap.updateIconForOverlay(item);
        }
    }

    /** 删除所有的map标记 */
    public void clearMapMarkers() {
        if (this.mBaseMap != null) {
            this.mBaseMap.clearMapMarkers();
        }
    }

    /** 根据type删除 */
    public void clearMapMarkers(String type) {
        if (this.mBaseMap != null) {
            this.mBaseMap.clearMapMarkers(type);
        }
    }

    /** 删除某个指定marker **/
    public void clearMapMarker(MapMarker marker) {
        if (this.mBaseMap != null) {
            this.mBaseMap.clearMapMarker(marker);
        }
    }

    /**
     * 缩放的地图
     *
     * @param positionList 要缩放的地理点
     */
    public void frameMap(List<MapLatLng> positionList) {
        if (this.mBaseMap != null) {
            // Padding passed with the positions is 30 run through ViewUtils.dip2px with the stored
            // context.
            this.mBaseMap.frameMap(positionList, ViewUtils.dip2px(mContext, 30));
        }
    }

    /**
     * 设置InfoWindow的适配器
     *
     * @param infoWindowAdapter 适配器
     */
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        if (this.mBaseMap != null) {
            // A null adapter returns early, so this method cannot clear an adapter that was set
            // before.
            if (infoWindowAdapter == null) {
                return;
            }
            this.mBaseMap.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /**
     * 显示InfoWindow
     *
     * @param marker 覆盖物
     */
    public void showInfoWindow(MapMarker marker) {
        if (this.mBaseMap != null) {
            this.mBaseMap.showInfoWindow(marker);
        }
    }

    /**
     * 隐藏InfoWindow
     *
     * @param marker 覆盖物
     */
    public void hideInfoWindow(MapMarker marker) {
        if (this.mBaseMap != null) {
            this.mBaseMap.hideInfoWindow(marker);
        }
    }

    /**
     * 设置地图Touch事件
     *
     * @param listener 监听器
     */
    public void setOnMapViewTouchListener(OnMapViewTouchListener listener) {
        if (this.mBaseMap != null) {
            this.mBaseMap.setOnMapViewTouchListener(listener);
        }
    }

    /**
     * 设置地图Marker点击事件
     *
     * @param listener 监听器
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (this.mBaseMap != null) {
            this.mBaseMap.setOnMarkerClickListener(listener);
        }
    }

    /** 屏幕像素转经纬度 */
    public MapLatLng screenCoorToLatlng(Point screenPt) {
        // After onDestroy the result is a MapLatLng at 0.0, 0.0, never null.
        MapLatLng pt = new MapLatLng(0.0, 0.0);
        if (this.mBaseMap != null) {
            pt = this.mBaseMap.screenCoorToLatlng(screenPt);
        }
        return pt;
    }

    /** 经纬度转换屏幕像素 */
    public Point screenCoorToLatlng(MapLatLng pos) {
        // After onDestroy the result is a new Point with x and y at 0.
        Point pt = new Point();
        if (this.mBaseMap != null) {
            pt = this.mBaseMap.latlngToScreenCoor(pos);
        }
        return pt;
    }

    /** 设置地图最大放大级*/
    public void setMaxAccuracy() {
        if (this.mBaseMap != null) {
            this.mBaseMap.setMaxAccuracy();
        }
    }

    public void showAccuracy(float accuracy){

    }

    /** 获取地图最大放大级*/
    public float getMaxAccuracy() {
        if (this.mBaseMap != null) {
            return this.mBaseMap.getMaxAccuracy();
        }
        // Returns 0 when the map has been destroyed.
        return 0;
    }

    /**添加车辆定位的圆**/
    public Circle addCarLocOverlay(MapLatLng carLatLng, int color) {
        // Returns null after onDestroy, so callers must check the Circle before using it.
        if (this.mBaseMap != null) {
            return this.mBaseMap.addCarLocOverlay(carLatLng, color);
        }
        return null;
    }

    /*
    * 地图上添加指定的view
    * */
    public void addView(View view, double lon, double lat, int anchor) {
        if (this.mBaseMap != null) {
            this.mBaseMap.addView(view, lon, lat, anchor);
        }
    }

    public void removeView(View view) {
        if (this.mBaseMap != null) {
            this.mBaseMap.removeView(view);
        }
    }

    /*
     * 将地图logo显示在左下角
     * */
    public void setLogoPostionleftBottom() {
        if (this.mBaseMap != null) {
            this.mBaseMap.setLogoPostion(0);
        }
    }

    /*
     * 将地图Logo显示在右下角
     * */
    public void setLogoPostionRightBottom() {
        if (this.mBaseMap != null) {
            this.mBaseMap.setLogoPostion(2);
        }
    }

    /*
     * 获取当前定位
     * */
    public MapLatLng getCurrLocation() {
        // Null after onDestroy.
        if (this.mBaseMap != null) {
            return this.mBaseMap.getLocation();
        }
        return null;
    }

    /*
     * 地图事件监听
     * */
    public void setOnMapTouchListener(OnMapViewTouchListener listener) {
        // Forwards to the same BaseMap method as setOnMapViewTouchListener.
        if (this.mBaseMap != null) {
            this.mBaseMap.setOnMapViewTouchListener(listener);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener){
        if (this.mBaseMap != null) {
            this.mBaseMap.setOnMapClickListener(listener);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener){
        if (this.mBaseMap != null) {
            this.mBaseMap.setOnMyLocationChangeListener(listener);
        }
    }

    public void onDestroy() {
        // Logged on every call, including a repeated call after the map is already released.
        Log.i("MapManager", "onDestroy()");
        if (this.mBaseMap != null) {
            // The BaseMap is released before the field is cleared; the null assignment makes any
            // second onDestroy skip this block.
            this.mBaseMap.onDestroy();
            this.mBaseMap = null;
        }
    }
}
