/*
 * Passes each request straight to the RequestExecutor it was built with; the factory hands out
 * this client when a caller asks for non-async execution.
 */
package cn.weltedex.httpclient.volley;

import cn.weltedex.httpclient.interfaces.IVolleyClient;

import com.android.volley.Request;
import com.android.volley.RequestExecutor;

/**
 * Synchronous Volley Client
 */
public class SyncVolleyClient implements IVolleyClient {

    private final RequestExecutor mRequestExecutor;

    /* package */ SyncVolleyClient(RequestExecutor requestExecutor) {
        // A null executor fails here, at construction, rather than on the first request.
        if (requestExecutor == null) {
            throw new NullPointerException("requestExecutor param is null");
        }
        mRequestExecutor = requestExecutor;
    }

    @Override
    public void request(Request request) {
        mRequestExecutor.execute(request);
    }
}
