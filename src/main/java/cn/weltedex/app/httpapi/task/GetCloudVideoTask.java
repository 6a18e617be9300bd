/*
 * Builds a GET request for the detail of one recorded file. It sends uid, sid, imei, cam and
 * filename to GET_CLOUD_BACK_DETAIL and parses the reply into ResJO holding one Capture, the same
 * model the capture list task returns in a list.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class GetCloudVideoTask extends AppServerRequest<GetCloudVideoTask.QueryParams,
        Void,GetCloudVideoTask.ResJO> {

    public GetCloudVideoTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET,UserAppServerUrl.GET_CLOUD_BACK_DETAIL,queryParams,true,ResJO.class,callBack);
    }

    public static final class QueryParams {
         @QueryParam(key = "uid")
         public String userId;

         @QueryParam(key = "sid")
         public String sessionId;

         @QueryParam(key = "imei")
         public String imei;

        @QueryParam(key = "cam")
        public int cam;

        /**
         * filename picks the single record within the given camera.
         */
        @QueryParam(key = "filename")
        public String filename;
    }

    public static class ResJO extends AppServerResJO{
           public Capture result;
    }
}
