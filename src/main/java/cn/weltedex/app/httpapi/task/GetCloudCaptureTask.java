/*
 * Builds a GET request for the Capture list of one device camera. It sends user, session, device
 * IMEI, camera and event type to GET_CLOUD_CAPTURE and parses the reply into a list of Capture.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetCloudCaptureTask extends AppServerRequest<GetCloudCaptureTask.QueryParams, Void, GetCloudCaptureTask.ResJO> {

    public GetCloudCaptureTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET,UserAppServerUrl.GET_CLOUD_CAPTURE,queryParams,true,ResJO.class,callBack);
    }

    /**
     * The device id goes under imei here, not cid as in the car tasks; type is 1 for lock or 2 for
     * collision per the note below.
     */
    public static class QueryParams{

        //必选，登录用户id
        @QueryParam(key = "uid")
        public String userId;

        //必选，用户sid
        @QueryParam(key = "sid")
        public String sessionId;

        //必选，车机IMEI
        @QueryParam(key = "imei")
        public String imei;

        //必选，摄像头
        @QueryParam(key = "cam")
        public int cam;

        //1锁车，2碰撞
        @QueryParam(key = "type")
        public int type;
    }

    public static final class ResJO extends AppServerResJO{
         public List<Capture> result;
    }

}
