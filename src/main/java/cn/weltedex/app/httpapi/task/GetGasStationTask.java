/*
 * Models a GET request for gas stations near a position. Session, user id, latitude and longitude
 * go to AppServerRequest with the CarAppServerUrl constant, and the reply maps into ResJO, whose
 * result holds a GasStationInfo list and a separate url string.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.GasStationInfo;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetGasStationTask extends AppServerRequest<GetGasStationTask.QueryParams, Void, GetGasStationTask.ResJO> {

    public GetGasStationTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GAS_STATION, queryParams, true, ResJO.class, callBack);
    }

    public static final class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Latitude and longitude are primitive doubles, so a coordinate that is never assigned is
         * 0.0, a valid-looking value, rather than null.
         */
        @QueryParam(key = "latitude")
        public double latitude;
        @QueryParam(key = "longitude")
        public double longitude;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static class Result {
            public List<GasStationInfo> list;
            public String url;
        }
    }
}
