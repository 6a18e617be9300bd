/*
 * Binds the views of a SignDailyActivity layout to the activity's fields and wires four click
 * handlers to its methods, using ButterKnife's Utils lookups on a source view. The one-argument
 * constructor takes the window's decor view as the source and passes it to the two-argument
 * constructor. That constructor finds each view by id, casts it to the field's type and writes it
 * straight into the target. For each of the four clickable views it also keeps the view in a
 * private field, so that unbind can later detach its listener. unbind may run once after
 * construction: it nulls every bound field and every kept view, and a second call throws.
 */
package cn.weltedex.app.ui.vip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;

public class SignDailyActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it stays set until unbind, and a null here is how unbind
     * detects that the bindings were already cleared.
     */
    private SignDailyActivity target;

    /**
     * The four views below have click listeners and are kept only so unbind can remove them:
     * view7f0905d4 holds the sign button layout, view7f0905d3 the sign label, view7f0905dc the
     * rule button and view7f0905d9 the progress button.
     */
    private View view7f0905d4;
    private View view7f0905d3;
    private View view7f0905dc;
    private View view7f0905d9;

    /**
     * Searches the whole window content, so the activity's content view must already be set before
     * this runs; otherwise the required lookups find nothing and throw.
     */
    public SignDailyActivity_ViewBinding(SignDailyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required, so a layout missing any of these ids fails at once with an
     * exception rather than leaving a null field. The quoted text names the field or method and
     * only feeds that exception message.
     */
    public SignDailyActivity_ViewBinding(final SignDailyActivity target, View source) {
        this.target = target;

        View view;
        // Progress strip: seven step images followed by twelve connector views, two for each gap
        // between neighbouring steps (six gaps times two gives twelve).
        target.mSignProgressLayout = Utils.findRequiredViewAsType(source, R.id.sign_progress_layout, "field 'mSignProgressLayout'", ViewGroup.class);
        target.mProgressOne = Utils.findRequiredViewAsType(source, R.id.progress_one, "field 'mProgressOne'", ImageView.class);
        target.mProgressTwo = Utils.findRequiredViewAsType(source, R.id.progress_two, "field 'mProgressTwo'", ImageView.class);
        target.mProgressThree = Utils.findRequiredViewAsType(source, R.id.progress_three, "field 'mProgressThree'", ImageView.class);
        target.mProgressFour = Utils.findRequiredViewAsType(source, R.id.progress_four, "field 'mProgressFour'", ImageView.class);
        target.mProgressFive = Utils.findRequiredViewAsType(source, R.id.progress_five, "field 'mProgressFive'", ImageView.class);
        target.mProgressSix = Utils.findRequiredViewAsType(source, R.id.progress_six, "field 'mProgressSix'", ImageView.class);
        target.mProgressSeven = Utils.findRequiredViewAsType(source, R.id.progress_seven, "field 'mProgressSeven'", ImageView.class);
        // The connectors are bound as plain View, so no cast is needed and any view type in the
        // layout is accepted.
        target.mProgressLine11 = Utils.findRequiredView(source, R.id.progress_line_one_1, "field 'mProgressLine11'");
        target.mProgressLine12 = Utils.findRequiredView(source, R.id.progress_line_one_2, "field 'mProgressLine12'");
        target.mProgressLine21 = Utils.findRequiredView(source, R.id.progress_line_two_1, "field 'mProgressLine21'");
        target.mProgressLine22 = Utils.findRequiredView(source, R.id.progress_line_two_2, "field 'mProgressLine22'");
        target.mProgressLine31 = Utils.findRequiredView(source, R.id.progress_line_three_1, "field 'mProgressLine31'");
        target.mProgressLine32 = Utils.findRequiredView(source, R.id.progress_line_three_2, "field 'mProgressLine32'");
        target.mProgressLine41 = Utils.findRequiredView(source, R.id.progress_line_four_1, "field 'mProgressLine41'");
        target.mProgressLine42 = Utils.findRequiredView(source, R.id.progress_line_four_2, "field 'mProgressLine42'");
        target.mProgressLine51 = Utils.findRequiredView(source, R.id.progress_line_five_1, "field 'mProgressLine51'");
        target.mProgressLine52 = Utils.findRequiredView(source, R.id.progress_line_five_2, "field 'mProgressLine52'");
        target.mProgressLine61 = Utils.findRequiredView(source, R.id.progress_line_six_1, "field 'mProgressLine61'");
        target.mProgressLine62 = Utils.findRequiredView(source, R.id.progress_line_six_2, "field 'mProgressLine62'");
        target.mProgressDescribe = Utils.findRequiredViewAsType(source, R.id.progress_describe, "field 'mProgressDescribe'", TextView.class);
        target.mSignTotal = Utils.findRequiredViewAsType(source, R.id.sign_total, "field 'mSignTotal'", TextView.class);
        // A single lookup serves both the field and the click method: the view is found once, cast
        // to ViewGroup for mSignBtnLayout, kept for unbind, and then given the listener.
        view = Utils.findRequiredView(source, R.id.sign_btn_layout, "field 'mSignBtnLayout' and method 'onSignClick'");
        target.mSignBtnLayout = Utils.castView(view, R.id.sign_btn_layout, "field 'mSignBtnLayout'", ViewGroup.class);
        view7f0905d4 = view;
        // The debouncing listener ignores rapid repeated taps, so a double tap does not call
        // onSignClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the final constructor parameter, not the field, so the handler
                // keeps working for as long as the listener stays attached; unbind removes the
                // listener to stop this.
                target.onSignClick();
            }
        });
        target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'mSignTv'", TextView.class);
        target.mLoopSignTv = Utils.findRequiredViewAsType(source, R.id.loop_sign_tv, "field 'mLoopSignTv'", TextView.class);
        target.mSignCount = Utils.findRequiredViewAsType(source, R.id.sign_count, "field 'mSignCount'", TextView.class);
        // Same pattern as the sign button, except that the label is cast to TextView and its
        // clicks go to onSignLabelClick.
        view = Utils.findRequiredView(source, R.id.sign_btn_label, "field 'mSignBtnLabel' and method 'onSignLabelClick'");
        target.mSignBtnLabel = Utils.castView(view, R.id.sign_btn_label, "field 'mSignBtnLabel'", TextView.class);
        view7f0905d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignLabelClick();
            }
        });
        target.mSignTotalLayout = Utils.findRequiredViewAsType(source, R.id.sign_total_layout, "field 'mSignTotalLayout'", LinearLayout.class);
        target.mAvatarOne = Utils.findRequiredViewAsType(source, R.id.avatar_one, "field 'mAvatarOne'", RoundedImageView.class);
        target.mAvatarTwo = Utils.findRequiredViewAsType(source, R.id.avatar_two, "field 'mAvatarTwo'", RoundedImageView.class);
        target.mAvatarThree = Utils.findRequiredViewAsType(source, R.id.avatar_three, "field 'mAvatarThree'", RoundedImageView.class);
        target.mAvatarFour = Utils.findRequiredViewAsType(source, R.id.avatar_four, "field 'mAvatarFour'", RoundedImageView.class);
        target.mAvatarFive = Utils.findRequiredViewAsType(source, R.id.avatar_five, "field 'mAvatarFive'", RoundedImageView.class);
        target.mAvatarMore = Utils.findRequiredViewAsType(source, R.id.avatar_more, "field 'mAvatarMore'", RoundedImageView.class);
        target.mSignTabLayout = Utils.findRequiredViewAsType(source, R.id.sign_tab_layout, "field 'mSignTabLayout'", RadioGroup.class);
        target.mTaskRecycler = Utils.findRequiredViewAsType(source, R.id.sign_task_recycler, "field 'mTaskRecycler'", RecyclerViewNoVScroll.class);
        target.mRewardRecycler = Utils.findRequiredViewAsType(source, R.id.sign_reward_recycler, "field 'mRewardRecycler'", RecyclerViewNoVScroll.class);
        // The field mADLayout is bound to the flContainer id; the field name and the id differ, so
        // searches by either name alone will miss this link.
        target.mADLayout = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'mADLayout'", FrameLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", ViewGroup.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'mAnimationView'", LottieAnimationView.class);
        target.mSignGiftTv = Utils.findRequiredViewAsType(source, R.id.sign_gift_txt, "field 'mSignGiftTv'", TextView.class);
        // mSignProgressTv is bound to the sign_progress_btn id as a TextView, and its clicks go to
        // onSignProgressClick.
        view = Utils.findRequiredView(source, R.id.sign_progress_btn, "field 'mSignProgressTv' and method 'onSignProgressClick'");
        target.mSignProgressTv = Utils.castView(view, R.id.sign_progress_btn, "field 'mSignProgressTv'", TextView.class);
        view7f0905d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignProgressClick();
            }
        });
        target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
        // The rule button has no field on the activity; only its listener is set, and the view is
        // kept here solely so unbind can clear that listener.
        view = Utils.findRequiredView(source, R.id.sign_rule_btn, "method 'onSignRuleClick'");
        view7f0905dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignRuleClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the remaining fields can still be
        // cleared through it.
        SignDailyActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes a double
        // teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the layout's views once unbinding
        // is done.
        target.mSignProgressLayout = null;
        target.mProgressOne = null;
        target.mProgressTwo = null;
        target.mProgressThree = null;
        target.mProgressFour = null;
        target.mProgressFive = null;
        target.mProgressSix = null;
        target.mProgressSeven = null;
        target.mProgressLine11 = null;
        target.mProgressLine12 = null;
        target.mProgressLine21 = null;
        target.mProgressLine22 = null;
        target.mProgressLine31 = null;
        target.mProgressLine32 = null;
        target.mProgressLine41 = null;
        target.mProgressLine42 = null;
        target.mProgressLine51 = null;
        target.mProgressLine52 = null;
        target.mProgressLine61 = null;
        target.mProgressLine62 = null;
        target.mProgressDescribe = null;
        target.mSignTotal = null;
        target.mSignBtnLayout = null;
        target.mSignTv = null;
        target.mLoopSignTv = null;
        target.mSignCount = null;
        target.mSignBtnLabel = null;
        target.mSignTotalLayout = null;
        target.mAvatarOne = null;
        target.mAvatarTwo = null;
        target.mAvatarThree = null;
        target.mAvatarFour = null;
        target.mAvatarFive = null;
        target.mAvatarMore = null;
        target.mSignTabLayout = null;
        target.mTaskRecycler = null;
        target.mRewardRecycler = null;
        target.mADLayout = null;
        target.mMainLayout = null;
        target.mAnimationView = null;
        target.mSignGiftTv = null;
        target.mSignProgressTv = null;
        target.mViewMask = null;

        // Each anonymous listener holds the activity, so detaching it stops the views from keeping
        // the activity reachable; the kept view is then nulled as well.
        view7f0905d4.setOnClickListener(null);
        view7f0905d4 = null;
        view7f0905d3.setOnClickListener(null);
        view7f0905d3 = null;
        view7f0905d9.setOnClickListener(null);
        view7f0905d9 = null;
        view7f0905dc.setOnClickListener(null);
        view7f0905dc = null;
    }
}
