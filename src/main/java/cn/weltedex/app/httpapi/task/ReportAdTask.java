/*
 * Reports advert counters to the app server. The caller fills a BodyJO with a list of Advert
 * entries, each pairing an ad id with click and exposure counts. The constructor passes that body,
 * the uid/sid query and UserAppServerUrl.REPORT_ADVERT_DATA to AppServerRequest, and the reply is
 * read only as the plain AppServerResJO.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class ReportAdTask extends AppServerRequest<ReportAdTask.QueryParams, ReportAdTask.BodyJO, AppServerResJO> {

    public ReportAdTask(QueryParams params, BodyJO jo, ITaskCallBack<QueryParams, BodyJO, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.REPORT_ADVERT_DATA,
                params,
                true,
                jo,
                AppServerResJO.class,
                call);
    }

    public static class Advert {

        public String adId;

        public int clickTimes;

        public int exposureTimes;

        public Advert(String adId, int clickTimes, int exposureTimes) {
            this.adId = adId;
            this.clickTimes = clickTimes;
            this.exposureTimes = exposureTimes;
        }
    }

    public static class BodyJO {

        /**
         * The list is sent as given; this code does not check for a null or empty list.
         */
        public List<Advert> advertDataReportVos;
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }
}
