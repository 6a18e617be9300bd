/*
 * Stores incoming and updated Message records through Message's static helpers and, when a write
 * succeeds, posts an update event on the global EventBus chosen by sender type. receiveMessage
 * validates and stamps the message, routes it by message type, and for type "4" may run the GPS
 * text replacement after the save. insertIncomingMessage and updateMessage share the same
 * sender-type rule: "2" posts a CarMsgUpdateEvent carrying the sender id, "99" posts a
 * SysMsgUpdateEvent, and any other type posts nothing.
 */
package cn.weltedex.app.message;

import android.content.Context;
import android.text.TextUtils;

import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarMsgUpdateEvent;
import cn.weltedex.app.common.eventbus.events.SysMsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.data.utils.RealmObjectUpdater;
import cn.weltedex.app.util.Log;

import de.greenrobot.event.EventBus;

import java.util.UUID;

/**
 * 消息控制器, 封装了消息的增改等功能, 统一通过这个类来进行消息处理.
 */
public final class MessageController {
    private static final String TAG = MessageController.class.getSimpleName();

    private final Context mContext;
    private final EventBus mGlobalEventBus;

    public MessageController(Context context) {
        // Only the application context is kept, so the controller does not hold an activity alive.
        mContext = context.getApplicationContext();
        mGlobalEventBus = EventBusManager.global();
    }


    private boolean insertIncomingMessage(String userId, Message messageEntry,
                                          boolean needNotify) {
        boolean successful = Message.insertMessage(messageEntry);
        // A failed insert posts no event, whatever needNotify says.
        if (successful) {
            //发送通知，（同步）
            if (needNotify) {
                if ("2".equals(messageEntry.realmGet$senderType())) {
                    EventBusManager.global().post(new CarMsgUpdateEvent(messageEntry.realmGet$senderId()));
                } else if ("99".equals(messageEntry.realmGet$senderType())) {
                    EventBusManager.global().post(new SysMsgUpdateEvent());
                }
            }
        }
        return successful;
    }

    /**
     * 消息接收.
     * <p/>
     * Note: 该接口假设传入的消息是正确的, 调用者应该在调用该接口前确保传入的消息是接收者或消息会话的正确响应消息;
     *
     * @param userId        响应消息所属用户
     * @param message       消息对象
     * @param needNotify    是否需要发送更新事件
     * @return 消息是否成功收到
     */
    public boolean receiveMessage(String userId, Message message,
                                  boolean needNotify) {

        // message must not be null; a missing user, msgId, msgType or senderType rejects it before
        // anything is stored.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(message.realmGet$msgId()) ||
                TextUtils.isEmpty(message.realmGet$msgType()) || TextUtils.isEmpty(message.realmGet$senderType())) {
            return false;
        }
        // The message is stamped with its owner and read status "1" before saving, so the stored
        // record carries them whatever the sender sent.
        message.realmSet$userId(userId);
        message.realmSet$msgReadStatus("1");

        switch (message.realmGet$msgType()) {
            case "1":
                return saveReceivedMessage(userId, message, needNotify);
            case "6":
                return saveReceivedMessage(userId, message, needNotify);
            case "4":
                // The check runs before the save, so any change it makes to the message is what
                // gets stored; replaceGpsText runs only after a successful save and only when the
                // check asked for it.
                ReplaceGpsTextCheckResult checkResult = ReplaceGpsTextUtil.checkNeedReplaceAndReplaceSpareTextIfNeeded(message);
                boolean successful = saveReceivedMessage(userId, message, needNotify);
                if (successful && checkResult != null && checkResult.needReplace) {
                    ReplaceGpsTextUtil.replaceGpsText(userId, message, checkResult.originalMsgBody, checkResult.replaceGpsData);
                }
                return successful;
            default:
                // Unknown types are still saved and notified, with a warning logged.
                successful = saveReceivedMessage(userId, message, needNotify);
                Log.w(TAG, "receiveMessage:" + "未知的消息类型" + '\n' + message);
                return successful;
        }
    }

    private boolean saveReceivedMessage(String userId, Message message,
                                        boolean needNotify) {
        boolean successful;
        if (insertIncomingMessage(userId, message, needNotify)) {
            successful = true;
        } else {
            Log.e(TAG, "receiveMessage：:" + "保存消息失败" + '\n' + message);
            successful = false;
        }
        return successful;
    }

    //修改消息, 通过指定用户与消息id将消息修改为指定内容.
    public boolean updateMessage(String userId, String msgId,
                                 RealmObjectUpdater<Message> updater) {
        // The event is built from a fresh read of the updated record, so it reflects the sender
        // type after the updater ran; a record that cannot be read back posts nothing but still
        // returns true.
        boolean successful = Message.updateMessage(userId, msgId, updater);
        if (successful) {
            //listener callback
            Message message = Message.getMessage(userId,msgId);
            if(message != null){
                if ("2".equals(message.realmGet$senderType())) {
                    EventBusManager.global().post(new CarMsgUpdateEvent(message.realmGet$senderId()));
                } else if ("99".equals(message.realmGet$senderType())) {
                    EventBusManager.global().post(new SysMsgUpdateEvent());
                }
            }
        }
        return successful;
    }

    private static String genMessageId() {
        return UUID.randomUUID().toString();
    }

}
