/*
 * Sends one message to MessageAppServerUrl.MESSAGES_SEND and reads the reply with
 * ReceiveMessageTask.ResJO. The callback therefore gets a list of ResultItem that createMessage
 * can turn into Message objects.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.MessageAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class SendMessageTask extends AppServerRequest<SendMessageTask.QueryParams, SendMessageTask.BodyJO, ReceiveMessageTask.ResJO> {

    public SendMessageTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, ReceiveMessageTask.ResJO> call) {

        super(1,
                MessageAppServerUrl.MESSAGES_SEND,
                params,
                true,
                jo,
                ReceiveMessageTask.ResJO.class,
                call);
    }

    /**
     * The body goes out with the uid/sid query, and none of its four strings is validated here.
     */
    public static class BodyJO {

        public String gtype;
        public String gid;
        public String message;
        public String cid;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
