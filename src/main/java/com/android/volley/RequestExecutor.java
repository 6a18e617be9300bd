package com.android.volley;

import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同步请求的执行器。
 * 可判定是否直接走缓存。
 */
public class RequestExecutor {

    /** Enables verbose logging. */
    private static final boolean DEBUG = VolleyLog.DEBUG;

    /**
     * Thread-safe counter shared by all execute calls; the first request gets 1.
     */
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    private final Cache mCache;
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;

    /**
     * Creates the worker for the specified cache and network.
     *
     * @param cache  The cache interface to use.
     * @param network The network interface to use.
     * @param delivery The delivery used to post responses and errors.
     */
    public RequestExecutor(Cache cache, Network network, ResponseDelivery delivery) {
        mCache = cache;
        mNetwork = network;
        mDelivery = delivery;
    }

    /**
     * Creates the worker for the specified cache and network.
     *
     * <p>Use immediately {@link ImmediateResponseDelivery} immediately execute the response.
     *
     * @param cache  The cache interface to use.
     * @param network The network interface to use.
     */
    public RequestExecutor(Cache cache, Network network) {
        this(cache, network, new ImmediateResponseDelivery());
    }

    /**
     * Gets a sequence number.
     */
    private int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    public Cache getCache() {
        return mCache;
    }

    /**
     * Sync execute the request
     *
     * @return Response
     */
    public <T> Response<T> execute(Request<T> request) {
        // Returns null when the request is canceled, on 304 after an earlier delivery, or on any
        // error. Errors go through mDelivery instead of being thrown.
        request.setSequence(getSequenceNumber());
        request.addMarker("sync execute");
        if (!request.shouldCache()) {
            return runNetwork(request, true);
        }
        return runCache(request);
    }

    /**
     * The cache path: it may deliver a cached response, or fall back to the network as a cache
     * miss or expired hit.
     */
    private <T> Response<T> runCache(Request<T> request) {
        if (DEBUG) VolleyLog.v("runCache");

        // Make sure the cache has been initialized.
        mCache.initialize();

        if (request.isCanceled()) {
            request.finish("cache-discard-canceled");
            return null;
        }

        // Attempt to retrieve this item from cache.
        Cache.Entry entry = mCache.get(request.getCacheKey());
        if (entry == null) {
            request.addMarker("cache-miss");
            // Cache miss; fetch it by network.
            return runNetwork(request, true);
        }

        // If it is completely expired, just bypass cache and sync request network.
        if (entry.isExpired()) {
            request.addMarker("cache-hit-expired");
            // Keeps the stale entry on the request so the network step can use it, for example for
            // conditional headers and for a 304 reply.
            request.setCacheEntry(entry);
            return runNetwork(request, true);
        }

        // We have a cache hit; parse its data for delivery back to the request.
        request.addMarker("cache-hit");
        Response<T> response = request.parseNetworkResponse(
                new NetworkResponse(entry.data, entry.responseHeaders));
        request.addMarker("cache-hit-parsed");

        // The parsed cache result is posted even if parsing produced an error response.
        if (!entry.refreshNeeded()) {
            // Completely unexpired cache hit. Just deliver the response.
            mDelivery.postResponse(request, response);

        } else {
            // Soft-expired cache hit. Refresh it from the network without
            // delivering, then deliver whichever response is available.
            request.addMarker("cache-hit-refresh-needed");
            request.setCacheEntry(entry);
            // Mark the response as intermediate.
            response.intermediate = true;

            // useExecutor is false so that only one result is posted, the one below. No
            // VolleyError is posted from inside runNetwork.
            Response<T> realResponse = runNetwork(request, false);
            // Null here means the request was canceled or the network failed; the cached response
            // is then delivered instead.
            if (realResponse != null) {
                // Prefer the network response over the cached one.
                response = realResponse;
            }

            mDelivery.postResponse(request, response);
        }

        return response;
    }

    /**
     * Sync execute the request on network.
     *
     * @param useExecutor whether to post the response or error through the delivery
     * @return Response or null
     */
    private <T> Response<T> runNetwork(Request<T> request, boolean useExecutor) {
        if (DEBUG) VolleyLog.v("runNetwork");

        Response<T> response = null;
        // elapsedRealtime is monotonic, so network times stay correct if the wall clock changes.
        long mRequestStart = SystemClock.elapsedRealtime();

        try {
            // If the request was cancelled already, do not perform the
            // network request.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return null;
            }

            // The tag is set on the current thread and is not cleared afterwards.
            addTrafficStatsTag(request);

            // Perform the network request.
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            request.addMarker("network-http-complete");

            // If the server returned 304 AND we delivered a response already,
            // we're done -- don't deliver a second identical response.
            if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish("not-modified");
                return null;
            }

            // Parse the response here on the worker thread.
            response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");

            // Write to cache if applicable.
            if (request.shouldCache() && response.cacheEntry != null) {
                mCache.put(request.getCacheKey(), response.cacheEntry);
                request.addMarker("network-cache-written");
            }

            // Post the response back.
            if (useExecutor) {
                // Marked before posting so a later 304 for the same request is recognized as
                // already delivered.
                request.markDelivered();
                mDelivery.postResponse(request, response);
            }

            return response;

        } catch (VolleyError volleyError) {
            volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - mRequestStart);
            if (useExecutor) {
                parseAndDeliverNetworkError(request, volleyError);
            }

        } catch (Exception e) {
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            VolleyError volleyError = new VolleyError(e);
            volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - mRequestStart);
            if (useExecutor) {
                mDelivery.postError(request, volleyError);
            }
        }

        return null;
    }

    /**
     * Only works on ICE_CREAM_SANDWICH and higher.
     */
    private void addTrafficStatsTag(Request<?> request) {
        // Tag the request (if API >= 14)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }

    private void parseAndDeliverNetworkError(Request<?> request, VolleyError error) {
        error = request.parseNetworkError(error);
        mDelivery.postError(request, error);
    }
}
