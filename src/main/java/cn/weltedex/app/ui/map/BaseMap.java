/*
 * Wraps one AMap map object taken from an IovMapFragment or IovTextureMapFragment and offers
 * camera, UI-setting, overlay and coordinate-conversion helpers that use the app's own MapLatLng
 * and MapMarker types. Building an instance runs init(), which loads a custom style from assets,
 * moves the camera to the last saved fix and routes SDK touch, click and location callbacks to app
 * listeners that may be registered later through the setters. Each location fix is saved to
 * preferences and sent to MapSearch for reverse geocoding, and that result is saved too. Markers
 * and polylines added here are kept in mMapMarkerMap and the line lists so they can later be
 * found, updated or removed.
 */
package cn.weltedex.app.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.ui.map.listener.OnMapClickListener;
import cn.weltedex.app.ui.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.ui.map.listener.OnMarkerClickListener;
import cn.weltedex.app.ui.map.listener.OnMyLocationChangeListener;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapLineOptions;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.geocoding.addressloader.GeoCodingAddressDO;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * @Description 地图实用类
 */
public class BaseMap {

    /**
     * 通过上下文组件初始化BaseMap
     *
     * @param mContext
     * @param iovMapFragment
     */
    public BaseMap(Context mContext, IovMapFragment iovMapFragment) {
        // init() runs at once and calls setCustomMapStyle on mAMap without a null check, so the
        // fragment must already return its map when this constructor runs.
        this.mContext = mContext;
        this.mAMap = iovMapFragment.getMap();
        init();
    }

    /**
     * Same setup as the other constructor, for the texture-backed fragment; both need the map to
     * be available from getMap() at construction time.
     */
    public BaseMap(Context mContext, IovTextureMapFragment iovMapFragment) {
        this.mContext = mContext;
        this.mAMap = iovMapFragment.getMap();
        init();
    }

    /**
     * 释放内存
     */
    public void onDestroy() {
        // Only drops the MapMarker lookup entries; SDK markers already on the map are not removed
        // here, so call clearMapMarkers() first if they should disappear.
        if (mMapMarkerMap != null) mMapMarkerMap.clear();
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, so nothing
            // queued runs after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    public interface FrameCallBack {
        public void callBack();
    }

    /**
     * 信息窗口弹窗的消息
     */
    private final int MESSAGE_TYPE_INFO_WINDOW = 1;
    /**
     * Message codes for mHandler's "what" field, next to MESSAGE_TYPE_INFO_WINDOW.
     */
    private final int MESSAGE_TYPE_ANIM_MAP_STATUS = 2;
    private final int MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN = 3;
    private final int MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN = 4;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * 地图比例尺
     */
    public static final int SCALE_LEVEL[] = new int[]{21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10,
            9, 8, 7, 6, 5, 4, 3};

    /**
     * Needed for asset access, preferences, drawable resources and dip-to-pixel conversion in the
     * methods below.
     */
    private Context mContext = null;

    /**
     * 地图相关的SDK类
     */
    private AMap mAMap = null;                                      //地图对象

    /**
     * 记录地图上的线的覆盖物
     */
    private List<Polyline> mLineOverlay = new ArrayList<Polyline>(); //记录地图上的线的覆盖物
    /**
     * Cleared together with mLineOverlay in clearLine(), which removes each polyline from the map
     * before emptying the list.
     */
    private List<Polyline> mStrokeLineOverlay = new ArrayList<Polyline>();   //记录轨迹回放过程中道路的覆盖物

    /**
     * 覆盖物点列表
     */
    private Map<Marker, MapMarker> mMapMarkerMap = new HashMap<>();

    private OnMapViewTouchListener mOnMapViewTouchListener = null;
    private OnMyLocationChangeListener mOnMyLocationChangeListener = null;
    private OnMapClickListener mOnMapClickListener = null;
    private MapSearch mMapSearch;


