/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdate: a camera move, worked out against the
 * camera and size of the map it is applied to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
