package cn.weltedex.app.utils.geocoding.addressloader;

import android.widget.TextView;

import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.geocoding.addressloader.listener.AddressLoadingListener;
import cn.weltedex.app.utils.geocoding.addressloader.listener.SimpleAddressLoadingListener;
import cn.weltedex.app.utils.geocoding.addressloader.util.L;
import cn.weltedex.app.utils.geocoding.addressloader.util.MemoryCacheUtil;

/**
 * Address loader (singleton). Must be {@link #init() initialized} before using.
 */
public class AddressLoader {

    /**
     * Loads the address for the coordinate and displays it in the given {@link TextView}.
     *
     * @param lat Coordinate Latitude
     * @param lng Coordinate Longitude
     * @param coordinateType Coordinate type
     * @param textView {@link TextView} for the address.
     */
    public void displayAddress(double lat, double lng, CoordinateType coordinateType, TextView textView) {
        // The TextView is held weakly, so it can be collected while its address is still loading.
        displayAddress(lat, lng, coordinateType, new TextViewAware(textView), null, null);
    }


    /**
     * Loads address asynchronously with default display options.
     *
     * @param listener Loading listener for the loading process.
     * @throws IllegalStateException if {@link #init()} method wasn't called before
     */
    public void loadAddress(double lat, double lng, CoordinateType coordinateType, AddressLoadingListener listener) {
        loadAddress(lat, lng, coordinateType, null, listener);
    }

    /**
     * Loads address without a view.
     *
     * @param options Options for address display. Pass null to use default options.
     * @param listener Loading listener for the loading process.
     * @throws IllegalStateException if {@link #init()} method wasn't called before
     */
    private void loadAddress(double lat, double lng, CoordinateType coordinateType, DisplayAddressOptions options,
                             AddressLoadingListener listener) {
        checkConfiguration();
        // There is no view here. The result reaches the caller only through the listener.
        TextAware textAware = new NonViewAware(lat, lng, coordinateType);
        displayAddress(lat, lng, coordinateType, textAware, options, listener);
    }

    /**
     * Loads address synchronously with default display options.
     *
     * @param lat 纬度
     * @param lng 经度
     * @param coordinateType 坐标类型
     * @return Loaded address, or an empty string if none was loaded.
     * @throws IllegalStateException if {@link #init()} method wasn't called before
     */
    public String loadAddressSync(double lat, double lng, CoordinateType coordinateType) {
        return loadAddressSync(lat, lng, coordinateType, null);
    }

    /**
     * Loads address synchronously.
     *
     * @param options Options for address display. If <b>null</b> - default options will be used.
     * @return Loaded address, or an empty string if none was loaded.
     * @throws IllegalStateException if {@link #init()} method wasn't called before
     */
    private String loadAddressSync(double lat, double lng, CoordinateType coordinateType,
                                         DisplayAddressOptions options) {
        if (options == null) {
            options = DisplayAddressOptions.createSimple();
        }
        // The copy forces sync loading so the task runs on the calling thread. The listener
        // therefore holds the address before loadAddress returns.
        DisplayAddressOptions newOptions = new DisplayAddressOptions.Builder().cloneFrom(options)
                .syncLoading(true)
                .build();

        SyncAddressLoadingListener listener = new SyncAddressLoadingListener();
        loadAddress(lat, lng, coordinateType, newOptions, listener);
        CharSequence loadedAddress = listener.getLoadedAddress();
        // An empty string comes back when onLoadingComplete never fired or it gave null.
        return loadedAddress == null ? "" : loadedAddress.toString();
    }

