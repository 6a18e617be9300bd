/*
 * Builds a GET request to START_CLOUD_PUSH for one device camera, using uid, sid, imei and cam.
 * The reply is parsed into ResJO, whose Result carries a state string and a url.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCloudPushStartTask extends AppServerRequest<GetCloudPushStartTask.QueryParams, Void, GetCloudPushStartTask.ResJO> {
    public GetCloudPushStartTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.START_CLOUD_PUSH, queryParams, true, ResJO.class, callBack);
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

    public static class ResJO extends AppServerResJO {
        public Result result;
    }

    /**
     * state arrives as a string rather than a number, so it is compared as text.
     */
    public class Result {
        public String state;//1启动成功
        public String url;

        /**
         * Compares state to "1" with the literal first, so a null state gives false instead of
         * throwing, and any other text also gives false.
         */
        public boolean isStartPush() {
            return "1".equals(state);
        }
    }
}
