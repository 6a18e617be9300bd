/*
 * Converts a WGS-84 (GPS) coordinate into Baidu map coordinates with the Baidu map SDK's
 * CoordinateConverter.
 */
package cn.weltedex.app.utils;

import cn.weltedex.app.ui.map.model.MapLatLng;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class BDMapUtils {

    //wgs84  转为  百度
    public static MapLatLng coordinateFromWgs84ToBaidu(MapLatLng wgs84) {
        if (wgs84 == null) {
            return null;
        }
        LatLng sourceLatLng = new LatLng(wgs84.lat, wgs84.lng);
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();
        // The result is written back into the given object, so the caller's WGS-84 value is
        // overwritten; null input returns null.
        wgs84.lat = desLatLng.latitude;
        wgs84.lng = desLatLng.longitude;
        return wgs84;
    }
}
