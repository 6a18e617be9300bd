/*
 * Fetches a license status for a device id from the network and caches it in private
 * SharedPreferences, together with the device id it was fetched for. The preference keys come from
 * two native methods. init must store the Application before any cache read or write, because
 * every preference access goes through that static field. authSync blocks the caller. authAsync
 * and auth run the request on the IO executor and post the result to the main thread.
 * getAuthResult(imei) gives back the cached status only for the device it was fetched for.
 */
package com.garsavex.medialib.auth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garsavex.medialib.auth.bean.LicenseBean;
import com.garsavex.medialib.executor.ArchTaskExecutor;
import com.garsavex.medialib.net.Callback;
import com.garsavex.medialib.net.RequestMethods;

public final class AuthManager {

    static {
        // Runs on first use of the class, so the native key lookups below are available before any
        // preference access.
        System.loadLibrary("authlib");
    }

    /**
     * Set only by init; every preference access dereferences it, so init must run before any
     * getAuthResult, authSync or auth call.
     */
    private static Application application;
    private final static String APP_PACKAGE_NAME = "com.quabetec.app.android";
    /**
     * authAsync reads this when the result is delivered, not when the request starts, so replacing
     * it in between redirects the result.
     */
    private Callback<LicenseBean> mCallback;
    private final static String SP_NAME = "sp_ligo";

    public static Application getApplication() {
        return application;
    }

    private static String getString(String key, String defValue) {
        SharedPreferences sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    private static void putString(String key, String value) {
        SharedPreferences sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Supplies the preference key under which the license status code is stored; the key itself
     * comes from native code.
     */
    private static native String getAuthResultKey();

    public static String getAuthResult() {
        return getString(getAuthResultKey(), "");
    }

    /**
     * Returns the cached status code only when the stored device id equals imei, else "102", for
     * example after a license was fetched for another id; imei must be non-null.
     */
    public static String getAuthResult(String imei) {
        String tempDevice = getString(getLastAuthDevice(), "");
        if (imei.equals(tempDevice)) {
            return getAuthResult();
        }
        return "102";
    }

    private static native String getLastAuthDevice();

    /**
     * Stores the device id before the status code; apply queues both writes rather than waiting
     * for them to reach storage.
     */
    private static void saveAuthResult(String imei, String license) {
        putString(getLastAuthDevice(), imei);
        putString(getAuthResultKey(), license);
    }

    public static void init(Application mApplication) {
        application = mApplication;
    }

    /**
     * Blocks the calling thread on the request and may return null. The cache changes only when
     * ret is 0 and data is present, so a failed request keeps the previous result.
     */
    public static LicenseBean authSync(String imei) {
        LicenseBean licenseBean = RequestMethods.getLicenseSync("", imei, APP_PACKAGE_NAME);
        if (licenseBean != null && licenseBean.ret == 0 && licenseBean.data != null) {
            saveAuthResult(imei, licenseBean.data.statusCode);
        }
        return licenseBean;
    }

    public void setAuthCallback(Callback<LicenseBean> callback) {
        mCallback = callback;
    }

    /**
     * An empty imei gets an immediate ret -1 answer on the calling thread and sends no request.
     * Otherwise the request runs on the IO executor and the possibly null result is delivered on
     * the main thread.
     */
    public void authAsync(String imei) {
        if (TextUtils.isEmpty(imei)) {
            LicenseBean licenseBean = new LicenseBean();
            licenseBean.ret = -1;
            licenseBean.message = "imei为空";
            Callback<LicenseBean> callback = mCallback;
            if (callback != null) {
                callback.onCallback(licenseBean);
            }
            return;
        }
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            LicenseBean licenseBean = RequestMethods.getLicenseSync("", imei, APP_PACKAGE_NAME);
            if (licenseBean != null && licenseBean.ret == 0 && licenseBean.data != null) {
                saveAuthResult(imei, licenseBean.data.statusCode);
            }
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                Callback<LicenseBean> callback = mCallback;
                if (callback != null) {
                    callback.onCallback(licenseBean);
                }
            });
        });
    }


    /**
     * Follows the same flow as authAsync but captures the callback per call, so concurrent calls
     * each reach their own callback; with a null callback the request still runs and caches its
     * result.
     */
    public static void auth(String imei, Callback<LicenseBean> callback) {
        if (TextUtils.isEmpty(imei)) {
            LicenseBean licenseBean = new LicenseBean();
            licenseBean.ret = -1;
            licenseBean.message = "TelephonyManager.getDeviceId 获取失败";
            if (callback != null) {
                callback.onCallback(licenseBean);
            }
            return;
        }
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            LicenseBean licenseBean = RequestMethods.getLicenseSync("", imei, APP_PACKAGE_NAME);
            if (licenseBean != null && licenseBean.ret == 0 && licenseBean.data != null) {
                saveAuthResult(imei, licenseBean.data.statusCode);
            }
            if (callback != null) {
                ArchTaskExecutor.getMainThreadExecutor().execute(() -> callback.onCallback(licenseBean));
            }
        });
    }
}
