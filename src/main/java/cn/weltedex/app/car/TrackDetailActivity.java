/*
 * Shows the detail of one recorded trip. It reads the car id, trace id and time range from the
 * launching intent and requests the trip's track points. Only when at least one point comes back
 * does it start two more requests, one for driving events and one for trip statistics. The same
 * point list feeds the start and end times, the looked-up start and end addresses, the start and
 * end map markers and a speed-colored polyline. Map calls go through mMapManager, which is created
 * in onCreate and released in onDestroy, and every network callback is dropped once the activity
 * is destroyed.
 */
package cn.weltedex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.car.report.util.DataUtil;
import cn.weltedex.app.car.utils.TrackDetailUtils;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.DriveAction;
import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetDriveActionTask;
import cn.weltedex.app.httpapi.task.GetTrackInfoTask;
import cn.weltedex.app.httpapi.task.GetTrackPointsTask;
import cn.weltedex.app.map.MapManager;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.map.util.MapUtils;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;
import cn.weltedex.app.widget.FullHorizontalButton;

import java.util.ArrayList;
import java.util.List;

public class TrackDetailActivity extends BaseActivity {

    // @formatter:off
    @BindView(R.id.begin_place_tv) TextView mBeginPlaceTv;
    @BindView(R.id.begin_time_tv) TextView mBeginTimeTv;
    @BindView(R.id.end_place_tv) TextView mEndPlaceTv;
    @BindView(R.id.end_time_tv) TextView mEndTimeTv;

    @BindView(R.id.track_drive_mile) FullHorizontalButton mDriveMileTv;
    @BindView(R.id.track_drive_time) FullHorizontalButton mDriveTimeTv;
    @BindView(R.id.track_drive_speed) FullHorizontalButton mDriveSpeedTv;
    @BindView(R.id.track_drive_oil) FullHorizontalButton mDriveOilTv;
    @BindView(R.id.track_drive_fuel_100) FullHorizontalButton mDriveFuel100Tv;

    @BindView(R.id.track_drive_action) RelativeLayout mDriveActionView;
    @BindView(R.id.drive_action_des) TextView mDriveActionTv;
    // @formatter:on

    private String mCarId;
    /**
     * Trace id, used only for the statistics request; the point and event requests go by car id
     * and time.
     */
    private String mTraceId;

    /**
     * Trip range from the intent, passed unchanged to the point and statistics requests.
     */
    private long mStartTime;
    private long mEndTime;
    private MapManager mMapManager;

