package cn.weltedex.app.utils;

/**
 * 图片地址工具
 */
public final class UrlUtils {

    private static final String THUMBNAIL_SUFFIX = "_thumb";

    private UrlUtils() {
    }

    /**
     * 缩略图地址：在文件名和扩展名之间加 “_thumb”，查询参数保持不变。
     * 例：http://host/a/b.jpg?x=1 → http://host/a/b_thumb.jpg?x=1
     */
    public static String getThumbnailUrl(String url) {
        if (MyTextUtils.isBlank(url)) {
            return url;
        }
        int queryStart = url.indexOf('?');
        String path = queryStart >= 0 ? url.substring(0, queryStart) : url;
        String query = queryStart >= 0 ? url.substring(queryStart) : "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return path + THUMBNAIL_SUFFIX + query;
        }
        return path.substring(0, dot) + THUMBNAIL_SUFFIX + path.substring(dot) + query;
    }
}
