/*
 * Sends a GET with uid, sid and a taskCode to the GET_VIEW_H5 endpoint. The reply is parsed only
 * as the base AppServerResJO, so no payload beyond its common fields is read.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetViewH5Task extends AppServerRequest<GetViewH5Task.QueryParams, Void, AppServerResJO> {

    public GetViewH5Task(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_VIEW_H5, queryParams, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * taskCode is sent exactly as the caller set it; this class does not check it.
         */
        @QueryParam(key = "taskCode")
        public String taskCode;
    }

}
