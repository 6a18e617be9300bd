/*
 * Pages through a car's history trips by GET, sending car id, sort, start and size alongside user
 * and session ids, and receives an ArrayList of TrackData. Each TrackData is Serializable and
 * carries a trace id plus trip values held as Strings, ints and doubles.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: ${获取历史轨迹列表}
 */
public class GetTrackListTask extends AppServerRequest<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> {

    public GetTrackListTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, CarAppServerUrl.GET_HISTORY_TRACK_LIST, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "cid")
        public String carId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * sort, start and size are primitives, so any left unset hold 0 rather than null.
         */
        @QueryParam(key = "sort")
        public int sort;
        @QueryParam(key = "start")
        public long start;
        @QueryParam(key = "size")
        public int size;
    }

    public static final class ResJO extends AppServerResJO {
        public ArrayList<TrackData> result;

        /**
         * Serialization works because every field is a primitive or a String; a new field of any
         * other type must be serializable too, or writing the object throws
         * NotSerializableException.
         */
        public static class TrackData implements Serializable {
            public String traceid;
            public String sti;
            public String eti;
            public double duration;
            public double mil;
            public int type;
            public double oil;
            public double hfuel;
            public String gold;
            public double slat;
            public double slng;
            public double elat;
            public double elng;
            public double mspeed;
            public double asp;
        }
    }
}
