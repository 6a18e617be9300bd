/*
 * Base for the HTTP API singletons. It gives subclasses the application context, AppHelper, the
 * current user and session ids, and one request manager built on first use.
 */
package cn.weltedex.app.httpapi;

import android.content.Context;
import android.os.Build;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.httpclient.appserver.AppServerConstants;
import cn.weltedex.httpclient.volley.VolleyRequestManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public abstract class WebService {

    protected static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("multipart/form-data");

    private VolleyRequestManager mAppServerTaskManager;

    protected WebService() {

    }

    protected Context getContext() {
        return IOVApplication.getInstance().getApplicationContext();
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * Built once per WebService instance and cached in mAppServerTaskManager. The map carries the
     * package name, version name, OS name and the SDK level as text, e.g. 30 becomes "30". These
     * values are read only on that first call.
     */
    protected VolleyRequestManager getHttpTaskManager() {
        if (mAppServerTaskManager == null) {
            Map<String, String> baseParams = new HashMap<>();
            baseParams.put(
                    AppServerConstants.HEADER_NAME_APP_PACKAGENAME,
                    getAppHelper().getPackageName());
            baseParams.put(
                    AppServerConstants.HEADER_NAME_APP_VERSION,
                    getAppHelper().getVersionName());
            baseParams.put(
                    AppServerConstants.HEADER_NAME_APP_OS,
                    Constants.APP_OS);
            baseParams.put(
                    AppServerConstants.HEADER_NAME_APP_OS_VER,
                    "" + Build.VERSION.SDK_INT);
            mAppServerTaskManager = VolleyRequestManager.getInstance(baseParams);
        }
        return mAppServerTaskManager;
    }


    protected String getUserId() {
        return getAppHelper().getUserId();
    }

    protected String getSessionId() {
        return getAppHelper().getSessionId();
    }
}
