/*
 * Fetches a car's profile by user, session and car id, and acts as its own response
 * post-processor. process works on the parsed ResJO: it records the requesting user as owner,
 * rewrites six date fields through TimeUtils.timeConvert, and stores the model through
 * RealmDbUtils.insertOrUpdate. It then returns the same response object.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public class GetCarInfoTask extends AppServerRequest<GetCarInfoTask.QueryParams,Void, GetCarInfoTask.ResJO> implements ResponsePostProcessor<GetCarInfoTask.QueryParams,Void, GetCarInfoTask.ResJO> {

    public GetCarInfoTask(QueryParams queryParams, ITaskCallBack<QueryParams,Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_INFO, queryParams, true, ResJO.class, callBack);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "cid")
        public String carId;
    }

    public static final class ResJO extends AppServerResJO {
        public CarInfo result;
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams,Void, ResJO> request, ResJO response) {
        // A null response or a null result skips all conversion and storage, and the response is
        // returned unchanged.
        if (response != null && response.result != null) {
            QueryParams queryParams = request.getQueryParams();
            // The owner comes from the request's own query params, not from the reply, so the
            // stored row is tied to the uid that asked.
            response.result.realmSet$owner(queryParams.userId);

           // Each date field is read, converted and written back in place; all six run before the
           // insert below, so the stored copy holds the converted values.
           response.result.realmSet$bxexpiretime(TimeUtils.timeConvert(response.result.realmGet$bxexpiretime()));
            response.result.realmSet$bxlasttime(TimeUtils.timeConvert(response.result.realmGet$bxlasttime()));
            response.result.realmSet$lastmiletime(TimeUtils.timeConvert(response.result.realmGet$lastmiletime()));
          response.result.realmSet$register(TimeUtils.timeConvert(response.result.realmGet$register()));
          response.result.realmSet$nsexpiretime(TimeUtils.timeConvert(response.result.realmGet$nsexpiretime()));
           response.result.realmSet$nslasttime(TimeUtils.timeConvert(response.result.realmGet$nslasttime()));

            RealmDbUtils.insertOrUpdate(response.result);
        }
        return response;
    }

    /**
     * Fixed at false, whatever the response.
     */
    @Override
    public boolean throwProcessError() {
        return false;
    }
}
