package cn.weltedex.app.utils.geocoding.addressloader;

import android.os.Handler;
import android.util.LruCache;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.StreetNumber;

import java.util.concurrent.locks.ReentrantLock;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.util.L;
import cn.weltedex.app.utils.geocoding.addressloader.util.LoadedFrom;

/**
 * Reverse-geocodes one coordinate (AMap geocoder, blocking, on the worker thread), caches the
 * address in memory and hands it to a {@link DisplayAddressTask} on the options' handler.
 */
final class LoadAndDisplayAddressTask implements Runnable {

    private static final String LOG_WAITING_FOR_RESUME = "AddressLoader is paused. Waiting...  [%s]";
    private static final String LOG_RESUME_AFTER_PAUSE = ".. Resume loading [%s]";
    private static final String LOG_DELAY_BEFORE_LOADING = "Delay %d ms before loading...  [%s]";
    private static final String LOG_START_DISPLAY_TASK = "Start display address task [%s]";
    private static final String LOG_WAITING_FOR_KEY_LOCK = "Address for [%s] is being loaded already. Waiting...";
    private static final String LOG_GET_FROM_MEMORY_CACHE = "Get cached address from memory after waiting. [%s]";
    private static final String LOG_LOAD_FROM_NETWORK = "Load address from network [%s]";
    private static final String LOG_TASK_CANCELLED = "Task was cancelled: view collected or reused [%s]";
    private static final String LOG_TASK_INTERRUPTED = "Task was interrupted [%s]";
    private static final String LOG_NETWORK_DENIED = "Network loading is denied [%s]";

    /** search radius of the reverse geocoding, metres */
    private static final float SEARCH_RADIUS = 200;

    private static final LruCache<String, String> sMemoryCache = new LruCache<>(500);

    private final AddressLoaderEngine engine;
    private final AddressLoadingInfo info;
    private final Handler handler;

    public LoadAndDisplayAddressTask(AddressLoaderEngine engine, AddressLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
    }

    /**
     * The cached address of the key, or null. The key already contains the coordinate type.
     */
    static CharSequence getAddressInMemCache(String memoryCacheKey, CoordinateType coordinateType) {
        return sMemoryCache.get(memoryCacheKey);
    }

    @Override
    public void run() {
        if (waitIfPaused() || delayIfNeed()) {
            return;
        }
        ReentrantLock lock = info.keyLock;
        L.d(LOG_START_DISPLAY_TASK, info.memoryCacheKey);
        if (lock.isLocked()) {
            L.d(LOG_WAITING_FOR_KEY_LOCK, info.memoryCacheKey);
        }
        String address;
        LoadedFrom loadedFrom;
        lock.lock();
        try {
            if (isTaskNotActual()) {
                fireCancelEvent();
                return;
            }
            address = sMemoryCache.get(info.memoryCacheKey);
            if (address != null) {
                L.d(LOG_GET_FROM_MEMORY_CACHE, info.memoryCacheKey);
                loadedFrom = LoadedFrom.MEMORY_CACHE;
            } else if (engine.isNetworkDenied()) {
                L.d(LOG_NETWORK_DENIED, info.memoryCacheKey);
                loadedFrom = LoadedFrom.NETWORK;
            } else {
                L.d(LOG_LOAD_FROM_NETWORK, info.memoryCacheKey);
                loadedFrom = LoadedFrom.NETWORK;
                address = loadAddress();
                if (address != null && !address.isEmpty()) {
                    sMemoryCache.put(info.memoryCacheKey, address);
                }
            }
        } finally {
            lock.unlock();
        }
        DisplayAddressTask displayTask = new DisplayAddressTask(address, info, engine, loadedFrom);
        if (handler == null) {
            displayTask.run();
        } else {
            handler.post(displayTask);
        }
    }

