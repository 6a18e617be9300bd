/*
 * Stand-in for the query-string helper of the app's Volley extension (not published):
 * appends the parameters to the url, URL-encoded when asked.
 */
package com.android.volley.ext.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String getUrlWithQueryString(String url, boolean shouldEncode,
                                               Map<? extends String, ? extends String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<? extends String, ? extends String> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(shouldEncode ? encode(e.getKey()) : e.getKey()).append('=')
                    .append(shouldEncode ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
