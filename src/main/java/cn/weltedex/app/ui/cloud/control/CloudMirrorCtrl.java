/*
 * Ties a car-selection screen to the cloud camera backend. It keeps the user's car list and
 * current car, sends snapshot and push requests, polls mirror state and push status, and adjusts
 * window brightness and music volume. initData must run first, because switchCar,
 * recordMessageUpdateTime and the state poll read mCurrentCar and mCarList. Two helper request
 * objects do the repeating work. Each echoes a request id back, and only a match with
 * mRequestStateId or mRequestPushId reschedules it, so setting those ids to -1 (in destroy, on a
 * blank carId, or when stopping push) ends the loop; results reach the screen only through
 * OnCloudMirrorCallBack.
 */
package cn.weltedex.app.ui.cloud.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarInfoTask;
import cn.weltedex.app.httpapi.task.GetCloudDragTask;
import cn.weltedex.app.httpapi.task.GetCloudPushStartTask;
import cn.weltedex.app.httpapi.task.GetCloudPushStopTask;
import cn.weltedex.app.ui.cloud.model.Camera;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.ArrayList;
import java.util.List;

/**
 * 推流管控统一整合在此类中
 */
public class CloudMirrorCtrl implements ICloudMirror {
    private Activity mActivity;
    private OnCloudMirrorCallBack mCallBack;
    /**
     * Stays null while the user has no cars; getRecordMessageUpdateTime then falls back to "0".
     */
    private CarInfo mCurrentCar;    //当前已拥有的汽车
    private List<CarInfo> mCarList;
    private AudioManager mAudioManager;
    /**
     * Read in the constructor and refreshed by getStreamVolume; setStreamVolume scales by it, so
     * once getStreamVolume has seen a zero maximum it holds 100.
     */
    private int mMaxVolume = 0;
    private int mOldVolume = 0;
    /**
     * Kept between 0 and the list size minus one by initData and switchCar.
     */
    private int mIndex = 0; //当前车在列表中的index

    /**
     * destroy nulls both request objects, so calls that use them belong before destroy.
     */
    private CloudStateRequest mStateRequest = new CloudStateRequest();
    private CloudPushRecyclerRequest mPushRecyclerRequest = new CloudPushRecyclerRequest();

    //请求序号，用于丢弃过期的回调
    private int mRequestPushId;
    /**
     * Both ids start at 0 and each start call raises them by one; -1 marks a stopped loop, and the
     * next start makes it 0 again.
     */
    private int mRequestStateId;

    /**
     * Captures the audio service, the window and its layout params once; the brightness methods
     * later modify this same LayoutParams object and write it back.
     */
    public CloudMirrorCtrl(Activity activity, OnCloudMirrorCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
        mWindow = mActivity.getWindow(); // 得到当前窗体
        mLayoutParams = mWindow.getAttributes();    // 得到窗体属性
    }

