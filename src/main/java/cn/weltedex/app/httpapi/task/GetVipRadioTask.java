/*
 * Unlike the other VIP lookups here, this request is sent as a POST. It still carries uid and sid
 * through the annotated QueryParams and has no body, since its body type is Void. The reply is
 * parsed directly into GetVipRadioBean and handed to the callback passed to the constructor.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.GetVipRadioBean;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class GetVipRadioTask extends AppServerRequest<GetVipRadioTask.QueryParams, Void, GetVipRadioBean> {

    public GetVipRadioTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, GetVipRadioBean> callback) {
        super(Method.POST, UserAppServerUrl.VIP_RADIO, queryParams, true, GetVipRadioBean.class, callback);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

}
