/*
 * Models a GET request for driving experience keyed by session and user id. It names the bare
 * AppServerResJO as the response type, so no result payload is mapped and callers see only the
 * base response fields.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 获取 驾驶心得
 */
public class GetDrivingExperienceTask extends AppServerRequest<GetDrivingExperienceTask.QueryParams, Void, AppServerResJO>{

	public GetDrivingExperienceTask(QueryParams params, ITaskCallBack<QueryParams, Void, AppServerResJO> callBack) {
		super(Method.GET, UserAppServerUrl.GET_DRIVING_EXPERIENCE, params, true, AppServerResJO.class, callBack);
	}

	public static class QueryParams {
		@QueryParam(key = "sid")
		public String sessionId;

		@QueryParam(key = "uid")
		public String userId;
	}
}
