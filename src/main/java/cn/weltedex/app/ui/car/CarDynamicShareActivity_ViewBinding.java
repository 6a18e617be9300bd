/*
 * Connects CarDynamicShareActivity's views and click handlers to a root view, and later undoes
 * that connection. The constructor looks up each required view by id, stores it in the activity's
 * fields, and attaches debouncing click listeners that call the activity's handler methods. The
 * five clicked views are also kept here, so that unbind can detach their listeners. unbind clears
 * the activity's view fields and the listeners, and can run only once.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.widget.image.RoundedImageView;

import com.quabetec.app.android.R;

public class CarDynamicShareActivity_ViewBinding implements Unbinder {
    private CarDynamicShareActivity target;
    private View viewLookLayout;
    private View viewEndShare;
    private View viewStartShare;
    private View viewShareWx;
    private View viewSharePoster;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * content.
     */
    public CarDynamicShareActivity_ViewBinding(CarDynamicShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarDynamicShareActivity_ViewBinding(final CarDynamicShareActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id makes it fail, with the quoted field and method
        // names in the error message.
        target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
        // The watcher panel is both a field and a click target, so it is found once, cast, kept
        // for unbind and given a listener.
        View viewLookNumberLayout = Utils.findRequiredView(source, cn.weltedex.app.R.id.look_number_layout, "field 'mLookLayout' and method 'onLookClick'");
        target.mLookLayout = Utils.castView(viewLookNumberLayout, cn.weltedex.app.R.id.look_number_layout, "field 'mLookLayout'", LinearLayout.class);
        viewLookLayout = viewLookNumberLayout;
        // The debouncing listener guards against rapid repeat clicks, so a quick double tap does
        // not run the handler twice.
        viewLookNumberLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLookClick();
            }
        });
        target.mUserAvatar = Utils.findRequiredViewAsType(source, cn.weltedex.app.R.id.user_avatar_iv, "field 'mUserAvatar'", RoundedImageView.class);
        target.mLookNumberTv = Utils.findRequiredViewAsType(source, cn.weltedex.app.R.id.look_number, "field 'mLookNumberTv'", TextView.class);
        target.mStartEndBtnLayout = Utils.findRequiredViewAsType(source, cn.weltedex.app.R.id.start_end_btn_layout, "field 'mStartEndBtnLayout'", LinearLayout.class);
        View endShareView = Utils.findRequiredView(source, cn.weltedex.app.R.id.end_share_btn, "field 'mEndShareBtn' and method 'onShareEndClick'");
        target.mEndShareBtn = Utils.castView(endShareView, cn.weltedex.app.R.id.end_share_btn, "field 'mEndShareBtn'", LinearLayout.class);
        viewEndShare = endShareView;
        endShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareEndClick();
            }
        });
        target.mShareContainer = Utils.findRequiredViewAsType(source, cn.weltedex.app.R.id.share_container, "field 'mShareContainer'", FrameLayout.class);
        target.mShareBtnLayout = Utils.findRequiredViewAsType(source, cn.weltedex.app.R.id.share_btn_layout, "field 'mShareBtnLayout'", LinearLayout.class);

        // The start, WeChat and poster buttons have no fields in the activity; only their
        // listeners are bound.
        viewStartShare = Utils.findRequiredView(source, cn.weltedex.app.R.id.start_share_btn, "method 'onShareStartClick'");
        viewStartShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareStartClick();
            }
        });

        viewShareWx = Utils.findRequiredView(source, cn.weltedex.app.R.id.share_wx_btn, "method 'onShareWXClick'");
        viewShareWx.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareWXClick();
            }
        });

        viewSharePoster = Utils.findRequiredView(source, cn.weltedex.app.R.id.share_poster_btn, "method 'onSharePosterClick'");
        viewSharePoster.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSharePosterClick();
            }
        });
    }

    @Override
    public void unbind() {
        CarDynamicShareActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBarView = null;
        target.mLookLayout = null;
        target.mUserAvatar = null;
        target.mLookNumberTv = null;
        target.mStartEndBtnLayout = null;
        target.mEndShareBtn = null;
        target.mShareContainer = null;
        target.mShareBtnLayout = null;

        // The listeners are detached so that the views no longer hold references to the activity.
        viewLookLayout.setOnClickListener(null);
        viewLookLayout = null;
        viewEndShare.setOnClickListener(null);
        viewEndShare = null;
        viewStartShare.setOnClickListener(null);
        viewStartShare = null;
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;
        viewSharePoster.setOnClickListener(null);
        viewSharePoster = null;
    }
}
