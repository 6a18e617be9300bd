/*
 * Callback that receives each raw Android touch event delivered on the map view.
 */
package cn.weltedex.app.ui.map.listener;

import android.view.MotionEvent;

/**
 * 地图触摸
 *
 */
public interface OnMapViewTouchListener {
    void onTouch(MotionEvent motionEvent);
}
