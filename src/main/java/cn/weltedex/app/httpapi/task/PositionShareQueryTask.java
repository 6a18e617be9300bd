/*
 * Looks up a car's position share by POST, with uid and sid in the query and the car id in the
 * body. The reply's Result gives the shareId, a start value and the share url, matching what
 * LaunchPositionShareTask returns plus start.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class PositionShareQueryTask extends AppServerRequest<PositionShareQueryTask.QueryParams, PositionShareQueryTask.BodyJO, PositionShareQueryTask.ResJO> {

    public PositionShareQueryTask(QueryParams queryParams, BodyJO body, ITaskCallBack<QueryParams, BodyJO, ResJO> callback) {
        super(Method.POST, CarAppServerUrl.POSITION_SHARE_QUERY, queryParams, true, body, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {
        
        public Result result;

        public static class Result {

            public  String shareId;
            /**
             * start is a long here, while the share results from LaunchPositionShareTask carry no
             * start field at all.
             */
            public long start;
            public String url;
        }
    }

    public static class BodyJO{
        /**
         * cid is sent in the body, as it is in LaunchPositionShareTask.
         */
        public String cid;
    }

    public static class QueryParams{
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
