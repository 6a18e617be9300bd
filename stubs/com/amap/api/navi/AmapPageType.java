/*
 * Stand-in for AMap Navi's com.amap.api.navi.AmapPageType (which page the navigation opens on).
 */
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
