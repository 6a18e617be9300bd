/*
 * Stand-in for AMap Navi's com.amap.api.navi.AmapNaviPage (the navigation page and its engine are
 * native). The route is the straight line to the end; the page then follows the device position
 * from Android's LocationManager (converted to GCJ-02) and reports arrival within 50 m of the end.
 * Events arrive on the main looper.
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;

public class AmapNaviPage {
    private static final float ARRIVAL_METRES = 50;
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private LocationListener following;
    private LocationManager locationManager;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(final Context context, final AmapNaviParams params,
                                  final INaviInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> start(context, params, callback));
    }

    private void start(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        stop();
        if (context == null || params == null || params.getEnd() == null || params.getEnd().getCoordinate() == null) {
            if (callback != null) {
                callback.onInitNaviFailure();
            }
            return;
        }
        final LatLng end = params.getEnd().getCoordinate();
        if (callback == null) {
            return;
        }
        // The route ids are the fixed array {1}, unlike AMap, which reports the routes it
        // computed; this stub also never raises onGetNavigationText, onReCalculateRoute or the
        // other route events.
        callback.onCalculateRouteSuccess(new int[]{1});
        callback.onStartNavi(params.getNaviType().ordinal() + 1);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        following = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                double[] gcj = CoordinateConverter.wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
                callback.onLocationChange(new AMapNaviLocation(gcj[0], gcj[1], fix.getSpeed(),
                        fix.getBearing(), fix.getTime()));
                if (AMapUtils.calculateLineDistance(new LatLng(gcj[0], gcj[1]), end) <= ARRIVAL_METRES) {
                    stop();
                    callback.onArriveDestination(false);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        locationManager = lm;
        try {
            for (String provider : lm.getProviders(true)) {
                lm.requestLocationUpdates(provider, 1000, 0, following, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: the page cannot follow the drive
            stop();
        }
    }

    private void stop() {
        if (following != null && locationManager != null) {
            locationManager.removeUpdates(following);
        }
        following = null;
        locationManager = null;
    }
}
