/*
 * Models a GET request for the home screen's activity list, keyed by user and session id.
 * AppServerRequest gets the UserAppServerUrl constant and ResJO.class, and each entry under
 * result.activities is an ActivitiesBean.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetHomeActivityTask extends AppServerRequest<GetHomeActivityTask.QueryParams, Void, GetHomeActivityTask.ResJO> {

    public GetHomeActivityTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_HOME_ACTIVITY, params, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        /**
         * result stays null unless the response fills it, so check it before reading activities.
         */
        public ResultBean result;

        public static class ResultBean {

            public List<ActivitiesBean> activities;

            public static class ActivitiesBean {

                public String address;
                public String name;
                public String url;
                /**
                 * status and time are primitives, so a field the response leaves out reads as 0
                 * instead of null.
                 */
                public int status;
                public long time;
                public String imgUrl;
            }
        }
    }
}
