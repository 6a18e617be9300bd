/*
 * Sends a MedicalCard as the request body to UserAppServerUrl.UPDATE_CLOUD_RESCUE_CARD through
 * AppServerRequest. The query object adds mirrorId to uid and sid, and the callback receives a
 * plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.MedicalCard;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class UpdateRescueCardTask extends AppServerRequest<UpdateRescueCardTask.QueryParams, MedicalCard, AppServerResJO> {

    public UpdateRescueCardTask(QueryParams params, MedicalCard medicalCard, ITaskCallBack<QueryParams, MedicalCard, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_CLOUD_RESCUE_CARD,
                params,
                true,
                medicalCard,
                AppServerResJO.class,
                call);
    }

    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * SetCloudSettingTask's query carries both mirrorId and carId, but this one carries
         * mirrorId with no carId.
         */
        @QueryParam(key = "mirrorId")
        public String mirrorId;
    }
}
