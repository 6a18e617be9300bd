// Stands in for the Tencent LiteAV VOD player (a native renderer): keeps the source URL, the play/pause/stop
// state and the settings, and reports the start events to its listener on the main looper; decodes nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Only the prepared and begin events are ever posted; the real player also reports progress,
 * loading and end events while it plays. The start time, render mode, token, hardware decoding
 * flag, mute flag and config are only stored here and change nothing.
 */
public class TXVodPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXVodPlayConfig mConfig;
    private String mUrl;
    private String mToken;
    private float mStartTime;
    private boolean mAutoPlay = true;
    private boolean mPlaying;
    private boolean mMute;
    private boolean mHardwareDecode;
    private int mRenderMode;
    private TXCloudVideoView mPlayerView;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        mHardwareDecode = enable;
        return true;
    }

    public void setStartTime(float seconds) {
        mStartTime = seconds;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /** Returns 0 when the source is accepted, -1 for an empty URL. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mHandler.removeCallbacksAndMessages(null);
        mUrl = url;
        mPlaying = mAutoPlay;
        post(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (mAutoPlay) {
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null && !mPlaying) {
            mPlaying = true;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mUrl = null;
        return 0;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void post(final int event) {
        final String url = mUrl;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, url);
                    mListener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
