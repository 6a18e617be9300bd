/*
 * Repeats a GPS-control request for a set of car ids every 25 seconds on the handler's thread
 * until stopped. stratControlGps builds the id list and posts the runnable; each controlGps run
 * sends the list and reschedules itself, and stopControlGps ends the loop by clearing the flag and
 * removing the pending post. mIsRuning is static, so every instance shares it.
 */
package cn.weltedex.app.car.utils;

import android.os.Handler;

import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlGps {
    private Handler mUiHandler = new Handler();
    private ArrayList<Map<String, Integer>> mCarIdSetList;
    static volatile boolean mIsRuning;
    private static final int CONTORL_GPS_ON = 1;
    private static final int CONTORL_GPS_INTERVAL = 20000 + 5000; // 多加5秒

    private void controlGps() {
        // Returning without reposting is what ends the loop after a stop.
        if (!mIsRuning) {
            return;
        }

        if (null != mCarIdSetList && mCarIdSetList.size() > 0) {
            CarWebServer.getInstance().controlGps(mCarIdSetList, null);
        }

        // Rescheduled even when the list is empty, so ids set later through updateCarIdList are
        // sent on the next run.
        mUiHandler.postDelayed(mViewPagerPlayRunnable, CONTORL_GPS_INTERVAL);
    }

    Runnable mViewPagerPlayRunnable = new Runnable() {
        @Override
        public void run() {
            controlGps();
        }
    };

    public void stratControlGps(ArrayList<String> ids) {
        if (null == ids) {
            return;
        }

        if (!mIsRuning) {
            updateCarIdList(ids);
            stopControlGps();
            mIsRuning = true;
            mUiHandler.post(mViewPagerPlayRunnable);
        }
    }

    public void stopControlGps() {
        mIsRuning = false;
        mUiHandler.removeCallbacks(mViewPagerPlayRunnable);
    }

    public void updateCarIdList(ArrayList<String> ids) {
        // Each non-empty id becomes its own single-entry map to 1, so ["a", "", "b"] gives [{a=1},
        // {b=1}]; ids must not be null because the loop iterates it directly.
        mCarIdSetList = new ArrayList<Map<String, Integer>>();
        for (String str : ids) {
            if (MyTextUtils.isEmpty(str)) {
                continue;
            }
            Map<String, Integer> carIdMap = new HashMap<String, Integer>();
            carIdMap.put(str, CONTORL_GPS_ON);
            mCarIdSetList.add(carIdMap);
        }
    }

}
