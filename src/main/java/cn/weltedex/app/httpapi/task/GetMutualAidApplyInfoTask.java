/*
 * Models a POST request for one mutual aid application. Session and user id go as query
 * parameters, while the applyId goes in the BodyJO passed to the constructor. AppServerRequest
 * takes both plus ResJO.class, and the callback is typed on QueryParams, BodyJO and ResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetMutualAidApplyInfoTask extends AppServerRequest<GetMutualAidApplyInfoTask.QueryParams, GetMutualAidApplyInfoTask.BodyJO, GetMutualAidApplyInfoTask.ResJO> {

    public GetMutualAidApplyInfoTask(QueryParams params, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, ResJO> callback) {
        super(Method.POST, UserAppServerUrl.GET_MUTUAL_AID_APPLY_INFO, params, true, bodyJO, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String applyId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static class Result {
            public String applyId;
            public String applyTime;
            /**
             * status is the only numeric field and reads 0 when absent. amount and applyTime are
             * strings, so parse them before computing with them.
             */
            public int status;
            public String amount;
            public String notice;
            public String invoice;
            public String auditDesc;
            public List<String> sitePhotos;
            public String decide;
        }
    }
}
