/*
 * Sends a user's external account details, meaning identifiers, an access token, an auth code and
 * an expiry time, to UserAppServerUrl.UPLOAD_TAO_BAO_USER_INFO through AppServerRequest with the
 * uid/sid query. The plain AppServerResJO reply is passed to the callback.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/*****
 *
 *   上传淘宝用户信息
 *
 **********/
public class UploadTaoBaoUserInfoTask extends AppServerRequest<UploadTaoBaoUserInfoTask.QueryParams, UploadTaoBaoUserInfoTask.BodyJO, AppServerResJO> {

    public UploadTaoBaoUserInfoTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPLOAD_TAO_BAO_USER_INFO,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    public static class BodyJO {
        /**
         * BodyJO has its own userId, separate from the uid in QueryParams. Nothing here copies one
         * into the other, so callers must set both.
         */
        public String userId;

        public int appType;
        public String openId;
        public String openSid;

        public String topAccessToken;
        public String topAuthCode;
        /**
         * topExpireTime is a primitive long that defaults to 0 when unset, and this code does not
         * fix its unit.
         */
        public long topExpireTime;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
