/*
 * Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (AMap's servers can't be
 * reached). The keyword is looked up with Android's Geocoder; the places it knows come back, in
 * GCJ-02, one page of the asked size at a time. When the device has no geocoding service, the
 * well-known places in places.json beside this file are searched instead (name or address holding
 * the keyword; places of the asked city first). The result comes on the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.OfflineSearch;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * The search here never reads this, unlike AMap, where the type narrows the search to
         * those place categories.
         */
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        OfflineSearch.runInBackground(() -> {
            final PoiResult result;
            final int code;
            if (q == null || q.keyword == null || q.keyword.trim().isEmpty()) {
                result = null;
                code = OfflineSearch.CODE_INVALID_PARAMS;
            } else {
                result = new PoiResult(find(q));
                code = OfflineSearch.CODE_SUCCESS;
            }
            OfflineSearch.deliver(() -> {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            });
        });
    }

    private List<PoiItem> find(Query q) {
        // AMap pages on its server. Here every result up to the page's end is fetched and the page
        // is cut out: pageNum 1 with size 20 asks for 40 and keeps indexes 20 to 39. Any without
        // coordinates are skipped, so a page can come back short.
        int size = Math.max(1, q.pageSize);
        List<Address> found;
        try {
            found = Geocoder.isPresent() ? geocode(q.keyword, size * (q.pageNum + 1)) : null;
        } catch (Exception e) {
            found = null;
        }
        List<PoiItem> items = new ArrayList<>();
        if (found == null || found.isEmpty()) {
            return findKnownPlaces(q, size);
        }
        for (int i = q.pageNum * size; i < found.size() && items.size() < size; i++) {
            Address a = found.get(i);
            if (!a.hasLatitude() || !a.hasLongitude()) {
                continue;
            }
            String title = a.getFeatureName() != null ? a.getFeatureName() : q.keyword;
            String snippet = a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null ? a.getAddressLine(0) : "";
            // The id is the result's index and the city code is the query's city, not AMap's POI
            // id and the place's own code.
            PoiItem item = new PoiItem(String.valueOf(i), OfflineSearch.toGcj02(a.getLatitude(), a.getLongitude()),
                    title, snippet);
            item.setCityName(a.getLocality() != null ? a.getLocality() : "");
            item.setCityCode(q.city);
            items.add(item);
        }
        return items;
    }

    private List<Address> geocode(String name, int max) throws Exception {
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(name, max);
        }
        CountDownLatch done = new CountDownLatch(1);
        List<List<Address>> out = new ArrayList<>();
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                out.add(addresses);
                done.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                done.countDown();
            }
        });
        // A timeout after 10 seconds or an error gives null, and find then searches places.json
        // instead.
        done.await(10, TimeUnit.SECONDS);
        return out.isEmpty() ? null : out.get(0);
    }

    private static List<PoiItem> findKnownPlaces(Query q, int size) {
        List<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> others = new ArrayList<>();
        String keyword = q.keyword.trim().toLowerCase(Locale.ROOT);
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
            JSONArray places = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                String name = p.getString("name");
                String address = p.getString("address");
                if (!name.toLowerCase(Locale.ROOT).contains(keyword) && !address.toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                PoiItem item = new PoiItem("p" + i, new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")), name, address);
                item.setCityName(p.getString("city"));
                item.setCityCode(p.getString("citycode"));
                boolean sameCity = q.city != null && (q.city.equals(p.getString("citycode"))
                        || q.city.equals(p.getString("adcode")) || p.getString("city").startsWith(q.city));
                (sameCity ? inCity : others).add(item);
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
        inCity.addAll(others);
        int from = Math.min(q.pageNum * size, inCity.size());
        return new ArrayList<>(inCity.subList(from, Math.min(from + size, inCity.size())));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
