/*
 * Queries the adverts for the VIP rights centre by GET, sending user id, session id and an adl
 * value, and returns them in ResJO.result.adverts using the banner class from GetBannerListTask,
 * so both tasks yield objects of the same type.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * 查询广告
 */
public final class GetRightsCenterAdvertTask extends AppServerRequest<GetRightsCenterAdvertTask.QueryParams, Void, GetRightsCenterAdvertTask.ResJO> {

    public GetRightsCenterAdvertTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, UserAppServerUrl.VIP_RIGHTS_CENTER_ADVERT, queryParams, true,
                ResJO.class, callback);
    }


    public static final class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
        /**
         * The adl value is sent under key "adl" as given; nothing in this class checks or
         * restricts it.
         */
        @QueryParam(key = "adl")

        public String adl;
    }


    public static final class ResJO extends AppServerResJO {

        public ResultBean result;

        public static class ResultBean {

            /**
             * Reuses GetBannerListTask.ResJO.BannerBean, so changing that bean's fields changes
             * what this task can parse too.
             */
            public List<GetBannerListTask.ResJO.BannerBean> adverts;
        }
    }
}
