/*
 * Posts a car's daily mileage readings and receives a per-day driving report. uid and sid go in
 * the query string, while BodyJO carries the car IMEI, a list of RptData pairs of day timestamp
 * and total mileage, and a parms string. The reply's ReportDataResult lists DayData entries. Each
 * entry has a timestamp, an optional tmile, a Record of fuel, distance, duration, cost and speed
 * figures, and a Trace count.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetCarReportTask extends AppServerRequest<GetCarReportTask.QueryParams, GetCarReportTask.BodyJO, GetCarReportTask.ResJO> {

    /**
     * The body goes between the flag and the result class in this constructor overload, and is
     * sent with Method.POST.
     */
    public GetCarReportTask(QueryParams queryParams, BodyJO bodyJO, ITaskCallBack<QueryParams, BodyJO, ResJO> callBack) {
        super(Method.POST, CarAppServerUrl.CAR_REPORT, queryParams, true, bodyJO, ResJO.class, callBack);
    }

    public static class QueryParams {

        //用户uuid
        @QueryParam(key = "uid")
        public String userId;

        //用户登录sid
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static class BodyJO {
        //车机IMEI
        public String cid;

        //里程单位小数精确一位
        public List<RptData> rptcheck;

        //空
        public String parms;
    }

    public static class RptData {
          /**
         *	t	是	long	查询日期时间戳
         */
        public long t;

        /**
         *	m	是	double	查询日期当天总里程
         */
        public double m;
    }

    public static class ResJO extends AppServerResJO {
        public ReportDataResult result;

        /**
         * {"parms": "0|0|0|0|0",
         "days": [{
         "time": 1489680000000,
         "record": {
         "fule": 5.11,
         "mile": 83.0,
         "duation": 3.00,
         "price": 35.44,
         "speed": 37.67,
         "hfule": 0
         },
         "trace": {
         "tracenum": 2
         }
         },
         {
         "time": 1489593600000,
         "record": {
         "fule": 0.03,
         "mile": 0.4,
         "duation": 0.02,
         "price": 0.21,
         "speed": 76.5,
         "hfule": 0
         },
         "trace": {
         "tracenum": 0
         }
         }]
         }
         */
        public static class ReportDataResult {

            /**
             * parms in the sample reply is five numbers joined by |, such as 0|0|0|0|0.
             */
            public String parms;
            public List<DayData> days;
        }

        public static class DayData {
            /**
             * time is a millisecond timestamp, such as 1489680000000 in the sample. tmile below is
             * a boxed Double, so it can stay null when a day has no value, unlike the primitive
             * fields of Record.
             */
            public long time;

            /**
             * 当前时戳（time)标记的当天里程，规则参照 此数值以10为倍数，完全由服务生成。
             * 小数参照
             */
            public Double tmile;

            public Record record;
            public Trace trace;
        }

        /**
         * In the sample, day one reads fule 5.11, mile 83.0, duation 3.00, price 35.44 and speed
         * 37.67; these field names must match the reply keys as spelled.
         */
        public static class Record {
            public double duation;
            public double fule;
            public double mile;
            public double price;
            public double speed;
            public double hfule;
        }

        public static class Trace {
            public int tracenum; //行程条数
        }
    }

}
