/*
 * Builds a POST request that adds a cloud contact. The query string carries the session id, the
 * user id and the mirror id, and the contact's id, name and phone go into the request body. The
 * reply is parsed as the plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class AddContactTask extends AppServerRequest<AddContactTask.QueryParams, AddContactTask.BodyJO, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public AddContactTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Method.POST, UserAppServerUrl.ADD_CLOUD_CONTACT, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    /**
     * AddContactTask 请求参数对象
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
    }

    /**
     * Contact sent in the request body; fields not set stay null.
     */
    public static class BodyJO {
        public String id;
        public String name;
        public String phone;
    }
}
