/*
 * Sets up the app's shared services once per process, in a fixed sequence inside onCreate: logging
 * first, then configuration and the default domain, the database, the temp file provider, image
 * loading, address and city data, the notification channel, the two push services and the WebView
 * data path. The instance is stored statically before any of these run, so getInstance returns it
 * during and after onCreate. A lifecycle callback keeps mAppCount equal to started activities
 * minus stopped ones, and getAppCount reads it. getProxyServer hands out a single video cache
 * proxy kept on the application object.
 */
package cn.weltedex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.CityDataHelper;
import cn.weltedex.app.common.configs.AppConfigs;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.data.TempFileProvider;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;
import old.imageloader.ImageLoaderHelper;
import cn.jpush.android.api.JPushInterface;
import push.huawei.MyHWPushService;
import push.notification.NotifyManager;

/**
 * The application: sets up what the app needs at start and counts the started activities.
 */
public class IOVApplication extends Application {

    /**
     * whether an activity of the app is in the foreground; kept by BaseActivity.
     */
    public static boolean isAppOnForeground = false;

    /**
     * when the current foreground period began, in milliseconds.
     */
    public static long beginTime = System.currentTimeMillis();

    /**
     * Null until onCreate runs, and assigned there before any other setup step.
     */
    private static IOVApplication sInstance;

    /**
     * Stays null until the first getProxyServer call builds it.
     */
    private HttpProxyCacheServer mProxyServer;

    /**
     * number of started and not yet stopped activities.
     */
    private int mAppCount = 0;

    public static IOVApplication getInstance() {
        return sInstance;
    }

    /**
     * Casts the application context, so the process must be running IOVApplication; the first call
     * builds the cache proxy and later calls return that same one.
     */
    public static HttpProxyCacheServer getProxyServer(Context context) {
        IOVApplication app = (IOVApplication) context.getApplicationContext();
        if (app.mProxyServer == null) {
            app.mProxyServer = new HttpProxyCacheServer(app);
        }
        return app.mProxyServer;
    }

    public int getAppCount() {
        return mAppCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Log.init(this, false);
        AppConfigs.init(this);
        EnvType.setDefaultDomain();
        RealmDbUtils.init(this);
        // The authority is the package name plus ".tempfile"; for a package a.b it is
        // a.b.tempfile.
        TempFileProvider.init(getPackageName() + ".tempfile");
        ImageLoaderHelper.init(this);
        AddressLoader.getInstance().init();
        CityDataHelper.getInstance(this);
        NotifyManager.createNotificationChannel(this);
        JPushInterface.init(this);
        MyHWPushService.getToken_2(this);
        AppHelper.getInstance().setWebViewDataPath(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: activity A starts (1), B opens over A and starts (2), then A stops (1),
                // so the count stays above zero while the app switches between its own screens.
                mAppCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mAppCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
