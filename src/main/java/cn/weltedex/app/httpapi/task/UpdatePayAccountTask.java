/*
 * Binds a payment account by sending aid, name, account and type to
 * UserAppServerUrl.UPDATE_PAY_ACCOUNT through AppServerRequest with the sid/uid query. The reply
 * is read as this class's own ResJO. Its result carries an aid string back to the callback, so a
 * caller can keep the id the server returns.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *  绑定支付账号
 *
 *********/
public class UpdatePayAccountTask extends AppServerRequest<UpdatePayAccountTask.QueryParams, UpdatePayAccountTask.BodyJO, UpdatePayAccountTask.ResJO> {

    public UpdatePayAccountTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, UpdatePayAccountTask.ResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_PAY_ACCOUNT,
                params,
                true,
                jo,
                UpdatePayAccountTask.ResJO.class,
                call);
    }
    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static final class Result {
            public String aid;    //系统分配支付账号
        }
    }

    public static class BodyJO {
        /**
         * The body's aid is separate from ResJO.Result.aid; nothing here copies one into the
         * other.
         */
        public String aid;
        public String name;
        public String account;     //支付宝账号
        public String type;         //账号类型 alipay
    }

    public static final class QueryParams {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
