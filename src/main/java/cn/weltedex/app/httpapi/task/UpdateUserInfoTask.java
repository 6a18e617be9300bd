/*
 * Sends a partial update of the user's profile to UserAppServerUrl.UPDATE_USER_INFO, using a plain
 * Map as the body so that only keys a caller has set are included. BodyJOBuilder fills that map
 * through chained setters. getBodyJO then hands the same map to the constructor, along with the
 * uid/sid query.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoTask extends AppServerRequest<UpdateUserInfoTask.QueryParams, Map<String, Object>, AppServerResJO> {

    public UpdateUserInfoTask(QueryParams params, Map<String, Object> bodyJO, ITaskCallBack<QueryParams, Map<String, Object>, AppServerResJO> call) {

        super(1,
                UserAppServerUrl.UPDATE_USER_INFO,
                params,
                true,
                bodyJO,
                AppServerResJO.class,
                call);
    }

    /**
     * Each setter puts one fixed key and returns the builder, so calls chain. Calling a setter
     * twice keeps only the last value, and a null string is stored under its key rather than left
     * out.
     */
    public static class BodyJOBuilder {

        /**
         * The constructor is protected, so code outside the package that is not a subclass must go
         * through create().
         */
        protected BodyJOBuilder() {

            mBodyJO = new HashMap<>();
        }

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        private final Map<String, Object> mBodyJO;

        /**
         * Returns the builder's own map, not a copy, so setters called afterwards still change the
         * body that was handed out.
         */
        public Map<String, Object> getBodyJO() {

            return mBodyJO;
        }

        public BodyJOBuilder nickname(String nickname) {

            mBodyJO.put("nickname", nickname);
            return this;
        }

        public BodyJOBuilder avatar(String avatar) {

            mBodyJO.put("avatar", avatar);
            return this;
        }

        public BodyJOBuilder sex(int sex) {

            mBodyJO.put("sex", sex);
            return this;
        }

        /**
         * Because the map holds Objects, birthday is stored as a boxed Long and sex as a boxed
         * Integer.
         */
        public BodyJOBuilder birthday(long birthday) {

            mBodyJO.put("birthday", birthday);
            return this;
        }

        public BodyJOBuilder city(String city) {

            mBodyJO.put("city", city);
            return this;
        }
    }

    public static class QueryParams {

        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "sid")
        public String sessionId;

    }
}
