/*
 * Processes one downloaded batch of chat messages. onSuccess drops the batch if the signed-in user
 * no longer matches the user it was fetched for. Otherwise it saves each usable message through
 * the message controller and collects the ids to acknowledge. It then sends one confirmation
 * request for those ids and posts update events on the global event bus by sender type. Download
 * failures and errors are ignored, and every step is written to the service log under the tag
 * given to the constructor.
 */
package cn.weltedex.app.httpapi.callback;

import android.os.Looper;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.httpapi.MessageWebServer;
import cn.weltedex.app.httpapi.task.ConfirmMessageReceivedTask;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.service.LogUtils;
import cn.weltedex.app.util.Log;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.ArrayList;

/**
 * 接收聊天消息任务回调
 */
public class ReceiveMessageTaskCallback extends HttpTaskGetCallBack<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO> {

    private static final String TAG = ReceiveMessageTaskCallback.class.getSimpleName();

    /**
     * Prefix for every service-log line written by this callback and by its confirmation request.
     */
    private final String mServiceTag;

    public ReceiveMessageTaskCallback(String serviceTag) {
        mServiceTag = serviceTag;
    }

    @Override
    public void onSuccess(ReceiveMessageTask.QueryParams queryParams, Void postParams, ReceiveMessageTask.ResJO responseJO) {

        LogUtils.writeServicesLog(mServiceTag, ":下载数据成功");
        final AppHelper appHelper = AppHelper.getInstance();
        final String sessionUserId = appHelper.getUserId();

        // True when no one is signed in or a different user is, e.g. a batch fetched for user "A"
        // that arrives after a logout; returning here saves and confirms nothing.
        boolean userIdChanged = sessionUserId == null || sessionUserId.isEmpty() || !sessionUserId.equals(queryParams
                .userId);
        if (userIdChanged) {
            LogUtils.writeServicesLog(mServiceTag, ":用户id改变");
            LogUtils.writeServicesLog(mServiceTag, "--------本次下载结束--------");
            return;
        }

        final ArrayList<String> confirmMsgIds = new ArrayList<>();
        final ArrayList<String> userChatNeedsNotifySenderIds = new ArrayList<>();

        boolean notifySys = false;
        boolean notifySecurity = false;
        boolean notifyBusinesses = false;
        boolean notifyGoods = false;
        boolean notifyOldDriver = false;

        // A null response, a null result list or an empty list only logs that no data came back.
        if (responseJO != null && responseJO.result != null && responseJO.result.size() >= 1) {

            final ArrayList<ReceiveMessageTask.ResJO.ResultItem> resultItems = responseJO.result;
            LogUtils.writeServicesLog(mServiceTag, ":数据条数：" + resultItems.size());
            // Items are handled in server order, and null items are skipped without confirmation.
            for (ReceiveMessageTask.ResJO.ResultItem item : resultItems) {
                if (item != null) {
                    final Message msg = item.createMessage();
                    // Each created message has its groupId overwritten with its senderId before
                    // anything else, whatever createMessage set there.
                    msg.realmSet$groupId(msg.realmGet$senderId());
                    final String msgId = msg.realmGet$msgId();
                    // Messages without an id are skipped entirely, neither saved nor confirmed,
                    // since there is no id to confirm.
                    if (msgId == null || msgId.isEmpty()) {
                        continue;
                    }
                    final String msgType = msg.realmGet$msgType();
                    // A message with no type is confirmed without being saved.
                    if (msgType == null || msgType.isEmpty()) {
                        confirmMsgIds.add(msgId);
                        continue;
                    }
                    final String senderType = msg.realmGet$senderType();
                    // Only sender types in SENDER_TYPES_VALID are saved; others skip saving but
                    // are still confirmed below.
                    final boolean senderTypeValid = senderType != null && Message.SENDER_TYPES_VALID.contains
                            (senderType);
                    if (senderTypeValid) {

                        // receiveMessage reports whether the message was stored, and only stored
                        // messages set a notify flag or add a sender id.
                        if (appHelper.getMessageController().receiveMessage(sessionUserId, msg, false)) {

                            // senderType cannot be null here because senderTypeValid checked it,
                            // so the string switch cannot throw; a valid type with no matching
                            // case sets no flag.
                            switch (msg.realmGet$senderType()) {
                                case Message.SENDER_TYPE_CAR:
                                    userChatNeedsNotifySenderIds.add(msg.realmGet$senderId());
                                    break;
                                case Message.SENDER_TYPE_SYS:
                                    notifySys = true;
                                    break;
                                case Message.SENDER_TYPE_SECURITY:
                                    notifySecurity = true;
                                    break;
                                case Message.SENDER_TYPE_BUSINESSES:
                                    notifyBusinesses = true;
                                    break;
                                case Message.SENDER_TYPE_GOODS:
                                    notifyGoods = true;
                                    break;
                                case Message.SENDER_TYPE_OLD_DRIVER:
                                    notifyOldDriver = true;
                                    break;
                            }
                        } else {
                            Log.e(TAG, ":保存聊天消息失败，message:" + msg);
                            LogUtils.writeServicesLog(mServiceTag, ":保存群聊天消息失败\n" + msg);
                        }
                    }
                    // Reached for every message that has an id and a type, whether it was saved,
                    // failed to save or had an invalid sender type, so failed saves are
                    // acknowledged too.
                    confirmMsgIds.add(msgId);
                }
            }

            // A single confirmation request covers the whole batch.
            if (confirmMsgIds.size() > 0) {
                confirmMsgReceived(confirmMsgIds, mServiceTag);
            }

            // 按发送者类型发出消息更新事件
            if (notifySys) {
                EventBusManager.global().post(new MsgUpdateEvent(Message.SENDER_TYPE_SYS));
            }
            if (notifySecurity) {
                EventBusManager.global().post(new MsgUpdateEvent(Message.SENDER_TYPE_SECURITY));
            }
            if (notifyBusinesses) {
                EventBusManager.global().post(new MsgUpdateEvent(Message.SENDER_TYPE_BUSINESSES));
            }
            if (notifyGoods) {
                EventBusManager.global().post(new MsgUpdateEvent(Message.SENDER_TYPE_GOODS));
            }
            if (notifyOldDriver) {
                EventBusManager.global().post(new MsgUpdateEvent(Message.SENDER_TYPE_OLD_DRIVER));
            }

            // Each saved message of SENDER_TYPE_CAR posts its own event, so three messages from
            // one sender give three events. The other types post at most one event per batch.
            if (userChatNeedsNotifySenderIds.size() > 0) {
                for (String senderId : userChatNeedsNotifySenderIds) {
                    EventBusManager.global().post(new MsgUpdateEvent(senderId, Message.SENDER_TYPE_CAR));
                }
            }
        } else {
            LogUtils.writeServicesLog(mServiceTag, ":返回数据为空");
        }
        LogUtils.writeServicesLog(mServiceTag, "--------本次下载结束--------");
    }

