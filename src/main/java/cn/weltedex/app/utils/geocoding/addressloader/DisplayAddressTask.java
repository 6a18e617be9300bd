/*
 * Final step of an address load: delivers the resolved text to its TextAware and tells the
 * listener whether it was shown or dropped. run first checks that the target's view has not been
 * garbage collected, then that the engine still maps the target to this task's cache key. If
 * either check fails it reports onLoadingCancelled; otherwise it sets the text and reports
 * onLoadingComplete. Per its class note it must run on the UI thread.
 */
package cn.weltedex.app.utils.geocoding.addressloader;

import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.geocoding.addressloader.listener.AddressLoadingListener;
import cn.weltedex.app.utils.geocoding.addressloader.util.L;
import cn.weltedex.app.utils.geocoding.addressloader.util.LoadedFrom;

/**
 * 实际用来展示地址的任务类<br /> 在{@link LoadAndDisplayAddressTask}调用，需要在UI线程
 */
final class DisplayAddressTask implements Runnable {

    private static final String LOG_DISPLAY_IMAGE_IN_IMAGEAWARE = "Display image in ImageAware (loaded from %1$s) [%2$s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_REUSED = "ImageAware is reused for another image. Task is cancelled. [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED = "ImageAware was collected by GC. Task is cancelled. [%s]";

    private final AddressLoaderEngine engine;
    private final String address;
    private final String memoryCacheKey;
    private final TextAware textAware;
    private final AddressLoadingListener listener;
    private final LoadedFrom loadedFrom;

    private final double lat;
    private final double lng;
    private final CoordinateType coordinateType;

    public DisplayAddressTask(String address, AddressLoadingInfo addressLoadingInfo, AddressLoaderEngine engine, LoadedFrom loadedFrom) {
        // Blank results become AddressLoader.ADDRESS_UNKNOWN, so the view and the listener never
        // receive an empty address.
        this.address = MyTextUtils.isBlank(address) ? AddressLoader.ADDRESS_UNKNOWN : address;
        this.lat = addressLoadingInfo.lat;
        this.lng = addressLoadingInfo.lng;
        this.coordinateType = addressLoadingInfo.coordinateType;

        this.textAware = addressLoadingInfo.textAware;
        this.memoryCacheKey = addressLoadingInfo.memoryCacheKey;
        this.listener = addressLoadingInfo.listener;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        if (textAware.isCollected()) {
            L.d(LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED, memoryCacheKey);
            listener.onLoadingCancelled(lat, lng, coordinateType, textAware);
        } else if (isViewWasReused()) {
            L.d(LOG_TASK_CANCELLED_IMAGEAWARE_REUSED, memoryCacheKey);
            listener.onLoadingCancelled(lat, lng, coordinateType, textAware);
        } else {
            L.d(LOG_DISPLAY_IMAGE_IN_IMAGEAWARE, loadedFrom, memoryCacheKey);
            Log.d(AddressLoader.TAG,":设置textView，地址:"+address);
            textAware.setText(address);
            // Made after the text is set; this is the same call AddressLoader.cancelDisplayTask
            // makes, cancelling the target's display task once it has been served.
            engine.cancelDisplayTaskFor(textAware);
            listener.onLoadingComplete(lat, lng, coordinateType, textAware, address);
        }
    }


    /**
     * Checks whether the memory cache key for the current TextAware
     * is still actual.
     */
    private boolean isViewWasReused() {
        // AddressLoader.displayAddress calls prepareDisplayTaskFor with a new key on every
        // request. If the same view was asked for another coordinate meanwhile, the keys differ
        // and this stale result is skipped; a null current key also counts as reused.
        String currentCacheKey = engine.getCacheKeyForView(textAware);
        return !memoryCacheKey.equals(currentCacheKey);
    }
}
