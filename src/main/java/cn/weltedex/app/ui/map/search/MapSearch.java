/*
 * Facade that implements ISearch by forwarding every call to an AMapSearch created in its
 * constructor. It also offers static helpers that build option objects. Callers work with this
 * class and its factory methods while the AMap-specific conversion stays inside AMapSearch.
 */
package cn.weltedex.app.ui.map.search;

import android.content.Context;

import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.PoiSearchOption;
import cn.weltedex.app.ui.map.model.ReGeocodeOption;
import cn.weltedex.app.ui.map.model.RouteOption;

/**
 * @（#）:MapSearch 地图检索抽象接口
 */
public class MapSearch implements ISearch {

    //地图检索接口
    private ISearch mSearch;

    public MapSearch(Context context) {
        mSearch = new AMapSearch(context);
    }

    /**
     * Builds a keyword search scoped to one city code; AMapSearch then requests only the first
     * page of at most 10 results.
     */
    public static PoiSearchOption getPoiSearchOption(String keyword, String cityCode) {
        PoiSearchOption option = new PoiSearchOption();
        option.setKeyword(keyword);
        option.setCityCode(cityCode);
        return option;
    }

    /**
     * Both reverse-geocode factories use a radius of 200 and differ only in the type string, which
     * AMapSearch passes unchanged into the SDK query; this one sets "gps".
     */
    public static ReGeocodeOption getReGeocodeOptionForGps(MapLatLng latLng) {
        ReGeocodeOption option = new ReGeocodeOption();
        option.setLatLng(latLng);
        option.setRadius(200);
        option.setType("gps");
        return option;
    }

    /**
     * Same as the GPS variant except the coordinate type is "autonavi".
     */
    public static ReGeocodeOption getReGeocodeOptionForAMap(MapLatLng latLng) {
        ReGeocodeOption option = new ReGeocodeOption();
        option.setLatLng(latLng);
        option.setRadius(200);
        option.setType("autonavi");
        return option;
    }

    /**
     * Each override forwards its argument unchanged, so null handling and listener behaviour are
     * those of AMapSearch.
     */
    @Override
    public void requestPoiSearch(PoiSearchOption option) {
        mSearch.requestPoiSearch(option);
    }

    @Override
    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mSearch.setOnPoiSearchListener(listener);
    }

    @Override
    public void requestReGeocode(ReGeocodeOption option) {
        mSearch.requestReGeocode(option);
    }

    @Override
    public void setOnReGeocodeSearchedListener(OnReGeocodeSearchedListener listener) {
        mSearch.setOnReGeocodeSearchedListener(listener);
    }

    @Override
    public void requestRouteSearch(RouteOption option) {
        mSearch.requestRouteSearch(option);
    }

    @Override
    public void setOnRouteSearchListener(OnRouteSearchListener listener) {
        mSearch.setOnRouteSearchListener(listener);
    }
}
