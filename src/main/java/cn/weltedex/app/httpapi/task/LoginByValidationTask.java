/*
 * Logs in by POSTing a BodyJO that holds mobile, verify, inviteCode, type and word; the
 * constructor overload used here takes no query parameters. In process, a successful reply with a
 * result becomes an Account passed to AppHelper's login, and the response is always returned as
 * is.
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

public final class LoginByValidationTask extends AppServerRequest<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> implements ResponsePostProcessor<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> {

    public LoginByValidationTask(BodyJO body, ITaskCallBack<Void, BodyJO, ResJO> callback) {
        super(Method.POST, UserAppServerUrl.LOGIN_BY_VALIDATION_CODE, true, body, ResJO.class, callback);
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    @Override
    public ResJO process(EnhancedRequest<Void, BodyJO, ResJO> request, ResJO response) {
        // A null response, a failed response or a missing result all skip login silently. None of
        // them throws, so the callback must judge failure from the response itself.
        if (null != response && response.isSuccess() && null != response.result) {
            ResJO.Result result = response.result;
            // The Account gets only uid and sid; mobile from the result is not stored on it.
            Account account = new Account();
            account.realmSet$uid(result.uid);
            account.realmSet$sid(result.sid);

            AppHelper.getInstance().login(account);
        }

        return response;
    }

    public static class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {

            public String uid;
            public String sid;
            public String mobile;
        }
    }

    /**
     * Every login field travels in the body, not the query. The int type defaults to 0 when the
     * caller does not set it.
     */
    public static class BodyJO {

        public String mobile;
        public String verify;
        public String inviteCode;
        public int type;
        public String word;
    }
}
