/*
 * Tracks one car on the map. updateCarStateInfo turns a StateBean's acc value into a CarState.
 * updateCarState moves a single marker to the reported position, redraws its icon from that state
 * and the heading, and pushes it to the MapManager. The two calls share mCurrentStateType and
 * hasStateChanged, so the info call should come before the position update it is meant to affect.
 * A Handler-driven runnable can also count seconds into a duration TextView once it has been
 * posted.
 */
package cn.weltedex.app.ui.car.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ImageUtils;

/**
 * 封装了车辆状态的信息展示
 */

public class MapCarStateController {
    private Activity mActivity;

    private MapLatLng mCarGeoPoint;
    private float mLastPointHead;

    private TextView mCarStateDurationTime;
    private TextView mCarStateTv;
    private MapManager mMapManager;

    private CarState mCurrentStateType = CarState.NORMAL;

    private Drawable carCursorMarker;
    private Drawable carCursorMarkerOffLine;

    private MapMarker mCarOverlayItem;
    private MapMarker mCarCursorOverlayItem;

    private boolean isHasSetDurationTime;
    private long mNoSignalTime;

    private View mCarStatePopView = null;

    /**
     * Rewritten by every setCurrentStateType call, so it reflects only the latest report. A change
     * followed by a repeat of the same state clears it before updateCarState can react.
     */
    private boolean hasStateChanged;

    public MapCarStateController(Activity activity, MapManager mapManager) {
        this.mActivity = activity;
        this.mMapManager = mapManager;
        initController();
    }

    public void pause() {

    }

    /**
     * @param cs CarState.NORMAL 是go
     *           CarState.NO_FIRE 是stop
     */
    public void setCurrentStateType(CarState cs) {
        if (mCurrentStateType != cs) {
            hasStateChanged = true;
        } else {
            hasStateChanged = false;
        }
        this.mCurrentStateType = cs;
    }

    public CarState getStateType() {
        return this.mCurrentStateType;
    }

    /**
     * 设置无信号展示框
     */
    public void setNoSignalCarView() {

    }

    /**
     * Called once from the constructor, so mCarOverlayItem exists before any position update. The
     * 0.5/0.5 anchor centres the icon on the car's point.
     */
    private void initController() {
        // init car overlayItem
        mCarOverlayItem = new MapMarker();
        mCarOverlayItem.setType("location_Point");
        mCarOverlayItem.setAnchor(0.5f, 0.5f);

    }

    /**
     * 更新车辆状态信息 GPS、GPRS、点火信息
     * 只要是点火信息变化，GPS，GPRs变化都会回调此方法
     *
     * @param stateBean
     */
    public void updateCarStateInfo(StateBean stateBean) {
        if (stateBean == null) return;

        // Only the exact string "1" counts as ignition on. Null, "0" or any other value selects
        // NO_FIRE.
        if ("1".equals(stateBean.acc)) { // 点火
            setCurrentStateType(CarState.NORMAL);
        } else {  // 没有点火
            setCurrentStateType(CarState.NO_FIRE);
        }

        Log.i("CarDynamicActivity", "type: " + mCurrentStateType + "\n" +
                "hasStateChanged: " + hasStateChanged + " mNoSignalTime: " + mNoSignalTime);
    }

    /**
     * 更新车辆定位信息（经纬加速度、方向等）
     */
    public void updateCarState(MapLatLng lastPointCoordinate, float LastPointHead) {
        this.mCarGeoPoint = lastPointCoordinate;
        this.mLastPointHead = LastPointHead;

        // Position and heading are stored above before this return, so a null position clears
        // mCarGeoPoint but leaves the marker where it was.
        if (lastPointCoordinate == null) return;

        if (mCarOverlayItem == null) return;

        mCarOverlayItem.setLatLng(lastPointCoordinate);

        setCarMarker(LastPointHead);

        mMapManager.updateOverlayItem(mCarOverlayItem);

        // Layout changes run only when the last updateCarStateInfo call switched the state, e.g.
        // NORMAL to NO_FIRE, not on every position update.
        if (hasStateChanged) { //处理状态切换的布局显示变化
            setCarState(lastPointCoordinate);
        }
    }

