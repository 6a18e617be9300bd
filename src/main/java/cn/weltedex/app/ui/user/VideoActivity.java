/*
 * Plays one video ad from the intent's VideoAdInfo through a local caching proxy, with a
 * countdown, a mute toggle, a close button and, after playback ends, a panel with the ad's image,
 * text and action button. The flow runs init, then initView, then startProxy, then the prepared
 * listener, which starts playback and the VideoProgressUpdater tick loop. The fields position,
 * mPlayStarted, mPlayComplete and mAlertDialog are shared by the lifecycle callbacks, the player
 * listeners, the close dialog and the updater. Together they decide whether the video resumes,
 * stays paused or shows the end panel.
 */
package cn.weltedex.app.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.VideoAdInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.video_info_layout)
    ViewGroup mVideoInfoLayout;
    @BindView(R.id.advert_image)
    ImageView mAdvertImage;
    @BindView(R.id.advert_describe)
    TextView mAdvertDes;
    @BindView(R.id.advert_btn)
    TextView mAdvertBtn;
    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.volume_btn)
    CheckBox mVolumeBtn;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.loading_progress)
    ProgressBar mProgressBar;

    private VideoAdInfo mVideoAdInfo;
    /**
     * Playback offset in milliseconds. It is saved on pause and set to the full duration on
     * completion, and every later seek reads it.
     */
    private int position;
    private final VideoProgressUpdater updater = new VideoProgressUpdater();
    /**
     * mPlayStarted is set only by a fresh start in onPrepared and cleared on completion.
     * mPlayComplete is set on completion and is never cleared.
     */
    private boolean mPlayComplete = false;
    private boolean mPlayStarted = false;

    /**
     * Built lazily on the first mid-play close and reused after that, so the lifecycle checks can
     * ask whether it is showing.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_video;
    }

    @Override
    protected void setStatusBarColor(int statusColor, boolean isDark) {
        // The arguments are ignored, so the status bar is always transparent.
        super.setStatusBarColor(getResources().getColor(R.color.transparent), false);
    }

    @Override
    protected void init() {
        mVideoAdInfo = IntentExtra.getVideoAdInfo(getIntent());
        // Without ad info there is nothing to play.
        if (null == mVideoAdInfo) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ViewUtils.gone(mCloseBtn);
        // When offline, only the alert is shown and no video is loaded. Only a neutral-button
        // press closes the screen.
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            DialogUtils.showAlertDialog(this,
                    getString(R.string.tip), getString(R.string.common_text_net_error_check),
                    getString(R.string.confirm),
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        if (DialogInterface.BUTTON_NEUTRAL == which) {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    });
            return;
        }
        // The spinner stays visible until the first countdown tick after playback starts hides it.
        ViewUtils.visible(mProgressBar);
        startProxy();
    }

    private void startProxy() {
        HttpProxyCacheServer proxyServer = IOVApplication.getProxyServer(this);

        // HttpProxyCacheServer returns a local URL that streams the remote video while caching it,
        // so the VideoView reads from the proxy.
        String proxyUrl = proxyServer.getProxyUrl(mVideoAdInfo.realmGet$adUrl());
        mVideoView.setVideoPath(proxyUrl);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnCompletionListener(mediaPlayer -> {
            mPlayStarted = false;
            mPlayComplete = true;
            // The offset is pinned to the end so that any later preparation shows the final frame
            // instead of restarting.
            position = mVideoView.getDuration();
        });
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // A new player starts at full volume, so the mute choice is applied again.
            if (mVolumeBtn.isChecked()) {
                mp.setVolume(0, 0);
            }
            // Starting and then pausing right away draws the frame at the saved offset while
            // keeping playback halted after completion or behind the close dialog.
            if (mPlayComplete || (null != mAlertDialog && mAlertDialog.isShowing())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mp.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(position);
                }
                mVideoView.start();
                mVideoView.pause();
                return;
            }

            // This resumes at the saved offset without calling updater.start(), because onResume
            // has already restarted the tick loop.
            if (position != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mp.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mp.seekTo(position);
                }
                mVideoView.start();
                return;
            }

            // This is the first fresh start: the countdown begins, the started flag is set, and
            // the ad info is passed to RealmDbUtils.insert.
            updater.start();
            mVideoView.start();
            mPlayStarted = true;

            RealmDbUtils.insert(mVideoAdInfo);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Before the player is prepared, mPlayStarted is false, so the first tick hides the
        // labels, queues showVideoInfoDialog (which returns while not complete) and stops looping.
        // onPrepared then starts the loop again.
        if (!mPlayComplete && (null == mAlertDialog || !mAlertDialog.isShowing())) {
            updater.start();
        }
    }

    @Override
    protected void onEnterForeground() {
        UserWebServer.getInstance().uploadUserData();
        // Resets the application's start timestamp to now after uploading user data.
        IOVApplication.beginTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is saved after completion or while the close dialog already holds the paused
        // state.
        if (!mPlayComplete && (null == mAlertDialog || !mAlertDialog.isShowing())) {
            setVideoPause();
        }
    }

    private void setVideoPause() {
        // The offset must be read before pausing, and the tick loop is stopped first so it cannot
        // update the countdown in between.
        updater.stop();
        position = getCurrentPosition();
        mVideoView.pause();
    }

    /**
     * 通过反射取得 VideoView 内部的 MediaPlayer 并调用 seekTo
     */
    private void seekToPosition(int position, Object target) {
        try {
            // If the lookup, the cast or the seek throws, the exception is printed and the seek is
            // skipped.
            Class<?> classType = Class.forName("android.widget.VideoView");
            Field field = classType.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(target);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VideoView exposes no volume setter, so the inner MediaPlayer is reached the same way and
     * both channels get the same level. If there is no player yet, the call fails quietly and
     * onPrepared applies the mute state later.
     */
    private void setVolume(float volume, Object target) {
        try {
            Class<?> classType = Class.forName("android.widget.VideoView");
            Field field = classType.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(target);
            mediaPlayer.setVolume(volume, volume);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        // Before the first start or after completion, closing returns RESULT_OK at once.
        if (!mPlayStarted || mPlayComplete) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Mid-play, the video pauses and the user is asked to confirm.
        setVideoPause();
        if (null == mAlertDialog) {
            mAlertDialog = DialogUtils.showAlertDialogNoTitle(this,
                    "观看完视频可获得奖励",
                    "关闭广告",
                    "继续观看",
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        // The positive button finishes without calling setResult, so the caller
                        // gets the default cancelled result instead of RESULT_OK.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            finish();
                            overridePendingTransition(0, 0);
                        } else {
                            // Any other button resumes from the offset saved by setVideoPause.
                            seekToPosition(position, mVideoView);
                            mVideoView.start();
                            updater.start();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    });
        }
        mAlertDialog.show();
    }

    @OnCheckedChanged({R.id.volume_btn})
    void onVolumeClick() {
        if (mVolumeBtn.isChecked()) {
            setVolume(0, mVideoView);
        } else {
            setVolume(1, mVideoView);
        }
    }

    @OnClick(R.id.advert_btn)
    void onAdvertClick() {
        // Without a jump URL, the action button behaves like the close button.
        if (MyTextUtils.isNotEmpty(mVideoAdInfo.jumpUrl)) {
            CustomUrlDataUtils.openUrl(this, mVideoAdInfo.jumpUrl, "jump_mode_normal");
        } else {
            onCloseClick();
        }
    }

    /**
     * Back presses are swallowed, so the screen can only be left through the close or action
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        mVideoView.stopPlayback();
    }

    /**
     * Runs a one-second tick loop on the thread that created the activity, using message code 0.
     * start queues one tick, and stop removes any pending tick.
     */
    private final class VideoProgressUpdater extends Handler {
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // When playback has not started or has ended, the labels are hidden and the end panel
            // is requested after 500 ms. No further tick is queued, so the loop ends here.
            if (!mPlayStarted || mPlayComplete) {
                ViewUtils.gone(mVolumeBtn, mTimeTv);
                Handler handler = new Handler();
                handler.postDelayed(() -> showVideoInfoDialog(), 500);
                return;
            }
            ViewUtils.gone(mProgressBar);

            int duration = mVideoView.getDuration();
            int currentPosition = getCurrentPosition();

            // Whole seconds left, each value truncated separately. With a duration of 15300 and a
            // current position of 4200, the result is 15 - 4 = 11, shown as "11s" at 14 dip.
            // Values above 99 use 12 dip.
            int time = (duration / 1000 - currentPosition / 1000);
            mTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, time > 99 ? 12 : 14);

            if (time < 1) {
                ViewUtils.gone(mVolumeBtn, mTimeTv);
            } else {
                mTimeTv.setText(time + "s");
                ViewUtils.visible(mVolumeBtn, mTimeTv);
            }

            // Integer division makes the close button appear from 5000 ms onward, and once shown
            // it stays visible.
            if ((getCurrentPosition() / 1000) > 4) {
                ViewUtils.visible(mCloseBtn);
            }
            // Queues the next tick, which keeps the loop going until stop() is called or the guard
            // above ends it.
            sendEmptyMessageDelayed(0, 1000);
        }
    }

    private int getCurrentPosition() {
        // Returns 0 once the view field has been cleared, for example after unbinding.
        return null != mVideoView ? mVideoView.getCurrentPosition() : 0;
    }

    private void showVideoInfoDialog() {
        // Called after a delay from the tick loop, so it does nothing unless playback really
        // finished.
        if (!mPlayComplete) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAdvertImage.getLayoutParams();
        // With an image URL, the image view is resized to 250 by 125 dp and loaded with cropping.
        // Otherwise the app logo is shown at the current size.
        if (MyTextUtils.isNotEmpty(mVideoAdInfo.imageUrl)) {
            lp.width = ImageUtils.dip2px(this, 250);
            lp.height = ImageUtils.dip2px(this, 125);
            mAdvertImage.setLayoutParams(lp);
            mAdvertImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .centerCrop();
            ImageLoaderHelper.displayImage(mVideoAdInfo.imageUrl, mAdvertImage, options);
        } else {
            mAdvertImage.setLayoutParams(lp);
            mAdvertImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mAdvertImage.setImageResource(R.drawable.ic_about_logo);
        }
        mAdvertDes.setText(mVideoAdInfo.description);

        // The button shows jumpName when there is a link and "close" when there is none, matching
        // what onAdvertClick does.
        if (MyTextUtils.isNotEmpty(mVideoAdInfo.jumpUrl)) {
            mAdvertBtn.setText(mVideoAdInfo.jumpName);
        } else {
            mAdvertBtn.setText(getString(R.string.close));
        }
        ViewUtils.visible(mVideoInfoLayout);
    }

    @Override
    protected void setFlag() {
        // A translucent window format is set for the video surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }
}
