/*
 * Extends the library's downloader so the app's custom URIs resolve to real streams. getStream
 * identifies the AppResourceUriScheme, turns each Baidu payload into a static-map HTTP URL through
 * the create*Uri helpers and an ImgUri holder, then hands that URL to the base downloader and
 * checks the returned size. FTP URIs are read through FTPConnect instead, and any other URI passes
 * through unchanged. ImgUri starts as CONVERT_FAILED_URI, so a Baidu conversion that stops early
 * ends in a RuntimeException rather than a request.
 */
package old.imageloader;

import android.content.Context;
import android.util.Log;

import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetTrackPointsTask;
import cn.weltedex.app.service.LogUtils;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ftp.FTPConnect;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class MyImageDownloader extends BaseImageDownloader {

    public static final String TAG = MyImageDownloader.class.getSimpleName();
    private static final int BAIDU_STATIC_TRACE_POINTS_HEIGHT = 260;
    private static final int BAIDU_STATIC_TRACE_POINTS_WIDTH = 420;
    private static final String BAIDU_STATIC_TRACE_URL = "http://api.map.baidu.com/staticimage/v2?" +
        "dpiType=ph&copyright=1&width=@width&height=@height&pathStyles=0x3ba2fe,6,0.8&markerStyles=l,B,0xFF9F17|l,A,0x65CFA9" +
        "&markers=@markers&ak=YOUR_BAIDU_AK";


    /**
     * Sentinel that ImgUri holds until a URL is built; getStream refuses to request it.
     */
    private static final String CONVERT_FAILED_URI = "CONVERT_FAILED_URI";

    /**
     * Guides how many points go into the path; the sampling interval in createBaiduTraceImageUri
     * is derived from it.
     */
    private static final int TRACE_POINT_COUNT_LIMIT = 50;


    private static final String BAIDU_STATIC_POINT_URL = "http://api.map.baidu.com/staticimage/v2?" +
                                                         "dpiType=ph&copyright=1&zoom=@zoom&width=@width&height=@height&markerStyles=@markerSize,@markerLabel,@markerColor" +
                                                         "&markers=@markers&ak=YOUR_BAIDU_AK";

    private int mCircleAvatarSizePx;

    private Context mContext;

    public MyImageDownloader(Context context) {
        super(context);

        init(context);
    }

    public MyImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        init(context);
    }

    /**
     * Decodes the trace payload, then asks CarWebServer for that car's points within the time
     * range. On success the callback converts the points and writes the built URL into the same
     * ImgUri this method returns. The failure and error callbacks do nothing, and a payload that
     * fails to crop or parse leaves the URL at CONVERT_FAILED_URI.
     */
    private static ImgUri createTraceUri(String uri) {
        final ImgUri imgUri = new ImgUri();
        String json = null;
        try {
            json = AppResourceUriScheme.BAIDU_STATIC_TRACE.crop(uri);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (MyTextUtils.isNotBlank(json)) {
            try {
                final AppResourceUriScheme.UriDataBaiduStaticTrace extraObj = MyJsonUtils.jsonToBean(
                    json, AppResourceUriScheme.UriDataBaiduStaticTrace.class);
                if (extraObj != null) {
                    CarWebServer.getInstance().getCarTrackPoints(false,
                            extraObj.carId, extraObj.startTime, extraObj.endTime,
                            new HttpTaskGetCallBack<GetTrackPointsTask.QueryParams, GetTrackPointsTask.ResJO>() {
                                @Override
                                public void onSuccess(GetTrackPointsTask.QueryParams queryParams,
                                    Void reqJO, GetTrackPointsTask.ResJO resJO) {
                                    createBaiduTraceImageUri(convertPoints(resJO.result), imgUri, extraObj.with, extraObj.height);
                                }

                                @Override
                                public void onFailure(GetTrackPointsTask.QueryParams queryParams,
                                    Void reqJO, GetTrackPointsTask.ResJO resJO) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public boolean acceptResp() {
                                    return true;
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgUri;
    }

    /**
     * Here the payload is itself a JSON array of TracePoint objects, so no server call is needed
     * and the image size is fixed at 420 by 260.
     */
    private static ImgUri createTracePointsUri(String uri) {
        final ImgUri imgUri = new ImgUri();
        String json = null;
        try {
            json = AppResourceUriScheme.BAIDU_STATIC_TRACE_POINTS.crop(uri);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        if (MyTextUtils.isNotBlank(json)) {
            List<TracePoint> points = null;
            try {
                points = MyJsonUtils.jsonToBean(json,
                                                new TypeToken<ArrayList<TracePoint>>() {
                                                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (points != null && points.size() > 0) {
                createBaiduTraceImageUri(convertTracePoints(points), imgUri, BAIDU_STATIC_TRACE_POINTS_WIDTH, BAIDU_STATIC_TRACE_POINTS_HEIGHT);
            }
        }
        return imgUri;
    }

    /**
     * The markers string holds the last point, then the first, in the same order as the two
     * markerStyles entries. The path is semicolon-separated, takes every pointsInterval-th point
     * and adds the final one. With 120 points the interval is 120/50 = 2, so indices 0, 2, ...,
     * 118 plus 119 give 61 path points. Integer division lets 99 points keep interval 1 and send
     * all 99.
     */
    private static void createBaiduTraceImageUri(ArrayList<Point> points, ImgUri imgUri, int imgW, int imgH) {
        // Empty input returns with the URL untouched, still CONVERT_FAILED_URI.
        if (points == null || points.size() == 0) {
            return;
        }
        final int size = points.size();
        int pointsInterval = size > TRACE_POINT_COUNT_LIMIT ? (size / TRACE_POINT_COUNT_LIMIT) : 1;

        final int lastPointIndex = size - 1;

        StringBuilder markersBuilder = new StringBuilder();
        appendPoint(markersBuilder, points.get(lastPointIndex));
        StringBuilder sb = new StringBuilder();
        appendPoint(sb, points.get(0));
        markersBuilder.append("|").append(sb.toString());

        sb = new StringBuilder();
        for (int i = 0; i < lastPointIndex; i += pointsInterval) {
            appendPoint(sb, points.get(i));
            sb.append(";");
        }
        appendPoint(sb, points.get(lastPointIndex));
        final String paths = sb.toString();
        final String markers = markersBuilder.toString();
        if (MyTextUtils.isNotBlank(markers) && MyTextUtils.isNotBlank(paths)) {
            imgUri.url = BAIDU_STATIC_TRACE_URL.replace("@markers", markers);
            // A single point has no line to draw, so only the two markers, both on that point, are
            // sent.
            if (lastPointIndex > 0) {
                imgUri.url += ("&paths=" + paths);
            }
        }

        // Runs even when nothing above set a URL; the sentinel contains no placeholders, so it
        // stays unchanged.
        imgUri.url = imgUri.url.replace("@width", String.valueOf(imgW))
            .replace("@height", String.valueOf(imgH));
    }

    /**
     * Returns without touching imgUri when either coordinate is below 1 or the type is null, which
     * leaves the sentinel. Any type other than BD09_LL is first converted from WGS84 to Baidu
     * coordinates.
     */
    private static void createBaiduPointImageUri(double lat, double lng, CoordinateType coordinateType, ImgUri imgUri, int imgW, int imgH, int zoom, String markerSize, String markerLabel, String markerColor) {
        if (lat < 1 || lng < 1 || coordinateType == null)
            return;

        if (coordinateType != CoordinateType.BD09_LL) {
            MapLatLng latLng = new MapLatLng(lat, lng);
            MapUtils.coordinateFromWgs84ToBaidu(latLng);
            lat = latLng.lat;
            lng = latLng.lng;
        }

        // Written longitude first, as appendPoint also does; lat 39.9 and lng 116.4 become
        // "116.4,39.9".
        final String marker = String.valueOf(lng) + "," + String.valueOf(lat);
        imgUri.url = BAIDU_STATIC_POINT_URL.replace("@markers", marker);
        // String.valueOf writes a null label or color into the URL as the text "null".
        imgUri.url = imgUri.url.replace("@width", String.valueOf(imgW))
            .replace("@height", String.valueOf(imgH))
            .replace("@zoom", String.valueOf(zoom))
            .replace("@markerSize", String.valueOf(markerSize))
            .replace("@markerLabel", String.valueOf(markerLabel))
            .replace("@markerColor", String.valueOf(markerColor));
    }

    /**
     * Always converts from WGS84, so every trace point is treated as WGS84. A null point appends
     * nothing, though the caller still adds its separator.
     */
    private static void appendPoint(StringBuilder sb, Point p) {
        if (p != null) {
            MapLatLng latLng = new MapLatLng(p.lat, p.lng);
            MapUtils.coordinateFromWgs84ToBaidu(latLng);
            sb.append(latLng.lng);
            sb.append(",");
            sb.append(latLng.lat);
        }
    }

    /**
     * Drops null entries; a null or empty list gives an empty list, which createBaiduTraceImageUri
     * ignores.
     */
    private static ArrayList<Point> convertTracePoints(List<TracePoint> points) {
        ArrayList<Point> l = new ArrayList<Point>();
        if (points != null && points.size() >= 1) {
            for (TracePoint p : points) {
                if (p != null) {
                    l.add(new Point(p.lat, p.lng));
                }
            }
        }
        return l;
    }

    /**
     * Same conversion as convertTracePoints, applied to the server's TrackPoint model.
     */
    private static ArrayList<Point> convertPoints(List<TrackPoint> points) {
        ArrayList<Point> l = new ArrayList<Point>();
        if (points != null && points.size() >= 1) {
            for (TrackPoint p : points) {
                if (p != null) {
                    l.add(new Point(p.lat, p.lng));
                }
            }
        }
        return l;
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Only the three Baidu schemes set needStreamLengthValidation; FTP and unrecognized URIs are
     * not size-checked.
     */
    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        String newUri = imageUri;
        // Null when no app scheme matches, which sends the URI unchanged to the base downloader.
        final AppResourceUriScheme scheme = AppResourceUriScheme.ofUri(imageUri);
        final boolean needStreamLengthValidation;
        if (scheme == AppResourceUriScheme.BAIDU_STATIC_TRACE) {
            needStreamLengthValidation = true;

            ImgUri imgUri = createTraceUri(imageUri);

            // The resolved URL, or the sentinel, is logged for every Baidu request.
            Log.d(TAG, imgUri.url);
            LogUtils.writeServicesLog(TAG, imgUri.url);

            newUri = imgUri.url;
        } else if (scheme == AppResourceUriScheme.BAIDU_STATIC_TRACE_POINTS) {
            needStreamLengthValidation = true;
            ImgUri imgUri = createTracePointsUri(imageUri);

            Log.d(TAG, imgUri.url);
            LogUtils.writeServicesLog(TAG, imgUri.url);

            newUri = imgUri.url;
        } else if (scheme == AppResourceUriScheme.BAIDU_STATIC_POINT) {
            needStreamLengthValidation = true;

            // The point payload is decoded here. A missing point or coordinateType, or a null
            // result from CoordinateType.ofName, leaves the sentinel in place.
            final ImgUri imgUri = new ImgUri();

            String json = null;
            try {
                json = AppResourceUriScheme.BAIDU_STATIC_POINT.crop(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MyTextUtils.isNotBlank(json)) {
                AppResourceUriScheme.UriDataBaiduStaticPoint extraObj = null;
                try {
                    extraObj = MyJsonUtils.jsonToBean(json, AppResourceUriScheme.UriDataBaiduStaticPoint.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (extraObj != null && extraObj.point != null && extraObj.coordinateType != null) {
                    // A missing marker size falls back to MIDDLE, whose value is "m".
                    createBaiduPointImageUri(extraObj.point.lat, extraObj.point.lng, CoordinateType.ofName(extraObj.coordinateType), imgUri,
                                             extraObj.width, extraObj.height, extraObj.zoom,
                                             (extraObj.markerSize == null ? AppResourceUriScheme.UriDataBaiduStaticPoint.MarkerSize.MIDDLE : extraObj.markerSize).getValue(), extraObj.markerLabel, extraObj.markerColor);
                }
            }
            Log.d(TAG, imgUri.url);
            LogUtils.writeServicesLog(TAG, imgUri.url);

            newUri = imgUri.url;

        } else {
            needStreamLengthValidation = false;
        }

        final InputStream is;
        // FTP reads use the original imageUri with every occurrence of the configured FTP path
        // removed. Any exception is logged and swallowed, so the returned stream may be null.
        if (scheme == AppResourceUriScheme.FTP) {
            InputStream inputStream = null;
            try {
                inputStream = FTPConnect.getInstance().
                    copyFileToInputStream(imageUri.replace(CloudFtpConfig.getFTPPath(),
                    ""));
                if (inputStream != null)
                    Log.d(TAG, "inputStream length:" + inputStream.available());
            } catch (final Exception e) {
                Log.d(TAG, "inputStream failed");
            }
            is = inputStream;

        } else {

            // Any Baidu conversion that never replaced the sentinel fails here, before a network
            // request is made.
            if (CONVERT_FAILED_URI.equals(newUri)) {
                throw new RuntimeException("convert imageUri failed");
            }

            is = super.getStream(newUri, extra);
            Log.d(TAG, "inputStream length:" + is.available());
            // Baidu static images smaller than 1KB are treated as invalid
            if (needStreamLengthValidation && is != null) {
                if (is.available() < 1024) {
                    // The length is read before close so the exception can report it.
                    final int length = is.available();
                    is.close();
                    throw new IOException("invalid baidu image, stream length:" + length);
                }
            }
        }
        return is;
    }

    /**
     * Mutable holder, so the helpers and the server callback can set url on an object getStream
     * already holds.
     */
    private static class ImgUri {
        public String url = CONVERT_FAILED_URI;
    }

    /**
     * Plain lat/lng pair; it is also embedded in UriDataBaiduStaticPoint and so forms part of that
     * JSON payload.
     */
    public static final class Point {
        public double lat;
        public double lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }


    /**
     * Element type of the BAIDU_STATIC_TRACE_POINTS JSON array that createTracePointsUri reads.
     */
    public static final class TracePoint {
        public double lat;
        public double lng;
    }
}
