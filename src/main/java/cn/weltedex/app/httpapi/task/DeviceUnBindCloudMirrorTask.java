/*
 * Posts a car id and a verify value to the cloud-mirror unbind endpoint. On a successful reply it
 * resets the local CarInfo mirror field to CAR_CLOUD_BIND_STATUS_NO and posts a CarInfoUpdateEvent
 * for that car on the global bus. The flow matches the bind task and differs only in endpoint,
 * body fields and the status written. The post-processing step returns the server response
 * untouched, so callers get the same object regardless of the local write.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarInfoUpdateEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public class DeviceUnBindCloudMirrorTask extends
        AppServerRequest<DeviceUnBindCloudMirrorTask.QueryParams,
                DeviceUnBindCloudMirrorTask.BodyJO, AppServerResJO>
        implements ResponsePostProcessor<DeviceUnBindCloudMirrorTask.QueryParams,
        DeviceUnBindCloudMirrorTask.BodyJO, AppServerResJO> {

    public DeviceUnBindCloudMirrorTask(QueryParams queryParam,
                                       BodyJO param,
                                       ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Request.Method.POST, CarAppServerUrl.UNBIND_CLOUD_MIRROR, queryParam, true, param,
                AppServerResJO.class, callBack);
    }

    @Override
    public AppServerResJO process(EnhancedRequest<QueryParams, BodyJO, AppServerResJO> request,
                                  AppServerResJO response) {
        // Without a successful, non-null response neither the record nor the event bus is touched.
        if (response != null && response.isSuccess()) {
            // The cid comes from the request body, not from the response, so the record reset is
            // the one the request named.
            CarInfo.update(request.getBodyObject().cid, carInfo -> carInfo.realmSet$mirror(CarInfo.CAR_CLOUD_BIND_STATUS_NO));
            // Posted after the update call so listeners on the global bus learn which car changed.
            EventBusManager.global().post(new CarInfoUpdateEvent(request.getBodyObject().cid));
        }

        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * verify is only sent to the server; process never reads it.
         */
        public String verify;
    }
}
