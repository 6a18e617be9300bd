/*
 * Describes a GET request for a car's track points: QueryParams carries uid, sid, the car id and a
 * start to end range, and the reply is parsed into ResJO, whose result holds the returned
 * TrackPoint list. The callback given to the constructor receives the outcome, and no
 * post-processing step is attached.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.TrackPoint;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.ArrayList;

public class GetTrackPointsTask extends AppServerRequest<GetTrackPointsTask.QueryParams, Void, GetTrackPointsTask.ResJO> {

    public GetTrackPointsTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, CarAppServerUrl.GET_CAR_TRACK_POINTS, queryParams, true, ResJO.class, callback);
    }

    public static final class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "cid")
        public String carId;
        /**
         * start and end are both longs; nothing in this class checks that start comes before end.
         */
        @QueryParam(key = "start")
        public long start;
        @QueryParam(key = "end")
        public long end;
    }

    public static final class ResJO extends AppServerResJO {
        
        /**
         * No initializer is set, so callers must allow for a null list.
         */
        public ArrayList<TrackPoint> result;
    }
}
