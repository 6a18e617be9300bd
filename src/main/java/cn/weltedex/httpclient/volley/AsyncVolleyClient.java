/*
 * Hands each request to the RequestQueue it was built with, so request returns once the request is
 * queued and the queue handles the network call.
 */
package cn.weltedex.httpclient.volley;

import cn.weltedex.httpclient.interfaces.IVolleyClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Asynchronous Volley Client
 */
public class AsyncVolleyClient implements IVolleyClient {

    private final RequestQueue mRequestQueue;

    /* package */ AsyncVolleyClient(RequestQueue requestQueue) {
        // A null queue fails here, at construction, rather than on the first request.
        if (requestQueue == null) {
            throw new NullPointerException("requestQueue param is null");
        }
        mRequestQueue = requestQueue;
    }

    @Override
    public void request(Request<?> request) {
        mRequestQueue.add(request);
    }
}
