/*
 * Changes one user-level notification setting by sending an int type and an int value to
 * UserAppServerUrl.UPDATE_NOTIFICATION_CONFIG through AppServerRequest, with the uid/sid query.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *   修改消息通知
 *   "type":    消息类型
 *   "value":   消息状态
 *
 */
public class UpdateNewNotificationTask extends AppServerRequest<UpdateNewNotificationTask.QueryParams, UpdateNewNotificationTask.BodyJO, AppServerResJO> {

    public UpdateNewNotificationTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_NOTIFICATION_CONFIG,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    /**
     * UpdateCarNotificationTask names its setting with a string type and a cid, while this body
     * uses an int type and names no car. Both fields default to 0 if left unset.
     */
    public static class BodyJO {

        public int type;
        public int value;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
