/*
 * Callback pair receiving either a typed result or an error message.
 */
package cn.weltedex.app.utils.ftp;

public interface ResultCallBack<R> {
    void onSuccess(R result);

    void onError(String error);
}
