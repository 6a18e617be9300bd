/*
 * Builds a GET request to GET_CLOUD_DRAG with the same uid, sid, imei, cam and type keys as the
 * capture task. It reads only the common AppServerResJO fields, since no result type is declared.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCloudDragTask extends AppServerRequest<GetCloudDragTask.QueryParams, Void, AppServerResJO> {

    public GetCloudDragTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callBack) {
        super(Method.GET,UserAppServerUrl.GET_CLOUD_DRAG,queryParams,true,AppServerResJO.class,callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "imei")
        public String imei;

        /**
         * cam and type are primitive ints, so they hold 0 when not set.
         */
        @QueryParam(key = "cam")
        public int cam;

        @QueryParam(key = "type")
        public int type;
    }
}
