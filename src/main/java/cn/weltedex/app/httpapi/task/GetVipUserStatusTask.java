/*
 * Asks the VIP user-status endpoint, by GET with uid and sid, for the current user's status and
 * parses the full reply into VipUserStatusBean. No post-processing is attached; the callback
 * passed to the constructor receives the bean.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.VipUserStatusBean;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class GetVipUserStatusTask extends AppServerRequest<GetVipUserStatusTask.QueryParams, Void, VipUserStatusBean> {

    public GetVipUserStatusTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, VipUserStatusBean> callback) {
        super(Method.GET, UserAppServerUrl.VIP_USER_STATUS, queryParams, true, VipUserStatusBean.class, callback);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
