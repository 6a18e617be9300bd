/*
 * Sends a list of strings named msglist to UserAppServerUrl.POP_MSG_COMMON_ALERT_STATUS through
 * AppServerRequest with the sid/uid query. The plain AppServerResJO reply is reported to the
 * callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class UpdatePopMsgAlertStatusTask extends AppServerRequest<UpdatePopMsgAlertStatusTask.QueryParams, UpdatePopMsgAlertStatusTask.BodyJO, AppServerResJO> {

    public UpdatePopMsgAlertStatusTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.POP_MSG_COMMON_ALERT_STATUS,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    public static class BodyJO {
        /**
         * The list goes out as given; nothing here rejects a null list or empty or duplicate
         * entries.
         */
        public List<String> msglist;
    }

    public static class QueryParams {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
