/*
 * Builds a GET request for a list of car models. It sends a key and a car type id to
 * GET_CAR_MODEL_LIST and reads the reply as a list of CarModelBean.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.ui.car.typechoose.CarModelBean;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

public class GetCarModelListTask extends AppServerRequest<GetCarModelListTask.QueryParams, Void, GetCarModelListTask.ResJO> {

    public GetCarModelListTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_MODEL_LIST, queryParams, true, ResJO.class, callBack);
    }

    /**
     * Unlike the user-scoped tasks, no uid or sid is sent here, only key and tid.
     */
    public static class QueryParams {

        @QueryParam(key = "key")
        public String key;//先传值0

        @QueryParam(key = "tid")
        public String tid;//车类的id
    }

    public static final class ResJO extends AppServerResJO {
        public ArrayList<CarModelBean> result;
    }
}
