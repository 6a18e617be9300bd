/*
 * Polls the cloud mirror state for one car and passes it on. startRequest stores the id, car,
 * update time and listener and sends at once. run() resends with the stored values, so when the
 * owner changes updateTime between rounds, the next request uses the new value. A successful
 * result yields an online state, mapped through CloudMirrorState.getState, plus a new-event flag;
 * failures and errors yield OFFLINE and no message flag.
 */
package cn.weltedex.app.ui.cloud.control;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudMirrorStateTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

/**
 * 云镜状态请求
 */
class CloudStateRequest extends SDDelayRunnable {
    public String carId; //carId
    /**
     * Public so the owner can replace it between polls without restarting.
     */
    public String updateTime;
    public int requestId; //requestId
    public CloudStateRequest.OnCloudStateCallBack mCloudStateCallBack;

    @Override
    public void run() {
        requestTask();
    }

    public void startRequest(int requestId, String carId, String updateTime, CloudStateRequest.OnCloudStateCallBack callBack) {
        this.requestId = requestId;
        this.carId = carId;
        this.updateTime = updateTime;
        mCloudStateCallBack = callBack;
        requestTask();
    }

    public void requestTask() {
        // Before the first startRequest, carId is null, so run() does nothing.
        if (MyTextUtils.isBlank(carId)) {
            return;
        }
        Log.d("CloudStateRequest", "requestTask:" + requestId);
        UserWebServer.getInstance().requestCloudState(carId, updateTime, new HttpTaskGetCallBack<GetCloudMirrorStateTask.QueryParams, GetCloudMirrorStateTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudMirrorStateTask.QueryParams queryParams, Void aVoid, GetCloudMirrorStateTask.ResJO resJO) {
                // A success without a result body calls neither listener method, so an owner that
                // reschedules from onCloudState gets no next round.
                if (resJO != null && resJO.result != null) {
                    if (mCloudStateCallBack != null) {
                        mCloudStateCallBack.onCloudState(CloudMirrorCtrl.CloudMirrorState.getState(resJO.result.online), requestId);
                        mCloudStateCallBack.onCloudMessageUpdate(resJO.result.isNewEvent());
                    }
                }
            }

            @Override
            public void onFailure(GetCloudMirrorStateTask.QueryParams queryParams, Void aVoid, GetCloudMirrorStateTask.ResJO resJO) {
                if (mCloudStateCallBack != null) {
                    // Failures report OFFLINE with the stored id, so the owner's loop keeps going.
                    mCloudStateCallBack.onCloudState(CloudMirrorCtrl.CloudMirrorState.OFFLINE, requestId);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mCloudStateCallBack != null) {
                    mCloudStateCallBack.onCloudState(CloudMirrorCtrl.CloudMirrorState.OFFLINE, requestId);
                }
            }
        });
    }

    public interface OnCloudStateCallBack {
        void onCloudState(CloudMirrorCtrl.CloudMirrorState cloudState, int requestId);

        void onCloudMessageUpdate(boolean hasUpdate);
    }
}
