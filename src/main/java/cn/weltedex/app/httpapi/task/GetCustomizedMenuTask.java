/*
 * Models a GET request for a user's customized menu. The constructor passes the URL constant, the
 * session and user query fields and ResJO.class to AppServerRequest, and the callback is typed on
 * the same QueryParams and ResJO. The reply nests the menu under result.my_menus, with one
 * CustomItem per entry.
 */
package cn.weltedex.app.httpapi.task;

import android.graphics.drawable.BitmapDrawable;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.List;

public class GetCustomizedMenuTask extends AppServerRequest<GetCustomizedMenuTask.QueryParams, Void, GetCustomizedMenuTask.ResJO> {

    public GetCustomizedMenuTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
        super(Method.GET, UserAppServerUrl.GET_CUSTOMIZED_DATA, params, true, ResJO.class, callBack);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        public CustomResult result;

        public static class CustomResult {
            public List<CustomItem> my_menus;
        }

        public static class CustomItem {
            public String id;
            public String name;
            public String url;
            public String icon;
            /**
             * Marked transient, so Java serialization leaves it out. Unlike the string fields, it
             * holds an image object rather than response text.
             */
            public transient BitmapDrawable drawable;
        }
    }
}
