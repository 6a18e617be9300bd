/*
 * Wraps a BaseMap built from one of two map fragment types and forwards camera, overlay, line,
 * info-window, listener and coordinate-conversion calls to it. Nearly every method first checks
 * that BaseMap is still present; without it the call does nothing or returns a fallback such as
 * null, zoom 3.0, accuracy 0, or a zero point or coordinate. The static initMap factories find the
 * fragment through a FragmentManager or a parent fragment and build the manager from it. onDestroy
 * releases the BaseMap and clears the reference, so later calls take their fallback paths.
 * setMapScrollBy chains several members: current location, coordinate-to-screen conversion and
 * pixel scrolling.
 */
package cn.weltedex.app.ui.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.map.listener.OnMapClickListener;
import cn.weltedex.app.ui.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.ui.map.listener.OnMarkerClickListener;
import cn.weltedex.app.ui.map.listener.OnMyLocationChangeListener;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapLineOptions;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyFragmentUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>地图管理类</p>
 * <p>使用示例:</p>
 * <pre><code>
 *   MapManager mapManager = new MapManager(getContext(),mapFragment);
 * </code></pre>
 * <p>支持的API:
 * <li>1、{@link #setTrafficEnabled(boolean)}</li>
 * <li>2、{@link #showMyLocation(boolean)}</li>
 * <li>3、{@link #setRotateGesturesEnabled(boolean)}</li>
 * <li>4、{@link #showZoomControls(boolean)}</li>
 * <li>5、{@link #showScaleControl(boolean)}</li>
 * <li>6、{@link #showAccuracy(float)}</li>
 * <li>7、{@link #zoomTo(float)}</li>
 * <li>8、{@link #zoomAndCenterTo(float, MapLatLng)}</li>
 * <li>9、{@link #drawLine(List, List)}</li>
 * <li>10、{@link #drawLine(MapLineOptions)}</li>
 * <li>11、{@link #clearLine()}</li>
 * <li>12、{@link #addOverlayItem(MapMarker...)}</li>
 * <li>13、{@link #updateOverlayItem(MapMarker...)}</li>
 * <li>14、{@link #addOverlayItem(List)}</li>
 * <li>15、{@link #clearMapMarkers()}</li>
 * <li>16、{@link #frameMap(List)}</li>
 * <li>17、{@link #frameMap(List, int, int)}</li>
 * <li>18、{@link #setInfoWindowAdapter(AMap.InfoWindowAdapter)}</li>
 * <li>19、{@link #showInfoWindow(MapMarker)}</li>
 * <li>20、{@link #hideInfoWindow(MapMarker)}</li>
 * <li>21、{@link #setMapScrollBy(MapLatLng, Point)}</li>
 * <li>22、{@link #screenCoorToLatlng(MapLatLng)}</li>
 * <li>23、{@link #screenCoorToLatlng(Point)}</li>
 * <li>24、{@link #setMaxAccuracy()}</li>
 * <li>25、{@link #getMaxAccuracy()}</li>
 * <li>26、{@link #updateIconForOverlay(MapMarker)}</li>
 * <li>27、{@link #addCarLocOverlay(MapLatLng, int)}</li>
 * <li>28、{@link #addView(View, double, double, int)}</li>
 * <li>29、{@link #getTarget()}</li>
 * <li>30、{@link #getTargetScreen()}</li>
 * <li>31、{@link #getZoom()}</li>
 * <li>32、{@link #setOnMapViewTouchListener(OnMapViewTouchListener)}</li>
 * <li>33、{@link #setOnMarkerClickListener(OnMarkerClickListener)}</li>
 * <li>34、{@link #setLogoPostionleftBottom()}</li>
 * <li>其他</li>
 * </p>
 */
public final class MapManager  {
    /**
     * Receives all map operations; both constructors set it, so it becomes null only after
     * onDestroy.
     */
    private BaseMap mBaseMap = null;
    /**
     * Used only by frameMap(List) to turn its dp padding into pixels for the screen density.
     */
    private Context mContext = null;

    /**
     * Overload for the regular map fragment; both constructors hand the fragment to BaseMap.
     */
    public MapManager(Context cxt, IovMapFragment mapFragment){
        mContext = cxt;
        mBaseMap = new BaseMap(cxt, mapFragment);
    }

    /**
     * Overload for the texture-based map fragment, otherwise identical to the constructor above.
     */
    public MapManager(Context cxt, IovTextureMapFragment mapFragment){
        mContext = cxt;
        mBaseMap = new BaseMap(cxt, mapFragment);
    }

    public void setTrafficEnabled(boolean enabled) {
        if(mBaseMap != null) mBaseMap.setTrafficEnabled(enabled);
    }

    public void zoomTo(float zoom){
        if(mBaseMap != null) mBaseMap.zoomTo(zoom);
    }

    public void zoomAndCenterTo(float zoom, MapLatLng latLng){
        if(mBaseMap != null) mBaseMap.zoomAndCenterTo(zoom, latLng);
    }

    public void setRotateGesturesEnabled(boolean enabled){
        if(mBaseMap != null) mBaseMap.setRotateGesturesEnabled(enabled);
    }

    public void showZoomControls(boolean enabled){
        if(mBaseMap != null) mBaseMap.showZoomControls(enabled);
    }

    public void showScaleControl(boolean enabled){
        if(mBaseMap != null) mBaseMap.showScaleControl(enabled);
    }

    public void showAccuracy(float accuracy){
    }

    public void showMyLocation(boolean show){
        if(mBaseMap != null) mBaseMap.showMyLocation(show);
    }

    /**
     * 设置地图中心点
     * @param latLng
     */
    public void setCenter(MapLatLng latLng) {
        // A null center is dropped here, so BaseMap never receives a null coordinate.
        if (mBaseMap != null && latLng!=null) {
            mBaseMap.setCenter(latLng);
        }
    }

    /**
     * 返回map可视范围的中心点
     * @return
     */
    public MapLatLng getTarget(){
        if(mBaseMap != null) return mBaseMap.getTarget();
        return null;
    }

    /**
     * 返回map可视范围的中心点
     * @return
     */
    public Point getTargetScreen(){
        if(mBaseMap != null) return mBaseMap.getTargetScreen();
        return null;
    }

    public void setTargetScreen(float x, float y){
        if(mBaseMap != null) mBaseMap.setTargetScreen(x, y);
    }

    /**
     * 获取当前地图视图的缩放级别. 结果, 0, 为最大缩放级别的视图, 该数字越大,
     * 则缩放级别越小.
     *
     * @return 缩放级别
     */
    public float getZoom(){
        if(mBaseMap != null) return mBaseMap.getZoom();
        // Returned when the map has been destroyed, so callers always get a number rather than an
        // exception.
        return 3.0f;
    }

    /**
     * 在地图上绘制线
     */
    public void drawLine(List<MapLatLng> points, List<Integer> colors){
        if(mBaseMap != null) mBaseMap.drawLine(points, colors);
    }

    /**
     * 在地图上绘制线
     */
    public void drawLine(MapLineOptions options){
        if(mBaseMap != null) mBaseMap.drawLine(options);
    }

    /**
     * 清除线
     */
    public void clearLine() {
        if (mBaseMap != null) mBaseMap.clearLine();
    }

    /**
     * 添加图标
     * @param mapMarker
     */
    public void addOverlayItem(MapMarker... mapMarker){
        if(mBaseMap != null) mBaseMap.addOverlayItem(mapMarker);
    }

    /**
     * 添加图标
     * @param markerList
     */
    public void addOverlayItem(List<MapMarker> markerList){
        // A null list is ignored; an empty list adds nothing.
        if(markerList == null) return;
        // Iterating a copy keeps the loop unaffected if markerList is modified while markers are
        // being added.
        List<MapMarker> list = new ArrayList<>();
        list.addAll(markerList);
        Iterator<MapMarker> it = list.iterator();
        while (it.hasNext()){
            MapMarker tmp = it.next() ;
            // Each marker goes through the varargs overload one at a time, so each addition
            // repeats the destroyed-map check.
            addOverlayItem(tmp);
        }
    }

    /**
     * 更新图标内容
     * @param mapMarker
     */
    public void updateOverlayItem(MapMarker... mapMarker) {
        if(mBaseMap != null) mBaseMap.updateOverlayItem(mapMarker);
    }

    /*
    * 更新ICO图标
    * */
    public void updateIconForOverlay(MapMarker marker) {
        if(mBaseMap != null) mBaseMap.updateIconForOverlay(marker);
    }

    /**
     * 清除所有图标
     */
    public void clearMapMarkers() {
        if(mBaseMap != null) mBaseMap.clearMapMarkers();
    }

    /**
     * 清除指定图标
     * @param id
     */
    public void clearMapMarkers(String id) {
        if(mBaseMap != null) mBaseMap.clearMapMarkers(id);
    }

    /**
     * 清除指定图标
     * @param mapMarker
     */
    public void clearMapMarker(MapMarker mapMarker) {
        if(mBaseMap != null) mBaseMap.clearMapMarker(mapMarker);
    }

    /**
     * 框取List<MapLatLng>里所有的点为屏幕最大化的显示
     * @param list
     */
    public void frameMap(List<MapLatLng> list){
        if(mBaseMap == null) return;

        // The padding is 30 dp converted to pixels, e.g. 90 px on a density-3.0 screen.
        mBaseMap.frameMap(list, ViewUtils.dip2px(mContext,30));
    }

    /**
     * 框取List<MapLatLng>里所有的点
     * @param list
     */
    public void frameMap(List<MapLatLng> list, int width, int height){
        if(mBaseMap != null) mBaseMap.frameMap(list, width, height);
    }

    /**
     * 框取List<MapLatLng>里所有的点
     * @param list
     * @param top
     * @param right
     */
    public void frameMapRect(List<MapLatLng> list, int left, int top, int right, int bottom){
        // Adds 30 to each side as a raw value with no dp conversion, e.g. left 10 and top 0 become
        // 40 and 30.
        if(mBaseMap != null) mBaseMap.frameMapRect(list, left+30, top+30, right+30, bottom+30);
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter){
        // A null adapter is ignored, so it cannot clear an adapter that is already set.
        if(mBaseMap != null && adapter != null) mBaseMap.setInfoWindowAdapter(adapter);
    }

    public void showInfoWindow(MapMarker marker){
        if(mBaseMap != null) mBaseMap.showInfoWindow(marker);
    }

    public void hideInfoWindow(MapMarker marker){
        if(mBaseMap != null) mBaseMap.hideInfoWindow(marker);
    }

    public void setOnMapViewTouchListener(OnMapViewTouchListener listener){
        if(mBaseMap != null) mBaseMap.setOnMapViewTouchListener(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener){
        if(mBaseMap != null) mBaseMap.setOnMarkerClickListener(listener);
    }
    public void scrollBy(float xPixel, float yPixel) {
        if(mBaseMap != null) mBaseMap.scrollBy(xPixel, yPixel);
    }

    /*
    * 设置高德地图图内展示位置
    * */
    public void setMapScrollBy(MapLatLng curLatLng, Point point){
        // Fetched up front as the fallback for an unusable coordinate; it is null once the map is
        // destroyed.
        MapLatLng currLocation = getCurrLocation();
        // 坐标无效时改用当前定位
        if(curLatLng==null || !(curLatLng.lat > 1) || !(curLatLng.lng > 1)) curLatLng = currLocation;
        // With no usable coordinate and no current location, nothing is scrolled.
        if(curLatLng==null) return;
        try{
            // Finds where the coordinate sits on screen now; the scroll offset is that position
            // minus the desired point, e.g. target (500,800) and point (540,400) give
            // scrollBy(-40, 400).
            Point target = screenCoorToLatlng(curLatLng);
            int offX =  target.x-point.x;
            int offY =  target.y-point.y;
            // A null point, or a failure in conversion or scrolling (including a destroyed map),
            // is caught here and only printed.
            mBaseMap.scrollBy(offX, offY);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 获取地图屏幕位置对应的点坐标
     */
    public MapLatLng screenCoorToLatlng(Point point) {
        if(mBaseMap != null) return mBaseMap.screenCoorToLatlng(point);
        // Fallback coordinate (0,0) when the map has been destroyed.
        return new MapLatLng(0, 0);
    }

    /**
     * 获取地点坐标对应点击屏幕的位置
     */
    public Point screenCoorToLatlng(MapLatLng latlng) {
        // Despite the name, this overload goes from coordinate to screen pixels, the reverse of
        // the Point overload.
        if(mBaseMap != null) return mBaseMap.latlngToScreenCoor(latlng);
        return new Point(0, 0);
    }

    /*
    * 设置精度圆最大
    * */
    public void setMaxAccuracy() {
        if(mBaseMap != null) mBaseMap.setMaxAccuracy();
    }
    /**
     * 当前地图的定位圈精度半径值
     */
    public float getMaxAccuracy() {
        if(mBaseMap != null) return mBaseMap.getMaxAccuracy();
        // Zero is returned when no map exists.
        return 0;
    }
    /*
    * 添加车辆定位圆心
    * */
    public Circle addCarLocOverlay(MapLatLng latLng, int radius) {
        if (mBaseMap != null) return mBaseMap.addCarLocOverlay(latLng, radius);
        return null;
    }
    /*
     * 显示自定义view到地图坐标下
     * */
    public void addView(View childView,double latitude,double longitude,int yOffset){
        if (mBaseMap != null) mBaseMap.addView(childView, latitude, longitude, yOffset);
    }
    /*
     * 移除父视图中的子视图
     * */
    public void removeView(View childView){
        if (mBaseMap != null) mBaseMap.removeView(childView);
    }
    /*
     * 设置高德地图LOGO位置
     * */
    public void setLogoPostionleftBottom(){
        if (mBaseMap != null) mBaseMap.setLogoPostion(0);
    }
    public void setLogoPostionRightBottom(){
        if (mBaseMap != null) mBaseMap.setLogoPostion(2);
    }

    /**
     * 获取当前位置
     */
    public MapLatLng getCurrLocation() {
        if (mBaseMap != null) return mBaseMap.getLocation();
        return null;
    }

    /*
    *旋转地图
    * */
    public void rotationMapBearing(float bearing) {
       if (mBaseMap != null) mBaseMap.rotationMapBearing(bearing);
    }

    /**
     * 地图 触摸事件监听
     *
     */
    public void setOnMapTouchListener(OnMapViewTouchListener listener){
        // Calls the same BaseMap method as setOnMapViewTouchListener, so the two methods are
        // interchangeable.
        if(mBaseMap != null) mBaseMap.setOnMapViewTouchListener(listener);
    }

    /**
     * 地图 点击事件监听
     *
     */
    public void setOnMapClickListener(OnMapClickListener listener){
        if(mBaseMap != null) mBaseMap.setOnMapClickListener(listener);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener){
        if(mBaseMap != null) mBaseMap.setOnMyLocationChangeListener(listener);
    }

    /**
     * 设置init map manager 组件
     *
     * @param cxt 上下文
     * @param fm
     * @return
     */
    public static MapManager initMap(Context cxt, FragmentManager fm) {
        // Throws ClassCastException if the fragment under R.id.map_fragment is another type; if no
        // fragment is found, null goes straight to BaseMap.
        final IovMapFragment mapFragment = (IovMapFragment) fm
                .findFragmentById(R.id.map_fragment);
        return new MapManager(cxt, mapFragment);
    }

    /**
     * 通过父布局 id 加载 地图对象
     *
     * @param mContext
     * @param fragment
     * @param containerId
     * @return
     */
    public static MapManager initMap(Context mContext, Fragment fragment, int containerId) {
        // The child fragment under containerId must be the texture map type or the cast throws; if
        // it is not found, null is passed on.
        IovTextureMapFragment mapFragment = (IovTextureMapFragment) MyFragmentUtils.findChildFragmentById(fragment, containerId);

        return new MapManager(mContext, mapFragment);
    }

    /**
     * must call function this
     */
    public void onDestroy() {
        Log.i("MapManager","onDestroy()");
        if (mBaseMap != null) {
            // Must run before the manager is dropped so the map's resources are released.
            mBaseMap.onDestroy();
            // Clearing the reference makes a second onDestroy harmless and sends every later call
            // down its fallback branch.
            mBaseMap = null;
        }
    }
}
