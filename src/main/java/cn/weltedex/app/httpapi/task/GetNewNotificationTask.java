/*
 * Models a GET request to the notification-config URL constant, keyed by user and session id. The
 * reply's result maps directly into one NewNotification model rather than a nested result class.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.NewNotification;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetNewNotificationTask extends AppServerRequest<GetNewNotificationTask.QueryParams, Void, GetNewNotificationTask.ResJO> {

    public GetNewNotificationTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_NOTIFICATION_CONFIG, params, true, ResJO.class, callBack);
    }

    public static final class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * result is null unless the response fills it, so check it before reading the
         * NewNotification.
         */
        public NewNotification result;
    }
}
