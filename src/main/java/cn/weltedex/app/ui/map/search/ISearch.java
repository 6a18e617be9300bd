/*
 * Declares the search contract for POI keyword search, reverse geocoding and route planning: each
 * request method is paired with a listener setter, and results reach the caller only through that
 * listener.
 */
package cn.weltedex.app.ui.map.search;

import cn.weltedex.app.ui.map.model.PoiInfo;
import cn.weltedex.app.ui.map.model.PoiSearchOption;
import cn.weltedex.app.ui.map.model.ReGeocodeAddress;
import cn.weltedex.app.ui.map.model.ReGeocodeOption;
import cn.weltedex.app.ui.map.model.RouteLine;
import cn.weltedex.app.ui.map.model.RouteOption;

import java.util.List;

/**
 * @（#）:ISearch，所有操作都是异步操作
 */
public interface ISearch {

    //POI
    void requestPoiSearch(PoiSearchOption option);
    void setOnPoiSearchListener(OnPoiSearchListener listener);

    //逆地址编码
    void requestReGeocode(ReGeocodeOption option);
    void setOnReGeocodeSearchedListener(OnReGeocodeSearchedListener listener);

    //路线规划
    void requestRouteSearch(RouteOption option);
    void setOnRouteSearchListener(OnRouteSearchListener listener);

    /**
     * In AMapSearch a null list means the search failed, while an empty list means it succeeded
     * with no matches.
     */
    interface OnPoiSearchListener {
        void onPoiSearched(List<PoiInfo> list);
    }

    interface OnReGeocodeSearchedListener {
        void onReGeoCodeSearched(ReGeocodeAddress address);
    }

    /**
     * AMapSearch passes null here when no route line could be built.
     */
    interface OnRouteSearchListener {
        void onRouteSearch(RouteLine line);
    }
}
