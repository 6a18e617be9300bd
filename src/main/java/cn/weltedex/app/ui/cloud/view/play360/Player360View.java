/*
 * Plays a 360 stream through PanoCamViewOnline and turns its events into I360PlayCallBack calls on
 * the main thread. The library's load, error and end events are posted as what=1 messages that
 * carry a States value. MyHandler maps these to callbacks and starts or stops a progress poll, a
 * what=2 message that repeats every 500 ms. The three start methods store the url and a play type
 * (1 live, 2 on demand, 3 local), so rePlay can repeat the same call after a stop; isPlayStart
 * tracks whether playback was started and has not yet ended or failed.
 */
package cn.weltedex.app.ui.cloud.view.play360;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.weltedex.app.util.Log;

import com.garsavex.medialib.PanoCamViewOnline;

public class Player360View extends PanoCamViewOnline implements IPlayer360Menu {
    public boolean isPlayStart;

    public I360PlayCallBack mCallback;

    public static String TAG = Player360View.class.getSimpleName();
    public int playType;
    public String mPlayUrl;
    /**
     * The handler is bound to the main looper, so library events from any thread reach the
     * callback on the UI thread.
     */
    public MyHandler mHandler = new MyHandler(Looper.getMainLooper());

    public Player360View(Context context) {
        super(context);
    }

    public Player360View(Context context, AttributeSet attrs) {
        // Only this constructor registers the event listener; a view built with the one-argument
        // constructor gets no load, error or end callbacks and never starts the progress poll.
        super(context, attrs);

        setOnChangeListener(new OnChangeListener() {

            @Override
            public void onLoadComplete() {
                Log.d(TAG, "setOnChangeListener==:" + "onLoadComplete");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = States.STATUS_PLAY;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                Log.d(TAG, "setOnChangeListener==:" + "onError:" + errorMsg);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = States.STATUS_ERROR;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onEnd() {
                Log.d(TAG, "setOnChangeListener==:" + "onEnd:");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = States.STATUS_STOP;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                Log.d(TAG, "onBufferingUpdate==:" + percent);
            }

        });
    }

    public void setCallback(I360PlayCallBack back) {
        mCallback = back;
    }


    @Override
    public void startPlay(String url) {
        // The player is set up again if needed before playing; onPlayStart is sent at once, while
        // onPlaying only follows when the library reports load complete.
        if (!isMediaInit()) {
            reInit();
        }
        super.startPlay(url);
        isPlayStart = true;
        if (mCallback != null) {
            mCallback.onPlayStart();
        }
    }

    public void startLivePlay(String url) {
        // An empty url returns before playType and mPlayUrl change, so rePlay keeps the previous
        // source.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playType = 1;
        mPlayUrl = url;
        // Live and on-demand playback both use stream type 1; only local playback uses 3.
        setStreamType(1);
        startPlay(url);
    }

    public void startVodPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playType = 2;
        mPlayUrl = url;
        setStreamType(1);
        startPlay(url);
    }

    public void startLocalPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playType = 3;
        mPlayUrl = url;
        setStreamType(3);
        startPlay(url);
    }

    public void rePlay() {
        // Restarts only from a stopped player; while playType is still 0, nothing has been played
        // and nothing happens.
        if (isStop()) {
            if (playType == 1) {
                startLivePlay(mPlayUrl);
            } else if (playType == 2) {
                startVodPlay(mPlayUrl);
            } else if (playType == 3) {
                startLocalPlay(mPlayUrl);
            }
        }
    }

    /**
     * 主动调用 stop
     */
    public void stopPlayManual() {
        isPlayStart = false;
        if (isMediaInit() && isPlaying()) {
            Log.d(TAG, "主动调用 Stop");
            super.stopPlay();
        }
        // onPlayEnd is reported even when nothing was playing and no stop was sent.
        if (mCallback != null) {
            mCallback.onPlayEnd();
        }
        stopProgress();
    }

    @Override
    public void release() {
        // The callback is cleared first, so messages already queued on the handler reach no
        // listener and the what=2 poll does not schedule itself again.
        setCallback(null);
        stopProgress();
        super.release();
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            super.pause();
            if (mCallback != null) {
                mCallback.onPlayPause();
            }
        }
    }

    @Override
    public void resume() {
        // Unlike pause, this reports onPlaying whether or not the player was paused.
        super.resume();
        if (mCallback != null) {
            mCallback.onPlaying();
        }
    }

    public void setMute(boolean isMute) {
        setVolume(isMute ? 0.0f : 1.0f);
    }

    @Override
    public void seekTo(int use) {
        Log.d(TAG, "进度条seekTo =" + use);
        super.seekTo(use);
        // After a seek the poll stays stopped until the next STATUS_PLAY message starts it again.
        stopProgress();
    }

    private void startProgress() {
        Message msg = new Message();
        msg.what = 2;
        // Removing queued what=2 messages first keeps at most one poll pending, so repeated
        // STATUS_PLAY events do not speed up the reports.
        mHandler.removeMessages(2);
        mHandler.sendMessageDelayed(msg, 500);

    }

    private void stopProgress() {
        mHandler.removeMessages(2);
    }

    @Override
    public void onChangeShowType(MenuType type) {
        // Maps each menu constant to the int mode of the library's onChangeShowType overload, in
        // declared order, from TYPE_SRC as 0 to TYPE_CYLINDER as 5.
        switch (type) {
            case TYPE_SRC:
                onChangeShowType(0);
                break;
            case TYPE_CIRCLE:
                onChangeShowType(1);
                break;
            case TYPE_2_SCREEN:
                onChangeShowType(2);
                break;
            case TYPE_4_SCREEN:
                onChangeShowType(3);
                break;
            case TYPE_HEMISPHERE:
                onChangeShowType(4);
                break;
            case TYPE_CYLINDER:
                onChangeShowType(5);
                break;
        }
    }

    public class MyHandler extends Handler {
        public MyHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == 2) {
                Log.d(TAG, "进度条刷新 current=" + getCurrent());
                // The poll schedules itself again only while a callback is set; once the callback
                // is cleared, the reports stop.
                if (mCallback != null) {
                    mCallback.onPlayProgress(getDuration(), getCurrent());
                    startProgress();
                }
            } else if (msg.what == 1) {
                // Only what=1 messages carry a States in obj; the listener in the two-argument
                // constructor posts STATUS_PLAY, STATUS_ERROR and STATUS_STOP.
                States state = (States) msg.obj;
                switch (state) {
                    case STATUS_PLAY:
                        if (mCallback != null) {
                            mCallback.onPlaying();
                        }
                        startProgress();
                        break;
                    case STATUS_PAUSE:
                        if (mCallback != null) {
                            mCallback.onPlayPause();
                        }
                        break;
                    case STATUS_STOP:
                        isPlayStart = false;
                        if (mCallback != null) {
                            mCallback.onPlayEnd();
                        }
                        stopProgress();
                        break;
                    case STATUS_ERROR:
                        isPlayStart = false;
                        if (mCallback != null) {
                            mCallback.onPlayError();
                        }
                        stopProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
