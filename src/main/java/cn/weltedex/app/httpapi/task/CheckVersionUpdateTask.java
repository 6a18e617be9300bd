/*
 * Asks the server for the app's latest version by GET, sending the OS, the package name, the
 * current version, the user id and the device info in the query string. When the reply is
 * successful and has a result, process saves that result to shared preferences, and the reply is
 * passed on unchanged in every case. Result helpers then interpret the fields the server returns.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

/**
 * 检查应用的最新版本信息
 */
public class CheckVersionUpdateTask extends AppServerRequest<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO>
        implements ResponsePostProcessor<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO> {

    /**
     * @param callback 回调
     */
    public CheckVersionUpdateTask(QueryParams queryParams, ITaskCallBack<QueryParams, Void, CheckVersionUpdateTask.ResJO> callback) {
        super(Method.GET, UserAppServerUrl.CHECK_VERSION_UPDATE, queryParams, false, ResJO.class, callback);
    }

    @Override
    public boolean throwProcessError() {
        // 处理中的错误不向外抛出
        return false;
    }

    @Override
    public CheckVersionUpdateTask.ResJO process(EnhancedRequest<QueryParams, Void, CheckVersionUpdateTask.ResJO> request, CheckVersionUpdateTask.ResJO resJO) {
        // The saved result is overwritten only by a successful reply that has a result; a failed
        // reply keeps the earlier stored data.
        if (resJO != null && resJO.isSuccess() && resJO.result != null) {
            //数据存底
            SharedPreferencesUtils.setLatestVersionData(AppHelper.getInstance().getContext(), resJO.result);
        }
        return resJO;
    }

    /**
     * 请求QueryString参数对象 参数有：
     * {@link #os} 操作系统，Android为2
     * {@link #appid} 应用标识
     * {@link #version} 当前版本名
     */
    public static class QueryParams {
        /**
         * The os, appid and version fields are filled from Constants and AppHelper when
         * QueryParams is created, so AppHelper must already be initialized at that point. userId
         * and device_info default to null.
         */
        @QueryParam(key = "os")
        public String os = Constants.APP_OS;
        @QueryParam(key = "appid")
        public String appid = AppHelper.getInstance().getPackageName();
        @QueryParam(key = "version")
        public String version = AppHelper.getInstance().getReleaseVersionName();
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "device_info")
        public String device_info;
    }

    /**
     * 返回json对象
     */
    public static class ResJO extends AppServerResJO {
        public CheckVersionUpdateTask.ResJO.Result result;

        public static class Result {
            public static final String UPDATE_NEED = "1";
            public static final String UPDATE_FORCE = "2";

            public int showprompt;  //是否显示升级提示  2:不显示
            public String version;  //新版本号
            public String update;  //是否升级  1:升级  2:强制升级
            public String url;
            public String apkurl;  //升级apk地址
            public String des;

            /**
             * Needs update set to "1" or "2" and a server version different from the current
             * release name. With update "2", version "2.1.0" and current "2.0.0" it returns true.
             * If the server version equals the current one it returns false, even when the update
             * is forced. A null version never equals the current name, so update "1" with no
             * version returns true.
             */
            public boolean needUpdate() {
                return (UPDATE_NEED.equals(this.update) || UPDATE_FORCE.equals(this.update))
                        && !AppHelper.getInstance().getReleaseVersionName().equals(this.version);
            }

            /**
             * Checks only the update flag and ignores the version, so it can be true while
             * needUpdate is false.
             */
            public boolean isForceUpdate() {
                return UPDATE_FORCE.equals(this.update);
            }

            public String getVersionName() {
                // A null version falls back to the user_new_version string resource.
                return null == this.version ? AppHelper.getInstance().getContext().getString(R.string.user_new_version) : this.version;
            }

            public boolean isShowPrompt() {
                // Any showprompt other than 2 shows the prompt, including the default 0 when the
                // field is absent.
                return 2 != this.showprompt;
            }
        }
    }
}
