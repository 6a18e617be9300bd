/*
 * Posts a trip's details in the body, with uid and sid as query parameters, to the NAVIGATION_GOLD
 * endpoint. The reply's Result carries a type string and an int gold amount, and it goes to the
 * callback without post-processing.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class NavigationGoldTask extends AppServerRequest<NavigationGoldTask.QueryParams, NavigationGoldTask.BodyJO, NavigationGoldTask.ResJO> {

    public NavigationGoldTask(QueryParams queryParams, BodyJO body, ITaskCallBack<QueryParams, BodyJO, ResJO> callback) {
        super(Method.POST, UserAppServerUrl.NAVIGATION_GOLD, queryParams, true, body, ResJO.class, callback);
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {

            public String type;
            public int gold;

        }
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * start and end are strings while km is a double; this class sets no defaults and does no
     * checks on any of them.
     */
    public static class BodyJO {

        public String cid;
        public int type;
        public String start;
        public String end;
        public double km;
    }
}
