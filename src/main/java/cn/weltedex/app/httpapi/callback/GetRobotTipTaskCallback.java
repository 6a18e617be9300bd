/*
 * Robot tip callback whose success, failure and error handlers do nothing. Beyond the inherited
 * timestamp and checksum handling, it only decides whether responses are accepted.
 */
package cn.weltedex.app.httpapi.callback;

import cn.weltedex.app.httpapi.task.GetRobotTipTask;

public class GetRobotTipTaskCallback extends HttpTaskGetCallBack<GetRobotTipTask.QueryParams, GetRobotTipTask.ResJO> {

    /**
     * Fixed at construction, so passing true refuses every response for this object's whole life.
     */
    private boolean mDestroyed;

    public GetRobotTipTaskCallback(boolean destroyed) {
        mDestroyed = destroyed;
    }

    @Override
    public boolean acceptResp() {
        return !mDestroyed;
    }

    @Override
    public void onSuccess(GetRobotTipTask.QueryParams queryParams, Void postParams, GetRobotTipTask.ResJO respObj) {

    }

    @Override
    public void onFailure(GetRobotTipTask.QueryParams queryParams, Void postParams, GetRobotTipTask.ResJO respObj) {

    }

    @Override
    public void onError(Throwable cause) {

    }
}
