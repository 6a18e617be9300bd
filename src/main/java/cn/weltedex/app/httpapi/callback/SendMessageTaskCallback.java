/*
 * Handles the server's answer to sending a chat message. On success it stores each valid reply
 * message, sets the outgoing message's status to sent or failed, and then posts one conversation
 * update per saved car sender. On failure or error it only sets the status to failed. All three
 * callbacks update the same outgoing message, whose id is given at construction, through
 * updateMessageSendStatus. A status update that cannot be written throws a RuntimeException, so
 * the later events are not posted.
 */
package cn.weltedex.app.httpapi.callback;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MsgChangeEvent;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.httpapi.task.SendMessageTask;
import cn.weltedex.app.util.Log;

import java.util.ArrayList;

/**
 * SendMessageTask回调
 */
public class SendMessageTaskCallback
        extends HttpTaskPostCallBack<SendMessageTask.QueryParams, SendMessageTask.BodyJO, ReceiveMessageTask.ResJO> {

    private static final String TAG = SendMessageTaskCallback.class.getSimpleName();

    /**
     * Id of the outgoing message whose send status every callback path rewrites; the replies carry
     * their own ids.
     */
    private final String mMsgId;

    public SendMessageTaskCallback(String msgId) {
        mMsgId = msgId;
    }

    @Override
    public void onSuccess(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO bodyJO, ReceiveMessageTask.ResJO resJO) {
        AppHelper appHelper = AppHelper.getInstance();
        final String userId = appHelper.getUserId();

        ArrayList<String> msgPushList = new ArrayList<>();

        boolean hasSavedMsg = false;
        // Expects resJO and its result list to be non-null; null items are skipped without
        // affecting hasSavedMsg.
        for (ReceiveMessageTask.ResJO.ResultItem item : resJO.result) {
            if (item == null) {
                continue;
            }

            Message message = item.createMessage();

            // Each reply is filed under its sender's conversation by using the sender id as the
            // group id.
            message.realmSet$groupId(message.realmGet$senderId());
            // The send time is stored in whole seconds, one past the current second: at 5,400 ms
            // since the epoch, 5400 / 1000 = 5, plus 1 gives 6.
            message.realmSet$msgSendTime(System.currentTimeMillis() / 1000 + 1);

            String msgId = message.realmGet$msgId();
            String msgType = message.realmGet$msgType();
            String senderType = message.realmGet$senderType();
            // A reply lacking an id or type, or whose sender type is not in SENDER_TYPES_VALID, is
            // dropped before saving, so it neither counts as saved nor produces an event.
            if (msgId == null || msgId.isEmpty()
                    || msgType == null || msgType.isEmpty()
                    || senderType == null || !Message.SENDER_TYPES_VALID.contains(senderType)) {
                continue;
            }

            // Only a true result from receiveMessage marks the send as successful; a false one is
            // logged and the loop goes on to the next item.
            if (appHelper.getMessageController().receiveMessage(userId, message, false)) {
                // Only SENDER_TYPE_CAR senders get a conversation update. A sender is added once
                // per saved message, so repeats post repeat events.
                if (Message.SENDER_TYPE_CAR.equals(message.realmGet$senderType())) {
                    msgPushList.add(message.realmGet$senderId());
                }
                hasSavedMsg = true;
            } else {
                Log.e(TAG, ":保存聊天消息失败，message:" + message);
            }
        }

        // The status becomes sent only if at least one reply was stored, so an empty or fully
        // invalid result list marks the outgoing message failed.
        if (!updateMessageSendStatus(mMsgId, hasSavedMsg)) {
            throw new RuntimeException("改变消息发送状态为*已发送*失败");
        }

        // 通知各发送者的会话更新
        if (msgPushList.size() > 0) {
            // These events go out only after the status change has been written and its
            // MsgChangeEvent posted.
            for (String senderId : msgPushList) {
                MsgUpdateEvent msgUpdateEvent = new MsgUpdateEvent(senderId, Message.SENDER_TYPE_CAR);
                EventBusManager.global().post(msgUpdateEvent);
            }
        }
    }

    /**
     * Maps the flag to MSG_SEND_STATUS_SENT or MSG_SEND_STATUS_FAILED and writes it for the
     * current user. Only when that write succeeds does it re-read the message and post a
     * MsgChangeEvent carrying it. It returns false with no event when the write fails, and callers
     * turn that into an exception.
     */
    private boolean updateMessageSendStatus(final String msgId, final boolean success) {
        final String msgSendStatus = success ? Message.MSG_SEND_STATUS_SENT : Message.MSG_SEND_STATUS_FAILED;
        if (Message.updateMessage(AppHelper.getInstance().getUserId(), msgId, msg -> msg.realmSet$msgSendStatus(msgSendStatus))) {
            MsgChangeEvent msgChangeEvent = new MsgChangeEvent(Message.getMessage(AppHelper.getInstance().getUserId(), msgId));
            EventBusManager.global().post(msgChangeEvent);
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO bodyJO, ReceiveMessageTask.ResJO resJO) {
        // Runs when a response arrives but is not successful; the parameters and response are
        // ignored and the message is marked failed.
        if (!updateMessageSendStatus(mMsgId, false)) {
            throw new RuntimeException("改变消息发送状态为*发送失败*失败");
        }
    }

    @Override
    public void onError(Throwable t) {
        // Runs when the request produced no usable response; it handles this the same way as
        // onFailure.
        if (!updateMessageSendStatus(mMsgId, false)) {
            throw new RuntimeException("改变消息发送状态为*发送失败*失败");
        }
    }

}