    @Override
    public void initData() {
        String uid = AppHelper.getInstance().getUserId();
        mCarList = CarInfo.getAll(uid);
        if (mCarList != null && mCarList.size() > 0) {
            String defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, uid);
            if (MyTextUtils.isNotBlank(defaultCar)) {
                for (int i = 0; i < mCarList.size(); i++) {
                    // If no cid matches, mIndex keeps its current value, which is 0 on the first
                    // call, or becomes 0 if it no longer fits the list.
                    if (defaultCar.equals(mCarList.get(i).realmGet$cid())) {
                        mIndex = i;
                        break;
                    }
                }
            }else {
                mIndex = 0;
            }
            // This clamp covers an mIndex left over from an earlier, longer list.
            if (mIndex >= mCarList.size()) {
                mIndex = 0;
            }
            mCurrentCar = mCarList.get(mIndex);
        } else {
            mCarList = new ArrayList<>();
        }
        mCallBack.onUpdateCarInfo(mCurrentCar, mCarList.size());
    }

    @Override
    public void destroy() {
        if (mStateRequest != null) {
            mRequestStateId = -1;
            mStateRequest.removeDelay();
            mStateRequest = null;
        }
        if (mPushRecyclerRequest != null) {
            mRequestPushId = -1;
            mPushRecyclerRequest.removeDelay();
            mPushRecyclerRequest = null;
        }
    }

    @Override
    public CarInfo getCurrentCar() {
        return mCurrentCar;
    }

    @Override
    public void switchCar() {
        if (mCarList != null && mCarList.size() > 1) {
            int size = mCarList.size();
            mIndex++;
            if (mIndex >= size) {
                mIndex = 0;
            }
            mCurrentCar = mCarList.get(mIndex);
            SharedPreferencesUtils.saveDefaultCar(mActivity, mCurrentCar.realmGet$cid());
            mCallBack.onUpdateCarInfo(mCurrentCar, size);
        }
    }

    @Override
    public void updateCar(String carId) {
        // A blank id returns before any network call is made.
        if (MyTextUtils.isBlank(carId))return;
        updateCarInfo(carId);
    }

    /**
     * 获得摄像头列表
     */
    @Override
    public void getAvailableCamera() {
        // Builds a fixed list of three cameras with ids 1, 2 and 3 without asking the server, and
        // hands it to the callback.
        Camera camera1 = new Camera();
        camera1.id = 1;
        Camera camera2 = new Camera();
        camera2.id = 2;
        Camera camera3 = new Camera();
        camera3.id = 3;
        List<Camera> cameras = new ArrayList<>();
        cameras.add(camera1);
        cameras.add(camera2);
        cameras.add(camera3);
        if (mCallBack != null) {
            mCallBack.onUpdateCamera(cameras);
        }
    }

    @Override
    public void startDragPhoto(int mediaId, String carId) {
        // Type 1 gets only a success toast in requestDragMedia.
        requestDragMedia(mediaId, 1, carId);
    }

    @Override
    public void startDragVideo(int mediaId, String carId) {
        // Type 2 additionally triggers onStartDragVideo on success.
        requestDragMedia(mediaId, 2, carId);
    }


    @Override
    public void startCloudMirrorPush(int mediaId, String carId, boolean isOpenPush) {
        // isOpenPush only decides whether the loading spinner and error toasts appear; the request
        // and the push-state callbacks happen either way.
        requestStartPush(mediaId, carId, isOpenPush);
    }

    @Override
    public void startCloudMirrorRecyclerPush(int mediaId, String carId) {
        // Unlike startCloudMirrorPush, this repeats through mPushRecyclerRequest until
        // stopCloudMirrorRecyclerPush or destroy sets the push id to -1.
        requestRecyclerPush(mediaId, carId);
    }

    @Override
    public void stopCloudMirrorRecyclerPush() {
        // Removes the scheduled repeat and invalidates mRequestPushId so pending responses do not reschedule.
        if (mPushRecyclerRequest != null) {
            mRequestPushId = -1;
            mPushRecyclerRequest.removeDelay();
        }
    }

    @Override
    public void stopCloudMirrorPush(int mediaId, String carId) {
    }

    @Override
    public void startRequestState(String carId) {
        // A blank carId stops polling instead of starting it: the id becomes -1, so no later
        // response reschedules.
        if (MyTextUtils.isBlank(carId)) {
            mRequestStateId = -1;
            mStateRequest.removeDelay();
            return;
        }
        // Each start takes a new id, which the helper stores and echoes back in onCloudState.
        mRequestStateId += 1;
        mStateRequest.startRequest(mRequestStateId, carId, getRecordMessageUpdateTime(), new CloudStateRequest.OnCloudStateCallBack() {

            @Override
            public void onCloudState(CloudMirrorState cloudState, int requestId) {
                // Polling continues only from here. A response whose id equals the current one is
                // forwarded, and runDelay is called on the same object with 5 * 1000 = 5000 ms;
                // its run() re-sends requestTask. Once -1 is set no id matches, which also keeps a
                // late response from calling runDelay after destroy has nulled mStateRequest.
                if (requestId == mRequestStateId) {
                    mCallBack.onCloudMirrorState(cloudState);
                    mStateRequest.runDelay(5 * 1000L);
                }
            }

            @Override
            public void onCloudMessageUpdate(boolean hasUpdate) {
                // Message flags are forwarded without the id check.
                mCallBack.onUpdateMsg(hasUpdate);
            }
        });
    }

    /**
     * 记录当前车辆的消息更新时间
     */
    @Override
    public void recordMessageUpdateTime() {
        if (mCurrentCar != null) {
            // After storing the time for the current car's cid, the code reads the value back into
            // mStateRequest.updateTime, so the next poll uses it without restarting the loop.
            SharedPreferencesUtils.setRecordUpdateCloudMsgTime(mActivity, mCurrentCar.realmGet$cid());
            //更新
            mStateRequest.updateTime = getRecordMessageUpdateTime();
        }
    }

    private String getRecordMessageUpdateTime() {
        // With no current car, the poll is sent with "0" as its update time.
        if (mCurrentCar == null) {
            return "0";
        }
        return SharedPreferencesUtils.getRecordUpdateCloudMsgTime(mActivity, mCurrentCar.realmGet$cid());
    }


    @Override
    public int getScreenBrightness(Context activity) {
        // Returns -1 when reading the setting throws. Otherwise it returns the stored value, or
        // 125 if the setting is absent, with anything above 255 replaced by 50.
        int value = -1;
        try {
            value = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
            //125是默认值,一般不会有大于255的数
            if (value > 255) {
                value = 50;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;

    @Override
    public float getScreenBrightnessOfWindow(Context context) {
        // Window brightness is a fraction from 0 to 1, while the system setting runs from 0 to
        // 255; e.g. a system value of 125 becomes 125 / 255 ≈ 0.49.
        float brightNess = mLayoutParams.screenBrightness;
        if (brightNess == -1f) {
            //如果等于-1，表示窗口使用系统默认亮度，
            //那么获取系统亮度并除以255，设置为当前的亮度值。
            brightNess = getScreenBrightness(context) / 255f;
        }
        return brightNess;
    }

    @Override
    public void setScreenBrightness(Context context, int brightnessValue) {
        // brightnessValue is treated as a percentage, e.g. 40 becomes 0.4; setAttributes is needed
        // because changing the field alone does not affect the window.
        float brightNess = brightnessValue / 100f;
        if (mLayoutParams != null) {
            mLayoutParams.screenBrightness = brightNess;
        }
        if (mWindow != null) {
            mWindow.setAttributes(mLayoutParams);
        }
    }

    @Override
    public int getStreamVolume() {
        // Returns the volume as a whole percentage of the maximum, truncated; e.g. 7 of 15 gives
        // 46.67, reported as 46. A zero maximum is replaced by 100 so the division never uses
        // zero.
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前值
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (mMaxVolume == 0) {
            mMaxVolume = 100;
        }
        return (int) (Float.valueOf(volume) / mMaxVolume * 100);
    }

    @Override
    public void setStreamVolume(int progress) {
        // Inverse of getStreamVolume, rounded up: 46 percent of 15 gives 6.9, which becomes 7, so
        // the round trip returns the original level. Progress above 100 is clamped to the maximum,
        // and FLAG_PLAY_SOUND plays the system feedback sound on each change.
        int volume = (int) Math.ceil((Double.valueOf(progress) / 100) * mMaxVolume);
        if (volume > mMaxVolume) {
            volume = mMaxVolume;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    private void requestDragMedia(int mediaId, int type, String carId) {
        // A blank carId shows a toast and returns before the spinner is shown, so no hide call is
        // needed.
        if (MyTextUtils.isBlank(carId)) {
            ToastUtils.show(mActivity, "摄像头参数异常");
            return;
        }
        // Every response path below hides the spinner again.
        mCallBack.onShowLoading(true);
        UserWebServer.getInstance().requestDrag(mediaId, carId, type, new HttpTaskGetCallBack<GetCloudDragTask.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(GetCloudDragTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
                mCallBack.onShowLoading(false);
                if (type == 1) {
                    ToastUtils.show(mActivity, "抓拍成功，请在\"我的抓拍\"查看。");
                } else {
                    ToastUtils.show(mActivity, "抓拍处理中...");
                    mCallBack.onStartDragVideo();
                }
            }

            @Override
            public void onFailure(GetCloudDragTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
                mCallBack.onShowLoading(false);
                // The failure toast appends the message from the server's response.
                ToastUtils.show(mActivity, "抓拍失败，请重试:" + resJO.getMsg());

            }

            @Override
            public void onError(Throwable throwable) {
                mCallBack.onShowLoading(false);
                ToastUtils.show(mActivity, "抓拍发生错误");

            }
        });
    }

    private void requestStartPush(int mediaId, String carId, boolean showToast) {
        if (MyTextUtils.isBlank(carId)) {
            ToastUtils.show(mActivity, "摄像头参数异常");
            return;
        }
        // The hide calls below still run when showToast is false, even though no spinner was
        // shown.
        if (showToast) {
            mCallBack.onShowLoading(true);
        }
        UserWebServer.getInstance().requestStartCloudPush(mediaId, carId, new HttpTaskGetCallBack<GetCloudPushStartTask.QueryParams, GetCloudPushStartTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudPushStartTask.QueryParams queryParams, Void aVoid, GetCloudPushStartTask.ResJO resJO) {
                mCallBack.onShowLoading(false);
                // A success without a result body leaves the push state unchanged.
                if (resJO != null && resJO.result != null) {
                    mCallBack.onUpdatePushState(resJO.result.state, resJO.result.url);
                }

            }

            @Override
            public void onFailure(GetCloudPushStartTask.QueryParams queryParams, Void aVoid, GetCloudPushStartTask.ResJO resJO) {
                mCallBack.onShowLoading(false);
                // Failure and error both report state "0" with an empty url, so the screen can
                // reset.
                mCallBack.onUpdatePushState("0", "");
                if (showToast) {
                    ToastUtils.show(mActivity, "开始推流失败:" + resJO.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mCallBack.onShowLoading(false);
                mCallBack.onUpdatePushState("0", "");
                if (showToast) {
                    ToastUtils.show(mActivity, "请求发生错误");
                }
            }
        });
    }

    /**
     * Follows the same id scheme as startRequestState, with a 3000 ms interval.
     */
    public void requestRecyclerPush(int mediaId, String carId) {
        if (MyTextUtils.isBlank(carId)) {
            mRequestPushId = -1;
            mPushRecyclerRequest.removeDelay();
            return;
        }
        mRequestPushId += 1;
        // The lambda ignores the push result code: any response carrying the current id schedules
        // the next request, whether it succeeded or not.
        mPushRecyclerRequest.startRequest(mRequestPushId, carId, mediaId, (cloudState, requestId) -> {
            if (requestId == mRequestPushId) {
                mPushRecyclerRequest.runDelay(3 * 1000L);
            }
        });
    }

    /**
     * Sends a stop request for the channel; only success reports state "0" to the screen, while
     * failures just show a toast.
     */
    private void requestStopPush(int mediaId, String carId) {
        if (MyTextUtils.isBlank(carId)) {
            ToastUtils.show(mActivity, "摄像头参数异常");
            return;
        }
        mCallBack.onShowLoading(true);
        UserWebServer.getInstance().requestStopCloudPush(mediaId, carId, new HttpTaskGetCallBack<GetCloudPushStopTask.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(GetCloudPushStopTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mCallBack.onUpdatePushState("0", "");
                mCallBack.onShowLoading(false);
                ToastUtils.show(mActivity, "停止推流");
            }

            @Override
            public void onFailure(GetCloudPushStopTask.QueryParams queryParams, Void aVoid, AppServerResJO appServerResJO) {
                mCallBack.onShowLoading(false);
                ToastUtils.show(mActivity, "停止推流失败：" + appServerResJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mCallBack.onShowLoading(false);
                ToastUtils.show(mActivity, "请求发生错误");
            }
        });
    }


    private void updateCarInfo(String carId) {
        // Refreshes one car from the server. The current car is replaced only when its cid
        // matches, and then the screen is notified. The list entry with the same cid is replaced
        // too, so switchCar later returns the fresh data. Failures and errors leave everything
        // unchanged.
        CarWebServer.getInstance().getCarInfo(carId, new HttpTaskGetCallBack<GetCarInfoTask.QueryParams, GetCarInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetCarInfoTask.QueryParams queryParams, Void aVoid, GetCarInfoTask.ResJO resJO) {
                if (resJO != null && resJO.result != null) {
                    String cid = resJO.result.realmGet$cid();
                    if (mCurrentCar != null && mCurrentCar.realmGet$cid().equals(cid)) {
                        mCurrentCar = resJO.result;
                        mCallBack.onUpdateCarInfo(mCurrentCar, mCarList.size());
                    }
                    if (mCarList != null && mCarList.size() > 0) {
                        for (int i = 0; i < mCarList.size(); i++) {
                            if (mCarList.get(i) != null && mCarList.get(i).realmGet$cid().equals(cid)) {
                                mCarList.set(i, resJO.result);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(GetCarInfoTask.QueryParams queryParams, Void aVoid, GetCarInfoTask.ResJO resJO) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }



    /**
     * Implemented by the screen. onUpdatePushState receives the state and url from a start
     * response, or "0" and "" after a failure or a stop.
     */
    public interface OnCloudMirrorCallBack {
        void onShowLoading(boolean isShow);

        void onUpdatePushState(String pushState, String videoId);

        void onCloudMirrorState(CloudMirrorState state);

        void onStartDragVideo();

        void onUpdateCarInfo(CarInfo car, int carSum);

        void onUpdateMsg(boolean hasNew);

        void onUpdateCamera(List<Camera> cameras);
    }

    public enum CloudMirrorState {
        OFFLINE(0),    //离线
        ONLINE(1),      //在线
        SHEEP(2);   //休眠

        public int type;

        CloudMirrorState(int type) {
            this.type = type;
        }

        /**
         * Maps the server's online value: 1 gives ONLINE, 2 gives SHEEP, and 0 or any other number
         * gives OFFLINE.
         */
        public static CloudMirrorState getState(int online) {
            if (online == 1) {
                return ONLINE;
            } else if (online == 2) {
                return SHEEP;
            } else {
                return OFFLINE;
            }
        }
    }
}
