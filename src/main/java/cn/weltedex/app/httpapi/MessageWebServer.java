/*
 * Singleton that turns message operations into HTTP tasks. Each method fills the query params with
 * the current user and session ids from WebService, builds a body where needed, and hands the task
 * to the shared request manager. It also passes along whether the caller is on the main thread.
 * Results come back only through the supplied callback; none of the methods returns a value or
 * waits.
 */
package cn.weltedex.app.httpapi;

import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.ConfirmMessageReceivedTask;
import cn.weltedex.app.httpapi.task.ReceiveMessageTask;
import cn.weltedex.app.httpapi.task.SendMessageTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;

import java.util.ArrayList;

public final class MessageWebServer extends WebService {

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once.
     */
    public static MessageWebServer getInstance() {
        return MessageWebServer.UserWebServerHolder.instance;
    }

    public void receiveMessage(boolean isRunningOnMainThread,
                               ITaskCallBack<ReceiveMessageTask.QueryParams, Void, ReceiveMessageTask.ResJO>
                                       callBack) {
        ReceiveMessageTask.QueryParams queryParams = new ReceiveMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.size = 1000;

        ReceiveMessageTask task = new ReceiveMessageTask(queryParams, callBack);
        getHttpTaskManager().execute(isRunningOnMainThread, task, null);
    }

    public void confirmMessageReceived(boolean isRunningOnMainThread, ArrayList<String> msgIds,
                                       HttpTaskPostCallBack<ConfirmMessageReceivedTask.QueryParams,
                                               ConfirmMessageReceivedTask.BodyJO, AppServerResJO> callBack) {
        ConfirmMessageReceivedTask.QueryParams queryParams = new ConfirmMessageReceivedTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ConfirmMessageReceivedTask.BodyJO bodyJO = new ConfirmMessageReceivedTask.BodyJO();
        // The caller's list object is stored in the body as it is, not copied.
        bodyJO.msglist = msgIds;
        ConfirmMessageReceivedTask task = new ConfirmMessageReceivedTask(queryParams, bodyJO, callBack);
        getHttpTaskManager().execute(isRunningOnMainThread, task, null);
    }

    public void sendMessage(boolean isRunningOnMainThread,
                            String carId,
                            String content,
                            String groupId,
                            String groupType,
                            HttpTaskPostCallBack callBack) {

        // Every ASCII space is stripped first, so the prefix check below also matches text that
        // had spaces around the prefix; e.g. "【语音】 ok go" becomes "【语音】okgo" and then "okgo". Tabs
        // and other whitespace are kept.
        String text = content.replaceAll(" ", "");
        if (MyTextUtils.isNotEmpty(text)) {
            if (text.startsWith("【语音】")) {
                // The prefix is four characters long, hence substring(4).
                text = text.substring(4);
            }
        }

        SendMessageTask.QueryParams queryParams = new SendMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        SendMessageTask.BodyJO bodyJO = new SendMessageTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.message = text;
        bodyJO.gid = groupId;
        bodyJO.gtype = groupType;
        SendMessageTask sendMessageTask = new SendMessageTask(queryParams, bodyJO, callBack);
        getHttpTaskManager().execute(isRunningOnMainThread, sendMessageTask, null);

    }

    private static class UserWebServerHolder {
        private static MessageWebServer instance = new MessageWebServer();
    }
}
