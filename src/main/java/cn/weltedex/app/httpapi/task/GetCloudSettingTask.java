/*
 * Builds a GET request for a device's cloud settings. It sends uid, sid, mirrorId and carId to
 * GET_CLOUD_SETTING and parses the reply into ResJO holding one CloudSetting.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.CloudSetting;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * Declared final, as GetCloudVideoTask is, so it cannot be subclassed.
 */
public final  class GetCloudSettingTask extends AppServerRequest<GetCloudSettingTask.QueryParams,
        Void,GetCloudSettingTask.ResJO> {
    public GetCloudSettingTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET,UserAppServerUrl.GET_CLOUD_SETTING,queryParams,true,ResJO.class,callBack);
    }

    public static final class QueryParams {
         @QueryParam(key = "uid")
         public String userId;

         @QueryParam(key = "sid")
         public String sessionId;

         @QueryParam(key = "mirrorId")
         public String mirrorId;

         /**
          * Both mirrorId and carId are sent, each under a key equal to its field name.
          */
         @QueryParam(key = "carId")
         public String carId;
    }

    public static class ResJO extends AppServerResJO {
         public CloudSetting result;
    }
}
