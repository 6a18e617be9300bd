/*
 * Builds a GET request for the car series of one brand, filtered by an initial letter. It sends
 * key and bid to GET_CAR_TYPE_LIST and keeps the reply's result as a raw Gson JsonArray that the
 * caller walks itself.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.google.gson.JsonArray;

/**
 * 根据首字母查车系列表
 */

public class GetCarSeriesListTask extends AppServerRequest<GetCarSeriesListTask.QueryParams, Void, GetCarSeriesListTask.ResJO> {

    public GetCarSeriesListTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_TYPE_LIST, queryParams, true, ResJO.class, callBack);
    }

    public static class QueryParams {

        @QueryParam(key = "key")
        public String key; //首字母

        @QueryParam(key = "bid")
        public String bid;//品牌id

    }

    public static final class ResJO extends AppServerResJO {
        public JsonArray result;
    }
}