    private void updateCarCursorOverlay(MapLatLng mapLatLng) {
        mCarCursorOverlayItem.setLatLng(mapLatLng);

        if (mCurrentStateType == CarState.NORMAL) {
            mCarCursorOverlayItem.setMarkerDrawable(carCursorMarker);
        } else {
            mCarCursorOverlayItem.setMarkerDrawable(carCursorMarkerOffLine);
        }

        mMapManager.updateOverlayItem(mCarCursorOverlayItem);
    }

    private void setCarStatePopView(MapLatLng geoPoint) {

        if (mDurationTimeRunnable == null) {
            mDurationTimeRunnable = new MyRunnable();
        }
        // The counter is reset to mNoSignalTime only when the state just changed; otherwise it
        // keeps counting from its current value.
        if (hasStateChanged) { //有信号切换 更新时间
            mDurationTimeRunnable.setTime(mNoSignalTime);
        }
        // Posting only before the first run keeps a single one-second loop alive instead of
        // starting another on each call.
        if (!isHasSetDurationTime) {
            durationHandler.post(mDurationTimeRunnable);
        }
    }

    private MyRunnable mDurationTimeRunnable;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this controller. The
     * runnable and its TextView writes therefore run on that thread.
     */
    private Handler durationHandler = new Handler();

    class MyRunnable implements Runnable {
        private long mTime;

        public void setTime(long time) {
            this.mTime = time;
        }

        @Override
        public void run() {
            mTime += 1;
            // Negative start values are clamped after the increment. setTime(-5) makes the first
            // run show "0s", then "1s" a second later.
            if (mTime < 0) mTime = 0;
            isHasSetDurationTime = true;

            // Large values are capped in the label: 999 shows "999s" while 1000 shows "999...s".
            String text = mTime > 999 ? "999...s" : mTime + "s";

            Log.i("CarDynamicActivity", "set time: " + mTime);
            mCarStateDurationTime.setText(text);
            durationHandler.postDelayed(this, 1000);
        }
    }

    private void hindCarStateView() {

    }

    private void updatePopView(MapLatLng geoPoint) {
        if (geoPoint == null) return;
    }

    /**
     * 处理状态切换的布局显示变化
     */
    private void setCarState(MapLatLng geoPoint) {

    }

    private void setCarMarker(float carOverlayAngle) {
        int resId = R.drawable.default_car_icon;
        if (mCurrentStateType == CarState.NO_FIRE) {// 没有点火
            resId = R.drawable.car_stop_ico;
        }

        // A fresh drawable is made from the resource on every call, so each heading is applied to
        // the unrotated icon rather than added to the last rotation.
        Drawable newCarDrawable = ImageUtils.rotateImage(
                mActivity.getResources(),
                resId,
                carOverlayAngle, 1);
        mCarOverlayItem.setMarkerDrawable(newCarDrawable);
    }

    /**
     * Car status fields read by updateCarStateInfo, which uses only acc. gpsvalid and gprs stay at
     * -1 unless assigned.
     */
    public static final class StateBean {
        /**
         * gpsvalid : 0
         * gprs : 0
         * acc : cn.weltedex.app.ui.car.CarConstant.NoFire
         * nogprsduration : 0
         * invalidduration : 0
         */
        //gps信号是否可用
        public int gpsvalid = -1; //声明gps信号是否可用
        //GPRS是否可用
        public int gprs = -1; //声明GPRS是否可用
        //车辆ACC的状态
        public String acc; //声明车辆ACC的状态
        //GPRS信号持续时间（单位：秒）
        public int nogprsduration; //声明GPRS信号持续时间（单位：秒）
        //GPS信号持续时间（单位：秒）
        public int invalidduration; //声明GPS信号持续时间（单位：秒）
    }
}
