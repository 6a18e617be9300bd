/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (AMap's servers can't be
 * reached). A point is described by Android's Geocoder when it knows the place; otherwise the
 * address is the point itself written as "lat,lng". The result comes on the main looper.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.OfflineSearch;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        OfflineSearch.runInBackground(() -> {
            final RegeocodeResult result;
            final int code;
            if (query == null || query.getPoint() == null) {
                result = null;
                code = OfflineSearch.CODE_INVALID_PARAMS;
            } else {
                result = new RegeocodeResult(query, describe(query));
                code = OfflineSearch.CODE_SUCCESS;
            }
            OfflineSearch.deliver(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            });
        });
    }

    /**
     * The same description, worked out on the calling thread.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("invalid parameters");
        }
        return describe(query);
    }

    /**
     * Unlike AMap's service, which searches within the query's radius, this ignores the radius and
     * never fills the city code or the nearby places. A point not marked gps is turned to WGS-84
     * before Android's Geocoder is asked.
     */
    private RegeocodeAddress describe(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        double[] wgs = GPS.equals(query.getLatLonType())
                ? new double[]{p.getLatitude(), p.getLongitude()}
                : OfflineSearch.toWgs84(p.getLatitude(), p.getLongitude());
        RegeocodeAddress address = new RegeocodeAddress();
        address.formatAddress = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
        Address found = null;
        // Any failure of Android's Geocoder is swallowed. AMap's synchronous call would throw
        // AMapException, and its async call would report an error code.
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(wgs[0], wgs[1], 1);
                if (list != null && !list.isEmpty()) {
                    found = list.get(0);
                }
            }
        } catch (Exception e) {
            // no geocoding service: the point stays the address
        }
        if (found != null) {
            if (found.getMaxAddressLineIndex() >= 0 && found.getAddressLine(0) != null) {
                address.formatAddress = found.getAddressLine(0);
            }
            address.province = orEmpty(found.getAdminArea());
            address.city = orEmpty(found.getLocality());
            address.district = orEmpty(found.getSubLocality());
            address.building = orEmpty(found.getPremises());
            address.streetNumber = new StreetNumber(orEmpty(found.getThoroughfare()), orEmpty(found.getSubThoroughfare()));
        }
        return address;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
