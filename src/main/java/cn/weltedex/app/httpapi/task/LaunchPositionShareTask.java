/*
 * Starts a position share by POST: uid and sid travel as annotated query parameters, while the car
 * id travels in the request body. A reply carries a Result holding the new share's shareId and
 * url, which PositionShareEndTask and PositionShareQueryTask also deal with.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class LaunchPositionShareTask extends AppServerRequest<LaunchPositionShareTask.QueryParams, LaunchPositionShareTask.BodyJO, LaunchPositionShareTask.ResJO> {

    public LaunchPositionShareTask(QueryParams queryParams, BodyJO body, ITaskCallBack<QueryParams, BodyJO, ResJO> callback) {
        super(Method.POST, CarAppServerUrl.LAUNCH_POSITION_SHARE, queryParams, true, body, ResJO.class, callback);
    }

    public static class ResJO extends AppServerResJO {

        public Result result;

        public static class Result {

            public String shareId;
            public String url;
        }

    }

    public static class BodyJO {

        /**
         * cid goes in the body, not in the query, because BodyJO carries no QueryParam annotation.
         */
        public String cid;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

}
