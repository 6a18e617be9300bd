/*
 * Sends a GET with uid and sid to the LOGIN_OUT endpoint and parses only the base AppServerResJO.
 * No post-processing is attached, so nothing local changes here; the callback decides what to do
 * with the reply.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class LogoutTask extends AppServerRequest<LogoutTask.QueryParams, Void, AppServerResJO> {

    public LogoutTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Method.GET, UserAppServerUrl.LOGIN_OUT, queryParams, true, AppServerResJO.class, callback);
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
