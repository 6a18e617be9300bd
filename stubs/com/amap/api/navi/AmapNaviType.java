/*
 * Stand-in for AMap Navi's com.amap.api.navi.AmapNaviType (travel mode of a navigation).
 */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
