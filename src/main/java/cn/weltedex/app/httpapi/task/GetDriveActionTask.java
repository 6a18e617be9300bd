/*
 * Models a GET request for a car's drive events in a time span, keyed by session, user and car id
 * plus start and end. AppServerRequest receives the CarAppServerUrl constant and ResJO.class, and
 * the events arrive as a DriveAction list under result.eventlist.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.DriveAction;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

public class GetDriveActionTask extends AppServerRequest<GetDriveActionTask.QueryParams, Void, GetDriveActionTask.ResJO> {

    public GetDriveActionTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.DRIVE_ACTION, queryParams, true, ResJO.class, callBack);
    }

    public static final class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * start and end are primitive longs, so a bound that is never assigned stays 0 rather than
         * being absent.
         */
        @QueryParam(key = "start")
        public long start;
        @QueryParam(key = "end")
        public long end;
    }

    public static final class ResJO extends AppServerResJO {

        public ActionData result;

        public static class ActionData {
            /**
             * total is typed as a String, not a number, so callers must parse it before doing
             * arithmetic with it.
             */
            public String total;
            public ArrayList<DriveAction> eventlist;// 驾驶事件
        }
    }
}
