/*
 * Polls one car's live position and state from the web server every few seconds and draws it on a
 * map: a growing track line with a start marker, the car marker through MapCarStateController, and
 * an optional speed bubble. startRequestStatusData posts a runnable that sends either a
 * share-position request or the car's own dynamic request. Each success or failure reposts that
 * runnable after timeInterval until stopGetCarLocation sets the stop flag. A generation counter,
 * raised on every restart, lets callbacks from an older polling chain be dropped. Successful
 * results update shared fields (mResult, mLinePoints, mCarGeoPoint, mStartTime) that the public
 * framing and locating methods read later. While the car drives, a follow mode recenters the map
 * on it until the user drags the map.
 */
package cn.weltedex.app.ui.car.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCarDynamicTask;
import cn.weltedex.app.httpapi.task.PositionShareTask;
import cn.weltedex.app.ui.car.CarDynamicShareActivity;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapLineOptions;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the map overlays and polling state for one car id; all polling runs on the Handler of the
 * thread that builds it, onResume starts polling and onPause stops it.
 */
public class MapCarDynamicController {
    /**
     * Ignition value of the trip currently drawn; 0 means no trip is recorded yet, so the first
     * result never clears the line.
     */
    private long mIgnition;
    private static final int RANGE_DISTANCE = 2000;

    private Activity mActivity;
    private String mCid;
    private MapManager mMapManager;
    private CarDataCallBack mCallBack;

    private MapMarker mStartPointOverlay; // 起点
    private MapMarker mInfoWindowOverlay; // 信息框
    private MapMarker mCarSpeedOverlay;

    private static final String MARKER_TYPE_SPEED = "speed";
    private static final String MARKER_TYPE_INFOWINDOW = "info_window";

    /**
     * Latest non-null poll result; null until the first success and again after clearMap, and
     * several public methods read it.
     */
    private CarDynamicData mResult;
    /**
     * Track points already converted to map coordinates, appended on each poll and cleared only
     * when the ignition value changes or clearMap runs.
     */
    private List<MapLatLng> mLinePoints = new ArrayList<MapLatLng>();

    /**
     * Time of the last track point received, sent as the start time of the next request; 0 asks
     * without a start point.
     */
    private long mStartTime;
    private double lastPointHead;
    /**
     * Delay in milliseconds between a finished response and the next request; polls are chained,
     * so a slow response also delays the next one.
     */
    private long timeInterval = 5000L;
    /**
     * Counts successful polls while ignition is on, to throttle the GPS control call.
     */
    private int mGpsCount = 0;

    private boolean mIsCarLocFailedTip; // 车辆位置失败提示

    private volatile boolean mIsDataStopped = true; // 是否停止轮询状态

    private boolean isMapFirstLoadFinish = true;
    private boolean isFirstFrameMap = true; // 是否首帧地图
    private boolean isDrivingStatus = false; // 是否正切换到行车状态
    private boolean isFollowStatus = false; // 设置跟随状态
    private MapLatLng mCarGeoPoint; // 车辆在地图上的位置
    private static final long OUT_TIME_INTERVAL = 30000; // 获取数据失败的时间间隔
    private static final long CHANGE_TO_FOLLOW_MODE_TIME = 2000 * 10; // 切换到跟随模式时间间隔
    private boolean isShowSpeed = false; // 是否显示速度
    private boolean isLoadShareData = false; // 是否加载分享数据

    private int mStartMarkerDrawableId;
    private int mSpeedBgDrawableId;
    private String mShareId;
    private MapCarStateController mCarStateController;
    private MapCarStateController.StateBean mStateBean;

    private long mLastRequestSuccessTime;

    /**
     * Raised by each restart; a response is handled only if the value captured when its request
     * was sent still matches.
     */
    private int mRequestGeneration; // 轮询链序号

    private Handler mHandler = new Handler();

    /**
     * Turns follow mode on and centers on the car's last known point; several methods post it, and
     * a drag on the map removes it if still pending.
     */
    private Runnable mSetCenterRunnable = new Runnable() {
        @Override
        public void run() {
            isFollowStatus = true;
            mMapManager.setCenter(mCarGeoPoint);
        }
    };

