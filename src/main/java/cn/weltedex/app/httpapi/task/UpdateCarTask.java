/*
 * Updates a car's stored details. The caller fills ReqBodyJO, and the constructor passes it with
 * the sid/uid query to CarAppServerUrl.UPDATE_CAR_INFO through AppServerRequest, which reports a
 * plain AppServerResJO to the callback. Every body field is a String, so dates, mileages and codes
 * travel as text and any formatting must happen before the body is built.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

public class UpdateCarTask extends AppServerRequest<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> {

    public UpdateCarTask(QueryParams queryParams, ReqBodyJO reqBodyJO, ITaskCallBack<QueryParams, ReqBodyJO, AppServerResJO> call) {

        super(1,
                CarAppServerUrl.UPDATE_CAR_INFO,
                queryParams,
                true,
                reqBodyJO,
                AppServerResJO.class,
                call);
    }

    /**
     * Every field starts as null and nothing here marks any of them as required, so which fields a
     * caller fills decides what the body carries.
     */
    public static class ReqBodyJO {
        public String cid;              //车辆ID
        public String nickname;              //昵称
        public String plate;
        public String city;          //城市
        public String dsn;                  //盒子ID
        public String tid;
        public String cityCode;                  //城市编码
        public String engine;                  //发动机编号
        public String vin;                  //车架号
        public String insurance;                  //保险日期
        public String register;                  //注册日期
        public String gasno;
        public String nslasttime;
        public String mlast;                  //上次保养里程
        public String nsexpiretime;
        public String mmile;                  //下次保养里程
        public String bxcitycode;                  //上次保险城市编码
        public String bxlasttime;                  //上次保险时间
        public String bxcity;                  //上次保险城市
        public String bxexpiretime;                  //下次保险时间
        public String lastmiletime;
        public String mile;
        public String din;
    }

    public static final class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;//会话ID

        @QueryParam(key = "uid")
        public String userId;//用户ID
    }
}
