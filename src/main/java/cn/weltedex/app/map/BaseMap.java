/*
 * Wraps an AMap map taken from one of two fragment types and offers camera, UI setting, location,
 * polyline, marker, info window and circle operations in terms of the app's MapLatLng and
 * MapMarker models. Construction runs init, which moves the camera to the last saved location,
 * sets up the UI and registers SDK listeners; these forward to listener fields that can be set at
 * any time afterwards. Each location update is saved back to preferences, so the next instance
 * starts from there. Markers added here are tracked in a map from SDK Marker to source MapMarker,
 * and later icon updates, removals and info window calls find markers by the identity of that
 * MapMarker. Polylines are kept in lists so clearLine can remove them, while circles from
 * addCarLocOverlay are handed back to the caller and not tracked.
 */
package cn.weltedex.app.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.map.listener.OnMapClickListener;
import cn.weltedex.app.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.map.listener.OnMarkerClickListener;
import cn.weltedex.app.map.listener.OnMyLocationChangeListener;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapLineOptions;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.map.util.MapUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Locale;

public class BaseMap {

    /**
     * Zoom levels in descending order, from 21 down to 3, nineteen entries in all; 3 is also the
     * fallback that getZoom returns.
     */
    public static final int[] SCALE_LEVEL = new int[]{21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};

    private final int MESSAGE_TYPE_INFO_WINDOW = 1;
    private final int MESSAGE_TYPE_ANIM_MAP_STATUS = 2;
    private final int MESSAGE_TYPE_ANIM_MAP_BEFORE_AGAIN = 3;
    private final int MESSAGE_TYPE_ANIM_MAP_AFTER_AGAIN = 4;

    private Context mContext = null;

    private AMap mAMap = null;

    private List<Polyline> mLineOverlay = new ArrayList<>();

    private List<Polyline> mStrokeLineOverlay = new ArrayList<>();


    /**
     * Key is the SDK marker created in addOverlayItem, value is the model it was built from.
     * Lookups by model compare with ==, so callers must pass the same MapMarker instance they
     * added. Adding one instance twice gives two keys mapped to it.
     */
    private Map<Marker, MapMarker> mMapMarkerMap = new HashMap<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private OnMapViewTouchListener mOnMapViewTouchListener = null;
    private OnMyLocationChangeListener mOnMyLocationChangeListener = null;
    private OnMapClickListener mOnMapClickListener = null;

    /**
     * Both constructors differ only in the fragment type: each takes mAMap from the fragment and
     * runs init. Most methods check mAMap for null and then do nothing.
     */
    public BaseMap(Context context, IovMapFragment view) {
        this.mContext = context;
        mAMap = view.getMap();
        init();
    }

    public BaseMap(Context context, IovTextureMapFragment view) {
        this.mContext = context;
        mAMap = view.getMap();
        init();
    }


