/*
 * Queries summary data for one trip by GET, naming the trip with a trace id plus start and end
 * values, alongside user and session ids. The reply's TrackInfo holds a car id, average and top
 * speed, distance, fuel used, fuel per hundred kilometres, total duration and cost.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: ${查询运行信息}
 */
public class GetTrackInfoTask extends AppServerRequest<GetTrackInfoTask.QueryParams, Void, GetTrackInfoTask.ResJO> {

    public GetTrackInfoTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, CarAppServerUrl.GET_CAR_TRACK_INFO, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The Java field is traceId but the key sent is "traceid" in lower case, the same spelling
         * as TrackData.traceid in GetTrackListTask.
         */
        @QueryParam(key = "traceid")
        public String traceId;
        /**
         * start and end are longs, so values left unset hold 0; this class does not fix their
         * unit.
         */
        @QueryParam(key = "start")
        public long start;
        @QueryParam(key = "end")
        public long end;
    }

    public static final class ResJO extends AppServerResJO {
        public TrackInfo result;

        public static class TrackInfo {
            public String cid;
            //平均速度
            public double speed;
            //最高速度
            public double mspeed;
            //行驶里程
            public double mile;
            //耗油
            public double fuel;
            //百公里油耗
            public double hfuel;
            //总耗时
            public int duration;
            //花费
            public double price;
        }
    }
}
