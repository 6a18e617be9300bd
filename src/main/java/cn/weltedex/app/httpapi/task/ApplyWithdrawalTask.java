/*
 * Builds a POST request for a withdrawal. The session and user ids go into the query string and
 * two id fields form the request body. The reply is parsed into ResJO, which adds a result object
 * holding a single rid string to the common response fields.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 提现申请
 */
public final class ApplyWithdrawalTask extends AppServerRequest<ApplyWithdrawalTask.QueryParams, ApplyWithdrawalTask.BodyJO, ApplyWithdrawalTask.ResJO> {

    /**
     * @param callBack 回调
     */
    public ApplyWithdrawalTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, ApplyWithdrawalTask.ResJO> callBack) {
        super(Method.POST, UserAppServerUrl.APPLY_WITHDRAWAL, queryParams, true, bodyJO, ApplyWithdrawalTask.ResJO.class, callBack);
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * Stays null when the reply has no result object, so callers should check it before
         * reading rid.
         */
        public Result result;

        public static final class Result {
            public String rid;
        }
    }

    /**
     * Request body with the two ids; unset values stay null.
     */
    public static class BodyJO {
        public String aid;
        public String mid;
    }

    /**
     * ApplyWithdrawalTask 请求参数对象
     */
    public static final class QueryParams {
        /**
         * sid
         */
        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * 用户id
         */
        @QueryParam(key = "uid")
        public String userId;
    }
}
