/*
 * Fetches security-check amounts by GET with user and session ids. The Result holds a total
 * amount, text content, a list of Money options and the user's linked Accounts. Each Money carries
 * int flags that isNew() and isWithdrawal() turn into booleans.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * Describe: ${获取安全检测金额}
 */
public class GetSecurityMoneyTask extends AppServerRequest<GetSecurityMoneyTask.QueryParams, Void, GetSecurityMoneyTask.ResJO> {

    public GetSecurityMoneyTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SECURITY_MONEY, params, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        /**
         * One selectable amount; amount, rate and the String money arrive separately from the
         * server and none is derived from another here.
         */
        public static class Money {
            public int amount;
            public float rate;
            public String money;
            public String mid;
            //安全检测防骚扰是否新增 1:是 0:否
            public int isNew;
            //是否皆可提现 1是 0否
            public int isWithdraw;
            public boolean isCheck;

            /**
             * Compares against 1 only: isNew 1 gives true, 0 gives false, and any other value such
             * as 2 also gives false.
             */
            public boolean isNew() {
                return 1 == isNew;
            }

            /**
             * Reads the isWithdraw field by the same rule, true only when it equals 1.
             */
            public boolean isWithdrawal() {
                return 1 == isWithdraw;
            }
        }

        public static class Accounts {
            public String aid;
            //账户类型
            public int type;
            public String account;
        }

        public static class Result {
            public int amount;
            public String content;
            public List<Money> moneyList;
            public List<Accounts> accounts;
        }
    }
}
