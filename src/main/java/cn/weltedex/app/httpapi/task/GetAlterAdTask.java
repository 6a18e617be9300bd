/*
 * Fetches pop-up advertisements with a GET whose query carries the session id, the user id and a
 * display-location code. There is no body, hence the Void type parameter. The reply nests the list
 * of AlterData one level down, under result.adverts.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * 获取弹窗广告
 */
public class GetAlterAdTask extends AppServerRequest<GetAlterAdTask.QueryParams, Void,
    GetAlterAdTask.ResJO> {

    public GetAlterAdTask(QueryParams queryParam, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Request.Method.GET, UserAppServerUrl.GET_ALTER_ADVERT, queryParam, true, ResJO.class,
            callBack);
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Adverts are reached through result.adverts, unlike the banner task, whose result is the
         * list itself.
         */
        public Result result;

        public static class Result {
            public List<AlterData> adverts;
        }
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "psl")
        public int popShowLocation;
    }
}
