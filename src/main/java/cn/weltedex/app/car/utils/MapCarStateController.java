/*
 * Holds the car's state type and draws the car marker at the position and heading it is given.
 * updateCarStateInfo maps acc to NORMAL or NO_FIRE, and setCurrentStateType records in
 * hasStateChanged whether the latest call changed the type. updateCarState then moves the marker
 * and picks its icon from the current type, so the state must be updated before the position for
 * the icon to match. MyRunnable counts seconds on durationHandler for a duration label.
 */
package cn.weltedex.app.car.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.map.MapManager;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ImageUtils;

public class MapCarStateController {

    private Activity mActivity;
    private MapManager mMapManager;
    private Drawable carCursorMarker;

    /**
     * Last position passed to updateCarState, kept even when it is null.
     */
    private MapLatLng mCarGeoPoint;

    private MapMarker mCarOverlayItem, mCarCursorOverlayItem;

    /** 车辆离线状态中无信号时间 */
    private long mNoSignalTime;
    private CarState mCurrentStateType = CarState.NORMAL;
    private Drawable carCursorMarkerOffLine;
    private float mLastPointHead;
    /** 车辆状态是否已改变 */
    private boolean hasStateChanged;
    private View mCarStatePopView = null;
    private TextView mCarStateTv;
    private TextView mCarStateDurationTime;
    private MyRunnable mDurationTimeRunnable;

    private Handler durationHandler = new Handler();
    /**
     * Set by the first MyRunnable tick, so setCarStatePopView does not post a second one-second
     * chain.
     */
    private boolean isHasSetDurationTime;

    public MapCarStateController(Activity mActivity, MapManager mMapManager) {
        this.mActivity = mActivity;
        this.mMapManager = mMapManager;
        initController();
    }

    /**
     * hasStateChanged reflects only the latest call, so setting the same type twice in a row
     * leaves it false.
     */
    public void setCurrentStateType(CarState carStateType) {
        if (mCurrentStateType != carStateType) {
            hasStateChanged = true;
        } else {
            hasStateChanged = false;
        }
        mCurrentStateType = carStateType;
    }

    public CarState getStateType(){
        return mCurrentStateType;
    }

    private void initController() {

        mCarOverlayItem = new MapMarker();
        // Centered anchor so the rotated car icon turns around the car's point.
        mCarOverlayItem.setType("location_Point");
        mCarOverlayItem.setZIndex(2);
        mCarOverlayItem.setAnchor(0.5f, 0.5f);
    }

    public void updateCarStateInfo(StateBean stateBean) {
        if (stateBean == null) {
            return;
        }

        // Only acc is read. Any value other than "1", null included, gives NO_FIRE.
        if ("1".equals(stateBean.acc)) {//ACC开启

            setCurrentStateType(CarState.NORMAL);

        } else {//ACC关闭

            setCurrentStateType(CarState.NO_FIRE);
        }

        Log.i("CarDynamicActivity", "type: " + mCurrentStateType + "\nhasStateChanged: " + hasStateChanged + " mNoSignalTime: " + mNoSignalTime);

    }

    public void updateCarState(MapLatLng geoPoint, float head) {
        this.mCarGeoPoint = geoPoint;
        this.mLastPointHead = head;

        // With a null point, the position and heading are still stored but the marker is not
        // touched.
        if (geoPoint != null && mCarOverlayItem != null) {
            mCarOverlayItem.setLatLng(geoPoint);
            setCarMarker(head);

            mMapManager.updateOverlayItem(mCarOverlayItem);
            if(hasStateChanged) {
                setCarState(geoPoint);
            }
        }

    }
    private void updateCarCursorOverlay(MapLatLng geoPoint) {

        mCarCursorOverlayItem.setLatLng(geoPoint);
        if (mCurrentStateType == CarState.NORMAL) {
            mCarCursorOverlayItem.setMarkerDrawable(carCursorMarker);
        } else {
            mCarCursorOverlayItem.setMarkerDrawable(carCursorMarkerOffLine);
        }
        mMapManager.updateOverlayItem(mCarCursorOverlayItem);
    }

    private void setCarState(MapLatLng geoPoint) {
    }

    /**
     * 设置车辆状态图标显示
     * @param geoPoint
     */
    private void setCarStatePopView(MapLatLng geoPoint) {

        if (mDurationTimeRunnable == null) {
            mDurationTimeRunnable = new MyRunnable();
        }
        if (hasStateChanged) {
            mDurationTimeRunnable.setTime(mNoSignalTime);
        }

        if (!isHasSetDurationTime) {
            durationHandler.post(mDurationTimeRunnable);
        }
    }

    public void pause(){
    }

    private void hindCarStateView() {

    }

    public void setNoSignalCarView() {

    }

    private void updatePopView(MapLatLng geoPoint) {

        if (geoPoint == null || mCurrentStateType == CarState.NO_GPRS) {
            return;
        }

        if (mCurrentStateType == CarState.NO_GPS) {

        } else {

        }
    }
    /**
     * NO_FIRE picks the stop icon and every other type the default car icon.
     * ImageUtils.rotateImage builds a new drawable turned to the heading on each update.
     */
    private void setCarMarker(float head) {
        int carMarkId = R.drawable.default_car_icon;
        if (mCurrentStateType == CarState.NO_FIRE) {
            carMarkId = R.drawable.car_stop_ico;
        }
        Drawable drawable = ImageUtils.rotateImage(mActivity.getResources(), carMarkId, head, 1);

        mCarOverlayItem.setMarkerDrawable(drawable);
    }


    /**
     * 车辆状态图标中更新时间
     */
    class MyRunnable implements Runnable {

        private long mTime;

        public void setTime(long time) {
            this.mTime = time;
        }

        @Override
        public void run() {
            // The count goes up by one second per tick and is clamped at 0 if negative. Above 999
            // the label reads "999...s", so 1000 shows "999...s".
            this.mTime ++;
            if (mTime < 0) {
                mTime = 0;
            }
            isHasSetDurationTime = true;
            String result = mTime + "s";
            if (mTime > 999) {
                result = 999 + "...s";
            }
            Log.i("CarDynamicActivity", "set time: " + mTime);
            mCarStateDurationTime.setText(result);
            durationHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Mutable carrier that MapCarDynamicController refills from each response. The -1 defaults in
     * gprs and gpsvalid mark values that have not been received yet.
     */
    public static final class StateBean {
        public String acc;
        public int gprs = -1;
        public int nogprsduration;
        /**
         * -1表示未获得数据，0为gps信号无效，1为有效
         */
        public int gpsvalid = -1;
        public int invalidduration;
    }

}
