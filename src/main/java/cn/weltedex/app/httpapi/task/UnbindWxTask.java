/*
 * Sends a request to UserAppServerUrl.UNBIND_WX with the sid/uid query and no body, using the same
 * 0 first argument and Void body type as SignInTask.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 解绑微信请求
 * <p>
 * 请求参数：
 * "uid" : 用户唯一标识
 * "sid" : 会话ID
 */
public class UnbindWxTask extends AppServerRequest<UnbindWxTask.QueryParams, Void, UnbindWxTask.ResJO> {

    public UnbindWxTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> call) {

        super(0,
                UserAppServerUrl.UNBIND_WX,
                params,
                true,
                ResJO.class,
                call);
    }

    public static final class ResJO extends AppServerResJO {
       /**
        * result is declared as a bare Object, so callers get no typed fields and must check its
        * runtime type before casting.
        */
       public Object result;
    }

    public static class QueryParams  {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
