/*
 * Callback receiving each raw MotionEvent from touches on the map view.
 */
package cn.weltedex.app.map.listener;

import android.view.MotionEvent;

/**
 * 地图视图触摸事件
 */

public interface OnMapViewTouchListener {

    void onTouch(MotionEvent motionEvent);
}
