/*
 * Stand-in for AMap's com.amap.api.maps.MapView: a plain view that holds one map and hands its
 * touches to it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(context, this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Always consuming the event lets taps reach the map, but unlike AMap's gestures, a drag or
     * pinch here never pans, zooms or rotates the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }
}
