/*
 * Sends a start-cloud-push request for one car and channel and reports each result to a single
 * listener, so that the listener can decide whether to repeat it. startRequest stores the id, car,
 * channel and listener and sends at once; run() sends again with the same stored values. Every
 * response becomes onCloudPushUpdate with the stored requestId. That carries the server state on
 * success, or "0" when the result is missing, the call fails or it errors.
 */
package cn.weltedex.app.ui.cloud.control;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudPushStartTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

/**
 * 云镜循环推流请求
 */
class CloudPushRecyclerRequest extends SDDelayRunnable {
    public String carId; //carId
    public int requestId; //requestId
    public int channel; //摄像头id
    public CloudPushRecyclerRequest.OnCloudPushCallBack mCallBack;

    @Override
    public void run() {
        requestTask();
    }

    /**
     * The fields are overwritten on each call, so one instance serves only the latest request.
     */
    public void startRequest(int requestId, String carId, int channel, CloudPushRecyclerRequest.OnCloudPushCallBack callBack) {
        this.requestId = requestId;
        this.carId = carId;
        this.channel = channel;
        mCallBack = callBack;
        requestTask();
    }

    public void requestTask() {
        // Before the first startRequest, carId is null, so run() does nothing.
        if (MyTextUtils.isBlank(carId)) {
            return;
        }
        Log.d("CloudPushRecyclerRequest", "requestTask:" + requestId);
        UserWebServer.getInstance().requestStartCloudPush(channel, carId, new HttpTaskGetCallBack<GetCloudPushStartTask.QueryParams, GetCloudPushStartTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudPushStartTask.QueryParams queryParams, Void aVoid, GetCloudPushStartTask.ResJO resJO) {
                // Without a listener the response is dropped.
                if (mCallBack == null) {
                    return;
                }
                if (resJO != null && resJO.result != null) {
                    mCallBack.onCloudPushUpdate(resJO.result.state, requestId);
                }else {
                    mCallBack.onCloudPushUpdate("0", requestId);
                }
            }

            @Override
            public void onFailure(GetCloudPushStartTask.QueryParams queryParams, Void aVoid, GetCloudPushStartTask.ResJO resJO) {
                if (mCallBack != null) {
                    mCallBack.onCloudPushUpdate("0", requestId);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mCallBack != null) {
                    mCallBack.onCloudPushUpdate("0", requestId);
                }
            }
        });
    }


    public interface OnCloudPushCallBack {
        void onCloudPushUpdate(String pushResultCode, int requestId);
    }
}
