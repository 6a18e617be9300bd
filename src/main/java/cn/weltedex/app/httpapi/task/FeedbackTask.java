/*
 * Submits user feedback as a POST to the feedback endpoint, with the message, a list of image
 * strings and a phone number in the body and the session and user ids in the query string. The
 * class adds no local handling of the reply, and its callback is typed on the plain
 * AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

public class FeedbackTask extends AppServerRequest<FeedbackTask.QueryParams, FeedbackTask.BodyJO,
        AppServerResJO> {

    public FeedbackTask(QueryParams queryParam, BodyJO param,
                        ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Request.Method.POST, UserAppServerUrl.FEED_BACK, queryParam, true, param,
                AppServerResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * All three fields travel in the request body, none in the query string.
     */
    public static class BodyJO {
        public String feedback;
        public List<String> images;
        public String phone;
    }

}
