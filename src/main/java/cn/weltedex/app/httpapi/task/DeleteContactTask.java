/*
 * Builds a GET request that deletes a cloud contact, with no request body. The session id, the
 * user id, the mirror id and the contact's id all travel in the query string. The reply is parsed
 * as the plain AppServerResJO, so callers learn only whether the deletion succeeded.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class DeleteContactTask extends AppServerRequest<DeleteContactTask.QueryParams, Void, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public DeleteContactTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO> callBack) {
        super(Method.GET, UserAppServerUrl.DELETE_CLOUD_CONTACT, queryParams, true, AppServerResJO.class, callBack);
    }

    /**
     * DeleteContactTask 请求参数对象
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
         * 镜子ID
         */
        @QueryParam(key = "mirrorId")
        public String mirrorId;
        /**
         * 联系人ID
         */
        @QueryParam(key = "id")
        public String contactId;
    }
}
