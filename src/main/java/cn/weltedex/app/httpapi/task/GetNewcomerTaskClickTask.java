/*
 * Sends a GET to the newcomer-task-click URL with the user and session ids, and parses the reply
 * as the base AppServerResJO, so the callback gets only the common response fields and no
 * task-specific result.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * Describe: ${新手任务点击报数}
 */
public class GetNewcomerTaskClickTask extends AppServerRequest<GetNewcomerTaskClickTask.QueryParams, Void, AppServerResJO> {

    public GetNewcomerTaskClickTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.NEWCOMER_TASK_CLICK, queryParams, true, AppServerResJO.class, callback);
    }

    /**
     * Query values, each tied by its annotation to a short key: "uid" for the user id and "sid"
     * for the session id.
     */
    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

}
