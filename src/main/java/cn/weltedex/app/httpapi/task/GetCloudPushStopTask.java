/*
 * Builds a GET request to STOP_CLOUD_PUSH with the same uid, sid, imei and cam keys as the start
 * task. It reads only the shared AppServerResJO fields, as no result type is declared.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCloudPushStopTask extends AppServerRequest<GetCloudPushStopTask.QueryParams, Void, AppServerResJO> {

    /**
     * The callback is typed on the base AppServerResJO, matching the class passed to super.
     */
    public GetCloudPushStopTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callBack) {
        super(Method.GET, UserAppServerUrl.STOP_CLOUD_PUSH, queryParams, true, AppServerResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "imei")
        public String imei;

        @QueryParam(key = "cam")
        public int cam;
    }

}
