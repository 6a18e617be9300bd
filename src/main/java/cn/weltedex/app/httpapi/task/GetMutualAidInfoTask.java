/*
 * Models a POST request for the user's mutual aid record, with session and user id as query
 * parameters and no body: the body type is Void and the constructor passes none. The reply's
 * Result is all strings, including status, unlike the int status in the application task.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetMutualAidInfoTask extends AppServerRequest<GetMutualAidInfoTask.QueryParams, Void, GetMutualAidInfoTask.ResJO> {

    public GetMutualAidInfoTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.POST, UserAppServerUrl.GET_MUTUAL_AID_INFO, params, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static class Result {

            public String drivingLicense;
            public String drivingPermit;
            public String status;
            public String auditDesc;
            public String name;
            public String mobile;
        }
    }
}
