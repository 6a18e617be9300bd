/*
 * Abstract callback for a file upload: a response-acceptance check plus success (with the file
 * URL), failure and cancellation hooks.
 */
package cn.weltedex.app.httpapi.callback;

public abstract class UploadFileTaskCallback {

    public abstract boolean acceptResp();

    public abstract void onSuccess(String fileUrl);

    public abstract void onFailure();

    public abstract void onCancelled();

}
