/*
 * Claims a gold-coin reward by GET with user and session ids; no result payload is declared, so
 * the callback sees only the base AppServerResJO fields, such as whether the call succeeded.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: 领取金币
 */
public class GetRewardGoldTask extends AppServerRequest<GetRewardGoldTask.QueryParams, Void, AppServerResJO> {

    public GetRewardGoldTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_REWARD_GOLD, queryParams, true, AppServerResJO.class, callback);
    }


    /**
     * Uses the same two keys, "uid" and "sid", as the other user-scoped tasks in this package.
     */
    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
