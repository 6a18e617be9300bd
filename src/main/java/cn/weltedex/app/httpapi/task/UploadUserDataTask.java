/*
 * Builds the request that uploads a user's data: the constructor hands the superclass a method
 * code, the address held in UserAppServerUrl.UPLOAD_USER_DATA, the caller's parameters, a flag,
 * the response class and the callback. That address is a static field assigned by
 * UserAppServerUrl.initUrl(), so the task must be built after initUrl has run; before then the
 * field is still null.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 上送用户数据
 */
public class UploadUserDataTask extends AppServerRequest<UploadUserDataTask.QueryParams, Void, AppServerResJO> {

    /**
     * The address is read from the static field when this constructor runs, so a later rerun of
     * initUrl does not change the value already handed to the superclass for this instance.
     */
    public UploadUserDataTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, AppServerResJO>  callBack ) {
        // 1 = POST
        super(1, UserAppServerUrl.UPLOAD_USER_DATA, queryParams, true,
                AppServerResJO.class, callBack);
    }

    public static class QueryParams  {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

    }
}
