/*
 * Models a paged GET request for the home page's product list. Device value and type, the ids, the
 * session and a page number go to AppServerRequest with the UserAppServerUrl constant. The reply
 * holds a hasNext flag and one page of TaoProductsBean items.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetHomeTaoXiListTask extends AppServerRequest<GetHomeTaoXiListTask.QueryParams, Void, GetHomeTaoXiListTask.ResJO> {

    public GetHomeTaoXiListTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_HOME_TAO_XI_LIST, params, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "deviceValue")
        public String deviceValue;
        @QueryParam(key = "deviceType")
        public String deviceType;
        @QueryParam(key = "uid")
        public String uid;
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * page is an int, so it is 0 if left unset.
         */
        @QueryParam(key = "page")
        public int page;
    }

    public static final class ResJO extends AppServerResJO {

        public ResultBean result;

        public static class ResultBean {

            /**
             * hasNext is an int flag rather than a boolean, so callers compare it to a number.
             */
            public int hasNext;
            public List<TaoProductsBean> taoProducts;

            public static class TaoProductsBean {

                public String name;
                public String statemplateId;
                public String jumpUrl;
                public String shortTitle;
                /**
                 * couponAmount is an int here, unlike the double of the same name in
                 * GetHomePageTask's bean, so the two beans cannot be swapped for each other.
                 */
                public int couponAmount;
                public double zkFinalPrice;
                public String itemId;
                public String pictUrl;
                public double reservePrice;
                public int returnGold;
                public String infoUrl;
            }
        }
    }
}