    private Runnable mCarDynamicRunnable = new Runnable() {
        @Override
        public void run() {
            getCarDynamicStateData(); // 获取实时数据
        }
    };

    public MapCarDynamicController(Activity activity, String cid, MapManager map, boolean isShowSpeed, CarDataCallBack callBack) {
        mActivity = activity;
        mCid = cid;
        mMapManager = map;
        this.isShowSpeed = isShowSpeed;
        mCallBack = callBack;
        // Drawables are chosen before initMap because initMap reads mStartMarkerDrawableId when it
        // builds the start marker.
        if (SharedPreferencesUtils.getMapStyle(mActivity, AppHelper.getInstance().getUserId()) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
            mStartMarkerDrawableId = R.drawable.ic_track_start_point;
            mSpeedBgDrawableId = R.drawable.car_speed_map_bg;
        } else {
            mStartMarkerDrawableId = R.drawable.ic_track_start_point_white;
            mSpeedBgDrawableId = R.drawable.car_speed_map_bg_white;
        }
        initMap();
        mCarStateController = new MapCarStateController(mActivity, mMapManager);
        mStateBean = new MapCarStateController.StateBean();

        // Starting the clock here means failures in the first 30 seconds do not yet show the
        // no-signal view.
        mLastRequestSuccessTime = System.currentTimeMillis();
    }

    public void setShareData(boolean loadShareData, String shareId, long startTime) {
        this.isLoadShareData = loadShareData;
        mShareId = shareId;
        mStartTime = startTime;

        // Clearing the map and forcing the stop flag lets startRequestStatusData pass its guard
        // and start a new generation, so responses still in flight for the old mode are ignored.
        clearMap();
        mIsDataStopped = true;
        startRequestStatusData();
    }

    public void setIsShowSpeed(boolean isShowSpeed) {
        this.isShowSpeed = isShowSpeed;
        // The speed marker needs a result to read the speed from, so without one the marker is
        // only cleared.
        if (isShowSpeed && mResult != null) {
            displaySpeedView(mResult.acc);
        } else {
            mMapManager.clearMapMarkers(MARKER_TYPE_SPEED);
        }
    }

