/*
 * Requests the banner list with a POST whose body holds only an integer type, with session and
 * user ids in the query string. The result field of the reply is itself the list of BannerBean
 * entries. Each entry gives an image URL, a name, an order value, a template id and a target URL.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

public class GetBannerListTask extends AppServerRequest<GetBannerListTask.QueryParams,
        GetBannerListTask.BodyJO, GetBannerListTask.ResJO>{

    public GetBannerListTask(QueryParams queryParam, BodyJO param,
                             ITaskCallBack<QueryParams, BodyJO, ResJO> callBack) {
        super(Request.Method.POST, UserAppServerUrl.GET_BANNER_LIST, queryParam, true, param, ResJO.class,
                callBack);
    }

    public static final class ResJO extends AppServerResJO {
        /**
         * The banners sit directly under result, with no wrapping object.
         */
        public List<BannerBean> result;

        public static class BannerBean {
            public String imgUrl;
            public String name;
            /**
             * order is kept as received; this class does not sort the list by it.
             */
            public int order;
            public String statemplateId;
            public String url;
        }
    }

    public static class BodyJO {
        /**
         * Being a primitive int, type is 0 unless the caller sets it.
         */
        public int type;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
