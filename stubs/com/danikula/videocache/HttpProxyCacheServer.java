/*
 * Stand-in for AndroidVideoCache's local caching proxy (not served here): no proxy runs, so the
 * player is handed the original URL.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
