/*
 * Address target without a view, used by AddressLoader.loadAddress when only the address value is
 * wanted. It never counts as collected, so DisplayAddressTask never cancels it for GC, and setText
 * drops the text but reports success.
 */
package cn.weltedex.app.utils.geocoding.addressloader;

import android.view.View;

import cn.weltedex.app.utils.CoordinateType;

public class NonViewAware implements TextAware {

    protected final double lat;
    protected final double lng;
    protected final CoordinateType coordinateType;

    public NonViewAware(double lat, double lng, CoordinateType coordinateType) {
        this.lat = lat;
        this.lng = lng;
        this.coordinateType = coordinateType;
    }

    @Override
    public int getId() {
        // Identity hash, so each instance is a separate target even for equal coordinates.
        return hashCode();
    }

    @Override
    public boolean isCollected() {
        /*
        说明地址仅仅是直接需要，而且可能不会实现显示到view上
         */
        return false;
    }

    @Override
    public boolean setText(CharSequence address) {
        return true;
    }

    @Override
    public View getWrappedView() {
        return null;
    }

}
