/*
 * Popup with volume and brightness seek bars that shows each value as a percentage and reports
 * changes to a listener, with volume as type 1 and brightness as type 2. init attaches this object
 * to both bars and fetches the audio service, so it must run before any progress change arrives.
 * setVolume and setBrightness move the bars from outside. A bar notifies its listener when its
 * value changes, so these setters also pass through onProgressChanged and can reach the listener.
 */
package cn.weltedex.app.ui.cloud;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.basePop.BasePopView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PlayerSettingPopView extends BasePopView implements SeekBar.OnSeekBarChangeListener {
    private OnPlayerSettingPopViewListener mPopViewListener;
    private AudioManager mAudioManager;
    @BindView(R.id.volume_seek_progress)
    AppCompatSeekBar mVolumeSeekBar;
    @BindView(R.id.text_volume_value)
    TextView mValueVolume;
    @BindView(R.id.light_seek_progress)
    AppCompatSeekBar mLightSeekBar;
    @BindView(R.id.text_light_value)
    TextView mValueLight;

    /**
     * Stream maximum for music volume, read lazily on the first volume change; 0 means it has not
     * been read yet.
     */
    private int mMaxVolume = 0;
    /**
     * Last volume percent reported or set from outside, used to suppress repeated callbacks.
     */
    private int mOldVolume = 0;

    public PlayerSettingPopView(Activity activity) {
        super(activity);
    }

    public PlayerSettingPopView(Activity activity, int width) {
        super(activity, width);
    }

    @Override
    public int initLayoutID() {
        return R.layout.pop_cloud_player_setting;
    }

    @Override
    public View initLayoutWithView() {
        return null;
    }

    @Override
    public void init() {
        mVolumeSeekBar.setOnSeekBarChangeListener(this);
        mLightSeekBar.setOnSeekBarChangeListener(this);

        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPopViewListener(OnPlayerSettingPopViewListener listener) {
        mPopViewListener = listener;
    }

    public void setBrightness(float brightness){
        Log.i("PlayerSetting", "setBrightness: "+brightness);
        // Brightness is a fraction scaled onto the 0 to 100 bar, so 0.5 becomes 50; any fractional
        // part left after scaling is truncated, not rounded.
        mLightSeekBar.setProgress((int) (brightness * 100));
    }

    public void setVolume(int progress) {
        mOldVolume = progress;
        mVolumeSeekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.volume_seek_progress) {
            if (mMaxVolume <= 0) {
                mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
            // snap the percentage to a whole stream volume step
            double index = progress / 100.0 * mMaxVolume;
            // Example with a maximum of 15: progress 50 gives index 7.5, ceil gives step 8, and
            // 8/15 gives percent 53. The label therefore shows 53% rather than 50%, and 53 is what
            // the listener receives.
            int volume = (int) Math.ceil(index);
            int percent = (int) ((Float.valueOf(volume) / mMaxVolume) * 100);

            mValueVolume.setText(percent + "%");
            // Skips the callback only when the snapped percent equals the value last reported or
            // passed to setVolume.
            if (percent == mOldVolume)
                return;
            mOldVolume = percent;

            if (mPopViewListener != null)
                mPopViewListener.onProgressChanged(1, percent);
        } else {
            // Brightness is passed on unchanged for every change, with no duplicate filtering and
            // no check of fromUser.
            mValueLight.setText(progress + "%");
            if (mPopViewListener != null)
                mPopViewListener.onProgressChanged(2, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the released bar to the analytics helper as a view click.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    public interface OnPlayerSettingPopViewListener {
        void onProgressChanged(int type, int progress);
    }
}
