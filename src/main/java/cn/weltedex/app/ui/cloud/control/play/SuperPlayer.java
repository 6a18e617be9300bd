/*
 * Wraps the Tencent VOD player behind the BasePlayer API. init stores the TXCloudVideoView, and
 * startPlay builds, configures and starts a TXVodPlayer on first use, while SDK events arrive
 * through onPlayEvent. Every state change goes through updatePlayerState, which records
 * mCurrentPlayState and forwards it to mCallback when one is set. Pause, resume and mute dispatch
 * on mCurrentPlayType, and stopPlay halts whichever player exists. init must run before the first
 * startPlay, because the view is attached only when the VOD player is created.
 */
package cn.weltedex.app.ui.cloud.control.play;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.superplayer.model.protocol.IPlayInfoProtocol;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

public class SuperPlayer extends BasePlayer implements ITXVodPlayListener {

    private static final String TAG = "SuperPlayer";

    private TXCloudVideoView mVideoView;
    private String mCurrentPlayVideoURL;
    private Context mContext;

    private TXLivePlayer mLivePlayer;
    private TXVodPlayer mVodPlayer;

    private TXLivePlayConfig mLivePlayConfig;
    private TXVodPlayConfig mVodPlayConfig;
    /**
     * Starts as END, the same state that stopPlay, the end event and errors leave behind.
     */
    private PlayerEnum.PlayerState mCurrentPlayState = PlayerEnum.PlayerState.END;
    /**
     * Defaults to VOD and nothing in this class changes it, so pause, resume and mute go to
     * mVodPlayer.
     */
    private PlayerEnum.PlayerType mCurrentPlayType = PlayerEnum.PlayerType.VOD;
    /**
     * When set, its token is passed to the VOD player on each start; otherwise the token is
     * cleared to null.
     */
    private IPlayInfoProtocol mCurrentProtocol;
    /**
     * Set when a started URL contains .m3u8 anywhere, for example in a name such as
     * index.m3u8?sign=1.
     */
    private boolean mIsMultiBitrateStream;
    private boolean mDefaultQualitySet;
    /**
     * When true, the first I-frame event seeks to mSeekPos and then clears this flag.
     */
    private boolean mChangeHWAcceleration;
    private int mSeekPos;

    /**
     * Only keeps the context; the VOD player is built from it later, on the first startPlay.
     */
    public SuperPlayer(Context context) {
        this.mContext = context;
    }

    @Override
    public void init(View videoView) {
        // setPlayerView needs a TXCloudVideoView, so any other view type is rejected with
        // IllegalArgumentException.
        if (videoView instanceof TXCloudVideoView) {
            this.mVideoView = (TXCloudVideoView) videoView;
        } else {
            throw new IllegalArgumentException("video view 类型错误");
        }
    }

    /**
     * 开始播放
     * 请传入正确的播放地址
     */
    @Override
    public void startPlay(String videoURL) {
        // Null or empty URLs are ignored, without a state change or any callback.
        if (videoURL != null && !"".equals(videoURL)) {
            mCurrentPlayVideoURL = videoURL;

            if (mCurrentPlayVideoURL.contains(".m3u8")) {
                mIsMultiBitrateStream = true;
            }

            // The VOD player is created on first use and attached to the video view.
            if (mVodPlayer == null) {
                initVodPlayer(mContext);
                // The view from init is attached only here, once; calling init again later does
                // not reattach it.
                mVodPlayer.setPlayerView(mVideoView);
            }
            // Start time, autoplay, listener and token are reapplied on every start, so replaying
            // a URL begins at position 0.
            if (mVodPlayer != null) {
                mDefaultQualitySet = false;

                mVodPlayer.setStartTime(0);

                mVodPlayer.setAutoPlay(true);

                mVodPlayer.setVodListener(this);

                if (mCurrentProtocol != null) {
                    TXCLog.d(TAG, "TOKEN set");
                    mVodPlayer.setToken(mCurrentProtocol.getToken());
                } else {
                    mVodPlayer.setToken(null);
                }
                // PLAY_START is reported only when the SDK returns 0. Otherwise the state and the
                // callback stay unchanged.
                if (mVodPlayer.startPlay(videoURL) == 0)
                    updatePlayerState(PlayerEnum.PlayerState.PLAY_START);
            }
        }
    }

    @Override
    public void pause() {
        // Dispatches by player type, then records PAUSE and fires onPause whichever player handled
        // the call.
        if (mCurrentPlayType == PlayerEnum.PlayerType.VOD)
            mVodPlayer.pause();
        else
            mLivePlayer.pause();
        updatePlayerState(PlayerEnum.PlayerState.PAUSE);
    }

    @Override
    public void resume() {
        // Unlike pause, this does not call updatePlayerState; the state changes only through later
        // SDK events.
        if (mCurrentPlayType == PlayerEnum.PlayerType.VOD)
            mVodPlayer.resume();
        else
            mLivePlayer.resume();
    }

    @Override
    public void stopPlay() {

        // The false argument keeps the last frame on screen, whereas the error path in onPlayEvent
        // passes true.
        if (mVodPlayer != null)
            mVodPlayer.stopPlay(false);

        // The view's video surface is removed only when a live player exists.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(false);
            mVideoView.removeVideoView();
        }

