/*
 * Binds the views of CarHealthActivity's layout to the activity's fields, sends clicks from both
 * detect buttons to one handler, and later releases those references. The constructor looks up
 * each view by id under a root view and assigns it straight into the target's fields. It also
 * keeps its own references to the two clickable views. unbind must follow exactly once: it nulls
 * every field, clears the target and detaches both click listeners, and a second call throws.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarHealthActivity_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; null here is the marker that bindings were already
     * cleared.
     */
    private CarHealthActivity target;

    /**
     * Kept apart from the target's fields so unbind can still reach this view and remove its
     * listener after the target has been released.
     */
    private View detectBtnView;
    private View detectBtnRetryView;

    public CarHealthActivity_ViewBinding(CarHealthActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before binding or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public CarHealthActivity_ViewBinding(final CarHealthActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source, and the quoted text names
        // the field in that error. The AsType form also casts to the given class, so a layout view
        // of another type fails here rather than later.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollView'", ScrollView.class);
        target.mViewTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mViewTip'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mViewStatus = Utils.findRequiredView(source, R.id.status, "field 'mViewStatus'");

        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.container_head, "field 'mHeadView'", ViewGroup.class);
        target.mViewScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mViewScore'", TextView.class);
        target.mFenUnit = Utils.findRequiredViewAsType(source, R.id.fen_unit, "field 'mFenUnit'", TextView.class);
        target.mViewScoreBg = Utils.findRequiredView(source, R.id.score_bg, "field 'mViewScoreBg'");
        target.mViewScoreBgLoading = Utils.findRequiredView(source, R.id.score_bg_loading, "field 'mViewScoreBgLoading'");
        target.mViewTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mViewTime'", TextView.class);
        target.mProgessLy = Utils.findRequiredViewAsType(source, R.id.progessLy, "field 'mProgessLy'", ViewGroup.class);
        target.mProgess = Utils.findRequiredViewAsType(source, R.id.progess, "field 'mProgess'", ProgressBar.class);
        // One lookup serves both the target's field and the local reference that unbind uses to
        // detach the listener.
        View detectBtn = Utils.findRequiredView(source, R.id.detect_btn, "field 'mDetectBtn' and method 'onDetectBtnClick'");
        target.mDetectBtn = detectBtn;
        detectBtnView = detectBtn;
        // The debouncing listener suppresses clicks that arrive in quick succession, so a double
        // tap does not start detection twice.
        detectBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetectBtnClick();
            }
        });
        // The retry button calls the same onDetectBtnClick as the main button, so a first
        // detection and a retry go through one handler.
        View detectBtnRetry = Utils.findRequiredView(source, R.id.detect_btn_retry, "field 'mDetectBtnRetry' and method 'onDetectBtnClick'");
        target.mDetectBtnRetry = detectBtnRetry;
        detectBtnRetryView = detectBtnRetry;
        detectBtnRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetectBtnClick();
            }
        });

        target.mDoningView1 = Utils.findRequiredViewAsType(source, R.id.container_view1, "field 'mDoningView1'", ViewGroup.class);
        target.mDoningView1Bg = Utils.findRequiredView(source, R.id.container_view1_bg, "field 'mDoningView1Bg'");
        target.mViewScan = Utils.findRequiredView(source, R.id.scan_view, "field 'mViewScan'");

        target.mDoningView2 = Utils.findRequiredViewAsType(source, R.id.container_view2, "field 'mDoningView2'", ViewGroup.class);

        target.mcar_ly_1 = Utils.findRequiredViewAsType(source, R.id.car_ly_1, "field 'mcar_ly_1'", ViewGroup.class);
        target.mcar_ly_2 = Utils.findRequiredViewAsType(source, R.id.car_ly_2, "field 'mcar_ly_2'", ViewGroup.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.items_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_items_view, "field 'mCarRecyclerView'", RecyclerView.class);

        target.alert_engine = Utils.findRequiredViewAsType(source, R.id.alert_engine, "field 'alert_engine'", ImageView.class);
        target.alert_battery = Utils.findRequiredViewAsType(source, R.id.alert_battery, "field 'alert_battery'", ImageView.class);
        target.alert_brake = Utils.findRequiredViewAsType(source, R.id.alert_brake, "field 'alert_brake'", ImageView.class);
        target.alert_detect = Utils.findRequiredViewAsType(source, R.id.alert_detect, "field 'alert_detect'", ImageView.class);
        target.alert_oilbox = Utils.findRequiredViewAsType(source, R.id.alert_oilbox, "field 'alert_oilbox'", ImageView.class);
        target.alert_gearbox = Utils.findRequiredViewAsType(source, R.id.alert_gearbox, "field 'alert_gearbox'", ImageView.class);
        target.alert_fault = Utils.findRequiredViewAsType(source, R.id.alert_fault, "field 'alert_fault'", ImageView.class);

        target.mADLayout = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mADLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        CarHealthActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise reach the listener removal below
        // with views already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call stops at the check above.
        this.target = null;

        target.mScrollView = null;
        target.mViewTip = null;
        target.mViewStatus = null;
        target.mHeadView = null;
        target.mViewScore = null;
        target.mFenUnit = null;
        target.mViewScoreBg = null;
        target.mViewScoreBgLoading = null;
        target.mViewTime = null;
        target.mProgessLy = null;
        target.mProgess = null;
        target.mDetectBtn = null;
        target.mDetectBtnRetry = null;
        target.mDoningView1 = null;
        target.mDoningView1Bg = null;
        target.mViewScan = null;
        target.mDoningView2 = null;
        target.mcar_ly_1 = null;
        target.mcar_ly_2 = null;
        target.mRecyclerView = null;
        target.mCarRecyclerView = null;
        target.alert_engine = null;
        target.alert_battery = null;
        target.alert_brake = null;
        target.alert_detect = null;
        target.alert_oilbox = null;
        target.alert_gearbox = null;
        target.alert_fault = null;
        target.mADLayout = null;

        // Both anonymous listeners capture target, so removing them drops the views' hold on the
        // activity after unbinding.
        detectBtnView.setOnClickListener(null);
        detectBtnView = null;
        detectBtnRetryView.setOnClickListener(null);
        detectBtnRetryView = null;
    }
}
