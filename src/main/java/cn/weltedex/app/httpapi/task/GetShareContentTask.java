/*
 * Requests share content by GET with user id, session id and a type string; the callback receives
 * a ResJO whose result is a single String rather than a structured object.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: 获取分享信息
 */
public class GetShareContentTask extends AppServerRequest<GetShareContentTask.QueryParams, Void, GetShareContentTask.ResJO> {

    public GetShareContentTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SHARE_CONTENT, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Unlike the int type in GetRobotTipTask, this type is a String, so an unset value is
         * null.
         */
        @QueryParam(key = "type")
        public String type;
    }

    public static final class ResJO extends AppServerResJO {
        public String result;
    }
}
