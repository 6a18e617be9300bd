/*
 * Builds a POST request to the card-activation URL. The session and user ids go into the query
 * string, and the location, area, code and invite fields are sent as the request body. The reply
 * is parsed as the plain AppServerResJO, so callers get only the common response fields.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class ActivateCardTask extends AppServerRequest<ActivateCardTask.QueryParams, ActivateCardTask.BodyJO, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public ActivateCardTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Method.POST, UserAppServerUrl.ACTIVATE_CARD, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    /**
     * ActivateCardTask 请求参数对象
     */
    public static final class QueryParams {
        /**
         * sid
         */
        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * 用户id
         */
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * Request body fields; unset strings stay null, while lng, lat and type default to 0.
     */
    public static class BodyJO {
        public double lng;
        public double lat;
        public String area;
        public String areaCode;
        public String convertCode;
        public int type;
        public String inviteCode;
    }
}
