/*
 * Gives every AddressLoadingListener callback an empty body, so a subclass overrides only the
 * loading events it needs; the start, completion and cancellation callbacks each receive the
 * coordinate, its CoordinateType and the TextAware target.
 */
package cn.weltedex.app.utils.geocoding.addressloader.listener;

import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.TextAware;

/**
 * Empty implementation of {@link AddressLoadingListener}; override only the callbacks you need.
 */
public class SimpleAddressLoadingListener implements AddressLoadingListener {

    @Override
    public void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
    }

    @Override
    public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                                  CharSequence loadedAddress) {
    }

    @Override
    public void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware) {
    }
}
