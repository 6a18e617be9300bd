/*
 * Connects the home screen's views to fields on HomeActivity and routes taps on four tab
 * containers to the activity's tab handlers, then reverses all of it in unbind. The constructor
 * looks up each required view under source by id, checks its class where one is given, and writes
 * it straight into the activity's fields. The four clickable views are also kept here, only so
 * unbind can remove their listeners later. The binding is single use: unbind clears target first,
 * so a second call throws instead of running twice.
 */
package cn.weltedex.app.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.airbnb.lottie.LottieAnimationView;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects that it has
     * already run.
     */
    private HomeActivity target;

    /**
     * Hold the four tab views that get click listeners, since unbind must detach those listeners
     * after target is gone.
     */
    private View view7f0902da;
    private View view7f0902de;
    private View view7f0902dc;
    private View view7f0902d8;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the
     * activity's whole content; the layout must already be set, or the first required lookup
     * fails.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time if the id is absent or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.home_bottom_layout, "field 'mBottomNavView'", ViewGroup.class);
        target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
        target.mExperientialModelLayout = Utils.findRequiredViewAsType(source, R.id.experiential_model_layout, "field 'mExperientialModelLayout'", ViewGroup.class);
        // Looked up without a class, so the divider is kept as a plain View and no cast check is
        // made.
        target.mTipLine = Utils.findRequiredView(source, R.id.alert_dialog_divide_line, "field 'mTipLine'");
        target.mTipBtn = Utils.findRequiredViewAsType(source, R.id.alert_dialog_one_btn, "field 'mTipBtn'", Button.class);
        target.mTipTitleTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_title_tv, "field 'mTipTitleTv'", TextView.class);
        target.mTipContentTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_content_tv, "field 'mTipContentTv'", TextView.class);
        //PreLoadWebview
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.pre_load_web, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);

        target.mTabOneAnim = Utils.findRequiredViewAsType(source, R.id.anim_view_tab_one, "field 'mTabOneAnim'", LottieAnimationView.class);
        target.mTabTwoAnim = Utils.findRequiredViewAsType(source, R.id.anim_view_tab_two, "field 'mTabTwoAnim'", LottieAnimationView.class);
        target.mTabThreeAnim = Utils.findRequiredViewAsType(source, R.id.anim_view_tab_three, "field 'mTabThreeAnim'", LottieAnimationView.class);
        target.mTabFourAnim = Utils.findRequiredViewAsType(source, R.id.anim_view_tab_four, "field 'mTabFourAnim'", LottieAnimationView.class);

        target.mTabOneTv = Utils.findRequiredViewAsType(source, R.id.home_tab_one_text, "field 'mTabOneTv'", TextView.class);
        target.mTabTwoTv = Utils.findRequiredViewAsType(source, R.id.home_tab_two_text, "field 'mTabTwoTv'", TextView.class);
        target.mTabThreeTv = Utils.findRequiredViewAsType(source, R.id.home_tab_three_text, "field 'mTabThreeTv'", TextView.class);
        target.mTabFourTv = Utils.findRequiredViewAsType(source, R.id.home_tab_four_text, "field 'mTabFourTv'", TextView.class);



        // The local variable is reused for each of the four tabs; only the matching field keeps
        // each view past the constructor.
        view = Utils.findRequiredView(source, R.id.home_tab_one, "method 'onTabOneView'");
        view7f0902da = view;
        // ButterKnife's debouncing listener ignores a repeat click that comes before its posted
        // re-enable runs, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the final constructor parameter captured by the listener, not
                // through this.target, so the call does not depend on the binding's own field.
                target.onTabOneView();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_tab_two, "method 'onTabTwoView'");
        view7f0902de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabTwoView();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_tab_three, "method 'onTabThreeView'");
        view7f0902dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabThreeView();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_tab_four, "method 'onTabFourView'");
        view7f0902d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabFourView();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the activity's fields can still be
        // cleared below.
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to views, so the activity does
        // not keep its view tree reachable.
        target.mBottomNavView = null;
        target.mHomePager = null;
        target.mExperientialModelLayout = null;
        target.mTipLine = null;
        target.mTipBtn = null;
        target.mTipTitleTv = null;
        target.mTipContentTv = null;
        //PreLoadWebview
        target.mMainLayout = null;
        target.mWebView = null;
        target.mProgressBar = null;

        target.mTabOneAnim = null;
        target.mTabTwoAnim = null;
        target.mTabThreeAnim = null;
        target.mTabFourAnim = null;
        target.mTabOneTv = null;
        target.mTabTwoTv = null;
        target.mTabThreeTv = null;
        target.mTabFourTv = null;

        // Listeners are removed because each one captures the activity; views that outlive the
        // binding would otherwise keep it reachable.
        view7f0902da.setOnClickListener(null);
        view7f0902da = null;
        view7f0902de.setOnClickListener(null);
        view7f0902de = null;
        view7f0902dc.setOnClickListener(null);
        view7f0902dc = null;
        view7f0902d8.setOnClickListener(null);
        view7f0902d8 = null;
    }
}
