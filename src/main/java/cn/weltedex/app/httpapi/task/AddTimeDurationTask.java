/*
 * Builds a GET request reporting a time span of app use. It sends no body, so the constructor
 * omits one and the body type is Void. All four values travel in the query string, and the reply
 * is parsed as the plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 上报app使用时长请求
 */
public class AddTimeDurationTask extends AppServerRequest<AddTimeDurationTask.QueryParams, Void, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public AddTimeDurationTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callBack) {
        super(Method.GET, UserAppServerUrl.ADD_TIME_DURATION, queryParams, true, AppServerResJO.class, callBack);
    }

    /**
     * AddTimeDurationTask 请求参数对象
     */
    public static class QueryParams {
        /**
         * sid
         */
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * 用户id
         */
        @QueryParam(key = "uid")
        public String userId;
        /**
         * 开始时间
         */
        @QueryParam(key = "beginTime")
        public long beginTime;
        /**
         * 结束时间
         */
        @QueryParam(key = "endTime")
        public long endTime;
    }
}
