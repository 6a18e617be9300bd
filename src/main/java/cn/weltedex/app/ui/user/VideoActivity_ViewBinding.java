/*
 * Connects the views in VideoActivity's layout to the activity's fields by id and forwards clicks
 * and check changes to its handler methods. The constructor finds each required view, casts it and
 * attaches listeners. It keeps the three views that have listeners so that unbind can detach them
 * and clear every field.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * These hold the action, close and volume views, so unbind can remove their listeners.
     */
    private View view7f09008f;
    private View view7f0901ad;
    private View view7f09086b;

    public VideoActivity_ViewBinding(VideoActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type raises an exception that names the field, so
        // binding fails at construction time.
        target.mVideoInfoLayout = Utils.findRequiredViewAsType(source, R.id.video_info_layout, "field 'mVideoInfoLayout'", ViewGroup.class);
        target.mAdvertImage = Utils.findRequiredViewAsType(source, R.id.advert_image, "field 'mAdvertImage'", ImageView.class);
        target.mAdvertDes = Utils.findRequiredViewAsType(source, R.id.advert_describe, "field 'mAdvertDes'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.advert_btn, "field 'mAdvertBtn' and method 'onAdvertClick'");
        target.mAdvertBtn = Utils.castView(view, R.id.advert_btn, "field 'mAdvertBtn'", TextView.class);
        view7f09008f = view;
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap
        // cannot run onAdvertClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdvertClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onCloseClick'");
        target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
        view7f0901ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.volume_btn, "field 'mVolumeBtn' and method 'onVolumeClick'");
        target.mVolumeBtn = Utils.castView(view, R.id.volume_btn, "field 'mVolumeBtn'", CheckBox.class);
        view7f09086b = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onVolumeClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoInfoLayout = null;
        target.mAdvertImage = null;
        target.mAdvertDes = null;
        target.mAdvertBtn = null;
        target.mCloseBtn = null;
        target.mVolumeBtn = null;
        target.mTimeTv = null;
        target.mVideoView = null;
        target.mProgressBar = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f0901ad.setOnClickListener(null);
        view7f0901ad = null;
        ((CompoundButton) view7f09086b).setOnCheckedChangeListener(null);
        view7f09086b = null;
    }
}
