/*
 * Builds a GET request for the playback list of one device camera. It sends uid, sid, imei and cam
 * to GET_CLOUD_PLAY_BACK and parses the reply into a list of PlayBack.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.PlayBack;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetCloudPlayBackTask extends AppServerRequest<GetCloudPlayBackTask.QueryParams,Void,GetCloudPlayBackTask.ResJO> {

    public GetCloudPlayBackTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET,UserAppServerUrl.GET_CLOUD_PLAY_BACK,queryParams,true,ResJO.class,callBack);
    }

    /**
     * There is no type key, unlike the capture and drag tasks, so the list is selected by device
     * and camera alone.
     */
    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "imei")
        public String imei;

        /**
         * cam picks the camera; as an int it holds 0 when left unset.
         */
        @QueryParam(key = "cam")
        public int cam;

    }

    public static final class ResJO extends AppServerResJO {
          public List<PlayBack> result;
    }
}
