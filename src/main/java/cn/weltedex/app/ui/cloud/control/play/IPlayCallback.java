/*
 * Callbacks a player invokes as playback changes state, fails or reports its current position.
 */
package cn.weltedex.app.ui.cloud.control.play;

public interface IPlayCallback {

    void onPlayPre();

    void onPlaying();

    void onPlayStart();

    void onPlayEnd();

    void onPause();

    void onPlayLoading();

    void onPlayError();

    void onPlayFirstFrame();

    void onPlayProgress(long duration, long progress);

}
