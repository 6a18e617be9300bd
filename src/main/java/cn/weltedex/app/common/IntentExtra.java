/*
 * Static setter and getter pairs that write values into an Intent's extras and read them back, so
 * a sending screen and a receiving screen use one key string and one value type per datum. Each
 * pair shares a key constant, and a getter only sees what the matching setter, or other code using
 * the same public key, stored on that Intent. Primitive getters fall back to a fixed default when
 * the key is missing, while String and object getters return null. Lists of PoiInfo travel as one
 * Serializable extra and are rebuilt element by element through castList on the reading side.
 */
package cn.weltedex.app.common;

import android.content.Intent;

import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.VideoAdInfo;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.typechoose.CarModelBean;
import cn.weltedex.app.ui.cloud.model.MedicalCard;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.app.ui.map.model.PoiInfo;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;
import cn.weltedex.app.utils.share.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentExtra {
    /**
     * These keys are public, so code outside this class can put or read these extras directly, as
     * long as it uses the same value types as the setters here: int for TYPE, long for TIME and
     * String for the rest.
     */
    public static final String TIME = "time";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_CODE = "city_code";
    public static final String CAR_PLATE = "car_plate";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";

    public static final String CAR_ID = "car_id";

    /**
     * Private keys are reachable only through the accessors below; every key string in this class
     * is distinct, so no two setters overwrite each other's extra on one Intent.
     */
    private static final String CODE = "code";
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    private static final String CAR_INFO = "car_info";
    private static final String CAR_INSURANCE_COMPANY = "car_insurance_company";
    private static final String VERIFY_CODE = "verify_code";
    private static final String MOBILE_NO = "mobile";
    private static final String DETECT = "detect";
    private static final String HEADER_CONTROLLER = "header_controller";
    private static final String SHARE_TYPE = "share_type";
    private static final String VIN = "vin";
    private static final String SN = "sn";
    private static final String WEB_VIEW_URL = "webViewUrl";
    private static final String LOCATION_LATITUDE = "latitude";
    private static final String LOCATION_LONGITUDE = "longitude";
    private static final String NAME = "name";
    private static final String ID = "id";
    private static final String TRACK_DATA = "track_data";
    private static final String VIDEO_INFO = "video_info";
    private static final String POI_INFO_LIST = "poi_info_list";
    private static final String CONTACT_INFO = "contact_info";
    private static final String MEDICAL_CARD = "medical_card";

    private static final String PATH = "path";

    private static final String MODEL_DATA = "model_data";

    private static final String AD_URL_JUMP_MODE = "ad_url_jump_mode";

    public static void setCode(Intent intent, int code) {
        intent.putExtra(CODE, code);
    }

    /**
     * A missing CODE extra reads as 0, the same value as an explicitly stored 0, so a receiver
     * cannot tell the two apart from this result alone.
     */
    public static int getCode(Intent intent) {
        return intent.getIntExtra(CODE, 0);
    }

    public static void setContent(Intent intent, String content) {
        intent.putExtra(CONTENT, content);
    }

    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    public static void setTitle(Intent intent, String title) {
        intent.putExtra(TITLE, title);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    public static void setCarPlate(Intent intent, String carPlate) {
        intent.putExtra(CAR_PLATE, carPlate);
    }

    public static String getCarPlate(Intent intent) {
        return intent.getStringExtra(CAR_PLATE);
    }

    public static void setTime(Intent intent, long time) {
        intent.putExtra(TIME, time);
    }

    public static long getTime(Intent intent) {
        return intent.getLongExtra(TIME, 0);
    }

    public static void setType(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    /**
     * Like getCode, a missing TYPE reads as 0; if the key holds a non-int value, the Bundle logs
     * the mismatch and also returns the default 0 instead of throwing.
     */
    public static int getType(Intent intent) {
        return intent.getIntExtra(TYPE, 0);
    }

    public static void setCarModelBean(Intent intent, CarModelBean bean) {
        intent.putExtra(MODEL_DATA, bean);
    }

    /**
     * Reads the extra back and casts it, returning null when the key is absent and throwing
     * ClassCastException if another type was stored under MODEL_DATA; each direct-cast object
     * getter below behaves the same way for its own key.
     */
    public static CarModelBean getCarModelBean(Intent intent) {
        return (CarModelBean) intent.getSerializableExtra(MODEL_DATA);
    }

    public static void setAdUrlJumpMode(Intent intent, String mode) {
        intent.putExtra(AD_URL_JUMP_MODE, mode);
    }

    public static String getAdUrlJumpMode(Intent intent) {
        return intent.getStringExtra(AD_URL_JUMP_MODE);
    }

    public static void setTypeId(Intent intent, String typeId) {
        intent.putExtra(TYPE_ID, typeId);
    }

    public static String getTypeId(Intent intent) {
        return intent.getStringExtra(TYPE_ID);
    }

    public static void setTypeName(Intent intent, String typeName) {
        intent.putExtra(TYPE_NAME, typeName);
    }

    public static String getTypeName(Intent intent) {
        return intent.getStringExtra(TYPE_NAME);
    }

    public static void setPath(Intent intent, String path) {
        intent.putExtra(PATH, path);
    }

    public static String getPath(Intent intent) {
        return intent.getStringExtra(PATH);
    }

    public static void setCityName(Intent intent, String cityName) {
        intent.putExtra(CITY_NAME, cityName);
    }

    public static String getCityName(Intent intent) {
        return intent.getStringExtra(CITY_NAME);
    }

    public static void setCityCode(Intent intent, String cityCode) {
        intent.putExtra(CITY_CODE, cityCode);
    }

    public static String getCityCode(Intent intent) {
        return intent.getStringExtra(CITY_CODE);
    }

    public static void setCarInsuranceCompany(Intent intent, String carInsuranceCompany) {
        intent.putExtra(CAR_INSURANCE_COMPANY, carInsuranceCompany);
    }

    public static String getCarInsuranceCompany(Intent intent) {
        return intent.getStringExtra(CAR_INSURANCE_COMPANY);
    }

    public static void setVerifyCode(Intent intent, String verifyCode) {
        intent.putExtra(VERIFY_CODE, verifyCode);
    }

    public static String getVerifyCode(Intent intent) {
        return intent.getStringExtra(VERIFY_CODE);
    }

    public static void setMobileNo(Intent intent, String mobileNo) {
        intent.putExtra(MOBILE_NO, mobileNo);
    }

    public static String getMobileNo(Intent intent) {
        return intent.getStringExtra(MOBILE_NO);
    }

    public static void setDetectData(Intent intent, GetCarDetectTask.ResJO.Result detect) {
        intent.putExtra(DETECT, detect);
    }

    public static GetCarDetectTask.ResJO.Result getDetectData(Intent intent) {
        return (GetCarDetectTask.ResJO.Result) intent.getSerializableExtra(DETECT);
    }

    /**
     * Once the Intent is delivered through the system, its extras are marshalled, so changes the
     * receiver makes to the CarInfo it reads do not reach the sender's object.
     */
    public static void setCarInfo(Intent intent, CarInfo carInfo) {
        intent.putExtra(CAR_INFO, carInfo);
    }

    public static CarInfo getCarInfo(Intent intent) {
        return (CarInfo) intent.getSerializableExtra(CAR_INFO);
    }

    public static void setHeaderController(Intent intent, CommonWebViewActivity.HeaderController headerController) {
        intent.putExtra(HEADER_CONTROLLER, headerController);
    }

    public static CommonWebViewActivity.HeaderController getHeaderController(Intent intent) {
        return (CommonWebViewActivity.HeaderController) intent.getSerializableExtra(HEADER_CONTROLLER);
    }

    public static void setShareType(Intent intent, ShareUtils.ShareType shareType) {
        intent.putExtra(SHARE_TYPE, shareType);
    }

    public static ShareUtils.ShareType getShareType(Intent intent) {
        return (ShareUtils.ShareType) intent.getSerializableExtra(SHARE_TYPE);
    }

    public static void setVin(Intent intent, String vin) {
        intent.putExtra(VIN, vin);
    }

    public static String getVin(Intent intent) {
        return intent.getStringExtra(VIN);
    }

    public static void setSn(Intent intent, String sn) {
        intent.putExtra(SN, sn);
    }

    public static String getSn(Intent intent) {
        return intent.getStringExtra(SN);
    }

    public static void setWebViewUrl(Intent intent, String url) {
        intent.putExtra(WEB_VIEW_URL, url);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    public static void setLat(Intent intent, double lat) {
        intent.putExtra(LOCATION_LATITUDE, lat);
    }

    /**
     * When no latitude was stored, this returns -1 rather than 0; getLng uses the same fallback,
     * so both coordinates share one sentinel for "not set".
     */
    public static double getLat(Intent intent) {
        return intent.getDoubleExtra(LOCATION_LATITUDE, -1);
    }

    public static void setLng(Intent intent, double lng) {
        intent.putExtra(LOCATION_LONGITUDE, lng);
    }

    public static double getLng(Intent intent) {
        return intent.getDoubleExtra(LOCATION_LONGITUDE, -1);
    }

    public static void setName(Intent intent, String name) {
        intent.putExtra(NAME, name);
    }

    public static String getName(Intent intent) {
        return intent.getStringExtra(NAME);
    }

    public static String getId(Intent intent) {
        return intent.getStringExtra(ID);
    }

    public static void setId(Intent intent, String id) {
        intent.putExtra(ID, id);
    }

    public static GetTrackListTask.ResJO.TrackData getTrackData(Intent data) {
        return (GetTrackListTask.ResJO.TrackData) data.getSerializableExtra(TRACK_DATA);
    }

    public static void setTrackData(Intent data, GetTrackListTask.ResJO.TrackData trackData) {
        data.putExtra(TRACK_DATA, trackData);
    }

    public static VideoAdInfo getVideoAdInfo(Intent intent) {
        return (VideoAdInfo) intent.getSerializableExtra(VIDEO_INFO);
    }

    public static void setVideoAdInfo(Intent intent, VideoAdInfo videoAdInfo) {
        intent.putExtra(VIDEO_INFO, videoAdInfo);
    }

    /**
     * Returns null when the extra is missing or is not a List. Otherwise it returns a new
     * ArrayList holding the same elements, each checked to be a PoiInfo; for example, a stored
     * list of 3 PoiInfo yields a fresh 3-element list.
     */
    public static List<PoiInfo> getPoiList(Intent intent) {
        return castList(intent.getSerializableExtra(POI_INFO_LIST), PoiInfo.class);
    }

    /**
     * The cast to Serializable succeeds only when the list's runtime class implements
     * Serializable, as ArrayList does; otherwise it throws ClassCastException before anything is
     * stored.
     */
    public static void setPoiList(Intent intent, List<PoiInfo> list) {
        intent.putExtra(POI_INFO_LIST, (Serializable) list);
    }

    public static RescueInfo.Contact getContactInfo(Intent intent) {
        return (RescueInfo.Contact) intent.getSerializableExtra(CONTACT_INFO);
    }

    public static void setContactInfo(Intent intent, RescueInfo.Contact contactInfo) {
        intent.putExtra(CONTACT_INFO, contactInfo);
    }

    public static MedicalCard getMedicalCard(Intent intent) {
        return (MedicalCard) intent.getSerializableExtra(MEDICAL_CARD);
    }

    public static void setMedicalCard(Intent intent, MedicalCard medicalCard) {
        intent.putExtra(MEDICAL_CARD, medicalCard);
    }

    // Returns null when obj is not a List.
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        // instanceof is false for null, so a missing extra also ends in the null return below,
        // while an empty List yields an empty, non-null result.
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                // Class.cast throws ClassCastException on the first element that is not a T, so
                // one wrong element aborts the whole conversion; null elements pass the cast and
                // are kept as null.
                result.add(clazz.cast(o));
            }
            // The returned list is a separate copy, so adding to or removing from it does not
            // change obj.
            return result;
        }
        return null;
    }

}
