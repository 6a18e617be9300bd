package cn.weltedex.httpclient.appserver;

/**
 * common constants for accessing application server.
 */
public final class AppServerConstants {
    /**
     * name of query parameter 'user id'.
     */
    public static final String QUERY_PARAM_KEY_TOKEN_USER_ID = "uid";
    /**
     * name of query parameter 'session id'.
     */
    public static final String QUERY_PARAM_KEY_TOKEN_SESSION_ID = "sid";
    /**
     * name of query parameter 'checksum'.
     */
    public static final String QUERY_PARAM_KEY_TOKEN_CHECKSUM = "cs";
    /**
     * name of query parameter 'timestamp'.
     */
    public static final String QUERY_PARAM_KEY_TIMESTAMP = "ts";
    /**
     * name of the key of BODY data.
     */
    public static final String PARAM_KEY_BODY_DATA = "Data";

    /**
     * the app package name.
     */
    public static final String HEADER_NAME_APP_PACKAGENAME = "pkg";
    /**
     * the app version code.
     */
    public static final String HEADER_NAME_APP_VERSION = "ver";
    /**
     * the app os name.
     */
    public static final String HEADER_NAME_APP_OS = "os";
    /**
     * the app os version. eg:  android 4.4.4, ios 7.1.2
     */
    public static final String HEADER_NAME_APP_OS_VER = "osver";
    /**
     * the app config version.
     */
    public static final String HEADER_NAME_APP_CONFIG_ID = "k_cfgid";
    /**
     * the app config hash.
     */
    public static final String HEADER_NAME_APP_CONFIG_HASH = "k_cfghash";
    /**
     * the app lng.
     */
    public static final String HEADER_NAME_APP_LNG = "k_lng";
    /**
     * the app lat.
     */
    public static final String HEADER_NAME_APP_LAT = "k_lat";
    /**
     * code of the city.
     */
    public static final String HEADER_NAME_APP_CITY_CODE = "k_city_code";
    /**
     * code of the province.
     */
    public static final String HEADER_NAME_APP_PROV_CODE = "k_prov_code";
}
