/*
 * Creates outgoing text Message records stamped with the current user's id, a random UUID message
 * id and the send time in epoch seconds. createTextMessage wraps the text in a MessageBody.Text
 * JSON body with message type "1". It marks the message as self-viewed and as the user's own,
 * which sets read status "10" and send status "3".
 */
package cn.weltedex.app.ui.session.message;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.httpclient.util.MyJsonUtils;

import java.util.UUID;

public class MessageBuilder {
    public static Message createTextMessage(String senderId, String senderType, String groupId, String textContent) {
        MessageBody.Text msgBody = new MessageBody.Text();
        msgBody.txt = textContent;

        Message message = createMessage(
                senderId,
                senderType,
                groupId,
                genMessageId(), "1",
                MyJsonUtils.beanToJson(msgBody),
                true,
                true);
        return message;
    }

    private static Message createMessage(String senderId,
                                         String senderType,
                                         String groupId,
                                         String msgId,
                                         String msgType,
                                         String msgBody,
                                         boolean isSelfView,
                                         boolean isMyMessage) {
        Message message = new Message();
        // userId is the logged-in user from AppHelper and is separate from senderId.
        message.realmSet$userId(AppHelper.getInstance().getUserId());
        message.realmSet$senderId(senderId);
        message.realmSet$senderType(senderType);
        message.realmSet$groupId(groupId);
        message.realmSet$msgType(msgType);
        message.realmSet$msgBody(msgBody);
        message.realmSet$msgId(msgId);
        // Status codes are strings. A message viewed by its owner is "10", otherwise "1". Own
        // messages start at send status "3", the same value resendMessage sets when retrying.
        message.realmSet$msgReadStatus(isSelfView ? "10" : "1");
        message.realmSet$msgSendTime(System.currentTimeMillis() / 1000);
        message.realmSet$msgSendStatus(isMyMessage ? "3" : "1");
        return message;
    }

    private static String genMessageId() {
        return UUID.randomUUID().toString();
    }
}
