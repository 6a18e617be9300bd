/*
 * Contract shared by the player implementations. A view is attached with init, then playback is
 * driven by start, pause, resume and stop. Rendering, mute, seek and query methods surround these,
 * and events flow back out through IPlayCallback.
 */
package cn.weltedex.app.ui.cloud.control.play;

import android.view.View;

interface IPlayer {

    // 开始播放
    void startPlay(String url);

    void setPlayCallback(IPlayCallback callback);

    // 继续播放
    void resume();

    // 暂停
    void pause();

    // 暂停切换
    void performPlayPause();

    // 停止播放
    void stopPlay();

    // 静音
    void setMute(boolean isMute);

    boolean isPlaying();

    boolean isPlayerStarted();

    void enableHardwareDecode(boolean enable);

    // 适应比例
    void setRenderModeAdjustResolution();

    // 填满
    void setRenderModeFill();

    // 竖屏
    void setRenderRotationPortrait();

    void seek(long pos);

    // 横屏
    void setRenderRotationLandscape();

    void clearLastFrame();

    void init(View videoView);

    long getTotalDuration();

    void onDestroy();

    long getProgressDuration();

    void setUrl(String url);

    String getUrl();

    boolean isPaused();
}
