/*
 * Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (AMap's servers can't be
 * reached). The keyword is looked up with Android's Geocoder; the places it knows come back, in
 * GCJ-02, one page of the asked size at a time. The result comes on the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.OfflineSearch;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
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
        int size = Math.max(1, q.pageSize);
        List<Address> found;
        try {
            if (!Geocoder.isPresent()) {
                return Collections.emptyList();
            }
            found = new Geocoder(context, Locale.CHINA).getFromLocationName(q.keyword, size * (q.pageNum + 1));
        } catch (Exception e) {
            return Collections.emptyList();
        }
        List<PoiItem> items = new ArrayList<>();
        if (found == null) {
            return items;
        }
        for (int i = q.pageNum * size; i < found.size() && items.size() < size; i++) {
            Address a = found.get(i);
            if (!a.hasLatitude() || !a.hasLongitude()) {
                continue;
            }
            String title = a.getFeatureName() != null ? a.getFeatureName() : q.keyword;
            String snippet = a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null ? a.getAddressLine(0) : "";
            PoiItem item = new PoiItem(String.valueOf(i), OfflineSearch.toGcj02(a.getLatitude(), a.getLongitude()),
                    title, snippet);
            item.setCityName(a.getLocality() != null ? a.getLocality() : "");
            item.setCityCode(q.city);
            items.add(item);
        }
        return items;
    }
}
