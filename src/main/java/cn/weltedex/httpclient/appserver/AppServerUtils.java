package cn.weltedex.httpclient.appserver;

import android.text.TextUtils;

import cn.weltedex.httpclient.util.QueryParamsInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.android.commons.codec.binary.StringUtils;
import org.apache.android.commons.codec.digest.DigestUtils;

import static cn.weltedex.httpclient.appserver.AppServerConstants.PARAM_KEY_BODY_DATA;
import static cn.weltedex.httpclient.appserver.AppServerConstants.QUERY_PARAM_KEY_TIMESTAMP;
import static cn.weltedex.httpclient.appserver.AppServerConstants.QUERY_PARAM_KEY_TOKEN_CHECKSUM;
import static cn.weltedex.httpclient.appserver.AppServerConstants.QUERY_PARAM_KEY_TOKEN_SESSION_ID;
import static cn.weltedex.httpclient.appserver.AppServerConstants.QUERY_PARAM_KEY_TOKEN_USER_ID;

/**
 * 接口给调用层: 生成query 参数 uid sid ts cs等
 */
public final class AppServerUtils {
    /**
     * error-message of the token-data.
     */
    private static final String ERROR_MSG_TOKEN_DATA_INVALID = "query params must contain param 'uid' and param 'sid'";

    /**
     * generate checksum, and update query params.
     *
     * @param needChecksum need generate checksum or not
     * @param queryParams  the object contains query params (must be map or bean)
     * @param bodyJson     json-string of body-params
     * @return a map that contains query params, maybe empty or null.
     */
    public static Map<String, String> getQueryParams(boolean needChecksum,
                                                     Object queryParams,
                                                     String bodyJson) {
        @SuppressWarnings("unchecked")
        Map<String, String> mapParams = QueryParamsInfo.getQueryParams(queryParams);
        if (mapParams == null) {
            mapParams = new HashMap<>();
        }
        mapParams.put(QUERY_PARAM_KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
        if (needChecksum) {
            if (bodyJson == null || bodyJson.isEmpty()) {
                mapParams = AppServerUtils.processQueryParamsWithChecksum(mapParams);
            } else {
                mapParams = AppServerUtils.processQueryParamsWithChecksum(mapParams, bodyJson);
            }
        }
        return mapParams;

    }

    /**
     * validate the Token-Data which contains params 'uid' and 'sid'.
     */
    public static boolean containsValidTokenData(final Map<String, String> queryParams) {
        String uid = null, sessionId = null;
        if (queryParams != null) {
            uid = queryParams.get(QUERY_PARAM_KEY_TOKEN_USER_ID);
            sessionId = queryParams.get(QUERY_PARAM_KEY_TOKEN_SESSION_ID);
        }
        return uid != null && sessionId != null || uid == null && sessionId == null;
    }

    /**
     * process the query-params for add Token-Data and Checksum data.
     */
    public static Map<String, String> processQueryParamsWithChecksum(final Map<String, String> queryParams) {
        if (!containsValidTokenData(queryParams)) {
            throw new IllegalArgumentException(ERROR_MSG_TOKEN_DATA_INVALID);
        }

        // generate checksum value and remove temporary query-param.
        final String checksum = generateChecksum(queryParams);
        queryParams.put(QUERY_PARAM_KEY_TOKEN_CHECKSUM, checksum);
        queryParams.remove(QUERY_PARAM_KEY_TOKEN_SESSION_ID);

        return queryParams;
    }

    /**
     * process the query-params for Token-Data and Checksum data, for POST method only.
     */
    public static Map<String, String> processQueryParamsWithChecksum(final Map<String, String> queryParams,
                                                                     final String bodyJson) {
        if (queryParams == null) {
            return queryParams;
        }

        // add temporary query-param.
        queryParams.put(PARAM_KEY_BODY_DATA, bodyJson);

        final Map<String, String> newQueryParams = processQueryParamsWithChecksum(queryParams);

        // remove temporary query-param.
        newQueryParams.remove(PARAM_KEY_BODY_DATA);
        return newQueryParams;
    }

    /**
     * generate checksum-data with query-params.
     */
    public static String generateChecksum(final Map<String, String> mapParams) {
        String cs = "";
        if (mapParams == null || mapParams.size() < 1) {
            return cs;
        }
        final Map<String, String> sortQueryParams;
        if (mapParams.size() > 1) {
            sortQueryParams = new TreeMap<>(mapParams);
        } else {
            sortQueryParams = mapParams;
        }
        final StringBuilder sbQueryString = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : sortQueryParams.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                sbQueryString.append(entry.getKey())
                        .append("[")
                        .append(entry.getValue())
                        .append("];");
            }
            final String queryString = sbQueryString.toString();
            cs = DigestUtils.md5Hex(StringUtils.getBytesUtf8(queryString)).toLowerCase();
            if (cs == null) {
                cs = "";
            }
        } catch (Exception e) {
            cs = "";
            e.printStackTrace();
        }
        return cs;
    }
}
