/*
 * Sends a POST with a car id and an IMEI to the cloud-mirror bind endpoint. When the server
 * reports success, it marks that car's local CarInfo record as mirror-bound and announces the
 * change on the global event bus. The class is both the request and its own ResponsePostProcessor,
 * so the local update lives in process. The response object is returned unchanged whether or not
 * the update ran.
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

public class DeviceBindCloudMirrorTask extends
        AppServerRequest<DeviceBindCloudMirrorTask.QueryParams, DeviceBindCloudMirrorTask.BodyJO, AppServerResJO>
        implements ResponsePostProcessor<DeviceBindCloudMirrorTask.QueryParams,
        DeviceBindCloudMirrorTask.BodyJO, AppServerResJO> {

    public DeviceBindCloudMirrorTask(QueryParams queryParam,
                                     BodyJO param,
                                     ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        // The query object supplies sid and uid through its @QueryParam fields, and the BodyJO
        // instance goes in separately as the request body.
        super(Request.Method.POST, CarAppServerUrl.BIND_CLOUD_MIRROR, queryParam, true, param,
                AppServerResJO.class, callBack);
    }

    @Override
    public AppServerResJO process(EnhancedRequest<QueryParams, BodyJO, AppServerResJO> request,
                                  AppServerResJO response) {
        // A null response, or one whose isSuccess is false, leaves local state untouched.
        if (response != null && response.isSuccess()) {
            // The record is looked up by the cid from the same body object that was sent, so the
            // local car changed is the one named in the request.
            CarInfo.update(request.getBodyObject().cid, carInfo -> carInfo.realmSet$mirror(CarInfo.CAR_CLOUD_BIND_STATUS_YES));
            // The event carries the same cid and is posted only after the update call returns, so
            // listeners can tell which car to reload.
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
        /**
         * cid addresses the server call and also selects the local CarInfo record in process.
         */
        public String cid;
        public String imei;
    }
}
