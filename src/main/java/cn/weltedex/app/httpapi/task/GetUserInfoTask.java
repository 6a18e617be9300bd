/*
 * Fetches the user's profile using uid and sid. The class is its own ResponsePostProcessor, so in
 * process it stores a successful UserInfo through RealmDbUtils and then returns the same response
 * object unchanged.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public class GetUserInfoTask extends AppServerRequest<GetUserInfoTask.QueryParams, Void, GetUserInfoTask.ResJO> implements ResponsePostProcessor<GetUserInfoTask.QueryParams, Void, GetUserInfoTask.ResJO> {

    public GetUserInfoTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.USER_INFO, queryParams, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) {
        // All three checks must pass before any write happens. A null response, a non-success
        // response or a missing result each skip storage, so a failed call never touches the
        // stored UserInfo.
        if (null != response && response.isSuccess() && null != response.result) {
            // The write is posted to the main handler, so it runs later on the main thread;
            // process returns without waiting for it.
            ThreadHelper.getMainHandler().post(() -> RealmDbUtils.insertOrUpdate(response.result));
        }
        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static final class ResJO extends AppServerResJO {

        public UserInfo result;
    }

    public static class QueryParams {

        /**
         * 用户ID
         */
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;
    }

}
