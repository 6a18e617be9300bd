/*
 * Sends a GET to GET_SIGN_SHARE_FRIEND with user and session ids for the help-a-friend step, and
 * reads only the base AppServerResJO, with no result payload declared.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Describe: ${公路救助-帮助好友}
 */
public class GetSignShareFriendTask extends AppServerRequest<GetSignShareFriendTask.QueryParams, Void, AppServerResJO> {

    public GetSignShareFriendTask(QueryParams params, ITaskCallBack<QueryParams, Void, AppServerResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SIGN_SHARE_FRIEND, params, true, AppServerResJO.class, callback);
    }


    /**
     * No friend id is sent; only the caller's own user and session ids go out.
     */
    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
