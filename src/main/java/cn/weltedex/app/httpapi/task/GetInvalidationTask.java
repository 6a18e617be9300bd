/*
 * Models a GET request to the validation-code URL constant that carries only a mobile number and a
 * request type, with no session or user id. The bare AppServerResJO is the response type, so only
 * the base response fields come back.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetInvalidationTask extends AppServerRequest<GetInvalidationTask.QueryParams, Void, AppServerResJO>{
    public GetInvalidationTask(QueryParams queryParams, ITaskCallBack<QueryParams,Void,AppServerResJO> callBack){
        super(Method.GET, UserAppServerUrl.GET_VALIDATION_CODE,queryParams, true, AppServerResJO.class,callBack);
    }


    public static class QueryParams{
        @QueryParam(key = "mobile")
        public String mobile;

        @QueryParam(key = "reqtype")
        public String reqType;
    }
}
