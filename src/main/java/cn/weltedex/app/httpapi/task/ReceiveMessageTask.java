/*
 * Fetches incoming messages from the app server and turns each returned item into a Message. The
 * constructor passes Method.GET, MessageAppServerUrl.MESSAGES_GET and the uid/sid/size query
 * object to AppServerRequest, with Void as the body type. The parsed ResJO holds a list of
 * ResultItem, and each item's createMessage feeds its fields into the static createIncomingMessage
 * factory. SendMessageTask reuses this ResJO as its own response type.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.url.MessageAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

public class ReceiveMessageTask extends AppServerRequest<ReceiveMessageTask.QueryParams, Void, ReceiveMessageTask.ResJO> {

    public ReceiveMessageTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> call) {

        super(Method.GET,
                MessageAppServerUrl.MESSAGES_GET,
                queryParams,
                true,
                ResJO.class,
                call);
    }

    public static class ResJO extends AppServerResJO {

        public ArrayList<ResultItem> result;

        public static class ResultItem {

            public String mid;
            public String message;
            public long sendtime;
            public String type;
            public String msgid;
            public String mtype;
            public String gid;

            /**
             * Maps wire fields onto the factory parameters by position: mid becomes the sender id,
             * mtype the sender type, gid the group id, sendtime the send time, message the body
             * and msgid the message id, while type passes through as the message type.
             */
            public Message createMessage(){

                return createIncomingMessage(
                        type,
                        mid,
                        mtype,
                        gid,
                        sendtime,
                        message,
                        msgid
                );
            }
        }
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * size is a boxed Integer, so it can be left null instead of defaulting to 0.
         */
        @QueryParam(key = "size")
        public Integer size;
    }

    /**
     * Creates a fresh Message and sets each of the seven arguments on it through the realmSet$
     * setters. No argument is checked, so nulls from a partial item pass straight through.
     */
    public static Message createIncomingMessage(String type, String senderId, String senderType, String groupId, long msgTime, String msgBody, String msgId){

        Message message = new Message();
        message.realmSet$msgType(type);
        message.realmSet$senderId(senderId);
        message.realmSet$senderType(senderType);
        message.realmSet$groupId(groupId);
        message.realmSet$msgSendTime(msgTime);
        message.realmSet$msgBody(msgBody);
        message.realmSet$msgId(msgId);

        return message;
    }
}
