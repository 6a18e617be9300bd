/*
 * Models a GET request for the user's invitation code, keyed by session and user id.
 * AppServerRequest maps the reply into ResJO, and the code itself is the string at result.code.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;

/**
 * 获取邀请码 任务
 */
public class GetInvitationCodeTask extends AppServerRequest<GetInvitationCodeTask.QueryParams, Void, GetInvitationCodeTask.ResJO> {

	public GetInvitationCodeTask(QueryParams params, ITaskCallBack<QueryParams, Void, ResJO> callBack) {
		super(Method.GET, UserAppServerUrl.GET_INVITATION_CODE, params, true, ResJO.class, callBack);
	}

	public static class QueryParams {
		@QueryParam(key = "sid")
		public String sessionId;

		@QueryParam(key = "uid")
		public String userId;
	}

	public static final class ResJO extends AppServerResJO {
		/**
		 * result is null unless the response fills it, so check it before reading code.
		 */
		public Result result;

		public static class Result {
			public String code;
		}
	}
}
