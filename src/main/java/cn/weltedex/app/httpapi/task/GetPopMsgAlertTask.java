/*
 * Fetches the list of common pop-up alerts for the user with a GET carrying user and session ids,
 * and the callback receives a ResJO whose result is a list of AlterData entries.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * Describe: 获取通用弹窗
 */
public class GetPopMsgAlertTask extends AppServerRequest<GetPopMsgAlertTask.QueryParams, Void, GetPopMsgAlertTask.ResJO> {

    public GetPopMsgAlertTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_POP_MSG_COMMON_ALERT, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * As a reference field it stays null unless the parsed response sets it, so readers should
         * guard against null as well as an empty list.
         */
        public List<AlterData> result;
    }
}
