/*
 * Changes one notification setting of one car. BodyJO names the car by cid, the setting by a
 * string type and the new value as an int. The constructor sends it with the uid/sid query to
 * UserAppServerUrl.UPDATE_CAR_NOTIFICATION_CONFIG through AppServerRequest.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *  修改车辆的某项通知配置
 *  "uid":用户唯一标识
 *  "sid":会话ID
 * "cid":车辆ID
 * "type":通知类型
 * value":通知值
 *
 */
public class UpdateCarNotificationTask extends AppServerRequest<UpdateCarNotificationTask.QueryParams, UpdateCarNotificationTask.BodyJO, AppServerResJO> {

    public UpdateCarNotificationTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_CAR_NOTIFICATION_CONFIG,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    public static class BodyJO {

        public String cid;
        public String type;
        /**
         * value is a primitive int, so a body built without setting it holds 0 rather than null.
         */
        public int value;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
