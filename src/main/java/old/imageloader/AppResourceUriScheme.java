package old.imageloader;

import java.util.Locale;

public enum AppResourceUriScheme {
    BAIDU_STATIC_TRACE("baidu_static_trace"),
    BAIDU_STATIC_TRACE_POINTS("baidu_static_trace_points"),
    // 百度地图 静态图单个点
    BAIDU_STATIC_POINT("baidu_static_point"),
    /** ftp协议 */
    FTP("ftp");

    private String mScheme;
    private String mUriPrefix;

    AppResourceUriScheme(String scheme) {
        mScheme = scheme;
        mUriPrefix = mScheme + "://";
    }

    public static AppResourceUriScheme ofUri(String uri) {
        if (uri != null) {
            for (AppResourceUriScheme scheme : values()) {
                if (scheme.belongsTo(uri))
                    return scheme;
            }
        }
        return null;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(mUriPrefix.toLowerCase(Locale.US));
    }

    public String wrap(String src) {
        return mUriPrefix + src;
    }

    /** @param uri should be the uri returned by {@link #wrap(String)} */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, mScheme));
        }

        // Cuts by prefix length from the original string, so the payload keeps its own letter
        // case.
        return uri.substring(mUriPrefix.length());
    }

    public static class UriDataBaiduStaticTrace {
        public String carId;
        public long startTime;
        public long endTime;
        public int with;
        public int height;
    }

    public static class UriDataBaiduStaticPoint {
        public MyImageDownloader.Point point;
        public String coordinateType;
        public int height;
        public int width;
        public int zoom;
        public MarkerSize markerSize;
        public String markerLabel;
        public String markerColor;

        public enum MarkerSize {
            LARGE("l"),
            MIDDLE("m"),
            SMALL("s");
            private final String mValue;

            MarkerSize(String value) {
                mValue = value;
            }

            public String getValue() {
                return mValue;
            }
        }
    }
}
