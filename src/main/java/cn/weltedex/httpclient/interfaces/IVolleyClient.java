package cn.weltedex.httpclient.interfaces;

import com.android.volley.Request;

/**
 * http-client for send http-request.
 */
public interface IVolleyClient {
    /**
     * execute http-request.
     *
     * @param request the http-request
     */
    void request(Request<?> request);
}
