/*
 * Static helpers that bridge the app's MapLatLng and MapMarker models to AMap map types. They
 * build marker and circle options, measure distance, convert coordinates to the AMap system, and
 * clear info-window flags across a marker list. None of them keeps state between calls; each takes
 * the models it needs as arguments.
 */
package cn.weltedex.app.map.util;

import android.content.Context;
import android.graphics.Color;

import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapMarker;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {

    // marker的类型
    public static final String MARKER_TYPE_DRIVE_ACTION = "drive_Action";// 运动点的类型
    public static final String MARKER_TYPE_TRACK_POINT = "track_Point";    // 轨迹点的类型
    public static final String MARKER_TYPE_START_END_POINT = "start_EndPoint";// 记录起点和记录终点
    public static final String MARKER_TYPE_LOCATION_POINT = "location_Point";// 设备的位置点

    /**
     * 重置点击窗口显示的状态
     */
    public static void resetMarkerInfoWindowShowState(List<MapMarker> markerList, MapMarker selectedMarker) {
        // Nothing is reset when the list is null or empty, or when no marker is selected.
        if (markerList == null || markerList.size() <= 0 || selectedMarker == null) {
            return;
        }
        MapMarker tmpMarker;// 处理多个点击的情形，每次选中一个marker，其他的marker应该把infowindow置为不弹出的状态
        for (int i = 0; i < markerList.size(); i++) {
            tmpMarker = markerList.get(i);
            if (tmpMarker != null) {
                // Comparison is by reference, so an equal but distinct copy of the selected marker
                // is still reset; the selected marker's own flag is left as it was.
                if (selectedMarker != tmpMarker) {// 判断不是当前的点击的覆盖物，将该覆盖物的弹出标记置为false,这样在重绘的时候点击地图的时候，覆盖物的弹出状态都会重置，方便处理多个点击事件
                    tmpMarker.setHasInfoWindowShowed(false);
                }
            }
        }
    }

    /**
     * 获取两个点的距离值
     *
     * @return 返回的是距离的绝对值，单位：米；任一点为空时返回-1
     */
    public static double getDistance(MapLatLng point1, MapLatLng point2) {
        // -1 marks a missing point, so callers must test for a negative value before treating the
        // result as meters.
        if (point1 == null || point2 == null) {
            return -1;
        }

        //使用 AMapUtils.calculateLineDistance 算法计算距离
        LatLng targetLatLng = new LatLng(point2.lat, point2.lng);
        LatLng curLatLng = new LatLng(point1.lat, point1.lng);
        return AMapUtils.calculateLineDistance(curLatLng, targetLatLng);
    }

    /**
     * 高德地图中wgs84的坐标转到高德地图默认的gcj-02坐标
     */
    public static MapLatLng coordinateFromWgs84ToAMap(Context context, MapLatLng latLng) {
        // Null input yields null without creating a converter.
        if (latLng == null) {
            return null;
        }
        LatLng target = new LatLng(latLng.lat, latLng.lng);

        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(target);
        LatLng curLatLng = converter.convert();
        // The input object is overwritten in place and returned, so the caller's original WGS-84
        // values are lost; pass a copy to keep them.
        latLng.lat = curLatLng.latitude;
        latLng.lng = curLatLng.longitude;
        return latLng;
    }

    /**
     * 根据MapMarker对象构造MarkerOption对象
     */
    public static MarkerOptions buildMarkerOptions(MapMarker mapMarker) {
        MarkerOptions markerOptions = null;
        // mapMarker itself must not be null; a marker without a position yields null options.
        MapLatLng markerPosition = mapMarker.getLatLng();
        if (markerPosition != null) {
            BitmapDescriptor markerBitmapDescriptor = null;
            LatLng latlng = new LatLng(mapMarker.getLatLng().lat, mapMarker.getLatLng().lng);
            markerOptions = new MarkerOptions().position(latlng)
                    .zIndex(mapMarker.getZIndex()).title(mapMarker.getTitle())
                    .snippet(mapMarker.getSnippet()).rotateAngle(mapMarker.getRotateAngle())
                    .anchor(mapMarker.getAnchorX(), mapMarker.getAnchorY()).setFlat(mapMarker.isFlat());

            // Icon source is chosen in order: a bitmap wins over a view, and a view wins over the
            // resource id, which is used only when both are null.
            if (mapMarker.getMarkerBitmap() != null) {
                markerBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mapMarker.getMarkerBitmap());
            } else if (mapMarker.getMarkerView() != null) {
                markerBitmapDescriptor = BitmapDescriptorFactory.fromView(mapMarker.getMarkerView());
            } else {
                markerBitmapDescriptor = BitmapDescriptorFactory.fromResource(mapMarker.getMarkerSrcId());
            }
            // If the factory gives no descriptor the whole options object is dropped, so callers
            // get null rather than a marker with no icon.
            if (markerBitmapDescriptor != null) {
                markerOptions.icon(markerBitmapDescriptor);
            } else {
                markerOptions = null;
            }
        }
        return markerOptions;
    }

    /**
     * 根据MapLatLng对象和半径构造CircleOptions对象
     */
    public static CircleOptions buildCircleOptions(MapLatLng MapLatLng, int radius) {
        CircleOptions options = null;
        // A null centre yields null; the radius is passed through unchecked.
        if (MapLatLng != null) {
            // 这个是根据radius画的圆圈
            int mFillColor = Color.argb(51, 255, 174, 0);
            // Zero stroke width draws the circle with no outline.
            int mGpsAccuracyStrokeWidth = 0;

            LatLng circleCenter = new LatLng(MapLatLng.lat, MapLatLng.lng);
            options = new CircleOptions().fillColor(mFillColor).center(circleCenter)
                    .strokeWidth(mGpsAccuracyStrokeWidth).radius(radius);
        }
        return options;
    }

    // 以point为中心求reference的对称点
    private MapLatLng getLatLng(MapLatLng point, MapLatLng reference) {
        if (point != null && reference != null) {
            return new MapLatLng(point.lat * 2.0 - reference.lat, point.lng * 2.0 - reference.lng);
        }
        return null;
    }
}
