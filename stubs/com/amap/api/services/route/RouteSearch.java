/*
 * Stand-in for AMap search's com.amap.api.services.route.RouteSearch (AMap's servers can't be
 * reached, and no road data is here). A route is the straight line between its ends, timed at a
 * fixed speed (40 km/h driving, 5 km/h walking). The result comes on the main looper.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.OfflineSearch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /**
     * Times come from straight-line metres at these speeds, not from AMap's road routing. Driving
     * is 40/3.6 ≈ 11.1 m/s, so 10 km takes 900 s. Walking is 5/3.6 ≈ 1.39 m/s, so 1 km takes 720
     * s.
     */
    private static final double DRIVE_METRES_PER_SECOND = 40 / 3.6;
    private static final double WALK_METRES_PER_SECOND = 5 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /** Strategy, waypoints and avoided areas do not change a straight line. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Bus and ride routes are not offered here, so onBusRouteSearched and onRideRouteSearched are
     * never called.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        OfflineSearch.runInBackground(() -> {
            final FromAndTo ends = query == null ? null : query.fromAndTo;
            DriveRouteResult result = null;
            int code = OfflineSearch.CODE_INVALID_PARAMS;
            if (complete(ends)) {
                // The only path has one step whose polyline is just the two ends, where AMap
                // returns many steps along the roads.
                List<LatLonPoint> line = Arrays.asList(ends.from, ends.to);
                float distance = distance(ends.from, ends.to);
                DrivePath path = new DrivePath(Collections.singletonList(new DriveStep(line)), distance,
                        Math.round(distance / DRIVE_METRES_PER_SECOND));
                result = new DriveRouteResult(ends.from, ends.to, Collections.singletonList(path));
                code = OfflineSearch.CODE_SUCCESS;
            }
            final DriveRouteResult r = result;
            final int c = code;
            OfflineSearch.deliver(() -> {
                if (listener != null) {
                    listener.onDriveRouteSearched(r, c);
                }
            });
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        OfflineSearch.runInBackground(() -> {
            final FromAndTo ends = query == null ? null : query.fromAndTo;
            WalkRouteResult result = null;
            int code = OfflineSearch.CODE_INVALID_PARAMS;
            if (complete(ends)) {
                List<LatLonPoint> line = Arrays.asList(ends.from, ends.to);
                float distance = distance(ends.from, ends.to);
                WalkPath path = new WalkPath(Collections.singletonList(new WalkStep(line)), distance,
                        Math.round(distance / WALK_METRES_PER_SECOND));
                result = new WalkRouteResult(ends.from, ends.to, Collections.singletonList(path));
                code = OfflineSearch.CODE_SUCCESS;
            }
            final WalkRouteResult r = result;
            final int c = code;
            OfflineSearch.deliver(() -> {
                if (listener != null) {
                    listener.onWalkRouteSearched(r, c);
                }
            });
        });
    }

    private static boolean complete(FromAndTo ends) {
        return ends != null && ends.from != null && ends.to != null;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
