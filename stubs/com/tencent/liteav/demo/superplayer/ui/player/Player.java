// Stands in for the SuperPlayer UI module's player controller base: a FrameLayout that keeps the play state,
// type and progress it is given, and asks its callback to pause or resume when tapped.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.model.entity.VideoQuality;

public abstract class Player extends FrameLayout {

    public interface Callback {
        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playMode);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);

        void onFloatPositionChange(int x, int y);

        void onPause();

        void onResume();

        void onSeekTo(int position);

        void onResumeLive();

        void onDanmuToggle(boolean isOpen);

        void onSnapshot();

        void onQualityChange(VideoQuality quality);

        void onSpeedChange(float speedLevel);

        void onMirrorToggle(boolean isMirror);

        void onHWAccelerationToggle(boolean isAccelerate);
    }

    protected Callback mControllerCallback;
    protected SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    protected SuperPlayerDef.PlayerType mCurrentPlayType = SuperPlayerDef.PlayerType.VOD;
    protected long mDuration;
    protected long mProgress;
    /**
     * These two switches and the duration and progress are only stored, and nothing in the stub
     * reads them.
     */
    protected boolean mShowGestureDetector = true;
    protected boolean mCanAutoHideView = true;

    public Player(Context context) {
        this(context, null);
    }

    public Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any tap on the view pauses or resumes through the callback; no play button, seek bar or
        // gesture handling is drawn, unlike the SuperPlayer module's controllers.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayState();
            }
        });
    }

    public void setCallback(Callback callback) {
        mControllerCallback = callback;
    }

    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        mCurrentPlayState = playState;
    }

    public void updatePlayType(SuperPlayerDef.PlayerType type) {
        mCurrentPlayType = type;
    }

    /** Both values in seconds. */
    public void updateVideoProgress(long duration, long current) {
        mDuration = duration;
        mProgress = current;
    }

    public void showGestureDetector(boolean show) {
        mShowGestureDetector = show;
    }

    public void showCanAutoHideView(boolean canAutoHide) {
        mCanAutoHideView = canAutoHide;
    }

    private void togglePlayState() {
        if (mControllerCallback == null) {
            return;
        }
        if (mCurrentPlayState == SuperPlayerDef.PlayerState.PLAYING
                || mCurrentPlayState == SuperPlayerDef.PlayerState.LOADING) {
            mControllerCallback.onPause();
        } else {
            mControllerCallback.onResume();
        }
    }
}
