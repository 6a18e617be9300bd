/*
 * Tells the server which messages were received by sending a POST with the session and user ids in
 * the query string. The list of message ids is sent in the request body under msglist. The reply
 * is parsed as the plain AppServerResJO, so the callback learns only whether the confirmation
 * succeeded.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.MessageAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

/**
 * 消息接收确认.
 * <b>请求链接中的queryString代表的意义为：</b>
 * <pre class="prettyprint">
 * 1.{@code uid}用户id
 * 2.{@code sid}session id
 * </pre>
 * <b>请求体为json，有字段为：</b>
 * <pre class="prettyprint">
 * 1.{@code msglist} 消息ID列表
 * 请求方法： POST
 * </pre>
 */
public class ConfirmMessageReceivedTask
        extends AppServerRequest<ConfirmMessageReceivedTask.QueryParams, ConfirmMessageReceivedTask.BodyJO, AppServerResJO> {

    public ConfirmMessageReceivedTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callback) {
        // The message ids travel in the body rather than the query string, so a long list does not
        // lengthen the URL.
        super(Method.POST, MessageAppServerUrl.MESSAGES_GOT, queryParams, true, bodyJO, AppServerResJO.class, callback);
    }

    /**
     * ConfirmMessageReceivedTask 请求参数对象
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
    }

    /**
     * A null msglist is sent as is; nothing here rejects an empty or missing list.
     */
    public static class BodyJO {
        //接收到的消息ID列表
        public ArrayList<String> msglist;
    }

}
