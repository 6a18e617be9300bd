/*
 * Builds a POST request that deletes cloud screen captures. The session and user ids go into the
 * query string, and the request body holds an imei and the ids to delete. It acts as its own
 * response post-processor, but process returns the parsed reply exactly as received on every path.
 * The callback therefore sees the same reply it would get without post-processing.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * 删除云截屏
 */
public class DeleteCloudCaptureTask
        extends AppServerRequest<DeleteCloudCaptureTask.QueryParams, DeleteCloudCaptureTask.BodyJO, AppServerResJO>
        implements ResponsePostProcessor<DeleteCloudCaptureTask.QueryParams, DeleteCloudCaptureTask.BodyJO, AppServerResJO> {

    /**
     * @param callBack 回调
     */
    public DeleteCloudCaptureTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        super(Method.POST, UserAppServerUrl.DELETE_CLOUD_CAPTURE, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    @Override
    public AppServerResJO process(EnhancedRequest<QueryParams, BodyJO, AppServerResJO> request, AppServerResJO resJO) {
        if (resJO == null || !resJO.isSuccess()) {
            return resJO;
        }

        return resJO;
    }

    @Override
    public boolean throwProcessError() {
        // 处理中的错误不向外抛出
        return false;
    }

    /**
     * DeleteCloudCaptureTask 请求参数对象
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
    }

    public static class BodyJO {
        public String imei;
        /**
         * 删除的id列表
         */
        public String ids;
    }
}
