/*
 * Builds a GET request for a device's state. It sends uid, sid, imei and a time value to
 * CLOUD_MIRROR_STATE and parses the reply into ResJO, whose Result carries online and newEvent as
 * ints.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCloudMirrorStateTask extends AppServerRequest<GetCloudMirrorStateTask.QueryParams
        , Void,  GetCloudMirrorStateTask.ResJO> {

    public GetCloudMirrorStateTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.CLOUD_MIRROR_STATE, params, true, ResJO.class, callBack);
    }

    public class Result{
        public int online;
        public int newEvent;

        /**
         * Only a newEvent of exactly 1 counts as true; 0, 2 or any other value gives false.
         */
        public boolean isNewEvent() {
            return newEvent == 1;
        }
    }

    public static class ResJO extends AppServerResJO {
         public Result result;
    }

    public static class QueryParams{
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "imei")
        public String imei;

        /**
         * The Java field is named param, but it is sent under the key time.
         */
        @QueryParam(key = "time")
        public String param;
    }
}
