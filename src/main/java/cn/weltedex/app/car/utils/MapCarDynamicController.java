/*
 * Polls the car's live data from CarWebServer one request at a time and shows each result on the
 * map. startRequestStatusData posts mCarDynamicRunnable on mHandler, and getCarDynamicStateData
 * sends the request. Its success or failure callback posts the next poll after timeInterval unless
 * stopGetCarLocation has set mIsDataStopped. Each success adds the response's trace to
 * mLinePoints, redraws the line and start marker, and hands state and position to
 * MapCarStateController. The success callback, drags on the map and the public framing methods all
 * change the shared isFollowStatus flag, which decides whether the map keeps centering on
 * mCarGeoPoint.
 */
package cn.weltedex.app.car.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarDynamicTask;
import cn.weltedex.app.map.MapManager;
import cn.weltedex.app.map.listener.OnMapViewTouchListener;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapLineOptions;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.map.util.MapUtils;
import cn.weltedex.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MapCarDynamicController {
    /**
     * Measured in milliseconds against the time since the last successful response. If a request
     * fails more than 30 seconds after the last success, requestFail switches the car to the
     * no-signal view.
     */
    private static final long OUT_TIME_INTERVAL = 30000;
    private static final long CHANGE_TO_FOLLOW_MODE_TIME = 20 * 1000;
    /** 一张图的范围 */
    private static final int RANGE_DISTANCE = 2000;

    private static final String MARKER_TYPE_INFOWINDOW = "info_window";
    private static final String MARKER_TYPE_SPEED = "speed";

    private Activity mActivity;
    private String mCid;
    /**
     * Track accumulated across responses, in map coordinates. Its first element places the start
     * marker and its last becomes the car position. It is cleared only when the ignition value
     * changes or by clearMap.
     */
    private List<MapLatLng> mLinePoints = new ArrayList<>();
    private MapMarker mStartPointOverlay;
    private MapMarker mCarSpeedOverlay;// 轨迹速度覆盖物
    private MapMarker mInfoWindowOverlay;
    /**
     * Time of the newest trace point received, sent as the start time of the next request. It is
     * reset to 0 whenever no track points are held.
     */
    private long mStartTime;
    /**
     * Heading of the newest trace point, used to rotate the car icon when the line is redrawn.
     */
    private double lastPointHead;
    /**
     * Current car position in map coordinates. It stays null until a response supplies a trace or
     * current point, and it stays null when the response has neither.
     */
    private MapLatLng mCarGeoPoint;
    private MapCarStateController mCarStateController;
    private MapCarStateController.StateBean mStateBean;
    /**
     * Delay in milliseconds before the next poll, used after both successful and failed requests.
     */
    private long timeInterval = 3000;// 刷新车辆动态信息的时间间隔

    /**
     * Ignition value of the previous response. A change from a positive value clears the track, so
     * each new value starts a fresh line.
     */
    private long mIgnition;
    /** 是否已提示车辆定位失败 */
    private boolean mIsCarLocFailedTip;

    /** 数据请求是否停止 */
    private volatile boolean mIsDataStopped = true;

    /** 是否有请求尚未返回 */
    private volatile boolean mIsRequesting = false;

    private MapManager mMapManager;
    private GetCarDynamicTask.ResJO.Result mResult;

    /** 上次数据请求成功的时间 */
    private long mLastRequestSuccessTime;
    /**
     * Set true before every request. A success with acc "0" while the state is already NO_FIRE
     * clears it, and the car marker then keeps its position for that response.
     */
    private boolean mIsNeedUpdateCarMarker = false;
    private boolean isMapFirstLoadFinish = true;
    /**
     * Supplied by the host through setIsFirstFrameMap and reported back through
     * CarDataCallBack.setMapFrame. While it is true, map touches do not cancel follow mode.
     */
    private boolean isFirstFrameMap = true;
    private boolean isDrivingStatus = false;
    private boolean isFollowStatus = false;
    private ControlGps mControlGps;
    private CarDataCallBack mCallBack;
    /**
     * When true, a speed label follows the car while acc is "1". It also stops the success
     * callback from recentering on a car that has just stopped.
     */
    private boolean isShowSpeed = false;

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * controller. Polls and centering run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted instead of called directly, so a drag can drop a pending recenter with
     * removeCallbacks before it runs.
     */
    private Runnable mSetCenterRunnable = new Runnable() {
        @Override
        public void run() {
            isFollowStatus = true;
            mMapManager.setCenter(mCarGeoPoint);
        }
    };

    /**
     * A single shared instance, so removeCallbacks in stopGetCarLocation and onDestroy can find
     * and cancel a queued poll.
     */
    private Runnable mCarDynamicRunnable = new Runnable() {
        @Override
        public void run() {
            getCarDynamicStateData();
        }
    };

    public MapCarDynamicController(Activity activity, String cid, MapManager mapManager, boolean isSpeedView, CarDataCallBack callBack) {
        this.mActivity = activity;
        this.mCid = cid;
        this.mMapManager = mapManager;
        this.isShowSpeed = isSpeedView;
        this.mCallBack = callBack;

        initMap();

        mCarStateController = new MapCarStateController(mActivity, mMapManager);
        mStateBean = new MapCarStateController.StateBean();
        // Starting the clock at construction means failures in the first 30 seconds do not show
        // the no-signal view.
        mLastRequestSuccessTime = System.currentTimeMillis();
    }

    /**
     * Inflates a new view on every call and fills it with mResult.speed truncated to an int, for
     * example 42.7 becomes "42". mResult must be non-null; the only caller runs after a successful
     * response.
     */
    private View getSpeedView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.car_speend_layout, null);
        TextView carSpeed = (TextView)view.findViewById(R.id.car_speed);
        String mSpeedStr = String.format(mActivity.getResources().getString(R.string.car_speed),
                String.valueOf((int) mResult.speed));
        carSpeed.setText(mSpeedStr);
        return view;
    }

    /**
     * 显示车辆定位精度圈
     */
    private void setCarLocOverlay(float accuracy) {
        mMapManager.setMaxAccuracy();
        showCarAccuracy(accuracy);
        setCarAccuracy();
    }

    public void showCarAccuracy(float accuracy){}

    public void setCarAccuracy(){}

    private void initMap() {
        // Both markers start at (0, 0) and are moved to real points before they are drawn. The
        // start marker is anchored at its bottom edge and the speed marker at its center.
        mStartPointOverlay = new MapMarker();
        mStartPointOverlay.setLatLng(new MapLatLng(0, 0));
        mStartPointOverlay.setMarkerDrawable(mActivity.getResources().getDrawable(R.drawable.ic_track_start_point));
        mStartPointOverlay.setAnchorY(1);

        mCarSpeedOverlay = new MapMarker();
        mCarSpeedOverlay.setLatLng(new MapLatLng(0, 0));
        mCarSpeedOverlay.setType(MARKER_TYPE_SPEED);
        mCarSpeedOverlay.setAnchor(0.5f, 0.5f);

        mMapManager.setOnMapViewTouchListener(new OnMapViewTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (isFirstFrameMap) {
                    return;
                }
                // Dragging the map leaves follow mode and cancels any queued recenter, so polling
                // stops pulling the view back to the car.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isFollowStatus = false;
                    mHandler.removeCallbacks(mSetCenterRunnable);
                }
            }
        });
    }

    /**
     * Re-enables the user-location layer and resumes polling. onPause undoes both.
     */
    public void onResume() {
        if (mMapManager != null) {
            mMapManager.showMyLocation(true);
        }
        startRequestStatusData();
    }

    public void onPause() {
        if (mMapManager != null) {
            mMapManager.showMyLocation(false);
        }
        stopGetCarLocation();
        mCarStateController.pause();
    }

    /**
     * Removes only a queued poll and leaves mIsDataStopped unchanged.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCarDynamicRunnable);
        }
    }

    public void startRequestStatusData() {
        // Acts only when stopped, so repeated onResume calls never start a second polling chain.
        // Any queued poll is removed; if a request is still out, its response posts the next one.
        if (mIsDataStopped) {
            stopGetCarLocation();
            mIsDataStopped = false;
            if (!mIsRequesting) {
                mHandler.post(mCarDynamicRunnable);
            }
        }
    }

    /**
     * The flag is set first, so a response already in flight does not reschedule. removeCallbacks
     * then drops a poll that is queued but not yet sent.
     */
    public void stopGetCarLocation() {
        mIsDataStopped = true;
        mHandler.removeCallbacks(mCarDynamicRunnable);
    }

    /**
     * 拉取车辆动态信息
     */
    private void getCarDynamicStateData() {
        mIsNeedUpdateCarMarker = true;
        mIsRequesting = true;
        CarWebServer.getInstance().getCarDynamicData(mCid, mStartTime,
                new HttpTaskGetCallBack<GetCarDynamicTask.QueryParams, GetCarDynamicTask.ResJO>() {

                    @Override
                    public void onSuccess(GetCarDynamicTask.QueryParams qp, Void req, GetCarDynamicTask.ResJO resJO) {
                        mIsRequesting = false;
                        // A null response or result refreshes nothing, not even
                        // mLastRequestSuccessTime, but the next poll is still scheduled below.
                        if (resJO != null && resJO.result != null) {
                            mLastRequestSuccessTime = System.currentTimeMillis();
                            mResult = resJO.result;
                            //STOP,false:未加载车辆到地图上
                            if ("0".equals(mResult.acc) && CarState.NO_FIRE == mCarStateController.getStateType()) {
                                mIsNeedUpdateCarMarker = false;
                                //STOP,true:地图加载了车辆
                            } else if ("0".equals(mResult.acc) && CarState.NORMAL == mCarStateController.getStateType()) {
                                if (!isShowSpeed) {
                                    mMapManager.setCenter(mCarGeoPoint);
                                }
                                //START:false或true，STOP,true
                            } else if ("1".equals(mResult.acc) && CarState.NO_FIRE == mCarStateController.getStateType()) {
                                isFollowStatus = true;
                            }

                            // Copies the status fields into the reused StateBean.
                            // MapCarStateController chooses its type from acc.
                            mStateBean.acc = mResult.acc;
                            mStateBean.gprs = mResult.gprs;
                            mStateBean.nogprsduration = mResult.nogprsduration;
                            mStateBean.gpsvalid = mResult.gpsvalid;
                            mStateBean.invalidduration = mResult.invalidduration;

                            mCarStateController.updateCarStateInfo(mStateBean);

                            setMapView();

                            if (mCallBack != null){
                                mCallBack.setStatisticsInfo(mResult);
                            }
                        }

                        // The next poll is posted only after a response, never at a fixed rate, so
                        // at most one request is out at a time.
                        if (!mIsDataStopped) {
                            mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
                        }

                    }

                    @Override
                    public void onFailure(GetCarDynamicTask.QueryParams qp, Void req, GetCarDynamicTask.ResJO resJO) {
                        requestFail();
                    }

                    @Override
                    public void onError(Throwable throwable) {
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

    /**
     * Example: with the last success at t=0, a failure at t=35000 exceeds 30000 and shows the
     * no-signal view, while a failure at t=20000 does not. Either way a retry follows after
     * timeInterval unless polling is stopped.
     */
    private void requestFail() {
        mIsRequesting = false;
        long timeIn = System.currentTimeMillis() - mLastRequestSuccessTime;
        if (timeIn > OUT_TIME_INTERVAL) {
            mCarStateController.setNoSignalCarView();
        }
        if (!mIsDataStopped) {
            if (mHandler != null && mCarDynamicRunnable != null) {
                mHandler.postDelayed(mCarDynamicRunnable, timeInterval);
            }
        }

    }

    /**
     * 刷新地图
     */
    private void setMapView() {

        // The guard mIgnition > 0 keeps the first response (mIgnition still 0) from clearing the
        // line. A change from 5 to 6 clears it, but a change from 0 to 6 does not.
        if (mIgnition > 0 && mResult.ignition != mIgnition) {

            mLinePoints.clear();

        }

        mIgnition = mResult.ignition;

        handleTracePoints(mResult);

        if (isShowSpeed) {
            displaySpeedView(mResult.acc);
        }

        // On the first frame, a running car (acc "1") starts in follow mode.
        if (isFirstFrameMap) {
            if ("1".equals(mResult.acc)) {
                isFollowStatus = true;
            }
        }
        if (mCallBack != null){
            mCallBack.setMapFrame(isFirstFrameMap);
        }
    }

    /**
     * 初次加载图层的时候获取此参数
     *
     * @param isFirstFrameMap
     */
    public void setIsFirstFrameMap(boolean isFirstFrameMap) {
        this.isFirstFrameMap = isFirstFrameMap;
    }

    public void setDrivingStatus() {
        isDrivingStatus = mResult != null && "1".equals(mResult.acc);
    }

    public void resetDrivingStatus() {
        isDrivingStatus = false;
    }

    /**
     * Must run only after a successful response, because it reads mResult.acc without a null
     * check. A stopped car always ends follow mode.
     */
    public void setFollowStatus() {
        if ("1".equals(mResult.acc)) {
            // 设置中心点
            if (isFollowStatus) {
                mHandler.post(mSetCenterRunnable);
            }
        } else {
            isFollowStatus = false;
        }
    }

    /**
     * 设置回车辆位置
     */
    public void setMapFrame() {
        // A running car is recentered through the posted runnable. Without a track it centers on
        // the car, or on the user when the car position fails isValidLatLng. Otherwise it fits the
        // whole track in view.
        if (mResult != null && "1".equals(mResult.acc)) {
            mHandler.post(mSetCenterRunnable);

        } else if (mLinePoints.size() == 0) {
            // 设置中心点
            if (isValidLatLng(mCarGeoPoint)) {
                mMapManager.setCenter(mCarGeoPoint);
            } else {
                mMapManager.setCenter(getUserLatLng());
            }
        } else {
            mMapManager.frameMap(mLinePoints);
        }
    }

    // 速度信息
    private void displaySpeedView(String acc) {
        // Rebuilds the speed label at the car position while acc is "1". Any other value removes
        // every marker of the speed type.
        if ("1".equals(acc)) {
            mCarSpeedOverlay.setLatLng(mCarGeoPoint);
            mCarSpeedOverlay.setMarkerView(getSpeedView());
            mMapManager.updateOverlayItem(mCarSpeedOverlay);
        } else {
            mMapManager.clearMapMarkers(MARKER_TYPE_SPEED);
        }
    }

    /**
     * Converts one WGS-84 point with MapUtils.coordinateFromWgs84ToAMap and returns null for a
     * null trace.
     */
    private MapLatLng getCarGeoPoint(TrackPoint trace) {
        MapLatLng mapLatLng = null;
        if (trace != null) {
            MapLatLng tempPoint = new MapLatLng(trace.lat, trace.lng);
            mapLatLng = MapUtils.coordinateFromWgs84ToAMap(mActivity, tempPoint);
        }

        return mapLatLng;
    }

    /**
     * 处理车辆行驶轨迹点
     */
    private void handleTracePoints(GetCarDynamicTask.ResJO.Result resultObj) {

        // Example: with an empty track and a trace of three points, the track gains three
        // converted points and the car moves to the third. The third point's time and heading also
        // become mStartTime and lastPointHead.
        ArrayList<TrackPoint> traces = resultObj.trace;

        if(traces != null && traces.size() > 0) {
            int traceSize = traces.size();
            for (int index = 0; index < traceSize; index++) {
                TrackPoint trace = traces.get(index);
                MapLatLng tempPoint = new MapLatLng(trace.lat, trace.lng);
                mLinePoints.add(MapUtils.coordinateFromWgs84ToAMap(mActivity, tempPoint));
            }
            TrackPoint trace = traces.get(traceSize - 1);
            mStartTime = 0L + trace.time;
            lastPointHead = trace.head;
        }

        int pointSize = mLinePoints.size();

        if (mLinePoints != null && pointSize >= 1) {
            mCarGeoPoint = mLinePoints.get(pointSize - 1);
            drawLine(mLinePoints, lastPointHead);
        } else {
            // Without any track points, the car falls back to the response's current point. A null
            // current point leaves mCarGeoPoint null.
            TrackPoint trace = resultObj.current;
            mCarGeoPoint = getCarGeoPoint(trace);
            if (trace != null) {
                if (mIsNeedUpdateCarMarker) {
                    mCarStateController.updateCarState(mCarGeoPoint, (float)trace.head);
                }
            }
            mStartTime = 0L;
        }

        // A missing current point sets the flag without a toast, which also silences the check
        // below from then on.
        if (resultObj.current == null) {
            mIsCarLocFailedTip = true;
        }

        // The failure toast is shown at most once, because the flag is only ever set to true.
        if (!mIsCarLocFailedTip && !isValidLatLng(mCarGeoPoint)) {
            mIsCarLocFailedTip = true;
            ToastUtils.showFailure(mActivity, "车辆定位失败");
        }

    }

    /**
     * 绘制车辆行驶的线段
     *
     * @param points
     */
    private void drawLine(List<MapLatLng> points, double head) {

        // 设置起始点
        mStartPointOverlay.setLatLng(points.get(0));
        mMapManager.updateOverlayItem(mStartPointOverlay);
        mMapManager.clearLine();
        mMapManager.drawLine(new MapLineOptions().points(mLinePoints));
        if (mIsNeedUpdateCarMarker) {
            mCarStateController.updateCarState(points.get(points.size() - 1), (float) head);
        }
    }

    /**
     * Overrides the state that the next success callback compares against, and updates
     * hasStateChanged in MapCarStateController.
     */
    public void setStateType(CarState type){
        mCarStateController.setCurrentStateType(type);
    }

    /**
     * 定位车辆位置
     */
    public void setLocationCar() {
        // Centers through the posted runnable, which also turns follow mode on.
        if (isValidLatLng(mCarGeoPoint)) {
            mHandler.post(mSetCenterRunnable);
        } else {
            ToastUtils.showFailure(mActivity, "车辆定位失败");
        }
    }

    /**
     * 把用户定位到地图的中心点
     */
    public void setLocationUser() {
        if (isValidLatLng(getUserLatLng())) {
            // Follow mode is dropped first, so a later setFollowStatus does not move the view back
            // to the car.
            isFollowStatus = false;
            mMapManager.setCenter(getUserLatLng());
        } else {
            ToastUtils.showFailure(mActivity, "定位失败");
        }
    }

    /**
     * Leaves mResult null, so setFollowStatus must not run before the next successful response.
     */
    public void clearMap(){
        mMapManager.clearMapMarkers();
        mMapManager.clearLine();
        mLinePoints.clear();
        mResult = null;
    }

    public interface CarDataCallBack{
        void setMapFrame(boolean isFirstFrame);
         void setStatisticsInfo(GetCarDynamicTask.ResJO.Result mResult);
    }

    public MapLatLng getUserLatLng(){
        return mMapManager.getCurrLocation();
    }

    /**
     * Rejects null, (0, 0) and any point whose latitude or longitude is 1 or less, negative values
     * included. For example, (39.9, 116.4) passes and (0.5, 100) fails.
     */
    public boolean isValidLatLng(MapLatLng latLng){
        return latLng != null && latLng.lat > 1 && latLng.lng > 1;
    }

    public boolean isValidCarLatLng(){
        return isValidLatLng(mCarGeoPoint);
    }
}
