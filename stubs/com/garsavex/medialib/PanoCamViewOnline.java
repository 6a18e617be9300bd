// Stands in for the 360-degree camera library's panoramic video view. The library's decoder and
// renderer are not available here: this plain View keeps the source, the play/pause/stop state,
// the position and the show type, and reports to its listener as the player would.
package com.garsavex.medialib;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class PanoCamViewOnline extends View {

    public enum States {STATUS_PLAY, STATUS_PAUSE, STATUS_STOP, STATUS_ERROR}

    public interface OnChangeListener {
        void onLoadComplete();

        void onError(String errorMsg);

        void onEnd();

        void onBufferingUpdate(int percent);
    }

    private OnChangeListener mListener;
    private States mState = States.STATUS_STOP;
    private boolean mMediaInit = true;
    private String mSource;
    private int mStreamType;
    private int mShowType;
    private float mVolume = 1f;
    /** Position in ms when playback last started or was moved, and the clock at that moment. */
    private long mPosition;
    private long mPlayClock;

    public PanoCamViewOnline(Context context) {
        super(context);
    }

    public PanoCamViewOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    public void startPlay(String url) {
        mSource = url;
        mPosition = 0;
        if (TextUtils.isEmpty(url) || !mMediaInit) {
            mState = States.STATUS_ERROR;
            if (mListener != null) {
                mListener.onError(mMediaInit ? "no source" : "player released");
            }
            return;
        }
        mState = States.STATUS_PLAY;
        mPlayClock = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onLoadComplete();
        }
    }

    public void stopPlay() {
        mPosition = 0;
        mState = States.STATUS_STOP;
    }

    public void pause() {
        if (mState == States.STATUS_PLAY) {
            mPosition = getCurrent();
            mState = States.STATUS_PAUSE;
        }
    }

    public void resume() {
        if (mState == States.STATUS_PAUSE) {
            mPlayClock = SystemClock.uptimeMillis();
            mState = States.STATUS_PLAY;
        }
    }

    public void seekTo(int position) {
        mPosition = Math.max(0, position);
        mPlayClock = SystemClock.uptimeMillis();
    }

    public void release() {
        stopPlay();
        mMediaInit = false;
    }

    public void reInit() {
        mMediaInit = true;
    }

    public boolean isMediaInit() {
        return mMediaInit;
    }

    public boolean isPlaying() {
        return mState == States.STATUS_PLAY;
    }

    public boolean isPause() {
        return mState == States.STATUS_PAUSE;
    }

    public boolean isStop() {
        return mState == States.STATUS_STOP || mState == States.STATUS_ERROR;
    }

    /** Position in ms: it runs on with the clock while playing. */
    public long getCurrent() {
        return mState == States.STATUS_PLAY ? mPosition + SystemClock.uptimeMillis() - mPlayClock : mPosition;
    }

    /** Length in ms; unknown (0) without the library's decoder. */
    public long getDuration() {
        return 0;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    /** 0 source picture, 1 circle, 2 two screens, 3 four screens, 4 hemisphere, 5 cylinder. */
    public void onChangeShowType(int type) {
        mShowType = type;
        invalidate();
    }
}
