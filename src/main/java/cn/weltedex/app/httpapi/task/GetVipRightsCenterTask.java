/*
 * Requests the VIP rights-centre data with a GET carrying uid and sid, and parses the whole reply
 * into RightsCenterBean. Nothing extra runs on success or failure; the parsed bean goes to the
 * callback passed to the constructor.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.RightsCenterBean;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class GetVipRightsCenterTask extends AppServerRequest<GetVipRightsCenterTask.QueryParams, Void, RightsCenterBean> {

    public GetVipRightsCenterTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, RightsCenterBean> callback) {
        super(Method.GET, UserAppServerUrl.VIP_RIGHTS_CENTER, queryParams, true, RightsCenterBean.class, callback);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
