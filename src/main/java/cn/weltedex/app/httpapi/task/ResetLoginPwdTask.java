/*
 * Sends a mobile number, a password and a verify value to UserAppServerUrl.RESET_LOGIN_PWD through
 * AppServerRequest, together with the uid/sid query object. The plain AppServerResJO reply is
 * reported to the callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *  支持为新用户设置密码和找回密码
 *
 */
public class ResetLoginPwdTask extends AppServerRequest<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO> {

    public ResetLoginPwdTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.RESET_LOGIN_PWD,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    /**
     * All three fields are plain strings sent as set; nothing here checks the password or verify
     * value before the request goes out.
     */
    public static class BodyJO {

        public String mobile;
        public String password;
        public String verify;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
