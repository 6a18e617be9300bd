// Stands in for the ADSuyi ad SDK's load error: a code and a message.
package cn.admobiletop.adsuyi.ad.error;

public class ADSuyiError {

    /** No ad could be fetched. */
    public static final int NO_AD = 10001;

    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error=" + error + "}";
    }
}
