/*
 * Per-service push record: last token and registration time, last error and its time.
 */
package push;

public class PushInfo {

    public Info huawei;
    public Info jpush;
    public Info xiaomi;

    public static class Info{
        public String token;
        public long last_reg_time;
        public String last_error;
        public long last_error_time;
    }

}
