/*
 * Builds a POST request applying for mutual aid. The session and user ids go into the query
 * string, and three text fields plus a list of site photo entries form the request body. The reply
 * is parsed as the plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class ApplyMutualAidTask extends AppServerRequest<ApplyMutualAidTask.QueryParams, ApplyMutualAidTask.BodyJO, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public ApplyMutualAidTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Method.POST, UserAppServerUrl.APPLY_MUTUAL_AID, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    /**
     * ApplyMutualAidTask 请求参数对象
     */
    public static final class QueryParams {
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
    }

    /**
     * sitePhotos is a list of strings; if unset it stays null, as the other fields do.
     */
    public static class BodyJO {
        public String invoice;
        public String notice;
        public String decide;
        public List<String> sitePhotos;
    }
}
