/*
 * Uploads the device's push registration state to UserAppServerUrl.UPDATE_APP_TOKEN. BodyJO
 * bundles an ostype int, a PushInfo and a DeviceInfo. The constructor hands that body, with the
 * sid/uid query, to AppServerRequest, and the callback gets a plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import push.DeviceInfo;

/**
 * 更新推送Token请求
 * <p>
 * 请求参数：
 * "uid" : 用户唯一标识
 * "sid" : 会话ID
 */

public class UpdateAppTokenTask extends AppServerRequest<UpdateAppTokenTask.QueryParams, UpdateAppTokenTask.BodyJO, AppServerResJO> {

    public UpdateAppTokenTask(QueryParams params, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_APP_TOKEN,
                params,
                true,
                bodyJO,
                AppServerResJO.class,
                call);

    }
    public static class PushInfo {

        /**
         * Each of the three Info fields starts as an empty Info rather than null, so callers can
         * set token or error fields on any of them directly.
         */
        public Info jpush = new Info();

        public Info huawei = new Info();

        public Info xiaomi = new Info();

        public static class Info {
            public String token;
            public String last_error;
            /**
             * The two time fields are boxed Longs, so an unset time stays null instead of becoming
             * 0.
             */
            public Long last_reg_time;
            public Long last_error_time;
        }
    }

    public static class BodyJO {
        public int ostype;
        public PushInfo push_info;

        public DeviceInfo device_info;
    }

    public static class QueryParams  {

        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
