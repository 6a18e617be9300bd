/*
 * Posts a code in the request body to the LOGIN_BY_WX endpoint and, in process, logs the user in
 * through AppHelper using the returned uid and sid. A successful reply must also report the
 * account as bound; otherwise process throws instead of logging in.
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

public final class LoginByWXTask extends AppServerRequest<Void, LoginByWXTask.BodyJO, LoginByWXTask.ResJO> implements ResponsePostProcessor<Void, LoginByWXTask.BodyJO, LoginByWXTask.ResJO> {

    public LoginByWXTask(BodyJO body, ITaskCallBack<Void, BodyJO, ResJO> callback) {
        super(Method.POST, UserAppServerUrl.LOGIN_BY_WX, true, body, ResJO.class, callback);
    }

    @Override
    public ResJO process(EnhancedRequest<Void, BodyJO, ResJO> request, ResJO response) {
        if (null != response && response.isSuccess()) {
            // For example, isbind 0 makes isBinded false and throws a RuntimeException, while
            // isbind 1 proceeds to login. A null result throws too. This check runs only for
            // successful responses, so a failed reply returns normally.
            if (null == response.result || !response.result.isBinded()) {
               throw new RuntimeException(":无法获取登陆信息");
            }
            ResJO.Result result = response.result;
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

    public static class BodyJO {

        public String code;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {

            public String uid;
            public String sid;
            public String mobile;

            public int isbind;
            /**
             * Exactly 1 counts as bound; any other value, including the default 0, counts as
             * unbound.
             */
            public boolean isBinded() {
                return 1 == this.isbind;
            }
            /**
             * refreshToken is parsed, but process does not read it.
             */
            public String refreshToken;
        }
    }
}
