/*
 * Holds only the reply shape of a file upload: ResJO's result is a Result with a single url
 * string.
 */
package cn.weltedex.app.httpapi.task;

import cn.weltedex.httpclient.appserver.AppServerResJO;

public class UploadFileTask {

    public static final class ResJO extends AppServerResJO {
        public Result result;
    }

    public static class Result {
        public String url;
    }
}
