/*
 * Sends a CloudSetSetting object as the request body to UserAppServerUrl.SET_CLOUD_SETTING through
 * AppServerRequest. Besides uid and sid, the query object carries mirrorId and carId, so both ids
 * travel as query keys rather than in the body. ResJO adds no fields to AppServerResJO and serves
 * only as the type the callback is declared on.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.CloudSetSetting;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public final class SetCloudSettingTask extends AppServerRequest<SetCloudSettingTask.QueryParams, CloudSetSetting, SetCloudSettingTask.ResJO> {

    public SetCloudSettingTask(QueryParams params, CloudSetSetting bodyJO, ITaskCallBack<QueryParams, CloudSetSetting, ResJO> call) {

        super(1,
                UserAppServerUrl.SET_CLOUD_SETTING,
                params,
                true,
                bodyJO,
                ResJO.class,
                call);
    }

    public static final class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "mirrorId")
        public String mirrorId;
        @QueryParam(key = "carId")
        public String carId;
    }

    public static class ResJO extends AppServerResJO {
    }
}
