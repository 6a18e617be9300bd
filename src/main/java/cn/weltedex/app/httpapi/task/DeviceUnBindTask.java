/*
 * Posts a car id, a mobile number and a verify value to the device-unbind endpoint. When the
 * server reports success, it sets the bind field of the matching local CarInfo record to
 * CAR_DEVICE_BIND_STATUS_NO. As in the bind task, no CarInfoUpdateEvent is posted, so only this
 * record write reflects the change locally. The response is passed back as received.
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

public class DeviceUnBindTask extends
        AppServerRequest<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO>
        implements ResponsePostProcessor<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO,
        AppServerResJO> {

    public DeviceUnBindTask(QueryParams queryParam, BodyJO param,
                            ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Request.Method.POST, CarAppServerUrl.DEVICE_UNBIND, queryParam, true, param,
                AppServerResJO.class, callBack);
    }

    @Override
    public AppServerResJO process(EnhancedRequest<QueryParams, BodyJO, AppServerResJO> request,
                                  AppServerResJO response) {
        // A null or failed response leaves the local bind flag as it was.
        if (response != null && response.isSuccess()) {
            // Looked up by the request body's cid, the same id sent to the server.
            CarInfo.update(request.getBodyObject().cid, carInfo -> carInfo.realmSet$bind(CarInfo.CAR_DEVICE_BIND_STATUS_NO));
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
         * mobile and verify go only to the server; process reads just cid.
         */
        public String mobile;
        public String verify;
    }
}
