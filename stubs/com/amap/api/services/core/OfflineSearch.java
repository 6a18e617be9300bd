/*
 * Part of the stand-in for AMap's search SDK (its work is done by AMap's servers, which this app
 * cannot reach): runs lookups off the main thread, delivers on the main looper, and moves points
 * between GCJ-02 and the WGS-84 of Android's Geocoder.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OfflineSearch {
    /** Result code of a search that worked. */
    public static final int CODE_SUCCESS = 1000;
    /** Result code of a search whose input was incomplete. */
    public static final int CODE_INVALID_PARAMS = 1901;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "offline-search");
        t.setDaemon(true);
        return t;
    });

    private OfflineSearch() {
    }

    public static void runInBackground(Runnable work) {
        WORKER.execute(work);
    }

    public static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static LatLonPoint toGcj02(double wgsLat, double wgsLng) {
        double[] gcj = CoordinateConverter.wgs84ToGcj02(wgsLat, wgsLng);
        return new LatLonPoint(gcj[0], gcj[1]);
    }

    /** The inverse offset, taken once; within a few metres of the true WGS-84 point. */
    public static double[] toWgs84(double gcjLat, double gcjLng) {
        double[] shifted = CoordinateConverter.wgs84ToGcj02(gcjLat, gcjLng);
        return new double[]{2 * gcjLat - shifted[0], 2 * gcjLng - shifted[1]};
    }
}
