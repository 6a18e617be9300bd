/*
 * Requests one pay account's details by GET, passing user, session and account ids, and hands the
 * callback a ResJO whose result carries the account's type, id, account string and name.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: 获取账户信息
 */
public class GetPayAccountInfoTask extends AppServerRequest<GetPayAccountInfoTask.QueryParams, Void, GetPayAccountInfoTask.ResJO> {

    public GetPayAccountInfoTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_PAY_ACCOUNT_INFO, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The caller's chosen account id goes out under key "aid", the same name the response uses
         * for its own id field in Result.
         */
        @QueryParam(key = "aid")
        public String accountId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        /**
         * Every field here is a String, type included, so no numeric conversion happens when the
         * account is read.
         */
        public static class Result {
            public String type;

            public String aid;

            public String account;

            public String name;
        }
    }
}
