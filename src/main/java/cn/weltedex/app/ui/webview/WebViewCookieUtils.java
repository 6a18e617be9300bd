/*
 * Writes two cookies for a page URL into the WebView CookieManager, and can clear every cookie.
 * The first cookie holds Base64 of a small JSON with the app package, version name and an OS code.
 * The second holds an HS256-signed JWT whose payload carries the user id, a number taken from the
 * stored mobile, the saved location, the URL, a timestamp and a random UUID. That JWT is keyed by
 * the MD5 hex of the session id. All inputs come from the AppHelper singleton, UserInfo and shared
 * preferences, and the class itself keeps only constants.
 */
package cn.weltedex.app.ui.webview;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.OsUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.geocoding.addressloader.GeoCodingAddressDO;

import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.UUID;

import org.apache.android.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewCookieUtils {
    private static final String TAG = WebViewCookieUtils.class.getSimpleName();

    /**
     * Every string-to-byte conversion here uses this, so encoded values do not depend on the
     * device's default charset.
     */
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    public static void refreshUserAgentCookie(String url) {
        if (null == url || url.isEmpty()) {
            return;
        }

        String userAgentStr = createUserAgentData();

        StringBuilder sb = new StringBuilder();
        sb.append("QUABETEC_UA=");
        if (null != userAgentStr) {
            // NO_WRAP keeps the Base64 output on one line, because a line break would cut the
            // cookie value short.
            sb.append(Base64.encodeToString(userAgentStr.getBytes(CHARSET_UTF8), Base64.NO_WRAP));
        }
        sb.append(";");
        sb.append("Path=/;Version=1");

        String cookieStr = sb.toString();
        CookieManager.getInstance().setCookie(url, cookieStr);
        Log.d(TAG, "setCookie for url:" + url + "\n" + cookieStr);
    }

    /**
     * Builds a JSON object with four fields. A JSONException is only printed, so the result may
     * lack fields but is still a JSON string rather than null.
     */
    private static String createUserAgentData() {
        JSONObject uaJSONObj = new JSONObject();

        AppHelper appHelper = AppHelper.getInstance();
        try {
            uaJSONObj.put("data_ver", 1);
            uaJSONObj.put("pkg", appHelper.getPackageName());
            uaJSONObj.put("ver", appHelper.getVersionName());
            uaJSONObj.put("os", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uaJSONObj.toString();
    }

    /**
     * The token cookie is written only when the user id, session id, URL and URL host are all
     * non-empty. Each failed check returns silently, and a warning is logged only for missing ids.
     */
    public static void refreshSSOTokenCookie(String url, String nonce) {
        String uid = AppHelper.getInstance().getUserId();
        if (null == uid || uid.isEmpty()) {
            Log.w(TAG, "uid is empty");
            return;
        }
        String sessionId = AppHelper.getInstance().getSessionId();
        if (null == sessionId || sessionId.isEmpty()) {
            Log.w(TAG, "sid is empty");
            return;
        }
        if (null == url || url.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(url);
        String urlHost = uri.getHost();
        if (null == urlHost || urlHost.isEmpty()) {
            return;
        }
        if (null == urlHost) {
            return;
        }

        String jwtStr = createSSOJWTString(url, uid, sessionId, nonce);
        StringBuilder sb = new StringBuilder();
        sb.append("QUABETEC_STK=");
        sb.append(jwtStr);
        sb.append(";");
        sb.append("Domain=");
        sb.append(urlHost);
        sb.append(";");
        sb.append("Path=/;Version=1");

        String cookieStr = sb.toString();
        CookieManager.getInstance().setCookie(url, cookieStr);
        Log.d(TAG, "setCookie for url:" + url);
    }

    /**
     * Signs the payload with HMAC-SHA256, using a key derived from the session id, and serializes
     * it to the compact header.payload.signature form. Any exception is printed and leaves the
     * result null.
     */
    private static String createSSOJWTString(String url, String uid, String sessionId, String nonce) {
        String jwtStr = null;
        try {
            String tokenDataJsonStr = createSSOTokenData(url, uid, nonce);
            Payload payload = new Payload(tokenDataJsonStr);
            // Only the algorithm and the JWT type are set. Every other header parameter is passed
            // as null.
            JWSHeader jwsHeader = new JWSHeader(
                    JWSAlgorithm.HS256,
                    JOSEObjectType.JWT,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            JWSObject jwsObject = new JWSObject(jwsHeader, payload);
            byte[] clientSecretData = createSSOTokenSecretData(sessionId);
            JWSSigner signer = new MACSigner(clientSecretData);
            jwsObject.sign(signer);
            jwtStr = jwsObject.serialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jwtStr;
    }

    /**
     * A JSONException stops the remaining puts, but the partly filled JSON is still returned.
     */
    private static String createSSOTokenData(String url, String uid, String nonce) {
        JSONObject tokenDataJsonObj = new JSONObject();

        try {
            tokenDataJsonObj.put("data_ver", 2);
            tokenDataJsonObj.put("uid", uid);
            int phoneNumber = 0;
            UserInfo userInfo = UserInfo.get(uid);
            if (null != userInfo && MyTextUtils.isNotEmpty(userInfo.realmGet$mobile())) {
                String mobile = userInfo.realmGet$mobile();
                try {
                    // The first two characters are dropped, e.g. "ab123" gives 123. Non-digits, a
                    // value past Integer.MAX_VALUE, or a string shorter than two characters throws
                    // here, is caught, and leaves 0.
                    phoneNumber = Integer.parseInt(mobile.substring(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tokenDataJsonObj.put("vay_mb", phoneNumber);

            // These defaults stand when no location is saved, giving empty names and 0.0
            // coordinates.
            String provinceName = "";
            String cityName = "";
            double lng = 0.0;
            double lat = 0.0;
            GeoCodingAddressDO address = SharedPreferencesUtils.getLocationData(AppHelper.getInstance().getContext());
            if (address != null) {
                provinceName = address.addressProvince;
                cityName = address.addressCity;
                lng = address.lng;
                lat = address.lat;
            }

            tokenDataJsonObj.put("prov", provinceName);
            tokenDataJsonObj.put("city", cityName);
            tokenDataJsonObj.put("lat", lat);
            tokenDataJsonObj.put("lng", lng);

            tokenDataJsonObj.put("url", url);

            // Milliseconds since the epoch, from the device clock.
            long currentTS = new Date().getTime();
            tokenDataJsonObj.put("ts", currentTS);

            tokenDataJsonObj.put("nonce", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tokenDataJsonObj.toString();
    }

    /**
     * The MD5 hex string is 32 ASCII characters, i.e. 32 bytes or 256 bits, which meets
     * MACSigner's minimum key length for HS256.
     */
    private static byte[] createSSOTokenSecretData(String sessionId) {
        String md5Str = DigestUtils.md5Hex(sessionId.getBytes(CHARSET_UTF8));
        md5Str = md5Str.toLowerCase();
        return md5Str.getBytes(CHARSET_UTF8);
    }

    /**
     * Exceptions are printed and swallowed, so the log line below runs either way.
     */
    public static void removeAllCookies() {
        try {
            // API 21 and up use the asynchronous removal plus flush to persist it. Older releases
            // use the deprecated call with CookieSyncManager.
            if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.LOLLIPOP)) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "removeAllCookies");
    }
}
