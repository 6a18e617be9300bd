/*
 * Fetches weekly index data by GET with uid and sid. The reply is parsed into ResJO, whose nested
 * Result holds summary fields and a list of ResultItem entries. No post-processing is attached, so
 * the callback reads these nested structures itself.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetWeeklyIndexTask extends AppServerRequest<GetWeeklyIndexTask.QueryParams, Void, GetWeeklyIndexTask.ResJO> {

    public GetWeeklyIndexTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.WEEKLY_INDEX, queryParams, true, ResJO.class, callback);
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        /**
         * Holds the summary fields times, mobile and photo, the integers change, total, copy and
         * weekNum, and the item list. None of these fields has an initializer.
         */
        public static class Result {

            public String times;
            public String mobile;
            public String photo;
            public int change;
            public int total;
            public int copy;
            public int weekNum;
            /**
             * list is left null unless the reply fills it, so readers must handle both null and
             * empty.
             */
            public List<ResultItem> list;
        }

        /**
         * Each entry carries its own goldNum, type and change integers, separate from the
         * summary-level change in Result.
         */
        public static class ResultItem {

            public int goldNum;
            public int type;
            public int change;
        }
    }
}
