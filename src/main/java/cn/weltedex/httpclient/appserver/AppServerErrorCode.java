package cn.weltedex.httpclient.appserver;

/**
 * error code from application server.
 */
final class AppServerErrorCode {
    /**
     * the request is successful.
     */
    public static final int SUCCESS = 0;
    /**
     * undefined error.
     */
    public static final int ERROR_UNDEFINED = 1001;
    /**
     * 签名不匹配错误.
     */
    public static final int ERROR_CHECKSUM_INVALID = 1003;
    /**
     * 时间戳失效错误.
     */
    public static final int ERROR_TIMESTAMP_INVALID = 1006;
}
