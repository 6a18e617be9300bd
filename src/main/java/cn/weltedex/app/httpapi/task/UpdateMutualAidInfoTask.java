/*
 * Sends a name, a mobile number and two license strings to UserAppServerUrl.UPDATE_MUTUAL_AID_INFO
 * via AppServerRequest with the sid/uid query. The plain AppServerResJO reply is passed to the
 * callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *  更新互助信息
 *  "uid" : 用户ID
 *  "sid":  会话ID
 *
 */
public class UpdateMutualAidInfoTask extends AppServerRequest<UpdateMutualAidInfoTask.QueryParams, UpdateMutualAidInfoTask.BodyJO, AppServerResJO> {

    public UpdateMutualAidInfoTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_MUTUAL_AID_INFO,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    /**
     * All four values are strings sent without any checking here, so an unset field stays null in
     * the body.
     */
    public static class BodyJO {
        public String name;
        public String mobile;
        public String drivingLicense;
        public String drivingPermit;
    }

    public static final class QueryParams  {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
