/*
 * Builds a GET request for a device's pushed message list. It sends uid, sid, imei and a type
 * filter to GET_CLOUD_MESSAGE and parses the reply into a list of MessageItem.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.model.MessageItem;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * 获取推送消息列表
 */

public class GetCloudMessageTask extends AppServerRequest<GetCloudMessageTask.QueryParams, Void, GetCloudMessageTask.ResJO> {
    public GetCloudMessageTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET,  UserAppServerUrl.GET_CLOUD_MESSAGE, queryParams, true, ResJO.class, callBack);
    }

    /**
     * No cam key is sent, unlike the capture and playback tasks; type is an int and holds 0 unless
     * set.
     */
    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;

        @QueryParam(key = "sid")
        public String sessionId;

        @QueryParam(key = "imei")
        public String imei;

        @QueryParam(key = "type")
        public int type;
    }

    public static final class ResJO extends AppServerResJO {
        public List<MessageItem> result;

    }
}
