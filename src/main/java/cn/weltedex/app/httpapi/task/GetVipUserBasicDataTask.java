/*
 * Fetches a VIP user's basic data with uid and sid. Acting as its own ResponsePostProcessor, it
 * saves each successful reply through VipUserBasicDataBean.saveData before returning that same
 * object.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.VipUserBasicDataBean;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public final class GetVipUserBasicDataTask extends AppServerRequest<GetVipUserBasicDataTask.QueryParams, Void, VipUserBasicDataBean> implements ResponsePostProcessor<GetVipUserBasicDataTask.QueryParams, Void, VipUserBasicDataBean> {

    public GetVipUserBasicDataTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, VipUserBasicDataBean> callback) {
        super(Method.GET, UserAppServerUrl.VIP_USER_BASIC_DATA, queryParams, true, VipUserBasicDataBean.class, callback);
    }

    @Override
    public VipUserBasicDataBean process(EnhancedRequest<QueryParams, Void, VipUserBasicDataBean> request, VipUserBasicDataBean response) throws Throwable {
        // A null or unsuccessful response is returned as it is, without saving. Stored data is
        // therefore only replaced by a reply whose isSuccess is true.
        if (null != response && response.isSuccess()) {
            VipUserBasicDataBean.saveData(response);
        }
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return true;
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
