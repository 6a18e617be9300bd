// Stands in for the SuperPlayer UI module's player view: a FrameLayout holding a video surface and a VOD
// player; it keeps the URL and state and passes the player's events to the observer. No controls are drawn.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /**
     * Only the video surface is added as a child; the SuperPlayer module's view also lays window
     * and full-screen controllers over it, and none of those exist here.
     */
    private final TXCloudVideoView mVideoView;
    private final TXVodPlayer mVodPlayer;
    private SuperPlayerObserver mObserver;
    /**
     * Only stored here and never called, unlike the SuperPlayer module, which calls it on
     * full-screen, float-window, close and back-button actions.
     */
    private OnSuperPlayerViewCallback mViewCallback;
    private SuperPlayerDef.PlayerState mState = SuperPlayerDef.PlayerState.END;
    private String mUrl;
    private boolean mPausedByUi;
    /**
     * These display switches are only stored, and nothing in the stub reads them.
     */
    private boolean mStrongShowWindowPlayer = true;
    private boolean mShowWindowProgress;
    private boolean mShowGoBack = true;
    private boolean mShowWindowAllScreen;
    private boolean mShowFullScreenLock = true;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setVodListener(this);
    }

    public void setPlayerCallback(SuperPlayerObserver observer) {
        mObserver = observer;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mViewCallback = callback;
    }

    public void setStrongShowWindowPlayer(boolean show) {
        mStrongShowWindowPlayer = show;
    }

    public void showWindowProgressView(boolean show) {
        mShowWindowProgress = show;
    }

    public void showGoBackView(boolean show) {
        mShowGoBack = show;
    }

    public void showWindowAllScreenView(boolean show) {
        mShowWindowAllScreen = show;
    }

    public void showFullScreenLockView(boolean show) {
        mShowFullScreenLock = show;
    }

    public void play(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        mVodPlayer.stopPlay(true);
        mUrl = url;
        mPausedByUi = false;
        if (mVodPlayer.startPlay(url) == 0) {
            mState = SuperPlayerDef.PlayerState.LOADING;
            if (mObserver != null) mObserver.onPlayStart();
        }
    }

    public boolean isPlaying() {
        return mState == SuperPlayerDef.PlayerState.PLAYING || mState == SuperPlayerDef.PlayerState.LOADING;
    }

    public void setMute(boolean mute) {
        mVodPlayer.setMute(mute);
    }

    /** Pauses playback while the screen is in the background. */
    public void onPause() {
        if (isPlaying()) {
            mVodPlayer.pause();
            mPausedByUi = true;
            mState = SuperPlayerDef.PlayerState.PAUSE;
            if (mObserver != null) mObserver.onPlayPause();
        }
    }

    /** Resumes playback paused by onPause. */
    public void onUiResume() {
        if (mPausedByUi && mState == SuperPlayerDef.PlayerState.PAUSE) {
            mPausedByUi = false;
            mVodPlayer.resume();
        }
    }

    public void resetPlayer() {
        mVodPlayer.stopPlay(true);
        mPausedByUi = false;
        if (mState != SuperPlayerDef.PlayerState.END) {
            mState = SuperPlayerDef.PlayerState.END;
            if (mObserver != null) mObserver.onPlayStop();
        }
    }

    public void release() {
        mVodPlayer.stopPlay(true);
        mVodPlayer.setVodListener(null);
        mState = SuperPlayerDef.PlayerState.END;
        mVideoView.removeVideoView();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        updateState(event);
        if (mObserver == null) {
            return;
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                mObserver.onPlayPre(mUrl);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mObserver.onPlaying(mUrl);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mObserver.onPlayLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                mObserver.onPlayStop();
                break;
            default:
                if (event < 0) mObserver.onError(event, param.getString(TXLiveConstants.EVT_MSG));
                break;
        }
    }

    private void updateState(int event) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            mState = SuperPlayerDef.PlayerState.PLAYING;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            mState = SuperPlayerDef.PlayerState.LOADING;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event < 0) {
            mState = SuperPlayerDef.PlayerState.END;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }
}
