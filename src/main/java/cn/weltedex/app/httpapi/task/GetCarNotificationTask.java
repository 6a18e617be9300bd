/*
 * Builds a GET request for a car's notification settings. It sends uid, sid and cid from
 * QueryParams to the user server's GET_CAR_NOTIFICATION_CONFIG url and parses the reply into ResJO
 * holding a single CarNotification.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarNotification;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetCarNotificationTask extends AppServerRequest<GetCarNotificationTask.QueryParams, Void, GetCarNotificationTask.ResJO> {

    /**
     * The url comes from UserAppServerUrl rather than CarAppServerUrl, although the query still
     * names the car through cid.
     */
    public GetCarNotificationTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_CAR_NOTIFICATION_CONFIG, queryParams, true, ResJO.class, callBack);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "cid")
        public String carId;
    }

    public static final class ResJO extends AppServerResJO {
        public CarNotification result;

    }
}
