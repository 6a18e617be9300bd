// Stands in for the SuperPlayer UI module's playback observer: every callback does nothing unless overridden.
package com.tencent.liteav.demo.superplayer.model;

public abstract class SuperPlayerObserver {

    public void onPlayStart() {
    }

    public void onPlayPre(String url) {
    }

    public void onPlaying(String url) {
    }

    public void onPlayPause() {
    }

    public void onPlayStop() {
    }

    public void onPlayLoading() {
    }

    public void onError(int code, String message) {
    }
}
