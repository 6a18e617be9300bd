/*
 * Ends a position share with a GET whose query carries the share id under key shareid, together
 * with uid and sid. The reply is read only as the base AppServerResJO, so only its common fields
 * are available to the callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class PositionShareEndTask extends AppServerRequest<PositionShareEndTask.QueryParams, Void, AppServerResJO> {

    public PositionShareEndTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Method.GET, CarAppServerUrl.SHARE_END, queryParams, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {

        /**
         * The key is the lowercase shareid, unlike the shareId field name used in the share
         * results.
         */
        @QueryParam(key = "shareid")
        public String shareId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
