/*
 * Describes one app-server request for shared position data. The constructor hands
 * CarAppServerUrl.SHARE_INFO_QUERY, the uid/sid query object, the body and ResJO.class to
 * AppServerRequest. The outcome reaches the given callback as a ResJO whose result is a
 * CarDynamicData.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class PositionShareTask extends AppServerRequest<PositionShareTask.QueryParams, PositionShareTask.BodyJO, PositionShareTask.ResJO> {

    public PositionShareTask(QueryParams params, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, ResJO> call) {

        super(1,
                CarAppServerUrl.SHARE_INFO_QUERY,
                params,
                true,
                bodyJO,
                ResJO.class,
                call);
    }

    public static class ResJO extends AppServerResJO {

        public CarDynamicData result;
    }

    public static class BodyJO {


        public String shareId;

        public String cid;

        /**
         * start is a primitive long, so a BodyJO built without setting it holds 0.
         */
        public long start;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