    /**
     * Replaced by the server's list only on a non-empty response, so it is never null afterward.
     */
    private List<TrackPoint> mTrackPointList = new ArrayList<>();
    /**
     * Holds the last event list from showDriveAction; it may become null when a response has no
     * eventlist, which drawDriveActionPoints tolerates.
     */
    private List<DriveAction> mTrackDriveActionList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_detail);
        bindHeaderView();
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setHeaderTitle("轨迹详情");
        setLeftTitle();
        // initData starts the asynchronous point request before the map exists; the map is created
        // right after, and each drawing path checks mMapManager for null rather than assuming it.
        initData();
        initMap();
    }

    private void initMap() {
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
    }

    /**
     * Builds a start or end marker at a coordinate that has already been converted; both ends
     * share the same type tag and z-index 1.
     */
    private MapMarker getMapMarker(int icon, MapLatLng mapLatLng) {
        MapMarker marker = new MapMarker();
        marker.setType("start_EndPoint");
        marker.setMarkerSrcId(icon);
        marker.setLatLng(mapLatLng);
        marker.setZIndex(1);
        return marker;
    }

    /**
     * All four extras are read before loading, since loadTrackData and its follow-up requests use
     * these fields.
     */
    private void initData() {
        Intent intent = getIntent();
        mCarId = IntentExtra.getCarId(intent);
        mStartTime = IntentExtra.getStartTime(intent);
        mEndTime = IntentExtra.getEndTime(intent);
        mTraceId = IntentExtra.getTraceId(intent);
        loadTrackData();
    }

    /**
     * Fetches the car's track points over the intent's time range. A null or empty result only
     * shows a toast, so for that trip no statistics or events are requested and no markers or line
     * are drawn.
     */
    private void loadTrackData() {
        CarWebServer.getInstance()
                .getCarTrackPoints(mCarId, mStartTime, mEndTime,
                        new HttpTaskGetCallBack<GetTrackPointsTask.QueryParams, GetTrackPointsTask.ResJO>() {

                            @Override
                            public void onSuccess(GetTrackPointsTask.QueryParams request, Void reqJO, GetTrackPointsTask.ResJO resJO) {
                                ArrayList<TrackPoint> trackPointList = resJO.result;
                                if (trackPointList == null || trackPointList.size() < 1) {
                                    ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                                    return;
                                }
                                // The field must be set before the follow-up calls, because
                                // getDriveAction checks mTrackPointList's size rather than its
                                // argument.
                                mTrackPointList = trackPointList;
                                // The event and statistics requests run concurrently and fill
                                // separate views; the marker and line drawing below does not wait
                                // for them.
                                getDriveAction(mTrackPointList);
                                getTrackInfo();
                                handleMakerAndShowTrackInfo(mTrackPointList);
                                handleTrackDrawLine(mTrackPointList);
                            }

                            @Override
                            public void onFailure(GetTrackPointsTask.QueryParams request, Void reqJO, GetTrackPointsTask.ResJO resJO) {
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                // Returning false once the activity is destroyed makes the
                                // response be ignored, so no toast or view update reaches a dead
                                // activity.
                                return !isDestroyedCompat();
                            }

                        });
    }

    /**
     * Requests driving events between the first and last point's time, so the window follows the
     * recorded points rather than the intent's range. On success the events go to showDriveAction;
     * failure or error only shows a toast.
     */
    private void getDriveAction(List<TrackPoint> trackPointList) {
        if (mTrackPointList.size() < 1) {
            return;
        }

        CarWebServer.getInstance().getDriveAction(mCarId, trackPointList.get(0).time, trackPointList.get(trackPointList.size() - 1).time,
                new HttpTaskGetCallBack<GetDriveActionTask.QueryParams, GetDriveActionTask.ResJO>() {

                    @Override
                    public void onSuccess(GetDriveActionTask.QueryParams request, Void resultValue, GetDriveActionTask.ResJO response) {
                        showDriveAction(response.result);
                    }

                    @Override
                    public void onFailure(GetDriveActionTask.QueryParams request, Void resultValue, GetDriveActionTask.ResJO response) {
                        ToastUtils.showFailure(mActivity, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Requests trip statistics by trace id and the intent's time range; a successful response with
     * a null result leaves the statistic rows unchanged.
     */
    private void getTrackInfo() {
        CarWebServer.getInstance().getCarTrackInfo(mTraceId, mStartTime, mEndTime, new HttpTaskGetCallBack<GetTrackInfoTask.QueryParams, GetTrackInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetTrackInfoTask.QueryParams request, Void response, GetTrackInfoTask.ResJO trackInfoData) {
                if (trackInfoData.result != null) {
                    setTraceStaticsInfoView(trackInfoData.result);
                }
            }

            @Override
            public void onFailure(GetTrackInfoTask.QueryParams request, Void response, GetTrackInfoTask.ResJO trackInfoData) {
                ToastUtils.showFailure(mActivity, trackInfoData);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Fills the five statistic rows as hint text. The four numeric values go through DataUtil
     * formatters, and the duration in seconds is rounded up to whole minutes with a floor of one
     * minute.
     */
    private void setTraceStaticsInfoView(GetTrackInfoTask.ResJO.TrackInfo trackInfo) {
        // 里程
        mDriveMileTv.setHintText(DataUtil.formatMile(trackInfo.mile, false));
        // 耗油
        mDriveOilTv.setHintText(DataUtil.formatFuel(trackInfo.fuel, false));
        // 百公里
        mDriveFuel100Tv.setHintText(DataUtil.formatHundredFuel(trackInfo.hfuel, false));
        // 平均速度
        mDriveSpeedTv.setHintText(DataUtil.formatSpeed(trackInfo.speed, false));
        // 时长, 可能<60, 但又必须算成一分钟.
        trackInfo.duration = Math.max(trackInfo.duration, 60);
        // Ceiling division. 45 s is first raised to 60 and shows 1; 125 s gives 2 with remainder
        // 5, so it shows 3. The max step also overwrites trackInfo.duration itself.
        int driveTime = trackInfo.duration / 60;
        if ((trackInfo.duration % 60) > 0) {
            driveTime += 1;
        }
        mDriveTimeTv.setHintText(String.valueOf(driveTime));
    }

    /**
     * Adds one map marker per event, with the marker chosen by TrackDetailUtils for that event.
     */
    private void drawDriveActionPoints(List<DriveAction> driveActionList) {
        if (null == driveActionList || driveActionList.size() < 1) {
            return;
        }

        for (DriveAction action : driveActionList) {
            // An event whose longitude or latitude is within 1E-6 of zero is skipped, so a zero
            // coordinate counts as having no position.
            if (Math.abs(action.lng) < 1E-6 || Math.abs(action.lat) < 1E-6) {
                continue;
            }

            MapMarker actionMarker = TrackDetailUtils.getActionMarker(mActivity, action);
            if (mMapManager != null) {
                mMapManager.addOverlayItem(actionMarker);
            }
        }
    }

    /**
     * Stores the event list and shows the summary row only when the total text is non-empty;
     * otherwise the row keeps its current visibility. Then draws the event markers.
     */
    private void showDriveAction(GetDriveActionTask.ResJO.ActionData result) {
        if (result == null) {
            return;
        }

        mTrackDriveActionList = result.eventlist;
        if (MyTextUtils.isNotEmpty(result.total)) {
            mDriveActionTv.setText(result.total);
            ViewUtils.visible(mDriveActionView);
        }
        drawDriveActionPoints(mTrackDriveActionList);
    }

    /**
     * 展示轨迹简要信息.
     */
    private void handleMakerAndShowTrackInfo(List<TrackPoint> trackPointList) {
        // The first and last points serve as trip start and end; with a single point, both come
        // from the same point.
        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }

        TrackPoint beginPoint = trackPointList.get(0);
        TrackPoint endPoint = trackPointList.get(trackPointList.size() - 1);

        // Point times are multiplied by 1000L, treating them as seconds and producing milliseconds
        // for formatting; the long literal keeps the product in long arithmetic.
        mBeginTimeTv.setText(TimeUtils.getDate(beginPoint.time * 1000L, "HH:mm"));
        mEndTimeTv.setText(TimeUtils.getDate(endPoint.time * 1000L, "HH:mm"));

        // The address lookup gets the raw WGS84 coordinates tagged as such, while the markers
        // below use coordinates converted by MapUtils.coordinateFromWgs84ToAMap.
        AddressLoader.getInstance().displayAddress(beginPoint.lat, beginPoint.lng, CoordinateType.WGS84_LL, mBeginPlaceTv);
        AddressLoader.getInstance().displayAddress(endPoint.lat, endPoint.lng, CoordinateType.WGS84_LL, mEndPlaceTv);

        MapLatLng beginMapLatLng = new MapLatLng(beginPoint.lat, beginPoint.lng);
        MapMarker startMarker = getMapMarker(R.drawable.ic_track_start_point, MapUtils.coordinateFromWgs84ToAMap(mActivity, beginMapLatLng));

        MapLatLng endMapLatLng = new MapLatLng(endPoint.lat, endPoint.lng);
        MapMarker endMarker = getMapMarker(R.drawable.ic_track_end_point, MapUtils.coordinateFromWgs84ToAMap(mActivity, endMapLatLng));

        // Both markers are added in one call; if the map has already been released they are
        // dropped without error.
        if (mMapManager != null) {
            mMapManager.addOverlayItem(startMarker, endMarker);
        }

    }

    /**
     * 处理轨迹数据并绘制轨迹线.
     */
    private void handleTrackDrawLine(final List<TrackPoint> trackPointList) {
        // Builds the polyline points and per-point colors, then draws the line and frames it. The
        // work is posted to a Handler bound to the calling thread's Looper, so it runs after the
        // current message finishes rather than inside the network callback.
        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }

        // 投递到主线程消息队列中稍后绘制
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 开始绘制轨迹线
                List<Integer> colors = new ArrayList<>();
                List<MapLatLng> points = new ArrayList<>();
                for (int i = 0; i < trackPointList.size(); i++) {
                    double speed;
                    // Each point's color comes from the average of its speed and the next point's,
                    // e.g. 40 and 60 give 50. The last point has no successor and uses its own
                    // speed, so colors gets exactly one entry per point.
                    if (i == trackPointList.size() - 1) { // 最后一个点直接用自身的速度
                        speed = trackPointList.get(i).speed;
                    } else {
                        speed = (trackPointList.get(i + 1).speed + trackPointList.get(i).speed) / 2.0;
                    }
                    colors.add(TrackDetailUtils.getTrackColor(mActivity, speed));
                    MapLatLng origPoint = new MapLatLng(trackPointList.get(i).lat, trackPointList.get(i).lng);
                    // Converted to the map's coordinate system so the line lines up with the start
                    // and end markers.
                    points.add(MapUtils.coordinateFromWgs84ToAMap(mActivity, origPoint));
                }
                // The map may be released between posting and running, in which case drawing is
                // skipped. frameMap fits the view to the same converted points.
                if (mMapManager != null) {
                    mMapManager.drawLine(points, colors);
                    mMapManager.frameMap(points);
                }
            }
        });
    }

    /**
     * Releasing the map and nulling the field is what makes the null checks in pending callbacks
     * and posted drawing skip map work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }
}
