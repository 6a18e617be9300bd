/*
 * Builds a POST request that adds a car. The session and user ids go into the query string and the
 * car's details are sent as the request body. The reply is parsed as the plain AppServerResJO, so
 * the callback learns only whether the call succeeded.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class AddCarTask extends AppServerRequest<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO> {

    public AddCarTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> callBack) {
        // The body is sent as is; no field is checked or filled in here.
        super(Method.POST, CarAppServerUrl.ADD_CAR, queryParams, true, bodyJO, AppServerResJO.class, callBack);
    }

    public static class QueryParams {
        /**
         * sid
         */
        @QueryParam(key = "sid")
        public String sessionId;

        /**
         * 用户id
         */
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * All fields are strings, so values such as the mileage and registration are passed as text.
     * Any field left unset stays null.
     */
    public static class BodyJO {
        public String tid;
        public String bxexpiretime;
        public String bxcitycode;   // 城市代码
        public String bxcity;       //城市名字

        public String mmile;
        public String register;
        public String dsn;
        public String din;
        public String insurance;
        public String plate;        //车牌号
        public String gasno;
        public String mirrorImei;   //镜子imei
    }
}
