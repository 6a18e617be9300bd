/*
 * Posts a car id with din and dsn values to the device-bind endpoint. When the server answers with
 * success, it sets the bind field of the matching local CarInfo record to
 * CAR_DEVICE_BIND_STATUS_YES. Unlike the cloud-mirror tasks, this update posts no
 * CarInfoUpdateEvent, so no listener on the global bus is told of the change here. The response
 * object is returned unchanged whether or not the update ran.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public class DeviceBindTask extends
        AppServerRequest<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO, AppServerResJO>
        implements ResponsePostProcessor<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO,
        AppServerResJO> {

    public DeviceBindTask(QueryParams queryParam, BodyJO param,
                          ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Request.Method.POST, CarAppServerUrl.DEVICE_BIND, queryParam, true, param,
                AppServerResJO.class, callBack);
    }

    @Override
    public AppServerResJO process(EnhancedRequest<QueryParams, BodyJO, AppServerResJO> request,
                                  AppServerResJO response) {
        // Null or unsuccessful responses skip the local write entirely.
        if (response != null && response.isSuccess()) {
            // The record is chosen by the cid that was sent in the request body, so the body
            // object must still hold it when the response arrives.
            CarInfo.update(request.getBodyObject().cid, carInfo -> carInfo.realmSet$bind(CarInfo.CAR_DEVICE_BIND_STATUS_YES));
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
         * cid is read both for the server call and for the local record update.
         */
        public String cid;
        public String din;
        public String dsn;
    }
}
