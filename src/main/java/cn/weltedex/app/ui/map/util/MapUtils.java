/*
 * Helpers for the map screens: marker info-window bookkeeping, point-to-point distance, WGS-84
 * conversion through the Baidu and AMap SDK converters, and building AMap marker and circle
 * options from the app's MapMarker and MapLatLng models. The methods are independent and hold no
 * state of their own. The two converters overwrite and return the MapLatLng they receive.
 */
package cn.weltedex.app.ui.map.util;

import android.content.Context;

import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;

public class MapUtils {

    /**
     * Marker type tags exposed for callers; nothing in this class reads them.
     */
    public static final String MARKER_TYPE_START_END_POINT = "start_EndPoint";
    public static final String MARKER_TYPE_DRIVE_ACTION = "drive_Action";
    public static final String MARKER_TYPE_TRACK_POINT = "track_Point";
    public static final String MARKER_TYPE_LOCATION_POINT = "location_Point";

    /**
     * Leaves only the given marker able to keep its info-window flag: every other non-null marker,
     * compared by identity, has the flag cleared, and the given marker's own flag is not touched.
     * A null or empty list, or a null marker, returns with no changes.
     */
    public static void resetMarkerInfoWindowShowState(List<MapMarker> mMapMarkers, MapMarker mMapMarker) {

        if (mMapMarkers == null || mMapMarkers.size() == 0) return;

        if (mMapMarker == null) return;

        for (MapMarker markerUtil : mMapMarkers) {
            if (markerUtil == null) continue;
            if (mMapMarker != markerUtil) {
                markerUtil.setHasInfoWindowShowed(false);
            }
        }
    }

    /**
     * @return distance between p1 and p2
     */
    public static double getDistance(MapLatLng p1, MapLatLng p2) {
        // -1 marks a missing point, so callers must check for it before treating the value as a
        // distance.
        if (p1 == null || p2 == null) {
            return -1;
        }
        return AMapUtils.calculateLineDistance(new LatLng(p1.lat, p1.lng), new LatLng(p2.lat, p2.lng));
    }

    /**
     * WGS84 坐标转 百度坐标系下的坐标(注意：bd09ll是bd09经纬度坐标)
     *
     * @return 经百度SDK转换完成后的坐标
     */
    public static MapLatLng coordinateFromWgs84ToBaidu(MapLatLng latLng) {
        // Converts in place through the Baidu SDK's GPS converter: the argument's fields are
        // overwritten and the same object is returned, so the caller's original WGS-84 values are
        // lost.
        if(latLng == null) {
            return null;
        }

        com.baidu.mapapi.model.LatLng mapLatLng = new com.baidu.mapapi.model.LatLng(latLng.lat, latLng.lng);

        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter. CoordType.GPS);
        converter.coord(mapLatLng);

        com.baidu.mapapi.model.LatLng desLatLng = converter.convert();

        latLng.lat = desLatLng.latitude;
        latLng.lng = desLatLng.longitude;

        return latLng;
    }

    /**
     * WGS84 坐标转 高德地图SDK中的转换坐标转换为 高德坐标系下的坐标
     *
     * @param context 上下文(传入 ApplicationContext 即可)
     *
     * @return 经高德SDK中的转换工具类转换后的坐标
     */
    public static MapLatLng coordinateFromWgs84ToAMap(Context context, MapLatLng latLng) {

        // Uses the same in-place pattern as coordinateFromWgs84ToBaidu, but with AMap's converter,
        // which needs a Context.
        if(latLng == null) {
            return null;
        }

        LatLng mapLatLng = new LatLng(latLng.lat, latLng.lng);

        com.amap.api.maps.CoordinateConverter converter = new com.amap.api.maps.CoordinateConverter(context);
        converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS);
        converter.coord(mapLatLng);

        LatLng desLatLng = converter.convert();

        latLng.lat = desLatLng.latitude;
        latLng.lng = desLatLng.longitude;

        return latLng;
    }

    public static MarkerOptions buildMarkerOptions(MapMarker marker) {
        MarkerOptions markerOptions = null;
        // The marker must be non-null; a marker without a position yields null instead of options.
        MapLatLng latlng = marker.getLatLng();
        if (latlng != null) {
             LatLng latLng = new LatLng(marker.getLatLng().lat, marker.getLatLng().lng);
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .zIndex(marker.getZIndex())
                    .title(marker.getTitle())
                    .snippet(marker.getSnippet())
                    .rotateAngle(marker.getRotateAngle())
                    .anchor(marker.getAnchorX(), marker.getAnchorY())
                    .setFlat(marker.isFlat());
            BitmapDescriptor descriptor = null;
            // Picks the icon source in priority order: bitmap, then view, then resource id.
            // Options are returned only when a descriptor was produced.
            if(marker.getMarkerBitmap() != null) {
                descriptor = BitmapDescriptorFactory.fromBitmap(marker.getMarkerBitmap());
            } else if(marker.getMarkerView() != null) {
                descriptor = BitmapDescriptorFactory.fromView(marker.getMarkerView());
            } else {
               // 设置对应的Marker图片

                descriptor = BitmapDescriptorFactory.fromResource(marker.getMarkerSrcId());
            }
            if (descriptor != null) {
                options.icon(descriptor);
                markerOptions = options;
            }
        }
        return markerOptions ;
    }

    public static CircleOptions buildCircleOptions(MapLatLng latlng, int radius) {
        CircleOptions circleOptions = null;
        if (latlng != null) {
             // Alpha 0x33 is 51 of 255, about 20% opacity; with a zero stroke width this draws a
             // translucent disc with no outline. A null centre returns null.
             LatLng mMapLatLng = new LatLng(latlng.lat, latlng.lng);
             //color #33ffae00
             circleOptions = new CircleOptions().fillColor(0x33ffae00)
                    .center(mMapLatLng).strokeWidth(0).radius(radius);
        }
        return circleOptions;
    }

    /**
     * Obtain the symmetric coordinate of the latitude and longitude of the two points on the plane. <br>
     * Such as: <br>
     *             a (x1, y1) <br>
     *                   b (x2, y2) <br>
     *       <br>
     * a and b is symmetrical coordinates (x3, y3) = getLatLng(a, b);
     *
     * @return MapLatLng object
     */
    private  MapLatLng getLatLng(MapLatLng a, MapLatLng b) {
        // Reflects b through a, giving 2a − b. Example: a = (1, 1) and b = (2, 3) give (0, −1).
        if(a == null || b == null){
            return null;
        }
         double lat = a.lat * 2 - b.lat;
         double lng = a.lng * 2 - b.lng;
        return new MapLatLng(lat, lng);
    }
}
