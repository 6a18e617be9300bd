// Stands in for the Tencent LiteAV live player (a native renderer): keeps the play, pause and mute state; decodes nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePlayer {

    private boolean mPlaying;
    private boolean mMute;

    public TXLivePlayer(Context context) {
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }
}
