/*
 * Abstract base for players that leaves view setup, start, resume, pause, stop and mute to
 * subclasses. Its query methods return false or zero, and its rendering, seek and lifecycle hooks
 * do nothing unless overridden. It also holds the URL and the callback that subclasses notify, and
 * it stores each as given.
 */
package cn.weltedex.app.ui.cloud.control.play;

import android.view.View;

abstract class BasePlayer implements IPlayer {

    private String url;
    /**
     * Package-visible so subclasses can raise events directly; it is assigned by addPlayerCallBack
     * and may remain null, so every use must check it first.
     */
    IPlayCallback mCallback;

    @Override
    public abstract void init(View videoView);

    @Override
    public abstract void startPlay(String url);

    @Override
    public abstract void resume();

    @Override
    public abstract void pause();

    @Override
    public abstract void stopPlay();

    @Override
    public abstract void setMute(boolean isMute);

    @Override
    public long getTotalDuration() {
        return 0;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPlayerStarted() {
        return false;
    }

    @Override
    public long getProgressDuration() {
        return 0;
    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void setRenderModeAdjustResolution() {

    }

    @Override
    public void setRenderModeFill() {

    }

    @Override
    public void setRenderRotationPortrait() {

    }

    @Override
    public void seek(long pos) {

    }

    @Override
    public void setRenderRotationLandscape() {

    }

    @Override
    public void clearLastFrame() {

    }

    @Override
    public void performPlayPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Each call replaces the earlier callback, and passing null stops all notifications.
     */
    public void addPlayerCallBack(IPlayCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setPlayCallback(IPlayCallback callback) {
    }

    /**
     * Stored separately from the URL a subclass receives in startPlay, which takes its own
     * argument.
     */
    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
