package cn.weltedex.httpclient.appserver;

/**
 * the envelope of every application server response: {"error":0,"msg":"","result":...}.
 * Subclasses add the payload.
 */
public class AppServerResJO {
    /**
     * error code, see {@link AppServerErrorCode}.
     */
    private int error = AppServerErrorCode.ERROR_UNDEFINED;
    /**
     * message of the server.
     */
    private String msg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return error == AppServerErrorCode.SUCCESS;
    }

    public boolean isTimestampInvalid() {
        return error == AppServerErrorCode.ERROR_TIMESTAMP_INVALID;
    }

    public boolean isChecksumInvalid() {
        return error == AppServerErrorCode.ERROR_CHECKSUM_INVALID;
    }
}
