package cn.weltedex.app.utils.geocoding.addressloader.listener;

import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.TextAware;

/**
 * Listener for the address loading process.
 */
public interface AddressLoadingListener {

    /**
     * Called when the loading task starts.
     */
    void onLoadingStarted(double lat, double lng, CoordinateType coordinateType, TextAware textAware);

    /**
     * Called when the address is loaded and displayed (an unknown address is displayed as
     * {@link cn.weltedex.app.utils.geocoding.addressloader.AddressLoader#ADDRESS_UNKNOWN}).
     */
    void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                           CharSequence loadedAddress);

    /**
     * Called when the task was cancelled because the view was collected or reused for another address.
     */
    void onLoadingCancelled(double lat, double lng, CoordinateType coordinateType, TextAware textAware);
}
