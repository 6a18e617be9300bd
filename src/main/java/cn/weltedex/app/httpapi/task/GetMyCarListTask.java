/*
 * Fetches the user's car list and post-processes the reply in process. Each car is stamped with
 * the current user and has its time fields converted. The whole list is then stored through
 * CarInfo.updateAll, and a CarListUpdateEvent is posted on the global bus. The task is its own
 * ResponsePostProcessor, so process gets the request that carried the user id.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarListUpdateEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.List;

public class GetMyCarListTask extends AppServerRequest<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> implements ResponsePostProcessor<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> {

    public GetMyCarListTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_LIST, queryParams, true, ResJO.class, callBack);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO resJO) {
        // A null or failed reply is returned untouched, so stored cars and listeners are left
        // alone on errors.
        if (resJO == null || !resJO.isSuccess())
            return resJO;
        if (resJO.result != null && !resJO.result.isEmpty()) {
            for (CarInfo ci : resJO.result) {
                if (ci != null) {
                    // owner comes from AppHelper's current user, while the storage step below uses
                    // the request's userId.
                    ci.owner = AppHelper.getInstance().getUserId();
                    // Times are rewritten here, before storing, so the stored CarInfo holds the
                    // converted values.
                    ci.bxexpiretime = TimeUtils.timeConvert(ci.bxexpiretime);
                    ci.bxlasttime = TimeUtils.timeConvert(ci.bxlasttime);
                    ci.lastmiletime = TimeUtils.timeConvert(ci.lastmiletime);
                    ci.register = TimeUtils.timeConvert(ci.register);
                    ci.nsexpiretime = TimeUtils.timeConvert(ci.nsexpiretime);
                    ci.nslasttime = TimeUtils.timeConvert(ci.nslasttime);
                }
            }
        }
        // This runs even when result is null or empty, and what that does to stored cars is up to
        // CarInfo.updateAll. The event is posted after storing so that listeners read the new
        // list.
        CarInfo.updateAll(request.getQueryParams().userId, resJO.result);
        EventBusManager.global().post(new CarListUpdateEvent());
        return resJO;
    }

    @Override
    public boolean throwProcessError() {
        // Reports false to the post-processor's throwProcessError query.
        return false;
    }

    public static class QueryParams {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        public List<CarInfo> result;
    }
}