    /**
     * 自定义地图样式数据
     */
    private byte[] mStyleData = null;
    /**
     * Read together with mStyleData in init(); both arrays are passed to CustomMapStyleOptions as
     * one style.
     */
    private byte[] mStyleExtraData = null;

    /**
     * 初始化配置地图
     */
    private void init() {
        InputStream styleStream = null;
        InputStream extraStream = null;
        try {
            String styleAsset;
            String extraAsset;
            // The style choice depends on the map-style preference stored for the current user;
            // any mode other than CUSTOM_MAP_STYLE_MODE_MACAROON falls back to the default asset
            // pair.
            if (SharedPreferencesUtils.getMapStyle(mContext, AppHelper.getInstance()
                    .getUserId()) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
                styleAsset = "amap/style.data";
                extraAsset = "amap/style_extra.data";
            } else {
                styleAsset = "amap/style_macaroon.data";
                extraAsset = "amap/style_macaroon_extra.data";
            }

            styleStream = mContext.getAssets().open(styleAsset);
            // The buffer is sized from available() and filled with a single read() call, so the
            // array holds whatever that one call returns from the asset stream.
            mStyleData = new byte[styleStream.available()];
            styleStream.read(mStyleData);

            extraStream = mContext.getAssets().open(extraAsset);
            mStyleExtraData = new byte[extraStream.available()];
            extraStream.read(mStyleExtraData);

        } catch (IOException e) {
            // An IO failure is only logged; setCustomMapStyle below still runs with whatever
            // arrays were set before the failure, possibly still null.
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so an exception while reading the first asset
            // does not leave an opened stream behind.
            try {
                if (styleStream != null) {
                    styleStream.close();
                }
                if (extraStream != null) {
                    extraStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mAMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(mStyleData)
                .setStyleExtraData(mStyleExtraData));

        /**
         * 移动到上次定位的地方
         */
        MapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mContext);
        // A saved fix is used only if latitude or longitude is above 1; a stored (0, 0), for
        // example, fails both tests and leaves the camera where the SDK put it.
        if (mapLatLng.lat > 1 || mapLatLng.lng > 1) {
            LatLng ll = new LatLng(mapLatLng.lat, mapLatLng.lng);
            CameraPosition cp = new CameraPosition.Builder()
                    .target(ll)
                    .zoom(17)
                    .build();
            CameraUpdate u = CameraUpdateFactory
                    .newCameraPosition(cp);
            // moveCamera jumps without animation to zoom 17 on the saved point; the animated
            // zoomTo(15) that follows then zooms out to 15 around that point.
            mAMap.moveCamera(u);
        }
        zoomTo(15);
        setRotateGesturesEnabled(false);//禁止地图旋转手势
        showZoomControls(false);
        showScaleControl(false);
        showMyLocationButton(false);
        showMyLocation(true);
        // Passed straight to the SDK's UI settings through setLogoPostion.
        setLogoPostion(2);

        // The SDK listener is registered once here and reads mOnMapViewTouchListener each time it
        // fires, so a listener set later through the setter still receives events.
        mAMap.setOnMapTouchListener(event -> {
            if (mOnMapViewTouchListener != null) {
                mOnMapViewTouchListener.onTouch(event);
            }
        });

        // Converts the SDK LatLng into a MapLatLng before passing it on, so callers never see SDK
        // types.
        mAMap.setOnMapClickListener(latLng -> {
            if (mOnMapClickListener != null) {
                mOnMapClickListener.onMapClick(new MapLatLng(latLng.latitude, latLng.longitude));
            }
        });
        // For every non-null fix, latitude, longitude and bearing are stored as the last location;
        // that stored value is what init() reads on the next start to place the camera.
        mAMap.setOnMyLocationChangeListener(location -> {
            if (location != null) {
                SharedPreferencesUtils.saveLastLoc(mContext, location.getLatitude(),
                        location.getLongitude(), location.getBearing());
                MapLatLng fixLatLng = new MapLatLng(location.getLatitude(),
                        location.getLongitude());
                // Starts an asynchronous reverse geocode for the fix; the result comes back
                // through the listener registered on mMapSearch below.
                mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(fixLatLng));
                if (mOnMyLocationChangeListener != null) {
                    mOnMyLocationChangeListener.onMyLocationChange(new MapLatLng(location.getLatitude(),
                            location.getLongitude()));
                }
            }

        });
        // The location callback above reads this field when a fix arrives, not when the callback
        // is registered.
        mMapSearch = new MapSearch(mContext);
        // A non-null geocoding result is saved as location data built from the result's own
        // coordinates and address; a null result is ignored.
        mMapSearch.setOnReGeocodeSearchedListener(address -> {
            if (address != null) {
                SharedPreferencesUtils.saveLocationData(mContext,
                        GeoCodingAddressDO.createGeocodingAddressDO(address.getLatLng().lat,
                                address.getLatLng().lng, address));

            }
        });
    }

