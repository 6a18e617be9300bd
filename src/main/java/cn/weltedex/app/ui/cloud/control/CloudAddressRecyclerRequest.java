/*
 * Fetches cloud video detail for one file and passes its address to a callback, fetching again
 * after a delay while the callback returns true. startRequest stores the request fields and fires
 * the first fetch. run repeats the fetch from those stored fields, so a later startRequest changes
 * what any pending repeat asks for.
 */
package cn.weltedex.app.ui.cloud.control;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudVideoTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

public class CloudAddressRecyclerRequest extends SDDelayRunnable {
    public String imei;
    public int cam;
    public int requestId;
    public String fileAddress;

    @Override
    public void run() {
        requestTask();
    }

    /**
     * The fields are set before the fetch because the response handlers and any repeat read them
     * from the object, not from these arguments.
     */
    public void startRequest(int requestId, String imei, int cam, String fileAddress, OnCloudAddressCallBack mCallBack) {
        this.requestId = requestId;
        this.imei = imei;
        this.cam = cam;
        this.fileAddress = fileAddress;
        this.mCallBack = mCallBack;
        requestTask();
    }

    public OnCloudAddressCallBack mCallBack;

    private void requestTask() {
        Log.d("CloudAddressRecyclerRequest", "requestTask:" + fileAddress);
        // With a blank imei or fileAddress nothing is sent and no callback fires, which also ends
        // any polling.
        if (!MyTextUtils.isAllNotBlank(imei, fileAddress)) {
            return;
        }
        UserWebServer.getInstance().getCloudVideoDetail(cam, imei, fileAddress, new HttpTaskGetCallBack<GetCloudVideoTask.QueryParams, GetCloudVideoTask.ResJO>() {


            @Override
            public void onSuccess(GetCloudVideoTask.QueryParams extra, Void additional, GetCloudVideoTask.ResJO responseJO) {
                if (mCallBack == null) {
                    return;
                }
                // The callback decides whether the address should be polled again
                boolean runDelay = false;
                if (responseJO != null && responseJO.result != null) {
                    runDelay = mCallBack.onCloudAddressUpdate(responseJO.result.address, requestId);
                } else {
                    // A null response or a null result still reaches the callback, as an empty
                    // address, so the callback can decide whether to poll again.
                    runDelay = mCallBack.onCloudAddressUpdate("", requestId);
                }
                if (runDelay) {
                    runDelay(3000);
                }
            }

            @Override
            public void onFailure(GetCloudVideoTask.QueryParams extra, Void additional, GetCloudVideoTask.ResJO responseError) {
                if (mCallBack != null) {
                    mCallBack.onCloudAddressError(responseError.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mCallBack != null) {
                    // Transport errors get a fixed message and, like failures, do not schedule
                    // another fetch.
                    mCallBack.onCloudAddressError("网络请求错误");
                }
            }
        });

    }

    public interface OnCloudAddressCallBack {
        boolean onCloudAddressUpdate(String newAddress, int requestId);

        void onCloudAddressError(String error);
    }
}
