/*
 * Ties storing chat messages through the Message model to sending them via MessageWebServer and
 * posting change events on the global EventBus. sendMessage stores an outgoing message, posts a
 * MessageSendEvent, and sends the text only when it was typed on this device. resendMessage
 * retries a stored message whose send status is "-1" after setting it back to "3". receiveMessage
 * checks the required fields, sets read status "1" and stores the message, with extra GPS text
 * handling for type "4". updateMessage applies an edit and then posts an event.
 */
package cn.weltedex.app.ui.session.message;

import android.content.Context;

import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MessageSendEvent;
import cn.weltedex.app.common.eventbus.events.MsgChangeEvent;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.data.utils.RealmObjectUpdater;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.callback.SendMessageTaskCallback;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public final class MessageController {
    private static final String TAG = MessageController.class.getSimpleName();

    private final Context mContext;
    private final EventBus mGlobalEventBus;

    public MessageController(Context context) {
        // Keeps the application context so the controller holds no Activity.
        this.mContext = context.getApplicationContext();
        this.mGlobalEventBus = EventBusManager.global();
    }

    public boolean resendMessage(String userId, String messageId, String tuid) {
        boolean isResend = false;
        if (MyTextUtils.isBlank(messageId)) return false;

        Message message = Message.getMessage(userId, messageId);
        Log.d(TAG, "resendMessage:" + message);
        if (message != null) {
            // All three checks must pass: the stored id matches, the last send failed ("-1"), and
            // the sender type is "-1". Otherwise nothing changes and false is returned.
            boolean sameMessageIdCheckSuccess = messageId.equals(message.realmGet$msgId());
            boolean sentFailCheckSuccess = "-1".equals(message.realmGet$msgSendStatus());
            boolean senderTypeCheckSuccess = "-1".equals(message.realmGet$senderType());
            if (sameMessageIdCheckSuccess && sentFailCheckSuccess && senderTypeCheckSuccess) {
                // The status goes back to "3" and the time is refreshed before the network call,
                // and updateMessage posts a change event for it.
                boolean updateSuccess = updateMessage(userId, messageId, (realmObject) -> {
                    realmObject.realmSet$msgSendStatus("3");
                    realmObject.realmSet$msgSendTime(System.currentTimeMillis() / 1000);
                });
                if (updateSuccess) {
                    // Returns true once the record is updated, even when the type is not "1" or
                    // the body has no text and nothing is sent.
                    isResend = true;
                    switch (message.realmGet$msgType()) {
                        case "1":
                            MessageBody.Text txtMsgBody = MessageBody.parseTextMsgBody(message.realmGet$msgBody());
                            if (txtMsgBody != null && txtMsgBody.txt != null) {
                                MessageWebServer.getInstance().sendMessage(true, tuid, txtMsgBody.txt, null, message.realmGet$groupType(), new SendMessageTaskCallback(message.realmGet$msgId()));
                            }
                            break;

                        default:
                            Log.e(TAG, ":未知的消息类型");
                            break;
                    }
                } else {
                    Log.e(TAG, "resendMessage：:更新消息状态失败");
                }
            }
        }

        return isResend;
    }

    public boolean sendMessage(String userId, String tuid, Message message, boolean fromMyPhone) {
        boolean isSent = false;

        // Storing comes first; nothing is sent unless the insert succeeded.
        boolean insertMessageSuccess = insertOutgoingGroupMessage(userId, message);

        if (insertMessageSuccess) {
            isSent = true;

            // With fromMyPhone false, the message is only stored and announced, not sent to the
            // server.
            if (fromMyPhone) {
                MessageBody.Text txtMsgBody = MessageBody.parseTextMsgBody(message.realmGet$msgBody());
                if (txtMsgBody != null && txtMsgBody.txt != null) {
                    MessageWebServer.getInstance().sendMessage(true, tuid, txtMsgBody.txt, null, message.realmGet$groupType(), new SendMessageTaskCallback(message.realmGet$msgId()));
                }
            }
        } else {
            Log.e(TAG, "sendNoExtraMessage："
                    + ":保存消息失败" + "\n"
                    + message);
        }

        // Reports whether the insert succeeded, not whether the network send did.
        return isSent;
    }

    private boolean insertIncomingMessage(String userId, Message message, boolean markUnread) {
        boolean isInserted = Message.insertMessage(message);
        if (isInserted) {
            // MsgUpdateEvent is posted only when markUnread is set, so other inserts raise no
            // event here.
            if (markUnread) {
                EventBusManager.global().post(new MsgUpdateEvent(message.realmGet$senderId(), message.realmGet$senderType()));
            }
            return true;
        }

        return false;
    }

    public boolean insertOutgoingGroupMessage(String userId, Message message) {
        boolean isInserted = Message.insertMessage(message);

        if (isInserted) {
            // When groupId is null, both collections stay empty and the event is still posted; a
            // null msgId leaves only messageIds empty.
            Set<String> groupIds = new LinkedHashSet<>();
            if (message.realmGet$groupId() != null) {
                groupIds.add(message.realmGet$groupId());
            }
            LinkedHashMap<String, String> messageIds = new LinkedHashMap<>();
            if (message.realmGet$groupId() != null && message.realmGet$msgId() != null) {
                messageIds.put(message.realmGet$msgId(), message.realmGet$groupId());
            }
            mGlobalEventBus.post(new MessageSendEvent(groupIds, messageIds));
        }

        return isInserted;
    }

    public boolean receiveMessage(String userId, Message message, boolean markUnread) {
        // message must be non-null. A null or empty userId, msgId, msgType or senderType rejects
        // it before anything is stored.
        if (userId == null || userId.isEmpty() ||
                message.realmGet$msgId() == null || message.realmGet$msgId().isEmpty() ||
                message.realmGet$msgType() == null || message.realmGet$msgType().isEmpty() ||
                message.realmGet$senderType() == null || message.realmGet$senderType().isEmpty()
                ) {
            return false;
        }
        message.realmSet$userId(userId);
        // Every accepted incoming message is stored with read status "1", whatever status it
        // arrived with.
        message.realmSet$msgReadStatus("1");
        boolean result = false;
        switch (message.realmGet$msgType()) {
            case "1": // 文本消息
                result = saveReceivedMessage(userId, message, markUnread);
                break;
            case "6":
                result = saveReceivedMessage(userId, message, markUnread);
                break;
            case "4":
                // For type "4", the replace check runs before saving. The GPS text replacement
                // runs only after a successful save, and only when the check asks for it.
                ReplaceGpsTextCheckResult replaceResult =
                        ReplaceGpsTextUtil.checkNeedReplaceAndReplaceSpareTextIfNeeded(message);
                result = saveReceivedMessage(userId, message, markUnread);
                if (result && replaceResult != null && replaceResult.needReplace) {
                    ReplaceGpsTextUtil.replaceGpsText(userId, message,
                            replaceResult.originalMsgBody, replaceResult.replaceGpsData);
                }
                break;
            default:
                // Unknown types are still saved and only logged as a warning.
                result = saveReceivedMessage(userId, message, markUnread);
                Log.w(TAG, "receiveMessage:未知的消息类型" + "\n"
                        + message);
                break;
        }
        return result;
    }

    private boolean saveReceivedMessage(String userId, Message message, boolean markUnread) {
        boolean result = false;
        if (insertIncomingMessage(userId, message, markUnread)) {
            result = true;
        } else {
            Log.e(TAG, "receiveMessage：" + ":保存消息失败" + "\n" + message);
        }
        return result;
    }

    /**
     * @param userId   当前用户ID
     * @param msgId    更新的消息ID
     * @param consumer 修改时调用的方法
     * @return 修改成功返回{@code true}, 反之返回{@code false}.
     */
    public boolean updateMessage(String userId, String msgId, RealmObjectUpdater<Message> consumer) {
        boolean isUpdated = false;
        if (Message.updateMessage(userId, msgId, consumer)) {
            Message message = Message.getMessage(userId, msgId);
            if (message != null) {
                // The event uses the re-read record. Sender type "-1" gets MsgChangeEvent with the
                // whole message; others get MsgUpdateEvent keyed by sender.
                if ("-1".equals(message.realmGet$senderType())) {
                    EventBusManager.global().post(new MsgChangeEvent(message));
                } else {
                    EventBusManager.global().post(new MsgUpdateEvent(message.realmGet$senderId(), message.realmGet$senderType()));
                }
            }
            // Set once the update succeeds, even if the re-read finds nothing and no event is
            // posted.
            isUpdated = true;
        }
        return isUpdated;
    }
}
