/*
 * Lists third-party car apps by GET with user and session ids; the callback receives a ResJO whose
 * result is a list of CarAppInfo.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarAppInfo;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * Describe: ${获取第三方应用}
 */
public class GetThirdAppTask extends AppServerRequest<GetThirdAppTask.QueryParams, Void, GetThirdAppTask.ResJO> {

    public GetThirdAppTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.GET_CAR_THIRD_APP, queryParams, true,
                ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        /**
         * A reference list that stays null unless the parsed reply fills it, so callers should
         * handle null as well as an empty list.
         */
        public List<CarAppInfo> result;

    }
}
