/*
 * Models a GET request keyed by user and session id plus a timeMillis value. Its reply carries a
 * single boolean in result.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetNewInteractTask extends AppServerRequest<GetNewInteractTask.QueryParams, Void, GetNewInteractTask.ResJO> {

    public GetNewInteractTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_NEW_INTERACT, params, true, ResJO.class, callBack);
    }

    public static final class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * timeMillis is a primitive long, so an unassigned value is 0.
         */
        @QueryParam(key = "timeMillis")
        public long timeMillis;
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * result is a primitive boolean, so it is false unless the response sets it to true.
         */
        public boolean result;
    }
}
