/*
 * Sends a GPS control request for one car every 15 seconds on the thread whose Looper the Handler
 * was created with, until stopped. The running flag is static, so all instances share it and only
 * one polling loop starts at a time.
 */
package cn.weltedex.app.ui.car.utils;

import android.os.Handler;

import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.utils.MyTextUtils;

public class ControlGps {
    private Handler mUiHandler = new Handler();
    private static final int CONTORL_GPS_INTERVAL = 15 * 1000;
    private String mCarId;
    static volatile boolean mIsRuning = false;

    public void startControlGps(String carId){
        mCarId = carId;
        // If a loop is already running, only the car id is replaced, and the next tick sends it.
        if (!mIsRuning) {
            stopControlGps();
            mIsRuning = true;
            mUiHandler.post(mViewPagerPlayRunnable);
        }
    }

    public void stopControlGps(){
        mIsRuning = false;
        mUiHandler.removeCallbacks(mViewPagerPlayRunnable);
    }

    Runnable mViewPagerPlayRunnable = new Runnable() {
        @Override
        public void run() {
            controlGps();
        }
    };

    private void controlGps(){
        if (mIsRuning) {
            if (MyTextUtils.isNotEmpty(mCarId)){
                CarWebServer.getInstance().controlGps(mCarId, null);
            }
            mUiHandler.postDelayed(mViewPagerPlayRunnable, CONTORL_GPS_INTERVAL);
        }
    }


}
