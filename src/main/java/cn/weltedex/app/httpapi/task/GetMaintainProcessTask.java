/*
 * Models a GET request for a car's maintenance status keyed by session, user and car id and sent
 * to the CarAppServerUrl constant. The reply's Result holds an int cal and four ItemBean entries,
 * each of which is a name with an int rate.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class GetMaintainProcessTask extends AppServerRequest<GetMaintainProcessTask.QueryParams, Void, GetMaintainProcessTask.ResJO> {

    public GetMaintainProcessTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_MAINTAIN_PROCESS, queryParams, true, ResJO.class, callBack);

    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "cid")
        public String carId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        /**
         * The four entries share ItemBean, so code can read them all the same way. Any of them is
         * null if the response leaves it out.
         */
        public static class Result {
            public int cal;
            public ItemBean usualMaintain;
            public ItemBean majorMaintain;
            public ItemBean brake;
            public ItemBean ignition;
        }

        public static class ItemBean {
            public String name;
            public int rate;
        }
    }

}
