/*
 * Builds a full-screen overlay that circles the first of four bottom tabs, shows a tip above it,
 * and attaches it to the activity's decor view. Callers chain builder(activity).setView().show();
 * show does nothing unless setView ran first. A click anywhere on the overlay detaches it.
 */
package cn.weltedex.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltedex.app.widget.GuideBgView;

/**
 * 首次登录的新手引导层：盖在首页上，圈出底部第一个标签（赚钱），点击任意处关闭
 */
public class NewcomerGuideManager {

    /**
     * The screen width is split into this many equal tabs to find the centre of the first one.
     */
    private static final int TAB_COUNT = 4;

    private final Activity mActivity;
    private final ViewGroup mParentView;
    private GuideBgView mGuideView;

    private NewcomerGuideManager(Activity activity) {
        mActivity = activity;
        // Attaching to the decor view places the overlay above the whole window content.
        mParentView = (ViewGroup) activity.getWindow().getDecorView();
    }

    public static NewcomerGuideManager builder(Activity activity) {
        return new NewcomerGuideManager(activity);
    }

    public NewcomerGuideManager setView() {
        int screenWidth = ViewUtils.getScreenWidth(mActivity);
        int radius = ViewUtils.dip2px(mActivity, 36);
        // Places the tip above the circle. Its bottom margin is the circle's diameter, plus the
        // navigation bar height when there is one, plus a 12dp gap.
        int bottomSpace = radius * 2 + ViewUtils.getNavigationBarHeightIfRoom(mActivity)
                + ViewUtils.dip2px(mActivity, 12);

        mGuideView = new GuideBgView(mActivity);
        // For example, a 1080px-wide screen gives a centre x of 1080 / 8 = 135px, the middle of
        // the first of four 270px tabs.
        mGuideView.setCircleRect(screenWidth / (TAB_COUNT * 2), radius);

        TextView tip = new TextView(mActivity);
        tip.setText("开车赚金币，新手福利在这里");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.START);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = ViewUtils.dip2px(mActivity, 20);
        lp.bottomMargin = bottomSpace;
        mGuideView.addView(tip, lp);

        // The click listener also consumes taps, so the page underneath cannot be tapped while the
        // guide is showing.
        mGuideView.setOnClickListener(v -> remove());
        return this;
    }

    public void show() {
        // The overlay can be attached only once. A second show before remove makes addView throw,
        // because the view already has a parent.
        if (mGuideView == null || mActivity.isFinishing()) {
            return;
        }
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove() {
        // The view is removed from whatever parent it has. A second call finds no parent and does
        // nothing.
        if (mGuideView != null && mGuideView.getParent() != null) {
            ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
        }
    }
}
