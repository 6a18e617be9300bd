/*
 * Third-app list callback with empty success, failure and error handlers. It adds only a
 * constructor flag that switches response acceptance off, on top of the inherited timestamp and
 * checksum handling.
 */
package cn.weltedex.app.httpapi.callback;

import cn.weltedex.app.httpapi.task.GetThirdAppTask;

public class GetThirdAppTaskCallback extends HttpTaskGetCallBack<GetThirdAppTask.QueryParams, GetThirdAppTask.ResJO> {

    /**
     * Never changes after the constructor, so acceptResp returns the same answer on every call.
     */
    private boolean mDestroyed;

    public GetThirdAppTaskCallback(boolean destroyed) {
        mDestroyed = destroyed;
    }

    @Override
    public boolean acceptResp() {
        return !mDestroyed;
    }

    @Override
    public void onSuccess(GetThirdAppTask.QueryParams queryParams, Void postParams, GetThirdAppTask.ResJO respObj) {

    }

    @Override
    public void onFailure(GetThirdAppTask.QueryParams queryParams, Void postParams, GetThirdAppTask.ResJO respObj) {

    }

    @Override
    public void onError(Throwable cause) {

    }
}
