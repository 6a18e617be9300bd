/*
 * Builds the app-specific image URIs that MyImageDownloader later turns into Baidu static-map
 * requests. The request parameters go into a UriData bean, the bean is serialized to JSON, and the
 * JSON is prefixed with the matching AppResourceUriScheme so the downloader can route and decode
 * it.
 */
package old.imageloader;

import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.httpclient.util.MyJsonUtils;

public final class AppImageUriHelper {
    private static final String TAG = AppImageUriHelper.class.getSimpleName();

    /**
     * The URI holds no track points, only the car id and time range; the downloader fetches the
     * points from the server when the image is loaded.
     */
    public static String createTraceThumbnailUri(String carId, long startTime, long endTime,
        int width, int height) {
        AppResourceUriScheme.UriDataBaiduStaticTrace data = new AppResourceUriScheme.UriDataBaiduStaticTrace();
        data.carId = carId;
        data.startTime = startTime;
        data.endTime = endTime;
        data.with = width;
        data.height = height;

        return AppResourceUriScheme.BAIDU_STATIC_TRACE.wrap(MyJsonUtils.beanToJson(data));
    }

    public static String createPointThumbnailUriForChatPosition(double lat, double lng,
        int width, int height, CoordinateType coordinateType) {
        return createPointThumbnailUri(lat, lng, coordinateType, width, height, 15,
                                       AppResourceUriScheme.UriDataBaiduStaticPoint.MarkerSize.MIDDLE, "A",
                                       "0xF67B17");
    }

    private static String createPointThumbnailUri(double lat, double lng, CoordinateType coordinateType,
        int width, int height, int zoom,
        AppResourceUriScheme.UriDataBaiduStaticPoint.MarkerSize markerSize,
        String markerLabel, String markerColor) {
        // A coordinate below 1 or a null type yields an empty string, which the blank checks in
        // ImageLoaderHelper.displayImage treat as nothing to load.
        if (lat < 1 || lng < 1 || coordinateType == null)
            return "";

        AppResourceUriScheme.UriDataBaiduStaticPoint data = new AppResourceUriScheme.UriDataBaiduStaticPoint();
        data.point = new MyImageDownloader.Point(lat, lng);
        data.coordinateType = coordinateType.getName();
        data.width = width;
        data.height = height;
        data.zoom = zoom;
        data.markerSize = markerSize;
        data.markerLabel = markerLabel;
        data.markerColor = markerColor;
        return AppResourceUriScheme.BAIDU_STATIC_POINT.wrap(MyJsonUtils.beanToJson(data));
    }
}
