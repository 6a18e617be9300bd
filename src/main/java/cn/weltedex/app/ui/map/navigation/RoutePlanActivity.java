/*
 * Needs a car id from the intent and finishes at once without one. It asks for fine location and
 * shows the user on the map. It then waits for two independent results: the car's position from
 * the server, and the user's position, taken first from the saved last location and then from live
 * fixes. Whichever arrives second lets searchRoute request a walking route. The route listener
 * draws the route, frames the map on it, and shows its length and time.
 */
package cn.weltedex.app.ui.map.navigation;

import android.Manifest;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarDynamicTask;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapLineOptions;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.model.WalkRouteOption;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行找车: the walking route from the user's position to the car's last position, drawn on the
 * map with its length and walking time.
 */
public class RoutePlanActivity extends BaseActivity {

    private TextView mInfoTv;
    private MapManager mMapManager;
    private MapSearch mMapSearch;
    private EasyPermission mEasyPermission;
    private String mCarId;
    private MapLatLng mCarLatLng;
    private MapLatLng mMyLatLng;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_route_plan;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.route_plan_title);
        mInfoTv = findViewById(R.id.route_plan_info_tv);
        mCarId = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(mCarId)) {
            ToastUtils.showFailure(this, getString(R.string.data_abnormal));
            // Returning here leaves mMapManager null, which onDestroy checks for.
            finish();
            return;
        }
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms(Manifest.permission.ACCESS_FINE_LOCATION)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        // When the permission request is dismissed, the user is sent to the app's
                        // settings page for location.
                        mEasyPermission.openAppDetails(mActivity, "定位权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();

        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
        mMapManager.showMyLocation(true);
        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnRouteSearchListener(line -> {
            if (line == null) {
                mInfoTv.setText(R.string.route_plan_failed);
                return;
            }
            // The points are copied before drawing, and clearLine first removes any route drawn by
            // an earlier search.
            List<MapLatLng> points = new ArrayList<>(line.line);
            mMapManager.clearLine();
            mMapManager.drawLine(new MapLineOptions().points(points));
            mMapManager.frameMap(points);
            // 1534 m shows "1.5公里", while 820.9 m is cut to "820米", so anything under 1000 stays
            // in metres.
            String distance = line.distance >= 1000
                    ? String.format("%.1f公里", line.distance / 1000f)
                    : String.format("%d米", (int) line.distance);
            mInfoTv.setText(getString(R.string.route_plan_result, distance, TimeUtils.getDurationHHMM((int) line.time)));
        });

        // Starts from the last known position, replaced by the first live fix.
        MapLatLng lastLoc = SharedPreferencesUtils.getLastLoc(mActivity);
        // A saved point with both lat and lng at or below 1.0 is ignored, leaving mMyLatLng null
        // until a live fix.
        if (lastLoc != null && (lastLoc.lat > 1.0 || lastLoc.lng > 1.0)) {
            mMyLatLng = lastLoc;
        }
        mMapManager.setOnMyLocationChangeListener(myLocation -> {
            // The identity check treats the saved point as not yet live. The first real fix
            // therefore requests the route again from the true position once the car is known, and
            // later fixes only update mMyLatLng.
            boolean first = mMyLatLng == null || mMyLatLng == lastLoc;
            mMyLatLng = myLocation;
            if (first) {
                searchRoute();
            }
        });
        loadCarLocation();
    }

    private void loadCarLocation() {
        CarWebServer.getInstance().getCarDynamicData(mCarId, 0, new HttpTaskGetCallBack<GetCarDynamicTask.QueryParams, GetCarDynamicTask.ResJO>() {
            @Override
            public void onSuccess(GetCarDynamicTask.QueryParams queryParams, Void aVoid, GetCarDynamicTask.ResJO resJO) {
                // A successful reply without a current position is shown the same way as a
                // failure.
                if (resJO.result == null || resJO.result.current == null) {
                    mInfoTv.setText(R.string.route_plan_no_car_location);
                    return;
                }
                // The server reports WGS84; the map works in its own coordinates.
                mCarLatLng = MapUtils.coordinateFromWgs84ToAMap(mActivity,
                        new MapLatLng(resJO.result.current.lat, resJO.result.current.lng));
                MapMarker carMarker = new MapMarker();
                carMarker.setType("car");
                carMarker.setMarkerSrcId(R.drawable.default_car_icon);
                carMarker.setLatLng(mCarLatLng);
                // An anchor of 0.5, 0.5 centres the car icon on its coordinate.
                carMarker.setAnchor(0.5f, 0.5f);
                mMapManager.addOverlayItem(carMarker);
                mMapManager.setCenter(mCarLatLng);
                searchRoute();
            }

            @Override
            public void onFailure(GetCarDynamicTask.QueryParams queryParams, Void aVoid, GetCarDynamicTask.ResJO resJO) {
                mInfoTv.setText(R.string.route_plan_no_car_location);
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mInfoTv.setText(R.string.route_plan_no_car_location);
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Answers false once the activity is destroyed, since each callback above writes
                // to this activity's views.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Runs once both ends are known.
     */
    private void searchRoute() {
        // Without the car's position nothing is shown yet; loadCarLocation calls this again when
        // the position arrives.
        if (mCarLatLng == null) {
            return;
        }
        if (mMyLatLng == null) {
            // This text stays until the first location fix, whose listener calls searchRoute
            // again.
            mInfoTv.setText(R.string.route_plan_no_my_location);
            return;
        }
        mInfoTv.setText(R.string.route_plan_searching);
        mMapSearch.requestRouteSearch(new WalkRouteOption().from(mMyLatLng).to(mCarLatLng));
    }

    @Override
    protected void onDestroy() {
        // Map cleanup runs after the base class, and the field is cleared once the map manager's
        // own onDestroy has run.
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
