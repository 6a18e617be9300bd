/*
 * Loads a car's dynamic data with a GET that carries the session id, the user id, a start value
 * and the car id, and exposes the parsed CarDynamicData as the result of the response. No body is
 * sent, so the body type parameter is Void.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

public class GetCarDynamicTask  extends
        AppServerRequest<GetCarDynamicTask.QueryParams, Void, GetCarDynamicTask.ResJO> {

    public GetCarDynamicTask(QueryParams queryParam,
                             ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_DYNAMIC, queryParam,
                true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "start")
        public Long start;

        @QueryParam(key = "cid")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
        public CarDynamicData result;
    }
}
