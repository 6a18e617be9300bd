/*
 * Binds a phone number after a WeChat login. It sends the body fields as a POST with no query
 * string, so the query type is Void. Before the callback sees the reply, process checks it. A null
 * or unsuccessful reply passes through untouched. A successful reply whose result shows a
 * completed binding logs the user in through AppHelper with the returned uid and sid. A successful
 * reply without that binding throws, and throwProcessError returning false governs how that
 * exception is handled.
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

/**
 * 微信登录后绑定手机号，绑定成功后保存登录信息
 * <b>请求体为json；参数有：</b>
 * <pre class="prettyprint">
 * 1.{@code mobile} 手机号
 * 2.{@code word} 验证码
 * 3.{@code refreshToken} 微信登录提供的refreshToken
 * 4.{@code inviteCode}邀请码
 * 请求方法： POST
 * </pre>
 * 当result.isbind=1时，保存返回的uid和sid并登录
 */
public final class BindMobileByWXTask extends AppServerRequest<Void, BindMobileByWXTask.BodyJO, BindMobileByWXTask.ResJO>
        implements ResponsePostProcessor<Void, BindMobileByWXTask.BodyJO, BindMobileByWXTask.ResJO> {

    /**
     * @param callBack 回调
     */
    public BindMobileByWXTask(BodyJO bodyJO, ITaskCallBack<Void, BodyJO, BindMobileByWXTask.ResJO> callBack) {
        super(Method.POST, UserAppServerUrl.BIND_MOBILE_BY_WX, true, bodyJO, ResJO.class, callBack);
    }

    @Override
    public boolean throwProcessError() {
        // 处理中的错误不向外抛出
        return false;
    }

    @Override
    public ResJO process(EnhancedRequest<Void, BodyJO, ResJO> request, ResJO resJO) {
        if (resJO == null || !resJO.isSuccess()) {
            return resJO;
        }

        if (resJO.result != null && resJO.result.isBinded()) {
            ResJO.Result result = resJO.result;
            // Only uid and sid are copied into the Account; mobile and refreshToken from the reply
            // are not stored.
            Account account = new Account();
            account.realmSet$uid(result.uid);
            account.realmSet$sid(result.sid);

            // 登入成功，保存登录信息
            AppHelper.getInstance().login(account);
        } else {
            // Reached when the reply succeeded but result is null or isbind is anything other than
            // 1, for example 0.
            throw new RuntimeException(":无法获取登陆信息");
        }

        return resJO;
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        public static final class Result {
            public String uid;
            public String sid;
            public String mobile;
            public int isbind;
            public String refreshToken;

            /**
             * True only for isbind == 1; a missing value leaves the int at 0, which reads as not
             * bound.
             */
            public boolean isBinded() {
                return 1 == isbind;
            }
        }
    }

    public static class BodyJO {
        public String mobile;
        public String word;
        public String refreshToken;
        public String inviteCode;
        public String verify;
    }

}