    private void init() {
        // 设置初始经纬度，开启时可以直接缩放到地点
        MapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(mContext);
        // A saved position whose latitude and longitude are both at most 1 skips the jump.
        // Otherwise the camera moves instantly to zoom 17 there, and the animated zoomTo(15) below
        // then zooms out from that point.
        if (mapLatLng.lat > 1 || mapLatLng.lng > 1) {
            final LatLng latLng = new LatLng(mapLatLng.lat, mapLatLng.lng);
            float mapScaleLevel = 17;

            CameraPosition cp = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(mapScaleLevel)
                    .build();
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
            mAMap.moveCamera(update);
        }
        zoomTo(15);
        // 设置是否允许手势旋转，默认是true
        setRotateGesturesEnabled(true);
        showZoomControls(false);
        showScaleControl(false);

        showMyLocationButton(false);
        showMyLocation(true);
        // 设置地图logo位置
        setLogoPostion(2);


        // The SDK listeners are registered once here and only forward to the fields, so the public
        // setters can swap or clear (null) listeners later without touching the SDK.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (mOnMapViewTouchListener != null) {
                    mOnMapViewTouchListener.onTouch(motionEvent);
                }

            }
        });
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mOnMapClickListener != null) {
                    mOnMapClickListener.onMapClick(new MapLatLng(latLng.latitude, latLng.longitude));
                }
            }
        });

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A null location is ignored, so neither the saved position nor the listener is
                // updated.
                if (location == null)
                    return;
                // Stores latitude, longitude and bearing on every update; init reads this back to
                // place the camera on the next start.
                SharedPreferencesUtils.saveLastLoc(mContext, location.getLatitude(), location.getLongitude(), location.getBearing());
                if (mOnMyLocationChangeListener != null) {
                    mOnMyLocationChangeListener.onMyLocationChange(new MapLatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) {
        this.mOnMyLocationChangeListener = onMyLocationChangeListener;
    }

    public void setOnMapViewTouchListener(OnMapViewTouchListener l) {
        this.mOnMapViewTouchListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        this.mOnMapClickListener = l;
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        if (mAMap != null) {
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (listener != null && marker != null) {
                        // The SDK marker is mapped back to its model; a marker not added through
                        // addOverlayItem gives null here.
                        listener.onMarkerClick((mMapMarkerMap.get(marker)));
                    }
                    // Returning false means the click is not consumed, so the SDK's default marker
                    // click handling still runs.
                    return false;
                }
            });
        }
    }


    public void setTrafficEnabled(boolean enableFlag) {
        if (mAMap != null) {
            mAMap.setTrafficEnabled(enableFlag);
        }
    }


    public void zoomTo(float zoomLevel) {
        // Animated, so getZoom may still report the old level right after this call.
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);
        if (mAMap != null)
            mAMap.animateCamera(update);
    }

    public void zoomAndCenterTo(float zoomLevel, MapLatLng center) {
        // A null center is ignored and the camera stays where it is.
        if (center == null)
            return;
        LatLng latLng = new LatLng(center.lat, center.lng);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder()
                        .target(latLng)
                        .zoom(zoomLevel)
                        .build());
        if (mAMap != null)
            mAMap.animateCamera(update);
    }

    /**
     * 设置是否允许旋转手势
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        if (mAMap != null)
            mAMap.getUiSettings().setRotateGesturesEnabled(enabled);
    }

    public void showZoomControls(boolean flag) {
        if (mAMap != null)
            mAMap.getUiSettings().setZoomControlsEnabled(flag);
    }


    public void showScaleControl(boolean flag) {
        if (mAMap != null)
            mAMap.getUiSettings().setScaleControlsEnabled(flag);
    }

    /**
     * 是否显示自己位置图标,显示车主自己的位置
     */
    public void showMyLocation(boolean enabled) {
        if (mAMap != null) {
            // The style is rebuilt on each call with the icon anchored at its center and a 2000 ms
            // interval, and it is set before enabling so that it applies at once.
            MyLocationStyle myLocationStyle = new MyLocationStyle()
                    .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked))
                    .anchor(0.5f, 0.5f)
                    .interval(2000)
                    .myLocationType(5)
                    .strokeWidth(1)
                    .strokeColor(Color.argb(255, 79, 161, 248))
                    .radiusFillColor(Color.argb(100, 113, 194, 217));// 设置圆形的填充颜色
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(enabled);
        }
    }

    /**
     * 获取地图当前定位的经纬度，可以获取自己的位置，不一定要打开显示
     */
    public MapLatLng getLocation() {
        // Null when the map is missing or the SDK has no fix yet.
        if (mAMap != null) {
            Location location = mAMap.getMyLocation();
            if (location != null)
                return new MapLatLng(location.getLatitude(), location.getLongitude());
        }
        return null;
    }

    public void showMyLocationButton(boolean enabled) {
        if (mAMap != null)
            mAMap.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    /**
     * 设定地图中心点
     */
    public void setCenter(MapLatLng latLng) {
        if (mAMap != null) {
            // latLng must not be null; it is dereferenced without a check.
            CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(latLng.lat, latLng.lng));
            mAMap.animateCamera(update);
        }
    }

    public void setTargetScreen(Point point) {

    }

    public Point getTargetScreen() {
        return null;
    }

    public MapLatLng getTarget() {
        if (mAMap != null && mAMap.getCameraPosition() != null) {
            LatLng latLng = mAMap.getCameraPosition().target;
            return new MapLatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    /**
     * 获取当前缩放级别
     *
     * @return 当前缩放级别，地图不可用时为3
     */
    public float getZoom() {
        // The fallback 3 matches the smallest value in SCALE_LEVEL.
        if (mAMap != null && mAMap.getCameraPosition() != null)
            return mAMap.getCameraPosition().zoom;
        return 3.0f;
    }

    /**
     * 画线
     */
    public void drawLine(List<MapLatLng> pointList, List<Integer> colorList) {
        // A null or empty list draws nothing. The line is 6 dp wide and uses colorList as given,
        // with gradient on.
        if (pointList == null || pointList.isEmpty())
            return;
        List<LatLng> latLngList = new ArrayList<>();
        for (MapLatLng pt : pointList) {
            latLngList.add(new LatLng(pt.lat, pt.lng));
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(ViewUtils.dip2px(mContext, 6.0f))
                .colorValues(colorList)//多颜色点集线、描边
                .addAll(latLngList)
                .useGradient(true);
        if (mAMap != null)
            mLineOverlay.add(mAMap.addPolyline(polylineOptions));
    }

    /**
     * 画线
     *
     * @param options 画线配置
     */
    public void drawLine(MapLineOptions options) {
        if (options == null || options.points == null || options.points.isEmpty())
            return;
        // A single point is duplicated in the caller's own list, so options.points holds two
        // entries after this call.
        if (options.points.size() == 1) {
            MapLatLng latLng = options.points.get(0);
            //只有一个点，补成两个点才能绘制
            options.points.add(latLng);
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (MapLatLng pt : options.points) {
            latLngList.add(new LatLng(pt.lat, pt.lng));
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(options.with)
                .color(options.color)
                .addAll(latLngList)
                .setDottedLine(options.isDottedLine);
        if (mAMap != null)
            mLineOverlay.add(mAMap.addPolyline(polylineOptions));
    }

    public void clearLine() {
        // Removes each polyline from the map and then empties both lists, so a second call does
        // nothing.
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
     * 添加marker
     */
    public void addOverlayItem(MapMarker... marker) {
        MarkerOptions options;
        // Null entries are skipped, and if MapUtils returns no options for an item, nothing is
        // added for it.
        for (MapMarker mapMarker : marker) {
            if (mapMarker != null) {
                options = MapUtils.buildMarkerOptions(mapMarker);
                if (mAMap != null && options != null) {
                    Marker overlay = mAMap.addMarker(options);
                    // Every call creates a new SDK marker, so re-adding a model without removing
                    // it first leaves a duplicate on the map.
                    mMapMarkerMap.put(overlay, mapMarker);
                }
            }
        }
    }

    /**
     * 更新maker图标
     */
    public void updateIconForOverlay(MapMarker mapMarkerItem) {
        Set<Marker> markerSet = mMapMarkerMap.keySet();
        for (Marker marker : markerSet) {
            MapMarker tmp = mMapMarkerMap.get(marker);
            // Only the first marker found for this model is updated; HashMap iteration order
            // decides which one when a model was added twice.
            if (tmp == mapMarkerItem) {
                BitmapDescriptor bitmapDescriptor = null;
                // The icon source is picked in order: bitmap first, then view, then the resource
                // id.
                if (mapMarkerItem.getMarkerBitmap() != null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mapMarkerItem.getMarkerBitmap());
                } else if (mapMarkerItem.getMarkerView() != null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(mapMarkerItem.getMarkerView());
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(mapMarkerItem.getMarkerSrcId());
                }
                if (bitmapDescriptor != null) {
                    marker.setIcon(bitmapDescriptor);
                }


                break;
            }
        }
    }

    /**
     * Removes every marker for the given models and then adds them again, so each model ends up
     * with exactly one freshly built marker.
     */
    public void updateOverlayItem(MapMarker... marker) {
        reSetMarkers(marker);
        addOverlayItem(marker);
    }

    private void reSetMarkers(MapMarker... marker) {
        // Matches are collected first and removed in a second loop, because removing from
        // mMapMarkerMap while iterating its keySet would throw ConcurrentModificationException.
        List<Marker> tmpList = new ArrayList<>();
        Set<Marker> markerSet = mMapMarkerMap.keySet();
        for (Marker mMarker : markerSet) {
            for (MapMarker mapmarker : marker) {
                MapMarker tmp = mMapMarkerMap.get(mMarker);
                if (tmp == mapmarker) {
                    tmpList.add(mMarker);
                }
            }

        }
        for (Marker tmp : tmpList) {
            mMapMarkerMap.remove(tmp);
            if (tmp != null)
                tmp.remove();
        }
    }

    public void clearMapMarkers() {
        // Removes every tracked marker from the map and then forgets them all.
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            for (Marker marker : mMapMarkerMap.keySet()) {
                marker.remove();
            }
            mMapMarkerMap.clear();
        }
    }


    public void clearMapMarkers(String clickType) {
        List<Marker> markerList = new ArrayList<>();
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0)
            for (Marker marker : mMapMarkerMap.keySet()) {
                MapMarker mapItem = mMapMarkerMap.get(marker);
                // clickType must not be null. Items whose type is null never match, because equals
                // is called on clickType.
                if (clickType.equals(mapItem.getType())) {
                    markerList.add(marker);
                }
            }
        // Removal happens after the loop for the same reason as in reSetMarkers.
        for (Marker marker : markerList) {
            mMapMarkerMap.remove(marker);
            marker.remove();
        }
    }

    public void clearMapMarker(MapMarker mapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator<Map.Entry<Marker, MapMarker>> iterator = mMapMarkerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Marker, MapMarker> entry = iterator.next();
                Marker currentOverlayMarker = entry.getKey();
                MapMarker currentMapMarker = entry.getValue();
                if (currentMapMarker == mapMarker) {
                    // Removing from the map inside the loop is fine only because the method
                    // returns at once and the iterator is never advanced again. Only the first
                    // match is removed.
                    mMapMarkerMap.remove(currentOverlayMarker);
                    currentOverlayMarker.remove();
                    return;
                }
            }
        }
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        if (mAMap != null) {
            mAMap.setInfoWindowAdapter(adapter);
        }
    }

    public void showInfoWindow(MapMarker mapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator<Map.Entry<Marker, MapMarker>> iterator = mMapMarkerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Marker, MapMarker> entry = iterator.next();
                Marker currentOverlayMarker = entry.getKey();
                MapMarker currentMapMarker = entry.getValue();
                // A marker whose info window is already shown is skipped, and the search goes on
                // to any later entry for the same model.
                if (currentMapMarker == mapMarker && !currentOverlayMarker.isInfoWindowShown()) {
                    currentOverlayMarker.showInfoWindow();
                    return;
                }
            }
        }
    }

    public void hindPopUpInfoWindow() {

    }


    public void hideInfoWindow(MapMarker mapMarker) {
        if (mMapMarkerMap != null && mMapMarkerMap.keySet().size() > 0) {
            Iterator<Map.Entry<Marker, MapMarker>> iterator = mMapMarkerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Marker, MapMarker> entry = iterator.next();
                Marker currentOverlayMarker = entry.getKey();
                MapMarker currentMapMarker = entry.getValue();
                if (currentMapMarker == mapMarker) {
                    // Only the first marker found for the model is hidden.
                    currentOverlayMarker.hideInfoWindow();
                    return;
                }
            }
        }
    }

    public void addView(View view, double x, double y, int viewWidth) {
    }

    public void removeView(View view) {
    }

    public interface FrameCallBack {
        void callBack();
    }

    /**
     * 缩放地图以显示所有点
     *
     * @param pointList 边界点列表
     * @param padding   边沿
     */
    public void frameMap(List<MapLatLng> pointList, int padding) {
        if (pointList == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng latLng = null;
        // Null points are skipped; the bounds cover every remaining point, and padding is kept
        // free at the view edges.
        for (MapLatLng point : pointList) {
            if (point != null) {
                latLng = new LatLng(point.lat, point.lng);
                builder.include(latLng);
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    public MapLatLng screenCoorToLatlng(Point point) {
        Projection projection = mAMap.getProjection();

        LatLng location = null;
        if (projection != null) {
            location = projection.fromScreenLocation(point);
        }
        // Falls back to (0, 0) rather than null when the projection or result is missing, so
        // callers always get an object.
        if (location != null)
            return new MapLatLng(location.latitude, location.longitude);
        return new MapLatLng(0, 0);
    }

    public Point latlngToScreenCoor(MapLatLng point) {
        Projection projection = mAMap.getProjection();

        Point screenLocation = null;
        if (projection != null) {
            // point must not be null. As above, a missing result becomes screen point (0, 0).
            screenLocation = projection.toScreenLocation(new LatLng(point.lat, point.lng));
        }

        if (screenLocation != null)
            return screenLocation;
        return new Point(0, 0);
    }

    private float mMaxAccuracy = 0;

    void setMaxAccuracy() {
        getTarget();
        Point targetScreen = getTargetScreen();
        if (targetScreen == null)
            return;
        screenCoorToLatlng(new Point(0,
                targetScreen.y));
    }

    private float getAccuracy(double distance, int scaleLevel) {
        // Locale.US makes the formatter use '.' so Float.parseFloat can read the text back.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // Divides distance by 2 to the power scaleLevel and rounds to one decimal, then subtracts
        // 5 from any result above 5. Example: distance 20480 at level 10 gives 20.0, so 15.0 is
        // returned; 3072 at level 10 gives 3.0, which is returned as is.
        float accuracy = Float.parseFloat(df.format(distance
                / (Math.pow(2, scaleLevel))));
        if (accuracy > 5.0f)
            return accuracy - 5.0f;
        else
            return accuracy;
    }


    public float getMaxAccuracy() {
        return mMaxAccuracy;
    }

    public Circle addCarLocOverlay(MapLatLng point, int radius) {
        if (null != point) {
            // The returned Circle is not tracked, so clearLine and clearMapMarkers leave it on the
            // map; the caller must keep it to remove it.
            CircleOptions circleOptions = MapUtils.buildCircleOptions(point, radius);
            if (mAMap != null && circleOptions != null) {
                return mAMap.addCircle(circleOptions);
            }
        }
        return null;
    }

    /**
     * 设置地图logo位置
     */
    public void setLogoPostion(int logoPostion) {
        if (mAMap != null) {
            mAMap.getUiSettings().setLogoPosition(logoPostion);
        }
    }

    public void onDestroy() {
        // Only drops the model references; the SDK markers themselves are not removed from the map
        // here.
        if (mMapMarkerMap != null) {
            mMapMarkerMap.clear();
        }

        if (mHandler != null) {
            // Drops any pending messages and callbacks before the handler is released.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
