package cn.weltedex.httpclient.interfaces;

/**
 * callback of http task.
 */
public interface ICallBack<QueryParams, BodyParams, ResponseJO> {
    /**
     * the target of callback should accept the callback or not.
     */
    boolean acceptResp();

    /**
     * handle the task error.
     */
    void onError(Throwable error);

    /**
     * handle the task success.
     */
    void onSuccess(QueryParams queryParams, BodyParams body, ResponseJO responseJO);

    /**
     * handle the task failure.
     */
    void onFailure(QueryParams queryParams, BodyParams bodyParams, ResponseJO responseJO);

}
