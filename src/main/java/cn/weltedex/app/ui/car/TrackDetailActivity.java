/*
 * Shows one recorded trip: its start and end times and places, a colored route line with start,
 * end and driving-event markers on a map, and trip statistics. The trip arrives through the
 * Intent; its start and end time strings (in seconds) must be present, or the screen closes.
 * loadTrackData fetches the route points, then fires two more requests, for driving events and for
 * trip statistics, and draws the markers and line. Each request's response fills its own views
 * when it arrives, and responses are ignored once the activity is destroyed. getLayoutViewId also
 * picks the marker icons, so it must run before any marker is built.
 */
package cn.weltedex.app.ui.car;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.DriveAction;
import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetDriveActionTask;
import cn.weltedex.app.httpapi.task.GetTrackInfoTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.httpapi.task.GetTrackPointsTask;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.car.utils.TrackDetailUtils;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条轨迹详情
 */

public class TrackDetailActivity extends BaseActivity {
    @BindView(R.id.begin_time_tv)
    TextView mBeginTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.begin_place_tv)
    TextView mBeginPlaceTv;
    @BindView(R.id.end_place_tv)
    TextView mEndPlaceTv;
    @BindView(R.id.drive_action_des)
    TextView mDriveActionTv;
    @BindView(R.id.track_price)
    TextView mTrackPrice;
    @BindView(R.id.track_drive_mile)
    TextView mDriveMileTv;
    @BindView(R.id.track_drive_oil)
    TextView mDriveOilTv;
    @BindView(R.id.track_drive_fuel_100)
    TextView mDriveFuel100Tv;
    @BindView(R.id.track_drive_speed)
    TextView mDriveSpeedTv;
    @BindView(R.id.track_drive_time)
    TextView mDriveTimeTv;

    private String mCarId;
    private GetTrackListTask.ResJO.TrackData mTrackData;
    private List<DriveAction> mTrackDriveActionList = new ArrayList<>();
    private MapManager mMapManager;
    /**
     * Both marker ids are assigned only in getLayoutViewId, matching the layout chosen for the
     * current map style.
     */
    private int mStartMarkerDrawableId;
    private int mEndMarkerDrawableId;

    @Override
    protected int getLayoutViewId() {
        int layoutId;
        // Any style other than the macaroon style uses the default layout and icons; the macaroon
        // style uses the white variants.
        if (SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2()) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
            layoutId = R.layout.activity_track_detail;
            mStartMarkerDrawableId = R.drawable.ic_track_start_point;
            mEndMarkerDrawableId = R.drawable.ic_track_end_point;


        } else {
            layoutId = R.layout.activity_track_detail_white;
            mStartMarkerDrawableId = R.drawable.ic_track_start_point_white;
            mEndMarkerDrawableId = R.drawable.ic_track_end_point_white;
        }
        return layoutId;
    }

    @Override
    protected void init() {
        // initData may call finish and return, and initMap still runs afterwards because finish
        // does not end this method.
        bindHeaderView();
        setHeaderTitle("轨迹详情");
        setLeftTitle();
        initData();
        initMap();
    }

    private void initMap() {
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
    }

    private MapMarker getMapMarker(int resId, MapLatLng latLng) {
        MapMarker mapMarker = new MapMarker();
        // The start and end markers share this type and zIndex 1.
        mapMarker.setType("start_EndPoint");
        mapMarker.setMarkerSrcId(resId);
        mapMarker.setLatLng(latLng);
        mapMarker.setZIndex(1);
        return mapMarker;
    }

    private void initData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mTrackData = IntentExtra.getTrackData(intent);
        // sti and eti are later passed to Long.parseLong in several places, so empty values are
        // rejected here. Text that is present but not numeric would still throw there.
        if (mTrackData == null || MyTextUtils.isEmpty(mTrackData.sti) || MyTextUtils.isEmpty(mTrackData.eti)) {
            ToastUtils.show(mActivity, getString(R.string.data_abnormal));
            finish();
            return;
        }
        loadTrackData();
    }

    /**
     * 构造起点和终点数据
     *
     * @param tmpList 轨迹点集合
     */
    private List<TrackPoint> getTrackPointData(List<TrackPoint> tmpList) {
        if (tmpList == null) {
            return new ArrayList<>();
        }
        TrackPoint startPoint = new TrackPoint();
        startPoint.time = Long.parseLong(mTrackData.sti);
        startPoint.lat = mTrackData.slat;
        startPoint.lng = mTrackData.slng;
        TrackPoint endPoint = new TrackPoint();
        endPoint.time = Long.parseLong(mTrackData.eti);
        endPoint.lat = mTrackData.elat;
        endPoint.lng = mTrackData.elng;
        List<TrackPoint> points = new ArrayList<>();
        points.add(startPoint);
        points.addAll(tmpList);
        points.add(endPoint);
        return points;
    }

    private void loadTrackData() {
        long startTime = Long.parseLong(mTrackData.sti);
        long endTime = Long.parseLong(mTrackData.eti);
        CarWebServer.getInstance().getCarTrackPoints(mCarId, startTime, endTime,
                new HttpTaskGetCallBack<GetTrackPointsTask.QueryParams, GetTrackPointsTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackPointsTask.QueryParams requestParams, Void requestBody, GetTrackPointsTask.ResJO resJo) {
                        // At least one server point is required. The list passed on then has at
                        // least three entries, so the first and last are always the synthetic
                        // start and end points.
                        if (resJo.result != null && resJo.result.size() >= 1) {
                            List<TrackPoint> list = getTrackPointData(resJo.result);
                            getDriveAction(list);
                            getTrackInfo();
                            handleMakerAndShowTrackInfo(list);
                            handleTrackDrawLine(list);
                        } else {
                            ToastUtils.showFailure(mActivity,getString(R.string.no_find_track_dot));
                        }
                    }

                    @Override
                    public void onFailure(GetTrackPointsTask.QueryParams requestParams, Void requestBody, GetTrackPointsTask.ResJO resJo) {
                        ToastUtils.showFailure(mActivity,resJo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so
                        // these callbacks do not touch released views.
                        return !isDestroyedCompat();
                    }
                });
    }

    private void getDriveAction(List<TrackPoint> list) {
        if (list.size() < 1) {
            return;
        }
        // The first and last points are the synthetic endpoints, so this time range is the trip's
        // sti to eti.
        TrackPoint firstPoint = list.get(0);
        TrackPoint lastPoint = list.get(list.size() - 1);
        long startTime = firstPoint.time;
        long endTime = lastPoint.time;
        CarWebServer.getInstance().getDriveAction(mCarId, startTime, endTime,
                new HttpTaskGetCallBack<GetDriveActionTask.QueryParams, GetDriveActionTask.ResJO>() {
                    @Override
                    public void onSuccess(GetDriveActionTask.QueryParams requestParams, Void requestBody, GetDriveActionTask.ResJO resJo) {
                        // The result may be null; showDriveAction ignores a null result.
                        showDriveAction(resJo.result);
                    }

                    @Override
                    public void onFailure(GetDriveActionTask.QueryParams requestParams, Void requestBody, GetDriveActionTask.ResJO resJo) {
                        ToastUtils.showFailure(mActivity,resJo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void getTrackInfo() {
        String traceId = mTrackData.traceid;
        long startTime = Long.parseLong(mTrackData.sti);
        long endTime = Long.parseLong(mTrackData.eti);
        CarWebServer.getInstance().getCarTrackInfo(traceId, startTime, endTime,
                new HttpTaskGetCallBack<GetTrackInfoTask.QueryParams, GetTrackInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackInfoTask.QueryParams requestParams, Void requestBody, GetTrackInfoTask.ResJO resJo) {
                        if (resJo.result != null) {
                            setTraceStaticsInfoView(resJo.result);
                        }
                    }

                    @Override
                    public void onFailure(GetTrackInfoTask.QueryParams requestParams, Void requestBody, GetTrackInfoTask.ResJO resJo) {
                        ToastUtils.showFailure(mActivity,resJo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }


    private void setTraceStaticsInfoView(GetTrackInfoTask.ResJO.TrackInfo traceInfo) {
        mTrackPrice.setText(DataUtil.formatCost(traceInfo.price, false));
        mDriveMileTv.setText(DataUtil.formatMile(traceInfo.mile, false));
        mDriveOilTv.setText(DataUtil.formatFuel(traceInfo.fuel, false));
        mDriveFuel100Tv.setText(DataUtil.formatHundredFuel(traceInfo.hfuel, false));
        mDriveSpeedTv.setText(DataUtil.formatSpeed(traceInfo.speed, false));
        // Duration is in seconds, raised to at least 60 and shown in whole minutes, rounded up.
        // For example, 30 becomes 60 and shows 1, 120 shows 2, and 125 shows 3. The clamp also
        // overwrites traceInfo.duration.
        traceInfo.duration = Math.max(traceInfo.duration, 60);
        int time = traceInfo.duration / 60;
        int duration = traceInfo.duration % 60 > 0 ? time + 1 : time;
        mDriveTimeTv.setText(String.valueOf(duration));
    }

    private void drawDriveActionPoints(List<DriveAction> list) {
        if (null == list || list.size() < 1) {
            return;
        }
        for (DriveAction action : list) {
            // An action with either coordinate within 0.000001 of zero is skipped and gets no
            // marker.
            if (Math.abs(action.lng) < 0.000001 || Math.abs(action.lat) < 0.000001) {
                continue;
            }
            // One event marker is made per remaining action; markers are skipped if the map has
            // been released.
            MapMarker mapMarker = TrackDetailUtils.getActionMarker(mActivity, action);
            if (mMapManager != null)
                mMapManager.addOverlayItem(mapMarker);
        }
    }

    private void showDriveAction(GetDriveActionTask.ResJO.ActionData data) {
        if (data != null) {
            // The stored list is replaced by the server's list, which may be null;
            // drawDriveActionPoints returns early on null or empty.
            mTrackDriveActionList = data.eventlist;
            if (MyTextUtils.isNotEmpty(data.total)) {
                mDriveActionTv.setText(data.total);
            } else {
                // A dash stands in when the server sends no total.
                mDriveActionTv.setText("-");
            }
            drawDriveActionPoints(mTrackDriveActionList);
        }
    }

    private void handleMakerAndShowTrackInfo(List<TrackPoint> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        TrackPoint firstLocation = list.get(0);
        TrackPoint lastLocation = list.get(list.size() - 1);
        // Point times are in seconds, so they are scaled to milliseconds before formatting as
        // hours and minutes.
        String beginTime = TimeUtils.getDate(firstLocation.time * 1000L, "HH:mm");
        String endTime = TimeUtils.getDate(lastLocation.time * 1000L, "HH:mm");
        mBeginTimeTv.setText(beginTime);
        mEndTimeTv.setText(endTime);
        // Address lookup takes the raw WGS84 coordinates. Only the map markers below are converted
        // to AMap coordinates.
        AddressLoader.getInstance().displayAddress(firstLocation.lat, firstLocation.lng, CoordinateType.WGS84_LL, mBeginPlaceTv);
        AddressLoader.getInstance().displayAddress(lastLocation.lat, lastLocation.lng, CoordinateType.WGS84_LL, mEndPlaceTv);

        //添加起点marker
        MapLatLng startLatLng = new MapLatLng(firstLocation.lat, firstLocation.lng);
        startLatLng = MapUtils.coordinateFromWgs84ToAMap(mActivity, startLatLng);
        MapMarker startMapMaker = getMapMarker(mStartMarkerDrawableId, startLatLng);
        // The start icon is anchored at 80% of its height, so its lower part sits on the point,
        // while the end icon is centered on its point.
        startMapMaker.setAnchor(0.5f, 0.8f);

        //添加终点marker
        MapLatLng endLatLng = new MapLatLng(lastLocation.lat, lastLocation.lng);
        endLatLng = MapUtils.coordinateFromWgs84ToAMap(mActivity, endLatLng);
        MapMarker endMapMaker = getMapMarker(mEndMarkerDrawableId, endLatLng);
        endMapMaker.setAnchor(0.5f, 0.5f);

        if (mMapManager != null)
            mMapManager.addOverlayItem(startMapMaker, endMapMaker);
    }

    private void handleTrackDrawLine(List<TrackPoint> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The drawing is posted to the looper of the thread running this callback, so it runs
        // after the current message has finished.
        new Handler().post(() -> {
            double speed;
            List<Integer> colorList = new ArrayList<>();
            List<MapLatLng> mapLatLngList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each point's color comes from the mean speed of that point and the next; the
                // last point uses its own speed. For example, speeds of 40 and 60 give 50.
                // colorList thus has exactly one entry per coordinate.
                speed = i == list.size() - 1 ? list.get(i).speed : ((list.get(i + 1).speed + list.get(i).speed) / 2d);
                colorList.add(TrackDetailUtils.getTrackColor(mActivity, speed));
                MapLatLng mapLatLng = new MapLatLng(list.get(i).lat, list.get(i).lng);
                mapLatLng = MapUtils.coordinateFromWgs84ToAMap(mActivity, mapLatLng);
                mapLatLngList.add(mapLatLng);
            }
            if (mMapManager != null) {
                mMapManager.drawLine(mapLatLngList, colorList);
                // The camera is framed to the drawn line's coordinates after the line is added.
                mMapManager.frameMap(mapLatLngList);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            // Nulling the manager makes the null checks in any later-running marker and line code
            // skip drawing.
            mMapManager = null;
        }
    }
}
