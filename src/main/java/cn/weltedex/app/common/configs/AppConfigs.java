/*
 * Holds one process-wide instance that wraps the application context and reads string values from
 * the app's manifest meta-data. init must run before getInstance, which otherwise throws; any
 * later init call is ignored and keeps the first context. Both public getters go through
 * getAppMetaDataString, which turns a failed lookup or an absent key into an empty string.
 */
package cn.weltedex.app.common.configs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppConfigs {

    private static final String TAG = AppConfigs.class.getSimpleName();

    private static AppConfigs ourInstance;

    private final Context mAppContext;

    private AppConfigs(Context context) {
        // Keeps the application-wide context rather than the component that was passed in, since
        // this object lives as long as the process.
        this.mAppContext = context.getApplicationContext();
    }

    public static AppConfigs getInstance() {
        if (ourInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return ourInstance;
    }

    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new AppConfigs(context);
        }
    }

    public String getWeiXinAppId() {
        return getAppMetaDataString("cn.weltedex.app.WeiXinAppId");
    }

    public int getWelComePictureVersion() {
        String appMetaDataString = getAppMetaDataString("welcome_picture_version");
        // A missing key yields "" and any non-numeric text fails too, so parseInt throws
        // NumberFormatException in those cases; a value of " 3 " becomes 3 after trim.
        return Integer.parseInt(appMetaDataString.trim());
    }


    private String getAppMetaDataString(String key) {
        String result = null;
        try {
            ApplicationInfo info = mAppContext.getPackageManager()
                    .getApplicationInfo(mAppContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, which is what the
            // NullPointerException catch below handles.
            result = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // Callers never receive null, only the value or "".
        if (result == null) {
            result = "";
        }
        return result;
    }

}
