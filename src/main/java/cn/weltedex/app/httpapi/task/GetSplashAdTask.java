/*
 * Loads launch pop-up adverts by GET with user and session ids. Each AdvertsData in Result.adverts
 * gives the image and link, where to show it, per-user click and exposure caps, and how many
 * seconds it stays on screen. Nothing here enforces those caps or timings; the class only carries
 * them.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * Describe: 获取启动弹窗
 */
public class GetSplashAdTask extends AppServerRequest<GetSplashAdTask.QueryParams, Void, GetSplashAdTask.ResJO> {

    public GetSplashAdTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SPLASH_ADVERT, queryParams, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        public static class AdvertsData {
            /*图片地址*/
            public String imgUrl;
            /*广告ID*/
            public String adId;
            /*广告展示位置*/
            public int popShowLocation;
            /*广告名称*/
            public String name;
            /*广告跳转地址*/
            public String url;
            /*同一用户可点击该广告次数*/
            public int singleUserMaxClick;
            /*同一用户可曝光该广告次数*/
            public int singleUserMaxExposure;
            /**
             * order and statemplateId arrive as Strings and are not interpreted in this class.
             */
            public String order;
            /*显示时间(秒、按秒轮询显示)*/
            public int showTimeLength;
            public String statemplateId;
        }

        public static class Result {
            /**
             * A reference list, so it stays null unless the parsed response fills it.
             */
            public List<AdvertsData> adverts;
        }
    }
}