    /**
     * Download failures are ignored, so no messages are saved or confirmed.
     */
    @Override
    public void onFailure(ReceiveMessageTask.QueryParams queryParams, Void postParams, ReceiveMessageTask.ResJO
            respObj) {
    }

    @Override
    public void onError(Throwable cause) {
    }

    /**
     * Sends the collected ids in one request and only logs the outcome. The main-thread flag
     * compares the current thread with the main Looper's thread and is passed on to the request
     * manager.
     */
    private static void confirmMsgReceived(ArrayList<String> msgIds, final String serviceTag) {
        LogUtils.writeServicesLog(serviceTag, ":需要确认的消息数量：" + msgIds.size());
        LogUtils.writeServicesLog(serviceTag, ":向服务器发送确认消息请求");
        final boolean isRunningOnMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        MessageWebServer.getInstance().confirmMessageReceived(isRunningOnMainThread, msgIds, new
                HttpTaskPostCallBack<ConfirmMessageReceivedTask.QueryParams, ConfirmMessageReceivedTask.BodyJO,
                        AppServerResJO>() {
                    @Override
                    public void onSuccess(ConfirmMessageReceivedTask.QueryParams confirmMsgQueryParams,
                                          ConfirmMessageReceivedTask.BodyJO bodyJO, AppServerResJO confirmMsgResult) {
                        LogUtils.writeServicesLog(serviceTag, "confirmMessageReceived:onSuccess");
                    }

                    @Override
                    public void onFailure(ConfirmMessageReceivedTask.QueryParams confirmMsgQueryParams,
                                          ConfirmMessageReceivedTask.BodyJO bodyJO, AppServerResJO confirmMsgResult) {
                        // Logs the error code and message from the confirmation result.
                        LogUtils.writeServicesLog(serviceTag, "confirmMessageReceived:onFailure" +
                                "\n" + confirmMsgResult.getError() + ":" + confirmMsgResult.getMsg());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        LogUtils.writeServicesLog(serviceTag, "confirmMessageReceived:onError\n" + cause
                                .getMessage());
                    }
                });
    }
}
