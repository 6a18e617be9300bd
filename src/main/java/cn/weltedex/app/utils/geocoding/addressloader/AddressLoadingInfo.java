/*
 * Immutable bundle of everything one address load needs. AddressLoader.displayAddress builds it
 * only on a memory-cache miss and hands it to the load task; DisplayAddressTask later copies its
 * coordinates, target, key and listener.
 */
package cn.weltedex.app.utils.geocoding.addressloader;

import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.listener.AddressLoadingListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Information for load address task
 */
final class AddressLoadingInfo {

    final double lat;
    final double lng;
    final CoordinateType coordinateType;

    final TextAware textAware;
    /**
     * Built from lat, lng and coordinateType by MemoryCacheUtil.generateKey; DisplayAddressTask
     * compares it with the view's current key to detect reuse.
     */
    final String memoryCacheKey;
    final AddressLoadingListener listener;
    final DisplayAddressOptions options;
    /**
     * Obtained from the engine for this load's cache key.
     */
    final ReentrantLock keyLock;

    public AddressLoadingInfo(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                              String memoryCacheKey, DisplayAddressOptions options, AddressLoadingListener listener,
                              ReentrantLock keyLock) {
        this.lat = lat;
        this.lng = lng;
        this.coordinateType = coordinateType;
        this.textAware = textAware;
        this.options = options;
        this.listener = listener;
        this.keyLock = keyLock;
        this.memoryCacheKey = memoryCacheKey;
    }

}
