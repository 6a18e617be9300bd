/*
 * Stand-in for AMap's com.amap.api.maps.AMapOptions: start options of a map; the app sets none.
 */
package com.amap.api.maps;

import android.os.Parcel;

public class AMapOptions {
    public AMapOptions() {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
