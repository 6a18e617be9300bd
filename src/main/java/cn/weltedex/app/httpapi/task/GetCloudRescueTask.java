/*
 * Builds a GET request for rescue information. It sends uid, sid and a mirrorId to
 * GET_CLOUD_RESCUE and parses the reply into ResJO holding one RescueInfo.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCloudRescueTask extends AppServerRequest<GetCloudRescueTask.QueryParams, Void, GetCloudRescueTask.ResJO> {

    public GetCloudRescueTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_CLOUD_RESCUE, queryParams, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * The device is named by mirrorId here, rather than by imei as in the capture, playback
         * and push tasks.
         */
        @QueryParam(key = "mirrorId")
        public String mirrorId;
    }

    public static final class ResJO extends AppServerResJO {

        public RescueInfo result;
    }
}
