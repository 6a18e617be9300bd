/*
 * Loads the sign-in screen's state by GET with user and session ids. The single Result bundles the
 * signed-in flag and day counts, reward history as RewardRecord entries, and SignTask items with
 * progress counters. It also carries the rule text, advert images and VideoAdInfo ads.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.data.model.VideoAdInfo;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

/**
 * Describe: ${请求签到列表}
 */
public class GetSignTask extends AppServerRequest<GetSignTask.QueryParams, Void, GetSignTask.ResJO> {

    public GetSignTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callback) {
        super(Method.GET, UserAppServerUrl.GET_SIGN_TASK, params, true, ResJO.class, callback);
    }


    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;
    }

    public static final class ResJO extends AppServerResJO {

        public Result result;

        public static class Result {
            /*是否签到过*/
            public boolean click;
            /*连续签到天数*/
            public int continuityDay;
            /*累计天数*/
            public int totalCount;
            /*是否 vip*/
            public boolean vip;
            /*是否 首次进入签到界面*/
            public boolean firstEnter;
            /*弹窗文案*/
            public String firstText;
            /*广告图片集合*/
            public List<String> images;
            /*累计签到记录*/
            public List<RewardRecord> rewardRecords;
            /*签到任务*/
            public List<SignTask> signInTasks;
            /*规则说明*/
            public String ruleDesc;
            /*广告视频*/
            public List<VideoAdInfo> adUrls;
            /*循环签到天数*/
            public int loopContinuityDay;
        }

        /**
         * Every field, createTime and type included, is kept as a String, so no dates or numbers
         * are parsed here.
         */
        public static class RewardRecord {
            public String numName;
            public String title;
            public String type;
            public String createTime;
            public String typeName;
        }

        /**
         * Progress comes as two ints, finishCount and allCount, and no ratio or done flag is
         * derived here; with 1 of 3 done, a reader must compute 3 - 1 = 2 remaining itself.
         */
        public static class SignTask {
            public String taskCode;
            public String taskId;
            public int finishCount;
            public int allCount;
            public String name;
            public String desc;
            public String link;
            public String numText;
            /**
             * second and status are raw ints with no meaning given to them in this class, and both
             * default to 0 when the response omits them.
             */
            public int second;
            public int status;
        }

    }
}
