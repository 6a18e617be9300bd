/*
 * Builds the GET request for a car's health diagnosis. QueryParams carries the user, session and
 * car ids plus a report type, and the reply is parsed into ResJO. Its Result holds an overall
 * score, level and problem count, one ResultItem per checked system, and a ResultDetect that adds
 * a check count and reuses GetCarDetectTask's result type. Item only declares the datatype codes 0
 * to 4 and that one field.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.io.Serializable;

public class GetCarHealthTask extends AppServerRequest<GetCarHealthTask.QueryParams, Void, GetCarHealthTask.ResJO> {

    /**
     * Passes Method.GET with no body argument and names ResJO.class, so the reply is read into the
     * nested ResJO.
     */
    public GetCarHealthTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, CarAppServerUrl.GET_CAR_HEALTH, queryParams, true, ResJO.class, callBack);
    }

    /**
     * type takes 1, 2 or 3 per the note below; 3 asks for both the diagnosis and the repair
     * details in one call.
     */
    public static class QueryParams {

        //必选，登录用户id
        @QueryParam(key = "uid")
        public String userId;

        //必选，用户sid
        @QueryParam(key = "sid")
        public String sessionId;

        //必选，车机IMEI
        @QueryParam(key = "cid")
        public String carId;

        //1：健康诊断；2：修复详情留空；3：健康诊断 + 修复详情
        @QueryParam(key = "type")
        public int type;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result implements Serializable {
            public int propNum; //问题总数
            public int score;   //综合得分
            public int level;   //得分星级
            public long checkTime; //诊断上报时间
            public ResultItem engine;   //发动机
            public ResultItem gearbox;  //变速箱
            public ResultItem oilBox;   //油箱和EPS系统
            public ResultItem brake;    //底盘刹车
            public ResultItem battery;  //动力电池
            /**
             * ResultDetect extends ResultItem, so this entry carries decScore, probNum, level and
             * tip like the other five, plus its own check fields.
             */
            public ResultDetect detect; //安全检测
        }
    }

    public static class ResultItem implements Serializable {
        /**
         * int	是	分数
         */
        public int decScore;
        /**
         * int	是	问题个数
         */
        public int probNum;

        /**
         * int	是	故障个数星级
         */
        public int level;


        /**
         * string	是	诊断提示语
         */
        public String tip;

    }

    public static class ResultDetect extends ResultItem {
        public int detectNum; //检测条目总数
        /**
         * Reuses the detect task's result type, so the individual check results share one model
         * across both replies.
         */
        public GetCarDetectTask.ResJO.Result result; //各检测条目结果
    }

    public static class Item implements Serializable {

        public static final int VALUE_TYPE_FAULT = 0; //故障
        public static final int VALUE_TYPE_BATTERY = 1; //电池
        public static final int VALUE_TYPE_COOLANT = 2; //冷却液
        public static final int VALUE_TYPE_OBD = 3; //OBD
        public static final int VALUE_TYPE_DRIVE = 4; //好的驾驶习惯

        /**
         * Meant to hold one of the VALUE_TYPE_ codes above, but it is a plain int, so any other
         * number is kept as is.
         */
        public int datatype; //故障类型
    }

}
