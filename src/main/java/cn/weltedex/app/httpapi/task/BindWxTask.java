/*
 * Builds a GET request that binds a WeChat account using a code from WeChat. It sends the session
 * id, the user id and the code in the query string and has no body. The reply's result is typed
 * only as Object, so callers can read it but get no specific fields from it.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 用微信提供的code绑定微信账号.
 * <b>请求方法： GET</b>
 * <b>请求链接中的queryString代表的意义为：</b>
 * <pre class="prettyprint">
 * 1.{@code uid}用户id
 * 2.{@code sid}session id
 * 3.{@code code}微信提供的code
 * </pre>
 */
public class BindWxTask extends AppServerRequest<BindWxTask.QueryParams, Void, BindWxTask.ResJO> {

    public BindWxTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, BindWxTask.ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.BIND_WX, queryParams, true, ResJO.class, callBack);
    }

    /**
     * BindWxTask 请求参数对象
     */
    public static class QueryParams {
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

        /**
         * 微信code
         */
        @QueryParam(key = "code")
        public String code;
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * Left untyped, so the parsed result has no fixed structure for callers to rely on.
         */
        public Object result;
    }
}
