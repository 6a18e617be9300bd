/*
 * Tells the server that a sign-in task has ended, by GET with user id, session id and task id, and
 * returns a ResJO whose result is a plain String.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: ${签到任务结束}
 */
public class GetSignTaskFinishTask extends AppServerRequest<GetSignTaskFinishTask.QueryParams, Void, GetSignTaskFinishTask.ResJO> {

    public GetSignTaskFinishTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SIGN_TASK_FINISH, params, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * The task is named by this String id under key "taskId"; its value is passed on as given.
         */
        @QueryParam(key = "taskId")
        public String taskId;
    }

    public static final class ResJO extends AppServerResJO {

       public String result;

    }
}
