/*
 * Posts a word to GET_ALTER_COMMAND, with uid and sid in the query string, and gets back pop-up
 * texts for a remote command. The reply's Result holds two AlterData values, loginPop and
 * nologinPop, one per login state.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 获取远控命令弹窗提醒信息
 */

public class GetCommandAlterTask extends AppServerRequest<GetCommandAlterTask.QueryParams, GetCommandAlterTask.BodyJO, GetCommandAlterTask.ResJO> {
    public GetCommandAlterTask(QueryParams queryParams, BodyJO body, ITaskCallBack<QueryParams, BodyJO, ResJO> callBack) {
        // The body sits between the flag and the result class, in the same overload
        // GetCarReportTask uses.
        super(Method.POST, UserAppServerUrl.GET_ALTER_COMMAND, queryParams, true,body, ResJO.class, callBack);
    }

    public static class QueryParams {
        //必选，登录用户id
        @QueryParam(key = "uid")
        public String userId;

        //必选，用户sid
        @QueryParam(key = "sid")
        public String sessionId;
    }

    /**
     * word is the only field sent in the POST body.
     */
    public static class BodyJO{
        public String word;
    }

    public static class ResJO extends AppServerResJO {
         public  Result result;

         public static class Result{
             public AlterData loginPop;
             public AlterData nologinPop;
         }
    }
}
