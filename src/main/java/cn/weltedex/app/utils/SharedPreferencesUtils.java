/*
 * Reads and writes app settings in one private SharedPreferences file. Scalar values are stored
 * directly, and objects are stored as JSON strings through getBean and putBean. Per-user and
 * per-car entries append an id to the key. Getters take that id explicitly, while most setters
 * take it from the logged-in user, so a read must pass the id the write used. Every write uses
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package cn.weltedex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.utils.geocoding.addressloader.GeoCodingAddressDO;
import cn.weltedex.httpclient.util.MyJsonUtils;

/**
 * 本地配置存储。按用户区分的项以 “键_用户 id” 保存；不带用户 id 的写入方法使用当前登录用户。
 */
public final class SharedPreferencesUtils {

    /**
     * Every key below lives in this single file, so renaming the file loses all stored settings.
     */
    private static final String PREF_NAME = "app_settings";

    private static final String KEY_ENV_CONFIG = "env_config";
    private static final String KEY_ENTER_WELCOME = "enter_welcome";
    private static final String KEY_SHOW_PRIVACY_DIALOG = "show_privacy_dialog";
    private static final String KEY_GUIDE_TAG = "newcomer_guide_shown";
    private static final String KEY_FIRST_OPEN_CAR_INDEX = "first_open_car_index";
    private static final String KEY_OPEN_APP_COUNT = "open_app_count";
    private static final String KEY_LAST_LOGIN_USERNAME = "last_login_username";
    private static final String KEY_LATEST_VERSION = "latest_version_data";
    private static final String KEY_ABOUT_RED_DOT_VERSION = "about_red_dot_version";
    private static final String KEY_MY_MENU_RED_VERSION = "my_menu_red_version";
    /**
     * This is only a prefix; the stored keys add the suffixes _lat, _lng, _bearing and _time.
     */
    private static final String KEY_LAST_LOC = "last_loc";
    private static final String KEY_LOCATION_DATA = "location_data";
    private static final String KEY_TEMP_CAR = "temp_car_info";
    private static final String KEY_VIP_NEWCOMER_TAG = "vip_newcomer_tag";
    private static final String KEY_DEFAULT_CAR = "default_car";
    private static final String KEY_LAST_SELECTED_CAR = "last_selected_car";
    private static final String KEY_MAP_STYLE = "map_style";
    private static final String KEY_HOME_ACTIVITY_VIEW_TIME = "home_activity_view_time";
    private static final String KEY_SHOW_AGREEMENT_DIALOG = "show_agreement_dialog";
    private static final String KEY_SHOW_SIGN_GUIDE_DIALOG = "show_sign_guide_dialog";
    private static final String KEY_CLOUD_MSG_TIME = "cloud_msg_update_time";
    private static final String KEY_REPORT_REQUEST_PARAM = "report_request_param";

    private SharedPreferencesUtils() {
    }

    /**
     * Each call looks the file up by name. The platform caches the instance per name, so the file
     * is not reloaded from disk on every call.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String userKey(String key, String uid) {
        // For example, key default_car and uid 42 give default_car_42; a null uid gives
        // default_car_null.
        return key + "_" + uid;
    }

    private static String currentUserKey(String key) {
        // Reads the current user id at call time, so a write made when no user is logged in goes
        // under whatever id that call returns.
        return userKey(key, AppHelper.getInstance().getUserId());
    }

    // ---------- 应用 ----------

    public static void putEnvConfig(Context context, String envType) {
        sp(context).edit().putString(KEY_ENV_CONFIG, envType).apply();
    }

    /**
     * 是否需要进入欢迎引导页（只在第一次启动时为 true）
     */
    public static boolean isEnterWelcome(Context context) {
        // Defaults to true, so a fresh install goes to the welcome page until setIsEnterWelcome
        // runs.
        return sp(context).getBoolean(KEY_ENTER_WELCOME, true);
    }

    public static void setIsEnterWelcome(Context context) {
        // Only false can be written, so there is no path back to true through this class.
        sp(context).edit().putBoolean(KEY_ENTER_WELCOME, false).apply();
    }

    public static boolean isShowPrivacyDialog(Context context) {
        // Defaults to true, so the dialog keeps showing until false is saved.
        return sp(context).getBoolean(KEY_SHOW_PRIVACY_DIALOG, true);
    }

