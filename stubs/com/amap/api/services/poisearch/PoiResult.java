/*
 * Stand-in for AMap search's com.amap.api.services.poisearch.PoiResult: one page of found places.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(List<PoiItem> pois) {
        this.pois = new ArrayList<>(pois);
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