    /**
     * 设置地址到TextAware指定视图中
     *
     * @param lat 纬度
     * @param lng 经度
     * @param coordinateType 坐标类型
     * @param textAware {@link TextAware} 视图接口
     * @param options {@linkplain DisplayAddressOptions Options} 地址获取后显示配置 (Pass <b>null</b> -
     * 使用默认配置)
     * @param listener {@linkplain AddressLoadingListener Loading listener} for address loading process.
     * @throws IllegalStateException if {@link #init()} method wasn't called before
     */
    private void displayAddress(double lat, double lng, CoordinateType coordinateType, TextAware textAware,
                                       DisplayAddressOptions options, AddressLoadingListener listener) {
        checkConfiguration();
        if (textAware == null) {
            throw new IllegalArgumentException(ERROR_WRONG_ARGUMENTS);
        }
        if (listener == null) {
            listener = emptyListener;
        }
        if (options == null) {
            options = DisplayAddressOptions.createSimple();
        }
        // A null type defaults to WGS84_LL. This also decides the cache key.
        if (coordinateType == null) {
            coordinateType = CoordinateType.WGS84_LL;
        }
        String key = MemoryCacheUtil.generateKey(lat, lng, coordinateType);
        // The target is tied to this key before any task starts. DisplayAddressTask drops its
        // result when engine.getCacheKeyForView no longer matches it.
        engine.prepareDisplayTaskFor(textAware, key);

        listener.onLoadingStarted(lat, lng, coordinateType, textAware);

        //读取缓存
        CharSequence address = LoadAndDisplayAddressTask.getAddressInMemCache(key, coordinateType);
        // An empty cached address counts as a miss. A hit is shown on the calling thread without
        // creating a task.
        if (address != null && address.length() > 0) {
            textAware.setText(address);
            if (listener != null) {
                listener.onLoadingComplete(lat, lng, coordinateType, textAware, address);
            }
        } else {
            AddressLoadingInfo addressLoadingInfo = new AddressLoadingInfo(lat, lng, coordinateType, textAware, key, options, listener,
                            engine.getLockForCacheKey(key));
            LoadAndDisplayAddressTask displayTask = new LoadAndDisplayAddressTask( engine, addressLoadingInfo,
                    options.getHandler());
            // Sync loading runs on the caller's thread. Otherwise the engine runs the task and the
            // result is posted through the options handler.
            if (options.isSyncLoading()) {
                displayTask.run();
            } else {
                engine.submit(displayTask);
            }
        }
    }

    /**
     * engine is null before init() and after destroy().
     */
    private void checkConfiguration() {
        if (engine == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * Cancels the task of loading and displaying address for the given {@link TextAware}.
     *
     * @param textAware {@link TextAware}
     */
    public void cancelDisplayTask(TextAware textAware) {
        // These methods have no configuration check. Before init() they fail with
        // NullPointerException rather than IllegalStateException.
        engine.cancelDisplayTaskFor(textAware);
    }

    /**
     * Denies or allows the engine to load addresses from the network.
     *
     * @param denyNetworkDownloads pass <b>true</b> - to deny network loading; <b>false</b> - to allow it.
     */
    public void denyNetworkDownloads(boolean denyNetworkDownloads) {
        engine.denyNetworkDownloads(denyNetworkDownloads);
    }

    /**
     * Pauses engine.
     */
    public void pause() {
        engine.pause();
    }

    /**
     * Resumes engine.
     */
    public void resume() {
        engine.resume();
    }

    /**
     * Stops engine.
     */
    public void stop() {
        engine.stop();
    }

    /**
     * {@linkplain #stop() Stops engine} and releases it.
     */
    public void destroy() {
        L.d(LOG_DESTROY);
        stop();
        // The singleton stays. A later init() builds a fresh engine.
        engine = null;
    }

    /*
   * Singleton Pattern
   * */
    protected AddressLoader() {
    }

    /**
     * The unlocked first check relies on instance being volatile, so no thread sees a partly
     * constructed loader.
     */
    public static AddressLoader getInstance() {
        if (instance == null) {
            synchronized (AddressLoader.class) {
                if (instance == null) {
                    instance = new AddressLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the engine. If already initialized, only a warning is logged;
     * call {@link #destroy()} first to re-init.
     */
    public synchronized void init() {
        // A second call only logs a warning and keeps the existing engine.
        if (engine == null) {
            L.d(LOG_INIT_CONFIG);
            engine = new AddressLoaderEngine();
        } else {
            L.w(WARNING_RE_INIT_CONFIG);
        }
    }

    /**
     * Returns whether {@link #init()} has been called.
     */
    public boolean isInited() {
        return engine != null;
    }

    static final String LOG_INIT_CONFIG = "Initialize AddressLoader with configuration";
    static final String LOG_DESTROY = "Destroy AddressLoader";

    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize AddressLoader which had already been initialized before. "
            + "To re-init AddressLoader with new configuration call AddressLoader.destroy() at first.";
    private static final String ERROR_WRONG_ARGUMENTS = "Wrong arguments were passed to displayAddress() method (TextAware reference must not be null)";
    private static final String ERROR_NOT_INIT = "AddressLoader must be init with configuration before using";

    /**
     * Global error address Key
     */
    public static final String ADDRESS_UNKNOWN = "未知";

    /**
     * Log Tag
     */
    public static final String TAG = AddressLoader.class.getSimpleName();

    private static volatile AddressLoader instance;

    private AddressLoaderEngine engine;
    private final AddressLoadingListener emptyListener = new SimpleAddressLoadingListener();

    /**
     * Captures the address for synchronous loads. It stays "" if loading never completes.
     */
    private static class SyncAddressLoadingListener extends SimpleAddressLoadingListener {

        private CharSequence loadedAddress = "";

        @Override
        public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence loadedAddress) {
            this.loadedAddress = loadedAddress;
        }

        public CharSequence getLoadedAddress() {
            return loadedAddress;
        }
    }
}
