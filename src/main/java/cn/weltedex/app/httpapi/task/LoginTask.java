/*
 * Logs in with mobile and password POSTed in the body, with no query parameters. In process, a
 * successful reply is turned into an Account that holds only uid and sid, and that Account is
 * passed to AppHelper's login.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Account;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public final class LoginTask extends AppServerRequest<Void, LoginTask.BodyJO, LoginTask.ResJO> implements ResponsePostProcessor<Void, LoginTask.BodyJO, LoginTask.ResJO> {

    public LoginTask(BodyJO body, ITaskCallBack<Void, BodyJO, ResJO> callback) {
        super(Method.POST, UserAppServerUrl.LOGIN_BY_PASSWORD, true, body, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<Void, BodyJO, ResJO> request, ResJO response) {
        if (null != response && response.isSuccess()) {
            // A successful reply with no result throws a RuntimeException rather than passing
            // through. An unsuccessful or null response skips this block and is returned
            // unchanged.
            if (null == response.result) {
               throw new RuntimeException(":无法获取登陆信息");
            }
            ResJO.Result result = response.result;
            // Only uid and sid are set on the Account; mobile from the result is not copied.
            Account account = new Account();
            account.realmSet$uid(result.uid);
            account.realmSet$sid(result.sid);

            AppHelper.getInstance().login(account);
        }

        return response;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    /**
     * The password travels in the request body, not the query, since BodyJO has no QueryParam
     * annotations.
     */
    public static class BodyJO {

        public String mobile;
        public String password;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {

            public String uid;
            public String sid;
            public String mobile;
        }
    }
}
