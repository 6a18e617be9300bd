/*
 * Models a GET request for insurance companies keyed by session and user id and sent to the
 * CarAppServerUrl constant. The reply maps into a list of Result.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

public class GetInsuranceCompanyTask extends AppServerRequest<GetInsuranceCompanyTask.QueryParams,Void,GetInsuranceCompanyTask.ResJO> {
    public GetInsuranceCompanyTask(QueryParams queryParams, ITaskCallBack<QueryParams,Void,ResJO> callBack){
        super(Method.GET, CarAppServerUrl.GET_INSURANCE,queryParams,true,ResJO.class,callBack);
    }

    public static class QueryParams{
        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO{
        /**
         * Unlike most responses here, result is the list itself rather than an object that holds a
         * list.
         */
        public ArrayList<Result> result;

        public static class Result{

        }
    }

}
