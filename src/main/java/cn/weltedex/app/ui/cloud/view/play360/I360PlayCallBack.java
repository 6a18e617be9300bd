/*
 * Callbacks that Player360View uses to report playback state and, after playback starts, progress.
 */
package cn.weltedex.app.ui.cloud.view.play360;

public interface I360PlayCallBack {
    void onPlayProgress(long total, long current);

    void onPlayError();

    void onPlaying();

    void onPlayStart();

    void onPlayPause();

    void onPlayLoading();

    void onPlayEnd();
}
