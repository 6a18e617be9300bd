/*
 * Sorts a menu address by its form into one of three BaseWebUrl subclasses, each keeping the
 * original string; null or empty input gives null.
 */
package cn.weltedex.app.ui.webview.weburl;

import android.net.Uri;

public class MenuUrlUtils {
    public static BaseWebUrl getMenuUrl(String url) {
        BaseWebUrl result = null;
        if(url == null || url.isEmpty()) {
            return result;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // The scheme is checked first, so "/a/b" has no scheme and becomes MenuCommonWebUrl, while
        // "abc" becomes MenuSingleWebUrl.
        if("http".equals(scheme) || "https".equals(scheme)) {
            result = new MenuHttpWebUrl(url);
        } else if(url.startsWith("/")) {
            result = new MenuCommonWebUrl(url);
        } else {
            result = new MenuSingleWebUrl(url);
        }

        return result;
    }
}
