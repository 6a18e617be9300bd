/*
 * Wraps the AMap services SDK behind ISearch. It turns POI keyword search, reverse geocoding and
 * walk or drive route planning into asynchronous requests whose results come back through
 * registered listeners. Each request method builds an SDK query from an app option object and
 * fires it on one of three SDK search objects. The matching setOn... method registers an SDK
 * callback that converts the SDK result into app model types (PoiInfo, ReGeocodeAddress,
 * RouteLine) and hands it to the caller's listener. Each callback treats only result code 1000 as
 * success and passes null otherwise, so register the listener before sending a request.
 */
package cn.weltedex.app.ui.map.search;

import android.content.Context;

import cn.weltedex.app.ui.map.model.DriveRouteOption;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.PoiInfo;
import cn.weltedex.app.ui.map.model.PoiSearchOption;
import cn.weltedex.app.ui.map.model.ReGeocodeAddress;
import cn.weltedex.app.ui.map.model.ReGeocodeOption;
import cn.weltedex.app.ui.map.model.RouteLine;
import cn.weltedex.app.ui.map.model.RouteOption;
import cn.weltedex.app.ui.map.model.WalkRouteOption;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class AMapSearch implements ISearch {

    /**
     * Each SDK object is created once in the constructor and shared between a request method and
     * its matching listener setter, which is what links a request to the callback that receives
     * its result.
     */
    private PoiSearch mPoiSearch;
    private RouteSearch mRouteSearch;
    private GeocodeSearch mGeocode;
    public AMapSearch(Context context) {
        // The PoiSearch starts with a null query; requestPoiSearch attaches a fresh query on every
        // call before searching.
        mPoiSearch = new PoiSearch(context, null);
        mRouteSearch = new RouteSearch(context);
        mGeocode = new GeocodeSearch(context);
    }

    @Override
    public void requestPoiSearch(PoiSearchOption option) {

        // A null option is ignored: no request is sent and the listener is not called.
        if(option == null) {
            return;
        }
        // Keyword and city code come straight from the option, with an empty category argument;
        // together with the page settings below, this asks for only the first page of at most 10
        // items.
        PoiSearch.Query query = new PoiSearch.Query(option.getKeyword(), "", option.getCityCode());
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        mPoiSearch.setQuery(query);
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                List<PoiInfo> list = null;
                // Any code other than 1000 delivers null rather than a list, so the listener can
                // tell a failed search (null) from a successful one with no hits (the empty list
                // getPoiList returns).
                if(code == 1000) {
                    list = getPoiList(result.getPois());
                }
                if(listener != null) {
                    listener.onPoiSearched(list);
                }
            }

            // Single-item POI lookups are never requested here, so this callback does nothing.
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }

    @Override
    public void requestReGeocode(ReGeocodeOption option) {

        if (option == null) {
            return;
        }
        // Radius and type pass unchanged into the RegeocodeQuery; MapSearch's factory methods
        // supply a radius of 200 and a type of either "gps" or "autonavi".
        LatLonPoint lp = new LatLonPoint(option.getLatLng().lat, option.getLatLng().lng);
        RegeocodeQuery query = new RegeocodeQuery(lp, option.getRadius(), option.getType());
        mGeocode.getFromLocationAsyn(query);
    }

    @Override
    public void setOnReGeocodeSearchedListener(final OnReGeocodeSearchedListener listener) {
        mGeocode.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                ReGeocodeAddress address = null;
                // The address is built only when the code is 1000 and the result carries an
                // address; otherwise the listener gets null. The coordinates come from the query
                // point echoed in the result, that is the point the request was made for, not from
                // the address itself.
                if (rCode == 1000 && regeocodeResult.getRegeocodeAddress() != null) {
                    address = new ReGeocodeAddress();
                    RegeocodeAddress addr = regeocodeResult.getRegeocodeAddress();
                    address.setBuilding(addr.getBuilding());
                    address.setAddress(addr.getFormatAddress());
                    address.setLatLng(new MapLatLng(regeocodeResult.getRegeocodeQuery()
                            .getPoint().getLatitude(), regeocodeResult
                            .getRegeocodeQuery().getPoint().getLongitude()));
                    address.setProvince(addr.getProvince());
                    address.setCity(addr.getCity());
                    address.setCityCode(addr.getCityCode());
                    address.setDistrict(addr.getDistrict());
                    // Street name and number both come from the address's StreetNumber sub-object.
                    address.setStreet(addr.getStreetNumber().getStreet());
                    address.setStreetNumber(addr.getStreetNumber().getNumber());
                    // Nearby POIs go through getPoiList, so this is an empty list rather than null
                    // when there are none.
                    address.setPoiList(getPoiList(addr.getPois()));
                }
                if (listener != null) {
                    listener.onReGeoCodeSearched(address);
                }
            }

            // Forward geocoding is never requested here, so this callback is left empty.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

    }

    @Override
    public void requestRouteSearch(RouteOption option) {
        // The start point is optional: when the option has none, from stays null and is handed to
        // FromAndTo as is, while the destination is always converted.
        RouteSearch.FromAndTo fromAndTo = null;
        LatLonPoint from = null;
        if(option.getFrom() != null) {
            from = new LatLonPoint(option.getFrom().lat, option.getFrom().lng);
        }
        LatLonPoint to = new LatLonPoint(option.getTo().lat, option.getTo().lng);
        fromAndTo = new RouteSearch.FromAndTo(from, to);
        // Only walk and drive options are dispatched; any other RouteOption subclass sends no
        // request, so no listener call follows.
        if(option instanceof WalkRouteOption) {
            RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(walkQuery);
        }
        else if(option instanceof DriveRouteOption) {
            DriveRouteOption dOption = (DriveRouteOption)option;
            // The drive mode comes from the option; the remaining three query arguments are null,
            // null and an empty string.
            RouteSearch.DriveRouteQuery dq = new RouteSearch.DriveRouteQuery(fromAndTo, dOption.mode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(dq);
        }

    }

    @Override
    public void setOnRouteSearchListener(final OnRouteSearchListener listener) {

        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onDriveRouteSearched(DriveRouteResult drivingRouteResult, int rCode) {

                // The line stays null unless the code is 1000, at least one path exists and at
                // least one polyline point survives. The listener receives null in every other
                // case.
                RouteLine line = null;
                if (rCode == 1000) {
                    final List<DrivePath> ps = drivingRouteResult.getPaths();
                    if(ps != null && ps.size() > 0) {
                        // Only the first path is used; any alternative paths are dropped.
                        DrivePath drivePath = ps.get(0);
                        List<MapLatLng> list = new ArrayList<>();
                        // Polylines of all steps are concatenated in step order into one list,
                        // skipping null steps, null polylines and null points. For example, two
                        // steps with 3 and 4 points give a 7-point line, and a point repeated at a
                        // step boundary is kept twice.
                        for (DriveStep step : drivePath.getSteps()) {
                            if(step != null && step.getPolyline() != null) {
                                for(LatLonPoint item : step.getPolyline()) {
                                    if(item != null) {
                                        list.add(new MapLatLng(item.getLatitude(), item.getLongitude()));
                                    }
                                }
                            }
                        }
                        if(list.size() > 0) {
                            line = new RouteLine();
                            line.line = list;
                            // Distance and duration are copied from the chosen path, while start
                            // and end come from the result's start and target positions rather
                            // than from the first and last polyline points.
                            line.distance = drivePath.getDistance();
                            line.time = drivePath.getDuration();
                            line.start = new MapLatLng(drivingRouteResult.getStartPos().getLatitude(), drivingRouteResult.getStartPos().getLongitude());
                            line.end = new MapLatLng(drivingRouteResult.getTargetPos().getLatitude(), drivingRouteResult.getTargetPos().getLongitude());
                        }
                    }
                }
                if(listener != null) {
                    listener.onRouteSearch(line);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

                // The same rules as the drive callback apply: only the first path, steps
                // concatenated, null unless code 1000 and at least one point.
                RouteLine line = null;
                if (rCode == 1000) {
                    final List<WalkPath> ps = walkRouteResult.getPaths();
                    if(ps != null && ps.size() > 0) {
                        WalkPath walkPath = ps.get(0);
                        List<MapLatLng> list = new ArrayList<>();
                        for (WalkStep step : walkPath.getSteps()) {
                            if(step != null && step.getPolyline() != null) {
                                for(LatLonPoint item : step.getPolyline()) {
                                    if(item != null) {
                                        list.add(new MapLatLng(item.getLatitude(), item.getLongitude()));
                                    }
                                }
                            }
                        }
                        if(list.size() > 0) {
                            line = new RouteLine();
                            line.line = list;
                            line.distance = walkPath.getDistance();
                            line.time = walkPath.getDuration();
                            line.start = new MapLatLng(walkRouteResult.getStartPos().getLatitude(), walkRouteResult.getStartPos().getLongitude());
                            line.end = new MapLatLng(walkRouteResult.getTargetPos().getLatitude(), walkRouteResult.getTargetPos().getLongitude());
                        }
                    }
                }
                if(listener != null) {
                    listener.onRouteSearch(line);
                }
            }

            // Bus and ride routes are never requested here, so these callbacks do nothing.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * Converts SDK POI items into PoiInfo objects in the same order. Null or empty input gives an
     * empty list, never null. Entrance and exit are set only when the SDK item has them, while the
     * main coordinate is always copied.
     */
    private List<PoiInfo> getPoiList(List<PoiItem> list) {

        List<PoiInfo> poiList = new ArrayList<>();
        if(list != null && !list.isEmpty()) {
            for(PoiItem item : list) {
                PoiInfo info = new PoiInfo();
                info.setTitle(item.getTitle());
                info.setSnippet(item.getSnippet());
                info.setCityCode(item.getCityCode());
                info.setCityName(item.getCityName());
                if(item.getEnter() != null) {
                    info.setEnter(new MapLatLng(item.getEnter().getLatitude(), item.getEnter().getLongitude()));
                }
                if(item.getExit() != null) {
                    info.setExit(new MapLatLng(item.getExit().getLatitude(), item.getExit().getLongitude()));
                }
                info.setLatLonPoint(new MapLatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                poiList.add(info);
            }
        }

        return poiList;
    }
}
