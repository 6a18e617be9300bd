/*
 * Loads robot tip cards for a help page by GET with user id, session id and a numeric type. Each
 * returned Result holds a title, body text and a ButtonData that gives a button name and a target
 * address.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * Describe: ${车机帮助页面: 机器人提示}
 */
public class GetRobotTipTask extends AppServerRequest<GetRobotTipTask.QueryParams, Void, GetRobotTipTask.ResJO> {

    public GetRobotTipTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_ROBOT_TIP, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * Declared as int, so a type left unset holds 0 rather than null.
         */
        @QueryParam(key = "type")
        public int type;
    }

    public static class ResJO extends AppServerResJO {
        public List<Result> result;

        public static class Result {
            public String title;
            public String text;
            /**
             * Stays null unless the response supplies a button object for this tip.
             */
            public ButtonData button;
        }

        public static class ButtonData {
            /*按钮名称*/
            public String btnName;
            /*跳转地址*/
            public String btnAddress;
        }

    }
}
