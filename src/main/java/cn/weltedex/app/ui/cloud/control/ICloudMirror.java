/*
 * Contract for the cloud mirror controller. It covers switching the current car, window and system
 * screen brightness, media stream volume, looking up usable cameras, requesting device power and
 * driving state, and starting and stopping the cloud mirror push and the recycler push. It also
 * covers starting video and photo drag sessions. Most request methods return void, so their
 * results must come back through the implementer's own channels.
 */
package cn.weltedex.app.ui.cloud.control;

import android.content.Context;

import cn.weltedex.app.data.model.CarInfo;

public interface ICloudMirror {

    /**
     * 重新初始化数据
     */
    void initData();

    void updateCar(String carID);

    void switchCar();

    void destroy();

    float getScreenBrightnessOfWindow(Context context);

    int getScreenBrightness(Context context);

    void setScreenBrightness(Context context, int value);

    int getStreamVolume();

    void setStreamVolume(int value);

    CarInfo getCurrentCar();

    /**
     * 获取可用摄像头
     */
    void getAvailableCamera();

    /**
     * 请求设备开关机，是否行使等状态
     */
    void startRequestState(String carId);

    void recordMessageUpdateTime();

    /**
     * 开始云镜画面推流
     *
     * @param firstLoad 是否是第一次处于该直播间(前台)，还是app从后台唤起
     */
    void startCloudMirrorPush(int type, String tempCid, boolean firstLoad);

    /**
     * 停止云镜画面推流
     *
     * @param type 推出时是回收机内推流还是云镜推流
     */
    void stopCloudMirrorPush(int type, String tempCid);

    /**
     * 云镜回收机内推流
     */
    void startCloudMirrorRecyclerPush(int type, String text);

    /**
     * 停止云镜回收机内推流
     */
    void stopCloudMirrorRecyclerPush();

    /**
     * 开始拖动录像
     */
    void startDragVideo(int type, String cid);

    /**
     * 开始拖动相册
     */
    void startDragPhoto(int type, String cid);

}