    public static void setIsShowPrivacyDialog(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_SHOW_PRIVACY_DIALOG, show).apply();
    }

    /**
     * 新手引导是否已显示过
     */
    public static boolean getGuideTag(Context context) {
        // Defaults to false, so on a fresh install the guide counts as not yet shown.
        return sp(context).getBoolean(KEY_GUIDE_TAG, false);
    }

    public static void setGuideTag(Context context, boolean shown) {
        sp(context).edit().putBoolean(KEY_GUIDE_TAG, shown).apply();
    }

    public static boolean isFirstOpenCarIndex(Context context) {
        // Defaults to true until a value is saved.
        return sp(context).getBoolean(KEY_FIRST_OPEN_CAR_INDEX, true);
    }

    public static void setIsFirstOpenCarIndex(Context context, boolean first) {
        sp(context).edit().putBoolean(KEY_FIRST_OPEN_CAR_INDEX, first).apply();
    }

    public static int getOpenAppCount(Context context) {
        return sp(context).getInt(KEY_OPEN_APP_COUNT, 0);
    }

    public static void setOpenAppCount(Context context, int count) {
        // The caller supplies the count, so incrementing is a read-then-write that is not atomic
        // across threads.
        sp(context).edit().putInt(KEY_OPEN_APP_COUNT, count).apply();
    }

    public static String getLastLoginUsername(Context context) {
        // Returns an empty string when no username has been saved.
        return sp(context).getString(KEY_LAST_LOGIN_USERNAME, "");
    }

    public static void setLastLoginUsername(Context context, String username) {
        sp(context).edit().putString(KEY_LAST_LOGIN_USERNAME, username).apply();
    }

    // ---------- 版本与红点 ----------

    public static CheckVersionUpdateTask.ResJO.Result getLatestVersionData(Context context) {
        // Returns null when nothing is stored or the stored JSON cannot be parsed.
        return getBean(context, KEY_LATEST_VERSION, CheckVersionUpdateTask.ResJO.Result.class);
    }

    public static void setLatestVersionData(Context context, CheckVersionUpdateTask.ResJO.Result result) {
        // Passing null removes the stored version data.
        putBean(context, KEY_LATEST_VERSION, result);
    }

    public static String getAboutRedDotVersion(Context context) {
        // Returns an empty string when no version has been recorded.
        return sp(context).getString(KEY_ABOUT_RED_DOT_VERSION, "");
    }

    public static void setAboutRedDotVersion(Context context, String version) {
        sp(context).edit().putString(KEY_ABOUT_RED_DOT_VERSION, version).apply();
    }

    public static String getMymenuRedVersion(Context context) {
        return sp(context).getString(KEY_MY_MENU_RED_VERSION, "");
    }

    public static void setMymenuRedVersion(Context context, String version) {
        sp(context).edit().putString(KEY_MY_MENU_RED_VERSION, version).apply();
    }

    // ---------- 位置 ----------

    /**
     * 上次定位的位置；没有时为 (0, 0)
     */
    public static MapLatLng getLastLoc(Context context) {
        // Each coordinate is kept as the raw bits of a double in a long, because SharedPreferences
        // has no double type. This keeps full precision, which a float would lose.
        SharedPreferences sp = sp(context);
        // Absent keys give 0L bits, which decode to 0.0, so an unset location comes back as (0, 0)
        // with time 0.
        return new MapLatLng(
                Double.longBitsToDouble(sp.getLong(KEY_LAST_LOC + "_lat", 0L)),
                Double.longBitsToDouble(sp.getLong(KEY_LAST_LOC + "_lng", 0L)),
                sp.getFloat(KEY_LAST_LOC + "_bearing", 0f),
                sp.getLong(KEY_LAST_LOC + "_time", 0L));
    }

    /**
     * All four values go through one editor and are applied together. The time is taken when
     * saving, not supplied by the caller.
     */
    public static void saveLastLoc(Context context, double lat, double lng, float bearing) {
        sp(context).edit()
                .putLong(KEY_LAST_LOC + "_lat", Double.doubleToRawLongBits(lat))
                .putLong(KEY_LAST_LOC + "_lng", Double.doubleToRawLongBits(lng))
                .putFloat(KEY_LAST_LOC + "_bearing", bearing)
                .putLong(KEY_LAST_LOC + "_time", System.currentTimeMillis())
                .apply();
    }

    public static GeoCodingAddressDO getLocationData(Context context) {
        // Returns null when nothing is stored or the stored JSON cannot be parsed.
        return getBean(context, KEY_LOCATION_DATA, GeoCodingAddressDO.class);
    }

    public static void saveLocationData(Context context, GeoCodingAddressDO address) {
        putBean(context, KEY_LOCATION_DATA, address);
    }

    // ---------- 车辆 ----------

    /**
     * 未绑定车辆时展示的体验车
     */
    public static CarInfo getTempCarInfo(Context context) {
        return getBean(context, KEY_TEMP_CAR, CarInfo.class);
    }

    public static void setTempCarInfo(Context context, CarInfo carInfo) {
        // Passing null removes the stored car.
        putBean(context, KEY_TEMP_CAR, carInfo);
    }

    public static String getDefaultCar(Context context, String uid) {
        // The getter takes an explicit uid, but the setter uses the logged-in user's id; the two
        // meet only when uid is that user's id.
        return sp(context).getString(userKey(KEY_DEFAULT_CAR, uid), "");
    }

    public static void saveDefaultCar(Context context, String cid) {
        // A null cid removes the entry.
        sp(context).edit().putString(currentUserKey(KEY_DEFAULT_CAR), cid).apply();
    }

    public static String getLastSelectedCar(Context context, String uid) {
        return sp(context).getString(userKey(KEY_LAST_SELECTED_CAR, uid), "");
    }

    public static void saveLastSelectedCar(Context context, String cid) {
        sp(context).edit().putString(currentUserKey(KEY_LAST_SELECTED_CAR), cid).apply();
    }

    /**
     * 地图样式：1 马卡龙白色，其他值为深色
     */
    public static int getMapStyle(Context context, String uid) {
        // Defaults to 0 when this user has saved no style, which per the note above means the dark
        // style.
        return sp(context).getInt(userKey(KEY_MAP_STYLE, uid), 0);
    }

    public static void saveMapStyle(Context context, int style) {
        sp(context).edit().putInt(currentUserKey(KEY_MAP_STYLE), style).apply();
    }

    public static String getReportRequestParam(Context context, String cid) {
        // Keyed by the car id rather than a user id; returns an empty string when absent.
        return sp(context).getString(userKey(KEY_REPORT_REQUEST_PARAM, cid), "");
    }

    /**
     * 云镜消息的更新时间（秒），没有记录时为 "0"
     */
    public static String getRecordUpdateCloudMsgTime(Context context, String cid) {
        // The value is a string of epoch seconds; it defaults to "0" for a car with no record.
        return sp(context).getString(userKey(KEY_CLOUD_MSG_TIME, cid), "0");
    }

    /**
     * 把该车云镜消息的更新时间记为当前时间
     */
    public static void setRecordUpdateCloudMsgTime(Context context, String cid) {
        // Keyed by car id only, not by user, so every user shares the value for a given car.
        // Integer division drops the milliseconds, so 12345 ms is stored as "12".
        sp(context).edit().putString(userKey(KEY_CLOUD_MSG_TIME, cid),
                String.valueOf(System.currentTimeMillis() / 1000)).apply();
    }

    // ---------- 用户 ----------

    /**
     * 首页活动列表最后查看时间（秒）
     */
    public static long getHomeActivityLastViewTime(Context context, String uid) {
        // Returns 0 when this user has never viewed the list.
        return sp(context).getLong(userKey(KEY_HOME_ACTIVITY_VIEW_TIME, uid), 0L);
    }

    public static void saveHomeActivityLastViewTime(Context context, long seconds) {
        // The caller supplies the seconds; no clock is read here, unlike the cloud message time.
        sp(context).edit().putLong(currentUserKey(KEY_HOME_ACTIVITY_VIEW_TIME), seconds).apply();
    }

    /**
     * 已弹过会员新人礼包的用户 id
     */
    public static String getVipNewcomerTag(Context context) {
        // Holds a single uid for the whole device, so recording one user replaces the previous
        // one.
        return sp(context).getString(KEY_VIP_NEWCOMER_TAG, "");
    }

    public static void setVipNewcomerTag(Context context, String uid) {
        sp(context).edit().putString(KEY_VIP_NEWCOMER_TAG, uid).apply();
    }

    public static boolean isShowAgreementDialog(Context context, String uid) {
        // Per user and defaulting to true, so each account sees the dialog until false is saved
        // for its uid.
        return sp(context).getBoolean(userKey(KEY_SHOW_AGREEMENT_DIALOG, uid), true);
    }

    public static void setShowAgreementDialog(Context context, String uid, boolean show) {
        // Unlike the save methods above, this one takes the uid explicitly, so the read and the
        // write can use the same id.
        sp(context).edit().putBoolean(userKey(KEY_SHOW_AGREEMENT_DIALOG, uid), show).apply();
    }

    public static boolean isShowSignGuideDialog(Context context, String uid) {
        // Per user and defaulting to true, like the agreement flag.
        return sp(context).getBoolean(userKey(KEY_SHOW_SIGN_GUIDE_DIALOG, uid), true);
    }

    public static void setShowSignGuideDialog(Context context, String uid, boolean show) {
        sp(context).edit().putBoolean(userKey(KEY_SHOW_SIGN_GUIDE_DIALOG, uid), show).apply();
    }

    // ---------- 对象以 JSON 保存 ----------

    private static <T> T getBean(Context context, String key, Class<T> clazz) {
        // An absent key reads as null, and it and an empty stored string both return null.
        String json = sp(context).getString(key, null);
        if (MyTextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any RuntimeException thrown while parsing becomes null, the same result as an absent
            // value.
            return MyJsonUtils.jsonToBean(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void putBean(Context context, String key, Object bean) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Null removes the key, so a later getBean returns null instead of an old value.
        if (bean == null) {
            editor.remove(key);
        } else {
            editor.putString(key, MyJsonUtils.beanToJson(bean));
        }
        editor.apply();
    }
}
