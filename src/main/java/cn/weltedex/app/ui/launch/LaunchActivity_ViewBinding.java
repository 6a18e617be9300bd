/*
 * Binds the launch screen's views from a root view and routes taps on the skip button and the ad
 * image to the activity's handlers. The constructor looks up each required view by its id and
 * assigns it to a field of the activity. It keeps its own references to the two clickable views so
 * that unbind can detach their listeners. A binding is meant to be unbound once: a second unbind
 * throws.
 */
package cn.weltedex.app.ui.launch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    /**
     * Holds the skip button so unbind can detach its click listener.
     */
    private View view7f0905e9;

    private View view7f090092;

    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // Searches the whole window through its decor view, so the layout must already be set; a
        // missing required id makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
        this.target = target;

        target.mBgView = Utils.findRequiredView(source, R.id.splash_ad_bg, "field 'mBgView'");
        View view;
        view = Utils.findRequiredView(source, R.id.skip_btn, "field 'mSkipBtn' and method 'onSkipBtn'");
        target.mSkipBtn = Utils.castView(view, R.id.skip_btn, "field 'mSkipBtn'", LinearLayout.class);
        view7f0905e9 = view;
        // The debouncing listener drops a tap that arrives right after another, so repeated taps
        // cannot fire onSkipBtn several times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.advert_iv, "field 'mAdImageView' and method 'onAdClick'");
        target.mAdImageView = Utils.castView(view, R.id.advert_iv, "field 'mAdImageView'", ImageView.class);
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdClick();
            }
        });
        target.mAdShowTime = Utils.findRequiredViewAsType(source, R.id.ad_show_time_tv, "field 'mAdShowTime'", TextView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        // A cleared target marks the binding as already unbound, so a repeated call fails here
        // instead of touching fields set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgView = null;
        target.mSkipBtn = null;
        target.mAdImageView = null;
        target.mAdShowTime = null;
        target.mFlContainer = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        view7f0905e9.setOnClickListener(null);
        view7f0905e9 = null;
        view7f090092.setOnClickListener(null);
        view7f090092 = null;
    }
}
