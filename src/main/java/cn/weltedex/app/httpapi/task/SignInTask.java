/*
 * Issues a request to UserAppServerUrl.SIGN_IN with only the uid/sid query and no body. It passes
 * 0 as the first argument, where the body-carrying tasks pass 1. The reply's result holds three
 * strings, rule, giftBag and reward, which the callback reads from ResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**签到请求
 * 请求参数：
 * "uid" : 用户唯一标识
 * "sid" : 会话ID
 */
public final class SignInTask extends AppServerRequest<SignInTask.QueryParams, Void, SignInTask.ResJO> {

    public SignInTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> call) {
        super(0, UserAppServerUrl.SIGN_IN, params, true, ResJO.class, call);
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
           public String  rule;
           public String   giftBag;
           public String  reward ;
        }
    }

    public static final class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;

    }
}