    /**
     * @return true if the task was interrupted while waiting
     */
    private boolean waitIfPaused() {
        if (engine.getPause().get()) {
            synchronized (engine.getPauseLock()) {
                if (engine.getPause().get()) {
                    L.d(LOG_WAITING_FOR_RESUME, info.memoryCacheKey);
                    try {
                        engine.getPauseLock().wait();
                    } catch (InterruptedException e) {
                        L.d(LOG_TASK_INTERRUPTED, info.memoryCacheKey);
                        return true;
                    }
                    L.d(LOG_RESUME_AFTER_PAUSE, info.memoryCacheKey);
                }
            }
        }
        return isTaskNotActual();
    }

    /**
     * @return true if the task was interrupted or became not actual while waiting
     */
    private boolean delayIfNeed() {
        if (info.options.shouldDelayBeforeLoading()) {
            L.d(LOG_DELAY_BEFORE_LOADING, info.options.getDelayBeforeLoading(), info.memoryCacheKey);
            try {
                Thread.sleep(info.options.getDelayBeforeLoading());
            } catch (InterruptedException e) {
                L.d(LOG_TASK_INTERRUPTED, info.memoryCacheKey);
                return true;
            }
            return isTaskNotActual();
        }
        return false;
    }

    private boolean isTaskNotActual() {
        boolean notActual = info.textAware.isCollected()
                || !info.memoryCacheKey.equals(engine.getCacheKeyForView(info.textAware));
        if (notActual) {
            L.d(LOG_TASK_CANCELLED, info.memoryCacheKey);
        }
        return notActual;
    }

    private void fireCancelEvent() {
        Runnable r = () -> info.listener.onLoadingCancelled(info.lat, info.lng, info.coordinateType, info.textAware);
        if (handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Reverse-geocodes the coordinate and formats the address for the coordinate type: the
     * *_STREET types give the street (or the nearest larger unit), WGS84_LL_DISTRICT_STREET the
     * district and street, the others the full address.
     *
     * @return the address, or null if geocoding failed
     */
    private String loadAddress() {
        double lat = info.lat;
        double lng = info.lng;
        String type = GeocodeSearch.AMAP;
        switch (info.coordinateType) {
            case WGS84_LL:
            case WGS84_LL_STREET:
            case WGS84_LL_DISTRICT_STREET:
                type = GeocodeSearch.GPS;
                break;
            case BD09_LL:
            case BD09_LL_STREET:
                double[] gcj = bd09ToGcj02(lat, lng);
                lat = gcj[0];
                lng = gcj[1];
                break;
            default:
                break;
        }
        RegeocodeAddress result;
        try {
            GeocodeSearch search = new GeocodeSearch(IOVApplication.getInstance());
            result = search.getFromLocation(new RegeocodeQuery(new LatLonPoint(lat, lng), SEARCH_RADIUS, type));
        } catch (Exception e) {
            L.w("Reverse geocoding failed [%s]: %s", info.memoryCacheKey, e);
            return null;
        }
        if (result == null) {
            return null;
        }
        GeoCodingAddressDO addressDO = new GeoCodingAddressDO();
        addressDO.lat = info.lat;
        addressDO.lng = info.lng;
        addressDO.coordinateType = info.coordinateType.getName();
        addressDO.addressProvince = result.getProvince();
        addressDO.addressCity = result.getCity();
        addressDO.addressDistrict = result.getDistrict();
        StreetNumber streetNumber = result.getStreetNumber();
        if (streetNumber != null) {
            addressDO.addressStreet = streetNumber.getStreet();
            addressDO.addressStreetNumber = streetNumber.getNumber();
        }
        addressDO.addressFormatted = result.getFormatAddress();
        addressDO.updateTime = System.currentTimeMillis();
        switch (info.coordinateType) {
            case BD09_LL_STREET:
            case GCJ02_LL_STREET:
            case WGS84_LL_STREET:
                return GeoCodingAddressDO.createAddressByStreetDynamic(addressDO);
            case WGS84_LL_DISTRICT_STREET:
                return nullToEmpty(addressDO.addressDistrict) + nullToEmpty(addressDO.addressStreet);
            default:
                return addressDO.addressFormatted;
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * BD-09 to GCJ-02 (the inverse of the BD-09 offset). Returns {lat, lng}.
     */
    private static double[] bd09ToGcj02(double bdLat, double bdLng) {
        final double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