    private View getSpeedView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.car_speend_layout, null);
        RelativeLayout carTopView = (RelativeLayout) view.findViewById(R.id.car_speed_view);
        TextView speedView = (TextView) view.findViewById(R.id.car_speed);
        carTopView.setBackgroundResource(mSpeedBgDrawableId);
        // Speed is truncated, not rounded: 63.8 is shown as 63.
        speedView.setText(String.format(mActivity.getResources().getString(R.string.car_speed), String.valueOf((int) mResult.speed)));
        return view;
    }

    private void setCarLocOverlay(float angle) {
        mMapManager.setMaxAccuracy();
        showCarAccuracy(angle);
        setCarAccuracy();
    }

    private void initMap() {
        // 起点
        mStartPointOverlay = new MapMarker();
        mStartPointOverlay.setLatLng(new MapLatLng(0, 0));
        mStartPointOverlay.setMarkerDrawable(mActivity.getResources().getDrawable(mStartMarkerDrawableId));
        mStartPointOverlay.setAnchorY(0.8f);

        // 速度
        mCarSpeedOverlay = new MapMarker();
        mCarSpeedOverlay.setLatLng(new MapLatLng(0, 0));
        mCarSpeedOverlay.setType(MARKER_TYPE_SPEED);
        mCarSpeedOverlay.setAnchor(0.5f, 0.5f);
        mCarSpeedOverlay.setZIndex(3);

        // Dragging leaves follow mode and cancels a pending recenter; touches are ignored while
        // the first frame is shown.
        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (isFirstFrameMap) return;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    // 切换到非跟随模式
                    isFollowStatus = false;
                    mHandler.removeCallbacks(mSetCenterRunnable);
                }
            }
        });
    }

    public void onResume() {
        if (mMapManager != null)
            mMapManager.showMyLocation(true);

        startRequestStatusData();
    }

    /**
     * Stops polling and leaves the stop flag true, so the next onResume restarts with a fresh
     * generation.
     */
    public void onPause(boolean isShowMyLocation) {
        if (mMapManager != null)
            mMapManager.showMyLocation(isShowMyLocation);
        stopGetCarLocation();
        mCarStateController.pause();
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCarDynamicRunnable);
        }
    }

    /**
     * Does nothing while a chain is running or the car id is empty; stopGetCarLocation first drops
     * any delayed poll of the old chain.
     */
    public void startRequestStatusData() {
        if (mIsDataStopped && MyTextUtils.isNotEmpty(mCid)) {
            stopGetCarLocation();
            mIsDataStopped = false;
            mRequestGeneration++;
            mGpsCount = 0;
            mHandler.post(mCarDynamicRunnable);
        }
    }

    /**
     * Removes only the queued poll; a request already sent still calls back, but with the flag set
     * it does not repost.
     */
    public void stopGetCarLocation() {
        mIsDataStopped = true;
        mHandler.removeCallbacks(mCarDynamicRunnable);
    }

    // 获取车辆实时状态数据
    private void getCarDynamicStateData() {
        if (MyTextUtils.isEmpty(mCid)) {
            return;
        }
        // Captured per request so each callback can compare it with the current generation.
        final int requestGeneration = mRequestGeneration;
        if (isLoadShareData) {
            CarWebServer.getInstance().getCarDynamicShare(mCid, mShareId, mStartTime, new HttpTaskPostCallBack<PositionShareTask.QueryParams, PositionShareTask.BodyJO, PositionShareTask.ResJO>() {
                @Override
                public void onSuccess(PositionShareTask.QueryParams queryParams, PositionShareTask.BodyJO bodyJO, PositionShareTask.ResJO resJO) {
                    if (requestGeneration != mRequestGeneration) return;
                    CarDynamicData result = (resJO == null) ? null : resJO.result;
                    requestSuccess(result);
                }

                @Override
                public void onFailure(PositionShareTask.QueryParams queryParams, PositionShareTask.BodyJO bodyJO, PositionShareTask.ResJO resJO) {
                    if (requestGeneration != mRequestGeneration) return;
                    // Error 3011 switches to the car's own dynamic data, with an empty share id
                    // and start time 0, and notifies the callback. It does not go through
                    // requestFail, because setShareData already reposts the poll.
                    if (resJO.getError() == 3011) {
                        setShareData(false, "", 0);
                        if (mCallBack != null) mCallBack.onShareEnd();
                    } else {
                        requestFail();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (requestGeneration != mRequestGeneration) return;
                    requestFail();
                }

                // The response is accepted unless the host is a BaseActivity that has been
                // destroyed.
                @Override
                public boolean acceptResp() {
                    if (mActivity instanceof BaseActivity) {
                        return !((BaseActivity) mActivity).isDestroyedCompat();
                    } else {
                        return true;
                    }
                }
            });
        } else {
            CarWebServer.getInstance().getCarDynamicData(mCid, mStartTime, new HttpTaskGetCallBack<GetCarDynamicTask.QueryParams, GetCarDynamicTask.ResJO>() {

                @Override
                public void onSuccess(GetCarDynamicTask.QueryParams queryParams, Void aVoid, GetCarDynamicTask.ResJO resJO) {
                    if (requestGeneration != mRequestGeneration) return;
                    CarDynamicData result = (resJO == null) ? null : resJO.result;
                    requestSuccess(result);
                }

                @Override
                public void onFailure(GetCarDynamicTask.QueryParams queryParams, Void aVoid, GetCarDynamicTask.ResJO resJO) {
                    if (requestGeneration != mRequestGeneration) return;
                    requestFail();
                }

                @Override
                public void onError(Throwable error) {
                    if (requestGeneration != mRequestGeneration) return;
                    requestFail();
                }

                @Override
                public boolean acceptResp() {
                    if (mActivity instanceof BaseActivity) {
                        return !((BaseActivity) mActivity).isDestroyedCompat();

                    } else {
                        return true;
                    }
                }
            });
        }
    }

    private void requestSuccess(CarDynamicData result) {
        if (result != null) {
            mLastRequestSuccessTime = System.currentTimeMillis();
            mResult = result;
            // Here mCarGeoPoint still holds the previous poll's position, because setMapView runs
            // further down.
            if ("0".equals(mResult.acc) && CarState.NORMAL == mCarStateController.getStateType()) {
                // 切换为停止状态
                if (!isShowSpeed) {
                    mMapManager.setCenter(mCarGeoPoint);
                }
            } else if ("1".equals(mResult.acc) && CarState.NO_FIRE == mCarStateController.getStateType()) { // 切换为行驶状态
                // 自动切换跟随模式
                isFollowStatus = true;
            }

            // Copies only the fields the state controller needs into the reused StateBean.
            mStateBean.acc = mResult.acc;
            mStateBean.gprs = mResult.gprs;
            mStateBean.nogprsduration = mResult.nogprsduration;
            mStateBean.gpsvalid = mResult.gpsvalid;
            mStateBean.invalidduration = mResult.invalidduration;
            mCarStateController.updateCarStateInfo(mStateBean);

            setMapView();

            if (mCallBack != null) {
                mCallBack.setStatisticsInfo(mResult);
            }
            // While ignition is on, controlGps is sent on the 1st, 4th, 7th successful poll and so
            // on: count 0 sends, 1 and 2 skip, 3 sends; ignition off resets the count, so the next
            // drive sends at once.
            if ("1".equals(mResult.acc)) {
                if (mGpsCount % 3 == 0) {
                    CarWebServer.getInstance().controlGps(mCid, null);
                }
                mGpsCount++;
            } else {
                mGpsCount = 0;
            }
        }

        // Reposts even when the result is null, so an empty response keeps polling at the normal
        // interval.
        if (!mIsDataStopped) {
            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
        }
    }

    private void requestFail() {
        // With the last success at t and a failure at t+31000 ms, 31000 > 30000, so the car is
        // shown without signal; failures alone never end the chain.
        if (System.currentTimeMillis() - mLastRequestSuccessTime > OUT_TIME_INTERVAL) {
            mCarStateController.setNoSignalCarView();
        }
        if (!mIsDataStopped && mHandler != null && mCarDynamicRunnable != null) {
            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
        }
    }

    /**
     * 显示地图
     */
    private void setMapView() {
        // An ignition value that differs from the drawn trip starts a new track; in
        // CarDynamicShareActivity mIgnition stays 0, so the line is never cleared there.
        if (mIgnition > 0 && mResult.ignition != mIgnition) {
            mLinePoints.clear();
        }
        if (mActivity instanceof CarDynamicShareActivity) {
            mIgnition = 0;
        } else {
            mIgnition = mResult.ignition;
        }

        handleTracePoints(mResult);

        if (isShowSpeed) {
            displaySpeedView(mResult.acc);
        }
        if (isFirstFrameMap) {
            // On the first frame, a driving car starts in follow mode.
            if ("1".equals(mResult.acc)) {
                isFollowStatus = true;
            }
        }
        if (mCallBack != null) mCallBack.setMapFrame(isFirstFrameMap);
    }

    public void setIsFirstFrameMap(boolean isFirstFrameMap) {
        this.isFirstFrameMap = isFirstFrameMap;
    }

    public void setDrivingStatus() {
        isDrivingStatus = mResult != null && "1".equals(mResult.acc);
    }

    public void resetDrivingStatus() {
        isDrivingStatus = false;
    }

    public void setFollowStatus(boolean isAnimated) {
        // mResult is read without a null check, so this is called only after a successful poll;
        // the non-animated path puts the car at half screen width, 175 dp from the top.
        if ("1".equals(mResult.acc)) { // 有数据并且是行驶状态
            if (isFollowStatus) {
                if (isAnimated)
                    mHandler.post(mSetCenterRunnable);
                else {
                    mMapManager.setMapScrollBy(mCarGeoPoint,
                            new Point(ViewUtils.getScreenWidth(mActivity) / 2, ImageUtils.dip2px(mActivity, 175)));
                }
            }
        } else {
            isFollowStatus = false;
        }
    }

    /**
     * 设置地图位置
     */
    public void setMapFrame() {
        // Driving recenters through the runnable, which also sets follow mode; otherwise the map
        // centers on the car if its point is valid, else on the user.
        if (mResult != null && "1".equals(mResult.acc)) {
            mHandler.post(mSetCenterRunnable);
        } else {
            mMapManager.setCenter(isValidLatLng(mCarGeoPoint) ? mCarGeoPoint : getUserLatLng());
        }
    }

    /**
     * 设置地图位置
     */
    public void setMapFrameRect() {
        if (mResult != null && "1".equals(mResult.acc)) {
            isFollowStatus = true;
        }
        mMapManager.setMapScrollBy(mCarGeoPoint,
                new Point(ViewUtils.getScreenWidth(mActivity) / 2, ImageUtils.dip2px(mActivity, 175)));
    }

    /**
     * 设置地图位置
     */
    public void setMapFrame(int left, int top, int right, int bottom) {
        if (mResult != null && "1".equals(mResult.acc)) {
            isFollowStatus = true;
            // The target y is the middle of the space left between top and bottom: height 1920,
            // top 200, bottom 600 gives (1920-200-600)/2+200 = 760.
            mMapManager.setMapScrollBy(mCarGeoPoint,
                    new Point(ViewUtils.getScreenWidth(mActivity) / 2,
                            (ViewUtils.getScreenHeight(mActivity) - top - bottom) / 2 + top));
        } else {
            // Parked with no track, the map falls back from the car to the user's location; with a
            // track, a copy of the points is framed inside the given padding.
            if (mLinePoints.size() == 0) {
                if (isValidLatLng(mCarGeoPoint)) {
                    mMapManager.setMapScrollBy(mCarGeoPoint,
                            new Point(ViewUtils.getScreenWidth(mActivity) / 2,
                                    (ViewUtils.getScreenHeight(mActivity) - top - bottom) / 2 + top));
                } else {
                    MapLatLng userLocationGeoPoint = getUserLatLng();
                    mMapManager.setMapScrollBy(userLocationGeoPoint,
                            new Point(ViewUtils.getScreenWidth(mActivity) / 2,
                                    (ViewUtils.getScreenHeight(mActivity) - top - bottom) / 2 + top));
                }
            } else {
                List<MapLatLng> mapLatLngs = new ArrayList<MapLatLng>();
                mapLatLngs.addAll(mLinePoints);
                mMapManager.frameMapRect(mapLatLngs, left, top, right, bottom);
            }
        }
    }

    /**
     * 车辆行驶状态
     *
     * @param acc 点火状态(1点火,0未点火)
     */
    private void displaySpeedView(String acc) {
        if ("1".equals(acc)) {
            // The speed marker is moved to the car's current point and rebuilt with the latest
            // speed on each refresh.
            mCarSpeedOverlay.setLatLng(mCarGeoPoint);
            mCarSpeedOverlay.setMarkerView(getSpeedView());
            mMapManager.updateOverlayItem(mCarSpeedOverlay);
        } else {
            mMapManager.clearMapMarkers(MARKER_TYPE_SPEED);
        }
    }

    private MapLatLng getCarGeoPoint(TrackPoint trackPoint) {
        MapLatLng carGeoPoint = null;
        if (trackPoint != null) {
            MapLatLng latLng = new MapLatLng(trackPoint.lat, trackPoint.lng);
            // Converted with coordinateFromWgs84ToAMap, the same as each track point.
            carGeoPoint = MapUtils.coordinateFromWgs84ToAMap(mActivity, latLng);
        }
        return carGeoPoint;
    }

    /**
     * 添加轨迹点
     */
    private void handleTracePoints(CarDynamicData result) {

        // New trace points are appended to the existing line, so the line grows across polls.
        ArrayList<TrackPoint> points = result.trace;
        if (points != null && points.size() > 0) {
            int size = points.size();
            TrackPoint point;
            MapLatLng geoPoint;
            for (int i = 0; i < size; i++) {
                point = points.get(i);
                geoPoint = new MapLatLng(point.lat, point.lng);
                geoPoint = MapUtils.coordinateFromWgs84ToAMap(mActivity, geoPoint);
                mLinePoints.add(geoPoint);
            }

            // 取最后一个点为上次轨迹点
            point = points.get(size - 1);
            // This point's time becomes the next request's start time, and its heading orients the
            // car marker.
            mStartTime = point.time;
            lastPointHead = point.head;
        }

        int len = mLinePoints.size();

        // With no track, the car is placed from result.current and only oriented when that point
        // exists; outside share mode mStartTime goes back to 0.
        if (mLinePoints == null || len < 1) {
            mCarGeoPoint = getCarGeoPoint(result.current);
            TrackPoint current = result.current;
            if (current != null) {
                mCarStateController.updateCarState(mCarGeoPoint, (float) current.head);
            }

            if (!isLoadShareData) {
                mStartTime = 0;
            }
        } else {
            // With a track, its last point is the car position.
            mCarGeoPoint = mLinePoints.get(len - 1);
            // 画线
            drawLine(mLinePoints, lastPointHead);
        }

        // A missing current point marks the tip as shown, so the failure toast appears at most
        // once per controller and never when current is null.
        if (result.current == null) mIsCarLocFailedTip = true;
        if (!mIsCarLocFailedTip && !isValidLatLng(mCarGeoPoint)) {
            mIsCarLocFailedTip = true;
            ToastUtils.showFailure(mActivity, "车辆定位失败");
        }
    }

    private void drawLine(List<MapLatLng> list, double head) {
        // The start marker sits on the first track point, and the whole line is cleared and
        // redrawn from mLinePoints on every call.
        mStartPointOverlay.setLatLng(list.get(0));
        mMapManager.updateOverlayItem(mStartPointOverlay);
        mMapManager.clearLine();
        mMapManager.drawLine(new MapLineOptions().points(mLinePoints));
        mCarStateController.updateCarState(list.get(list.size() - 1), (float) head);
    }

    public void setStateType(CarState stateType) {
        mCarStateController.setCurrentStateType(stateType);
    }

    /**
     * 定位车辆
     */
    public void setLocationCar() {
        // Posts the recenter, which also turns follow mode on.
        if (isValidLatLng(mCarGeoPoint)) {
            mHandler.post(mSetCenterRunnable);
        } else {
            ToastUtils.showFailure(mActivity, "车辆定位失败");
        }
    }

    /**
     * 定位用户
     */
    public void setLocationUser() {
        if (isValidLatLng(getUserLatLng())) {
            // Leaving follow mode stops later follow calls from pulling the map back to the car.
            isFollowStatus = false;
            mMapManager.setCenter(getUserLatLng());
        } else {
            ToastUtils.showFailure(mActivity, "定位失败");
        }
    }

    public void clearMap() {
        // Resetting mResult makes the driving checks in the framing methods treat the car as
        // having no data.
        mMapManager.clearMapMarkers();
        mMapManager.clearLine();
        mLinePoints.clear();
        mResult = null;
    }

    public MapLatLng getUserLatLng() {
        return mMapManager.getCurrLocation();
    }

    public boolean isValidLatLng(MapLatLng latLng) {
        // Both coordinates must exceed 1, so null and the (0, 0) placeholders from initMap count
        // as invalid.
        return latLng != null && latLng.lat > 1 && latLng.lng > 1;
    }

    public boolean isValidCarLatLng() {
        return isValidLatLng(mCarGeoPoint);
    }

    public void setCarAccuracy() {
    }

    public void showCarAccuracy(float angle) {
    }

    /**
     * setStatisticsInfo gets each non-null result, setMapFrame follows every map update with the
     * first-frame flag, and onShareEnd fires when a share ends with error 3011.
     */
    public interface CarDataCallBack {
        void setStatisticsInfo(CarDynamicData result);
        void setMapFrame(boolean isFirstFrameMap);

        void onShareEnd();//添加结束监听的接口
    }

}
