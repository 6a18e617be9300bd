/*
 * Builds a POST request to the GPS-control URL. The session and user ids go into the query string
 * and the request body carries only a cid. The reply is parsed as the plain AppServerResJO, so
 * callers learn only whether the call succeeded.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class ControlGpsTask extends AppServerRequest<ControlGpsTask.QueryParams, ControlGpsTask.BodyJO, AppServerResJO> {

    public ControlGpsTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Method.POST, CarAppServerUrl.CONTROL_GPS, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    public static class QueryParams {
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
     * The body's only field; if unset it is sent as null.
     */
    public static class BodyJO {
        public String cid;
    }
}
