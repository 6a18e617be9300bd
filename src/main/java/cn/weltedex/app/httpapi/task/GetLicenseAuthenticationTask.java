/*
 * Holds only a response model, with no request: a plate number, ein, vin and picture path under
 * result.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.httpclient.appserver.AppServerResJO;

public class GetLicenseAuthenticationTask {

	public static class ResJO extends AppServerResJO {
		public Result result;

		public static class Result {
			public String plateNum;
			public String ein;
			public String vin;
			public String picPath;
		}
	}
}