        // END is reported even when neither player exists, so stopping before any start still
        // fires onPlayEnd.
        updatePlayerState(PlayerEnum.PlayerState.END);
    }

    @Override
    public void setMute(boolean isMute) {
        if (mCurrentPlayType == PlayerEnum.PlayerType.VOD) {
            mVodPlayer.setMute(isMute);
        } else {
            mLivePlayer.setMute(isMute);
        }
    }

    /**
     * Points the cache at the app's external files directory and takes the limits from
     * SuperPlayerGlobalConfig. The same config then sets the render mode and hardware decoding.
     */
    private void initVodPlayer(Context context) {
        mVodPlayer = new TXVodPlayer(context);
        SuperPlayerGlobalConfig appConfig = SuperPlayerGlobalConfig.getInstance();
        mVodPlayConfig = new TXVodPlayConfig();

        File sdcardDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and then no cache
        // folder is set.
        if (sdcardDir != null) {
            mVodPlayConfig.setCacheFolderPath(sdcardDir.getPath() + "/txcache");
        }
        mVodPlayConfig.setMaxCacheItems(appConfig.maxCacheItem);

        mVodPlayConfig.setEnableAccurateSeek(false);

        mVodPlayConfig.setMaxBufferSize(512);

        mVodPlayConfig.setConnectRetryCount(3);
        mVodPlayer.setConfig(mVodPlayConfig);

        mVodPlayer.setRenderMode(appConfig.renderMode);

        mVodPlayer.setVodListener(this);

        mVodPlayer.enableHardwareDecode(appConfig.enableHWAcceleration);
    }

    /**
     * The state is stored before the null check, so it updates even without a callback. Each state
     * maps to one callback, except PLAY_BEGIN, which falls to default and notifies nothing.
     */
    private void updatePlayerState(PlayerEnum.PlayerState newState) {
        mCurrentPlayState = newState;
        if (mCallback == null)
            return;
        switch (newState) {
            case PLAY_START:
                mCallback.onPlayStart();
                break;
            case PLAY_PRE:
                mCallback.onPlayPre();
                break;
            case PLAYING:
                mCallback.onPlaying();
                break;
            case PAUSE:
                mCallback.onPause();
                break;
            case LOADING:
                mCallback.onPlayLoading();
                break;
            case END:
                mCallback.onPlayEnd();
                break;
            default:
                break;
        }
    }

    /**
     * The order flips on the way out: the callback receives the duration first, then the progress.
     */
    private void updatePlayProgress(long seconds, long duration) {
        if (mCallback != null)
            mCallback.onPlayProgress(duration, seconds);
    }

    /**
     * code and msg are not forwarded, so the callback learns only that an error happened.
     */
    private void onError(int code, String msg) {
        if (mCallback != null)
            mCallback.onPlayError();
    }

    /**
     * Translates SDK events into states: PREPARED gives PLAY_PRE, PLAY_BEGIN gives PLAYING,
     * LOADING gives LOADING and PLAY_END gives END. Progress events become whole seconds. Negative
     * event codes are treated as errors after the switch.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {

        String playEventLog = "TXVodPlayer onPlayEvent event: " + event + ":";
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_VOD_PLAY_PREPARED");

                updatePlayerState(PlayerEnum.PlayerState.PLAY_PRE);

                if (mIsMultiBitrateStream) {
                } else {
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_PLAY_BEGIN");
                updatePlayerState(PlayerEnum.PlayerState.PLAYING);
                break;
            case TXLiveConstants.PLAY_EVT_CONNECT_SUCC:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_CONNECT_SUCC");

                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_RCV_FIRST_I_FRAME");

                if (mChangeHWAcceleration) {
                    TXCLog.i(TAG, "seek pos:" + mSeekPos);
                    seek(mSeekPos);

                    mChangeHWAcceleration = false;
                }
                break;

            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_PLAY_PROGRESS");
                // Both values arrive in milliseconds and integer division truncates them, so 61999
                // ms becomes 61 s.
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                updatePlayProgress(progress / 1000, duration / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_PLAY_END");
                updatePlayerState(PlayerEnum.PlayerState.END);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_PLAY_LOADING");

                updatePlayerState(PlayerEnum.PlayerState.LOADING);
                break;
            case TXLiveConstants.PLAY_EVT_GET_PLAYINFO_SUCC:
                TXCLog.d(TAG, playEventLog + "PLAY_EVT_GET_PLAYINFO_SUCC");
                break;
            default:
                TXCLog.d(TAG, playEventLog + "default");
                break;
        }

        // Negative codes mark errors. The player stops with its last frame cleared, then onPlayEnd
        // fires, followed by onPlayError.
        if (event < 0) {
            mVodPlayer.stopPlay(true);
            updatePlayerState(PlayerEnum.PlayerState.END);
            onError(40001, param.getString(TXLiveConstants.EVT_MSG));
        }
    }

    /**
     * Network status updates are received here but produce no state change or callback.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