    /**
     * Stored in a field that the SDK location callback set up in init() checks, so this can be
     * called at any time after construction.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) {
        mOnMyLocationChangeListener = onMyLocationChangeListener;
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding touch events.
     */
    public void setOnMapViewTouchListener(OnMapViewTouchListener onMapViewTouchListener) {
        mOnMapViewTouchListener = onMapViewTouchListener;
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding map clicks.
     */
    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        mOnMapClickListener = onMapClickListener;
    }

    /**
     * 设置点击地图上标注后的回调
     *
     * @param listener
     */
    public void setOnMarkerClickListener(
            final OnMarkerClickListener listener) {
        // Unlike the other listener setters, this one registers a new SDK listener on each call
        // instead of storing the app listener in a field.
        if (mAMap != null) {
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (listener != null && marker != null) {
                        // Lookup uses the SDK Marker as key, so a marker added to the map outside
                        // addOverlayItem yields a null MapMarker for the listener.
                        MapMarker mapMarker = mMapMarkerMap.get(marker);
                        listener
                                .onMarkerClick(mapMarker);
                    }
                    // Returning false leaves the click unconsumed, so the SDK's default marker
                    // handling still runs after the app listener.
                    return false;
                }
            });
        }
    }

    /**
     * 设置是否显示交通路况
     *
     * @param enabled 显示/隐藏
     */
    public void setTrafficEnabled(boolean enabled) {
        // Null-safe; does nothing when no map is present.
        if (mAMap != null) mAMap.setTrafficEnabled(enabled);
    }

    /**
     * 设置地图缩放级别
     *
     * @param zoom 小:3-大:21
     */
    public void zoomTo(float zoom) {
        // Animated zoom around the current center; the doc range 3 to 21 matches the ends of
        // SCALE_LEVEL.
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        if (mAMap != null) mAMap.animateCamera(update);
    }

    /**
     * 缩放地图并将地图中心点移动到坐标
     *
     * @param zoom 缩放级别
     * @param center 中点
     */
    public void zoomAndCenterTo(float zoom, MapLatLng center) {
        // A null center is ignored entirely rather than zooming without a target.
        if (center == null) return;

        LatLng ll = new LatLng(center.lat, center.lng);
        // Target and zoom are set in one camera position, so the map animates once instead of in
        // two steps.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(ll)
                .zoom(zoom)
                .build());
        if (mAMap != null) mAMap.animateCamera(update);
    }

    /**
     * 设置是否允许旋转地图旋转手势
     *
     * @param enabled
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        if (null != mAMap) {
            // Called with false from init(), so rotation is off unless a caller turns it back on.
            mAMap.getUiSettings().setRotateGesturesEnabled(enabled);
        }
    }

    /**
     * 设置是否显示缩放按钮
     *
     * @param visible 显示/隐藏
     */
    public void showZoomControls(boolean visible) {
        // init() hides the zoom buttons; callers may re-enable them here.
        if (null != mAMap)
            mAMap.getUiSettings().setZoomControlsEnabled(visible);
    }

    /**
     * 设置是否显示比例尺
     *
     * @param enabled 显示/隐藏
     */
    public void showScaleControl(boolean enabled) {
        if (null != mAMap) {
            // init() hides the scale bar by default.
            mAMap.getUiSettings().setScaleControlsEnabled(enabled);
        }
    }

    /**
     * 设置是否显示定位
     *
     * @param enabled
     */
    public void showMyLocation(boolean enabled) {
        if (mAMap != null) {
            // The style is rebuilt and applied even when enabled is false, then
            // setMyLocationEnabled decides whether the location dot is shown.
            MyLocationStyle myLocationStyle = new MyLocationStyle()
                    .myLocationIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.navi_map_gps_locked))
                    .anchor(0.5f, 0.5f)//设置定位蓝点的Anchor
                            .interval(2000)//设置定位的时间间距(毫秒)
                            .myLocationType(5)//定位模式
                            .strokeWidth(1)
                            .strokeColor(Color.argb(255, 79, 161, 248))
                            .radiusFillColor(Color.argb(100, 113, 194, 217));//设置圆形的填充颜色
            // The style must be set before enabling location so the first drawn dot already uses
            // the custom icon.
            mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的样式
            // With location enabled, fixes reach the OnMyLocationChangeListener set in init(),
            // which saves them and starts reverse geocoding.
            mAMap.setMyLocationEnabled(enabled);//显示/隐藏定位蓝点
        }
    }

    /**
     * 获取定位坐标
     */
    public MapLatLng getLocation() {
        // Returns null when there is no map or the SDK has no fix yet, so callers must handle
        // null.
        MapLatLng latLng = null;
        if (mAMap != null) {
            Location location = mAMap.getMyLocation();
            if (location != null) {
                latLng = new MapLatLng(location.getLatitude(),
                        location.getLongitude());
            }
        }
        return latLng;
    }

    /**
     * 设置是否显示回到一键定位图标
     *
     * @param visible 显示/隐藏
     */
    public void showMyLocationButton(boolean visible) {
        if (mAMap != null) {
            // init() hides the SDK's locate-me button.
            mAMap.getUiSettings().setMyLocationButtonEnabled(visible);
        }
    }

    /**
     * 设置地图中心点
     *
     * @param center 地图中心
     */
    public void setCenter(MapLatLng center) {
        if (mAMap != null) {
            // Only the target changes; zoom, tilt and bearing stay as they are. A null center is
            // not checked here.
            LatLng latLng = new LatLng(center.lat, center.lng);
            CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
            mAMap.animateCamera(update);
        }
    }

    /**
     * 获取地图中心点
     */
    public MapLatLng getTarget() {
        // Returns null when the map or its camera position is missing.
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            LatLng latlng = mAMap.getCameraPosition().target;
            return new MapLatLng(latlng.latitude, latlng.longitude);
        }
        return null;
    }

    public Point getTargetScreen() {
        return null;
    }


    //地图上一些效果
    public void hindPopUpInfoWindow() {

    }

    public void removeView(View v) {

    }

    public void addView(View v, double latitude, double longitude, int off) {

    }

    /**
     * 按像素平移地图
     *
     * @param x
     * @param y
     */
    public void setTargetScreen(float x, float y) {
        // Pans by pixels like scrollBy(), but without the null check on mAMap.
        CameraUpdate update = CameraUpdateFactory.scrollBy(x, y);
        mAMap.animateCamera(update);
    }

    /**
     * 获取地图缩放级别
     */
    public float getZoom() {
        // Returns the current camera zoom; with no map or camera it falls back to 3, the smallest
        // value in SCALE_LEVEL.
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            return mAMap.getCameraPosition().zoom;
        }
        return 3;
    }

    /**
     * 设置地图上线颜色
     */
    public void drawLine(List<MapLatLng> linePoints, List<Integer> colors) {
        // A null or empty point list draws nothing; the colors list is passed through unchecked.
        if (linePoints != null && !linePoints.isEmpty()) {
            List<LatLng> points = new ArrayList<>();
            for (MapLatLng pointMap : linePoints) {
                points.add(new LatLng(pointMap.lat, pointMap.lng));
            }
            // Line width is 6 dp converted to pixels for the device density; colorValues supplies
            // the colors of the segments between points.
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(ViewUtils.dip2px(mContext, 6))
                    .colorValues(colors)
                    .addAll(points)
                    .useGradient(true); // 打开分段渐变后，分段颜色的设置才会生效
            if (mAMap != null) {

                // Each polyline is kept so clearLine() can remove it later.
                mLineOverlay.add(mAMap.addPolyline(polylineOptions));
            }
        }
    }

    /**
     * 画线，只有一个点时重复该点
     *
     * @param mapLineOptions
     */
    public void drawLine(MapLineOptions mapLineOptions) {
        // A null options object, a null point list or an empty one draws nothing.
        if (mapLineOptions == null || mapLineOptions.points == null || mapLineOptions.points
                .isEmpty()) {
            return;
        }
        // A one-point list is padded to two by adding the same point again, and this changes the
        // caller's own list; [A] becomes [A, A].
        if (mapLineOptions.points.size() == 1) {
            MapLatLng xPoint = mapLineOptions.points.get(0);
            mapLineOptions.points.add(xPoint);
        }
        List<LatLng> points = new ArrayList<>();
        for (MapLatLng pointMap : mapLineOptions.points) {
            points.add(new LatLng(pointMap.lat, pointMap.lng));
        }
        // Width, color and dotted style come straight from the MapLineOptions fields, unlike the
        // other drawLine, which uses a fixed 6 dp width.
        PolylineOptions polylineOptions = new PolylineOptions().width(mapLineOptions.with)
                .color(mapLineOptions.color).addAll(points).setDottedLine(mapLineOptions
                        .isDottedLine);
        if (mAMap != null) {
            // Added to mLineOverlay so clearLine() removes it along with other drawn lines.
            mLineOverlay.add(mAMap.addPolyline(polylineOptions));
        }
    }

    /**
     * 清除地图上所有线路
     */
    public void clearLine() {
        // Each polyline is removed from the map before its list is cleared; clearing the list
        // alone would leave the lines drawn.
        if (mLineOverlay != null) {
            for (Polyline polyline : mLineOverlay) {
                polyline.remove();
            }
            mLineOverlay.clear();
        }

        if (mStrokeLineOverlay != null) {
            for (Polyline polyline : mStrokeLineOverlay) {
                polyline.remove();
            }
            mStrokeLineOverlay.clear();
        }
    }

    /**
     * 增加覆盖物
     */
    public void addOverlayItem(MapMarker... mapMarker) {
        // Each non-null MapMarker becomes one SDK Marker; null entries and markers whose options
        // come back null are skipped.
        for (MapMarker marker : mapMarker) {
            if (marker != null) {
                MarkerOptions options = MapUtils.buildMarkerOptions(marker);
                if (null != mAMap) {
                    if (options != null) {
                        // The SDK Marker returned by addMarker is the key and the app's MapMarker
                        // the value; marker lookups in this class depend on this map.
                        mMapMarkerMap.put(mAMap.addMarker(options), marker);
                    }
                }
            }
        }
    }

    /**
     * 更改覆盖物icon
     */
    public void updateIconForOverlay(MapMarker mapMarker) {
        // Finds the SDK Marker by identity (==) with the given MapMarker, not by equals, so only
        // the exact object passed to addOverlayItem matches.
        for (Marker marker : mMapMarkerMap.keySet()) {
            if (mMapMarkerMap.get(marker) == mapMarker) {
                BitmapDescriptor descriptor;
                // Icon source priority: bitmap first, then view, then resource id; for example, a
                // marker with both a bitmap and a view uses the bitmap.
                if (mapMarker.getMarkerBitmap() != null) {
                    descriptor = BitmapDescriptorFactory.fromBitmap(mapMarker.getMarkerBitmap());
                } else if (mapMarker.getMarkerView() != null) {
                    descriptor = BitmapDescriptorFactory.fromView(mapMarker.getMarkerView());
                } else {
                    descriptor = BitmapDescriptorFactory.fromResource(mapMarker.getMarkerSrcId());
                }
                if (descriptor != null) {
                    marker.setIcon(descriptor);
                }
                // Stops after the first matching Marker, so only one SDK marker is updated even if
                // the same MapMarker was added twice.
                break;
            }
        }
    }

    /**
     * 更新覆盖物
     */
    public void updateOverlayItem(MapMarker... mapMarkers) {
        // Old SDK markers for these MapMarkers are removed first, then new ones are added, so the
        // map ends up with new Marker keys for the same values.
        reSetMarkers(mapMarkers);
        addOverlayItem(mapMarkers);
    }

    /**
     * 移除已经使用过的覆盖物
     */
    private void reSetMarkers(MapMarker... markerOverlays) {
        // Matches are collected first and removed afterwards, because removing from mMapMarkerMap
        // while iterating its keySet would throw ConcurrentModificationException.
        List<Marker> list = new ArrayList<>();
        for (Marker key : mMapMarkerMap.keySet()) {
            for (MapMarker markerOverlay : markerOverlays) {
                // Identity comparison: a MapMarker is removed only if it is the same object that
                // was added, and every SDK marker holding it is collected.
                if (mMapMarkerMap.get(key) == markerOverlay) {
                    list.add(key);
                }
            }
        }
        for (Marker marker : list) {
            mMapMarkerMap.remove(marker);
            if (marker != null) {
                marker.remove();
            }
        }
    }

    public void clearMapMarkers() {
        // Removes every tracked SDK marker from the map, then empties the lookup; markers added
        // directly through the SDK are left alone.
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Object key : mMapMarkerMap.keySet()) {
                if (key instanceof Marker) ((Marker) key).remove();
            }
            mMapMarkerMap.clear();
        }
    }

    /**
     * Removes only markers whose MapMarker type equals the given string; type must not be null
     * because equals is called on it.
     */
    public void clearMapMarkers(String type) {
        List<Marker> keysToRemove = new ArrayList<>();
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Object key : mMapMarkerMap.keySet()) {
                if (key instanceof Marker) {
                    // Entries whose MapMarker has a null type never match, since the comparison is
                    // made from the type argument.
                    if (type.equals(mMapMarkerMap.get(key).getType())) {
                        keysToRemove.add((Marker) key);
                    }
                }
            }
        }
        // Removal happens after the key loop ends, so the map is not changed while it is being
        // iterated.
        for (Marker marker : keysToRemove) {
            mMapMarkerMap.remove(marker);
            marker.remove();
        }
    }

    /**
     * 清除覆盖物
     */
    public void clearMapMarker(MapMarker mapMarker) {
        // Removes the first SDK marker tracked for this exact MapMarker object, compared by
        // identity.
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Map.Entry<Marker, MapMarker> entry : mMapMarkerMap.entrySet()) {
                Marker marker = entry.getKey();
                if (entry.getValue() == mapMarker) {
                    // The entry is removed while the entrySet loop is running; the return right
                    // after ends the loop before the next step, which would otherwise throw
                    // ConcurrentModificationException.
                    mMapMarkerMap.remove(marker);
                    marker.remove();
                    return;
                }
            }
        }
    }

    /**
     * The adapter supplies the content that showInfoWindow() displays.
     */
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter infoWindowAdapter) {
        if (mAMap != null) mAMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Shows the info window of the first SDK marker tracked for this exact MapMarker, and only if
     * it is not already shown.
     */
    public void showInfoWindow(MapMarker mapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Map.Entry<Marker, MapMarker> entry : mMapMarkerMap.entrySet()) {
                Marker marker = entry.getKey();
                if (entry.getValue() == mapMarker && !marker.isInfoWindowShown()) {
                    marker.showInfoWindow();
                    return;
                }
            }
        }
    }

    /**
     * Hides the info window of the first SDK marker that matches the given MapMarker by identity.
     */
    public void hideInfoWindow(MapMarker mapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Map.Entry<Marker, MapMarker> entry : mMapMarkerMap.entrySet()) {
                Marker marker = entry.getKey();
                if (entry.getValue() == mapMarker) {
                    marker.hideInfoWindow();
                    return;
                }
            }
        }
    }

    /**
     * 旋转角度
     *
     * @param degree
     */
    public void rotationMapBearing(float degree) {
        if (mAMap != null) {
            // Animates to an absolute bearing in degrees, not one relative to the current bearing;
            // rotation gestures stay off as set in init().
            mAMap.animateCamera(CameraUpdateFactory.changeBearing(degree));
        }
    }

    /**
     * 移动地图
     * 向x轴向右移动多少像素,y轴向下移动多少像素
     *
     * @param x
     * @param y
     */
    public void scrollBy(float x, float y) {
        if (mAMap != null) {
            // Positive x moves the view right and positive y moves it down, in screen pixels.
            mAMap.animateCamera(CameraUpdateFactory.scrollBy(x, y));
        }
    }

    /**
     * 缩放地图，以便地图视图中的MapLatLng点
     *
     * @param mapLatLngList
     * @param width
     * @param height
     */
    public void frameMap(List<MapLatLng> mapLatLngList, int width, int height) {
        // A null list is ignored; null entries in the list are skipped when the bounds are built.
        if (mapLatLngList == null) {
            return;
        }
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MapLatLng mapLatLng : mapLatLngList) {
            if (mapLatLng != null) {
                builder.include(new LatLng(mapLatLng.lat, mapLatLng.lng));
            }
        }
        // Fits the bounds into a width by height pixel area with zero padding.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                width, height, 0));
    }

    /**
     * 以中心点开始缩放值使能在更多的缩放地图，距离四边最近的mapLatLng点以contentEdge值padding
     *
     * @param mapLatLngList
     * @param contentEdge
     */
    public void frameMap(List<MapLatLng> mapLatLngList, int contentEdge) {
        if (mapLatLngList == null) {
            return;
        }
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MapLatLng mapLatLng : mapLatLngList) {
            if (mapLatLng != null) {
                builder.include(new LatLng(mapLatLng.lat, mapLatLng.lng));
            }
        }
        // contentEdge is the padding in pixels kept between the outermost points and the map edges
        // on all four sides.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), contentEdge));
    }

    /**
     * 缩放地图使所有mapLatLng点可见，四边分别按left,right,top,bottom值padding
     *
     * @param mapLatLngList
     * @param left,right,top,bottom
     */
    public void frameMapRect(List<MapLatLng> mapLatLngList, int left, int right, int top, int
            bottom) {
        if (mapLatLngList == null) {
            return;
        }
        final LatLngBounds.Builder builder = LatLngBounds.builder();

        for (MapLatLng mapLatLng : mapLatLngList) {
            if (mapLatLng != null) {
                builder.include(new LatLng(mapLatLng.lat, mapLatLng.lng));

            }
        }
        // Each side gets its own padding, for example to keep points clear of panels that cover
        // part of the map.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left,
                right, top, bottom);
        mAMap.animateCamera(cameraUpdate);
    }


    /**
     * 将屏幕中坐标转换为地图标注
     *
     * @param point
     * @return
     */
    public MapLatLng screenCoorToLatlng(Point point) {
        // Without a projection, or when conversion yields null, this returns (0, 0) rather than
        // null, so callers get a real point at 0,0 instead of a failure.
        LatLng latLng = null;
        Projection projection = mAMap.getProjection();
        if (projection != null) {
            latLng = projection.fromScreenLocation(point);
        }
        if (latLng != null) {
            return new MapLatLng(latLng.latitude, latLng.longitude);
        } else {

            return new MapLatLng(0, 0);
        }

    }

    /**
     * 将地图标注转换为屏幕中坐标
     *
     * @param mapLatLng
     * @return
     */
    public Point latlngToScreenCoor(MapLatLng mapLatLng) {
        // Falls back to screen Point(0, 0) when no projection or result is available; mapLatLng
        // must not be null.
        Point point = null;
        Projection projection = mAMap.getProjection();

        if (projection != null) {
            point = projection.toScreenLocation(new LatLng(mapLatLng.lat, mapLatLng.lng));
        }
        if (point != null) {
            return point;
        } else {
            return new Point(0, 0);
        }
    }

    /**
     * 地图最大精度
     */
    private float mMaxAccuracy = 0.0f;

    /**
     * Measures meters from the camera center to the point at the left screen edge on the same row,
     * which is half the visible width, then scales that by zoom via getAccuracy. Returns early
     * when there is no camera target.
     */
    void setMaxAccuracy() {
        final MapLatLng target = getTarget();
        if (target == null) return;
        final Point screenCoor = latlngToScreenCoor(target);
        // Keeping the center's y and setting x to 0 makes the measured distance horizontal only.
        final MapLatLng edge = screenCoorToLatlng(new Point(0, screenCoor.y));
        final float[] distance = new float[1];
        Location.distanceBetween(target.lat, target.lng, edge.lat, edge.lng, distance);
        // The float zoom is truncated to an int, so a zoom of 15.7 is treated as 15.
        mMaxAccuracy = getAccuracy(distance[0], (int) getZoom());
    }

    /**
     * 地图的精度
     *
     * @param accuracy
     * @param zoomLevel
     */
    private float getAccuracy(final double accuracy, final int zoomLevel) {
        // Locale.US fixes the decimal separator as a period; in a comma-separator locale the
        // formatted text would fail Float.parseFloat.
        final DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // Divides the distance by 2 to the power of the zoom and rounds to one decimal; for
        // example 500000 m at zoom 10 gives 488.28125, formatted as 488.3.
        final float new_accuracy = Float.parseFloat(decimalFormat.format(accuracy / Math.pow(2,
                (double) zoomLevel)));
        float result = new_accuracy;
        // Values above 5 are lowered by 5, so 488.3 becomes 483.3; values up to 5.0, such as 1000
        // m at zoom 15 giving 0.0, are returned unchanged.
        if (new_accuracy > 5.0f) {
            result = new_accuracy - 5.0f;
        }
        return result;
    }

    /**
     * Returns the value from the last setMaxAccuracy() call, or 0.0 if it has never run or
     * returned early.
     */
    public float getMaxAccuracy() {
        return mMaxAccuracy;
    }

    /**
     * The returned Circle is not tracked by this class, so the caller must keep it to move or
     * remove it; returns null when the point is null, no map exists, or no options are built.
     */
    public Circle addCarLocOverlay(MapLatLng currentPoint, int radius) {
        if (currentPoint != null) {
            CircleOptions options = MapUtils.buildCircleOptions(currentPoint, radius);
            if (null != mAMap) {
                if (options != null) {
                    return mAMap.addCircle(options);
                }
            }
        }
        return  null;
    }

    /**
     * 设置地图上Logo的显示位置
     *
     * @param postion Logo位置
     */
    public void setLogoPostion(int postion) {
        // Passes the position code straight to the SDK UI settings without validating it.
        if (mAMap != null) mAMap.getUiSettings().setLogoPosition(postion);
    }
}
