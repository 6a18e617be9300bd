/*
 * Logs in with a mobile number, a verification code and an invite code, all sent as GET query
 * parameters. As its own ResponsePostProcessor, it turns a successful result into an Account and
 * passes it to AppHelper's login. The response object is returned unchanged whether or not login
 * happened.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Account;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

public final class LoginByInviteCodeTask extends AppServerRequest<LoginByInviteCodeTask.QueryParams, Void, LoginByInviteCodeTask.ResJO> implements ResponsePostProcessor<LoginByInviteCodeTask.QueryParams, Void, LoginByInviteCodeTask.ResJO> {

    public LoginByInviteCodeTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.LOGIN_BY_INVITE_CODE, queryParams, true, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO response) {
        // Login only happens when the response is non-null, successful and has a result. Otherwise
        // the reply passes through with no exception, unlike LoginTask, which throws on a missing
        // result.
        if (null != response && response.isSuccess() && null != response.result) {
            ResJO.Result result = response.result;
            // Only uid and sid are copied into the new Account; the mobile in the result is not
            // used here.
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

    public static class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {

            public String uid;
            public String sid;
            public String mobile;
        }


    }

    public static class QueryParams {

        @QueryParam(key = "mobile")
        public String mobile;
        @QueryParam(key = "verify")
        public String verify;
        @QueryParam(key = "inviteCode")
        public String inviteCode;
    }
}
