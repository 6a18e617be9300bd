/*
 * Issues a GET to the VIP props endpoint carrying only uid and sid. The reply is parsed straight
 * into VipPropsBean, which is the whole response type rather than a nested result field. No
 * post-processing is attached, so the parsed bean goes directly to the callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.VipPropsBean;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class GetVipPropsTask extends AppServerRequest<GetVipPropsTask.QueryParams, Void, VipPropsBean> {

    public GetVipPropsTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, VipPropsBean> callback) {
        super(Method.GET, UserAppServerUrl.VIP_PROPS, queryParams, true, VipPropsBean.class, callback);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
