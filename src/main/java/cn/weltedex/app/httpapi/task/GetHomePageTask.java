/*
 * Models the GET request behind the home page, keyed by user and session id. Its ResJO carries
 * every home-screen section at once. ResultBean groups gold and user info, four image lists typed
 * by GetBannerListTask's BannerBean, five item lists with their own bean classes, four module
 * titles and two window entries. Because the image lists reuse another task's bean, a change to
 * GetBannerListTask.ResJO.BannerBean also changes how this response is mapped.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetHomePageTask extends AppServerRequest<GetHomePageTask.QueryParams, Void, GetHomePageTask.ResJO> {

    public GetHomePageTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_HOME_PAGE, params, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        public ResultBean result;

        public static class ResultBean {

            /**
             * currentGold and userType are primitives, so they read 0 when the response omits
             * them, while the tip strings stay null.
             */
            public String goldTip;
            public int currentGold;
            public int userType;
            public String userTip;

            /**
             * The four image lists share one element type from another task, so their entries all
             * have identical fields.
             */
            public List<GetBannerListTask.ResJO.BannerBean> lifeImgs;
            public List<GetBannerListTask.ResJO.BannerBean> rightsDayImgs;
            public List<GetBannerListTask.ResJO.BannerBean> topImgs;
            public List<GetBannerListTask.ResJO.BannerBean> taoImgs;

            /**
             * Each item list has its own bean class even where fields overlap, so a field added to
             * one bean does not appear in the others.
             */
            public List<LivesBean> lives;
            public List<RightsDaysBean> rightsDays;
            public List<CarAppsBean> carApps;
            public List<TopAppsBean> topApps;
            public List<TaoProductsBean> taoProducts;

            public String lifeModuleName;
            public String rightModuleName;
            public String carModuleName;
            public String guessModuleName;

            public SuspWindow suspWindow;
            public NewWindow newWindow;

            public static class LivesBean {

                public String jumpUrl;
                public String skipMode;
                /**
                 * TYPE_COMMON and TYPE_MORE are static and belong to the class, not to each item.
                 * type starts at TYPE_COMMON, 0, when a LivesBean is constructed, so an item built
                 * in code is common unless it is set to TYPE_MORE, 1.
                 */
                public static int TYPE_COMMON = 0;
                public static int TYPE_MORE = 1;
                public int type = TYPE_COMMON;
                public String name;
                public String url;
                public String remark;
                public String statemplateId;
                public String imgUrl;
                public String tip;
            }

            public static class RightsDaysBean {

                public String jumpUrl;
                public String skipMode;
                public String name;
                public String url;
                public String remark;
                public String statemplateId;
                public String imgUrl;
            }

            public static class CarAppsBean {

                public String jumpUrl;
                public String skipMode;
                /**
                 * CarAppsBean declares the same static pair and default as LivesBean, but
                 * separately, so the two classes' constants are independent values.
                 */
                public static int TYPE_COMMON = 0;
                public static int TYPE_MORE = 1;
                public int type = TYPE_COMMON;
                public String name;
                public String url;
                public String statemplateId;
                public String imgUrl;
                public String tip;
            }

            public static class TopAppsBean {

                public String jumpUrl;
                public String skipMode;
                public String name;
                public String url;
                public String statemplateId;
                public String imgUrl;
                public String tip;
            }

            /**
             * SuspWindow and NewWindow have the same three fields but are distinct types, so code
             * that handles one cannot take the other.
             */
            public static class SuspWindow {
                public String address;
                public String icon;
                public String statemplateId;

            }

            public static class NewWindow {

                public String address;
                public String icon;
                public String statemplateId;
            }

            public static class TaoProductsBean {

                public String name;
                public String statemplateId;
                public String jumpUrl;
                public String shortTitle;
                /**
                 * couponAmount, zkFinalPrice and reservePrice are doubles here. returnGold is an
                 * int and reads 0 when absent.
                 */
                public double couponAmount;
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
