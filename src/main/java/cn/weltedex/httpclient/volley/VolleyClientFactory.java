/*
 * Builds and caches one client per mode: create(true) lazily wraps a started RequestQueue, and
 * create(false) lazily wraps a RequestExecutor. Both are backed by a BasicNetwork over HurlStack
 * with NoCache, so no responses are cached. The two clients sit in static fields filled on first
 * use under the synchronized create, so every caller asking for the same mode shares one client
 * and its network setup.
 */
package cn.weltedex.httpclient.volley;

import cn.weltedex.httpclient.interfaces.IVolleyClient;

import com.android.volley.RequestExecutor;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Volley Client factory
 */
public final class VolleyClientFactory {

    private static VolleyClientFactory sInstance;

    /**
     * Held statically and shared by all callers; written only from create, whose lock on the
     * single instance guards both fields.
     */
    private static IVolleyClient mAsyncClient;
    private static IVolleyClient mSyncClient;


    private VolleyClientFactory() {
    }

    private static RequestExecutor newRequestExecutor() {
        // Volley's HurlStack takes the connect and read timeouts from each request's retry policy.
        HurlStack hurlStack = new HurlStack();
        BasicNetwork mNetwork = new BasicNetwork(hurlStack);
        return new RequestExecutor(new NoCache(), mNetwork);
    }

    private static RequestQueue newRequestQueue() {
        // Volley's HurlStack takes the connect and read timeouts from each request's retry policy.
        HurlStack hurlStack = new HurlStack();
        BasicNetwork mNetwork = new BasicNetwork(hurlStack);
        RequestQueue queue = new RequestQueue(new NoCache(), mNetwork);
        // Starting the queue launches its dispatcher threads; without it, requests added by the
        // async client would wait in the queue unprocessed.
        queue.start();
        return queue;
    }

    public static synchronized VolleyClientFactory getInstance() {
        if (sInstance == null) {
            sInstance = new VolleyClientFactory();
        }
        return sInstance;
    }

    public synchronized IVolleyClient create(boolean isAsync) {
        if (isAsync) {
            return getAsyncClient();
        }
        return getSyncClient();
    }

    private IVolleyClient getAsyncClient() {
        if (mAsyncClient == null) {
            mAsyncClient = new AsyncVolleyClient(newRequestQueue());
        }
        return mAsyncClient;
    }

    private IVolleyClient getSyncClient() {
        if (mSyncClient == null) {
            mSyncClient = new SyncVolleyClient(newRequestExecutor());
        }
        return mSyncClient;
    }
}
