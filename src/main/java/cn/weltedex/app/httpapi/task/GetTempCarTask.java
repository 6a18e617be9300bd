/*
 * Fetches the user's temporary car by GET and, through its ResponsePostProcessor hook, stores it
 * in shared preferences. The process method saves the CarInfo only when the reply is non-null and
 * reports success. It always returns the same ResJO it was given, so downstream handling sees the
 * response unchanged.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * Describe: ${车联网临时车辆}
 */
public final class GetTempCarTask extends AppServerRequest<GetTempCarTask.QueryParams, Void, GetTempCarTask.ResJO>
        implements ResponsePostProcessor<GetTempCarTask.QueryParams, Void, GetTempCarTask.ResJO> {

    public GetTempCarTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, CarAppServerUrl.GET_TEMP_CAR, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {
        public CarInfo result;
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO resJo) {
        // A failed or missing reply leaves the stored temp car untouched, so a value saved earlier
        // survives a bad request.
        if (resJo != null && resJo.isSuccess()) {
            // Uses the application-wide context from AppHelper, not one passed in by the caller.
            SharedPreferencesUtils.setTempCarInfo(AppHelper.getInstance().getContext(), resJo.result);
        }
        return resJo;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }
}
