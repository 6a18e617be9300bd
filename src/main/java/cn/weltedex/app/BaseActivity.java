/*
 * A base activity that screens extend. It adds a swipe-right gesture that finishes the page,
 * helpers that fill a shared header bar, and flags for resumed and destroyed state. It also tracks
 * whether the app as a whole is in the foreground through the static
 * IOVApplication.isAppOnForeground flag, which all instances share. Each onResume marks the app as
 * foreground and, on the change from background, starts network services and runs an update check.
 * Each onStop asks AppHelper whether the app has gone to the background and, if so, clears the
 * flag and stops those services. Call bindHeaderView after the content view is set, before the
 * header setters that rely on mHeaderView.
 */
package cn.weltedex.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.message.NotificationController;
import cn.weltedex.app.service.CheckAppUpdateService;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.GestureFinishUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.HeaderView;
import cn.weltedex.lib.permission.EasyPermissionHelper;

public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate, so code inside anonymous listeners can reach the activity without a
     * qualified this.
     */
    protected Activity mActivity;
    protected Resources mResources;
    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    public String tag = getClass().getSimpleName();

    protected String mCurrentFragmentName;// 记录切换前的fragmentName;
    /**
     * Stays null until bindHeaderView runs; until then setHeaderTitle and setRightTitle look up
     * their TextViews directly and the other header setters do nothing.
     */
    protected HeaderView mHeaderView;

    /**
     * Dismissed in onDestroy if it is still showing, so a subclass only has to create and show it.
     */
    protected BlockDialog mBlockDialog;

    // 屏蔽手势操作
    protected boolean closeDetectorFlag = true;

    /** activity是否已经执行了onDestroy，用于异步后回调时判断 */
    private boolean mDestroyed;

    /** activity是否已经执行了onResume，用于在handler或未知来源延迟回调时的判断 */
    private boolean mResumed = false;

    /**
     * 如果不使用本app的Application，或者app未初始化后将抛空指针
     *
     * @return 返回app协助类对象
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * 获取本app的用户id
     *
     * @return 如果没有用户时将返回空字符串，而不会返回null
     */
    protected String getUserId_2() {
        // Any value MyTextUtils.isEmpty reports as empty is normalized to "", so callers can
        // concatenate or compare without a null check.
        String result = getAppHelper().getUserId();
        if (MyTextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mResources = getResources();
        // 手势检测
        mDetector = new GestureDetector(this, mGestureListener);

        // 检测是否屏蔽手势操作
        if (GestureFinishUtils.sForbidGestureFinishPages.contains(getClass())) {
            // The match is on the exact runtime class, so a subclass of a listed page still gets
            // the swipe-to-finish gesture unless it is listed itself.
            closeDetectorFlag = false;
        }
    }

    /**
     * Holds one screen region where a fling must not finish the page; a later addInterruptView
     * call replaces the earlier view.
     */
    private View mInterruptView;

    public void addInterruptView(View interruptView) {
        mInterruptView = interruptView;
    }

    /** 右滑结束页面的手势检测 */
    private GestureDetector mDetector;

    /**
     * The gesture detector sees every event first; when it reports the event handled (onFling
     * finished the page), views never receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (closeDetectorFlag) {
            if (mDetector.onTouchEvent(ev)) return true;
        }
        try {
            // Exceptions thrown while views dispatch the event are caught here and the event is
            // reported as not handled.
            return super.dispatchTouchEvent(ev); // 原来的事件处理如点击走这里
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Example: a fling starting at raw (50, 400) and ending at (320, 450) with velocityX 800 gives
     * dx 270 > 200 and |dy| 50 < 200, so the page finishes.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings slower than 100 px/s horizontally are ignored. e1 can be null when the down
            // event was not seen.
            if (Math.abs(velocityX) < 100 || e1 == null || e2 == null) {
                return false;
            }
            // Screen coordinates of the interrupt view, compared with the down event's raw
            // coordinates so both use the same origin.
            int[] location = new int[2];
            if (mInterruptView != null) {
                mInterruptView.getLocationOnScreen(location);
                // 手势落点位于不可滑动区域时，屏蔽滑动
                Log.d(tag, "onFling() ");
                // Bounds are inclusive: for a view at (0, 300) sized 1080x200, any down with rawY
                // from 300 to 500 blocks the swipe.
                if (e1.getRawX() >= location[0] && e1.getRawX() <= location[0] + mInterruptView
                        .getWidth()
                        && e1.getRawY() >= location[1] && e1.getRawY() <= location[1] + mInterruptView
                        .getHeight()) {
                    // The default listener returns false, so the fling is left to normal view
                    // handling.
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }

            // Only rightward movement counts because dx is not made absolute; a left fling of any
            // length never finishes the page.
            if ((e2.getRawX() - e1.getRawX()) > 200 && Math.abs(e2.getRawY() - e1.getRawY()) < 200) {
                //用户右滑 结束当前页
                finish();
                // Same slide-out animation as onBackBtnClick, so a swipe and the back button look
                // alike.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * Expects a layout containing R.id.header_layout; the left title's click is routed to
     * onBackBtnClick, which subclasses may override.
     */
    public final void bindHeaderView() {
        mHeaderView = (HeaderView) findViewById(R.id.header_layout);
        TextView textView = (TextView) mHeaderView.findViewById(R.id.header_left_title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
    }

    /**
     * Without a bound header it writes straight to header_center_title, so layouts that never call
     * bindHeaderView can still set a title.
     */
    public final void setHeaderTitle(String title) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderTitle(title);
        } else {
            TextView center_title = (TextView) findViewById(R.id.header_center_title);
            if (center_title != null) {
                center_title.setText(title);
            }
        }
    }

    public final void setLeftTitle() {
        // Uses the R.string.back label with the icon shown.
        setLeftTitleShowIcon(getString(R.string.back));
    }

    public final void setLeftTitleHideIcon(String s) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftTitle(s, false);
        }
    }

    public final void setLeftTitleShowIcon(String s) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftTitle(s, true);
        }
    }

    public final void setLeftSubTitle(String s) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftSubTitle(s);
        }
    }

    public final void setLeftIcon(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderLeftIcon(resId);
        }
    }

    public final void setRightTitle(String text) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTitle(text);
        } else {
            // The fallback also forces the right title visible after setting its text.
            TextView right_title = (TextView) findViewById(R.id.header_right_title);
            if (right_title != null) {
                right_title.setText(text);
                ViewUtils.visible(right_title);
            }
        }
    }

    /**
     * No direct-lookup fallback: without a bound header this does nothing.
     */
    public final void hiddenRightTitle() {
        if (mHeaderView != null) mHeaderView.hiddenHeaderRightTitle();
    }

    public final void setRightIcon(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightIcon(resId);
        }
    }

    public final void hiddenRightIcon() {
        if (mHeaderView != null) {
            mHeaderView.hiddenHeaderRightIcon();
        }
    }

    public final void setRightSubIcon(int resId) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightSubIcon(resId);
        }
    }

    public final void setRightTextAndIcon(String text, int resId) {
        if (mHeaderView != null) {
            mHeaderView.setHeaderRightTextAndIcon(text, resId);
        }
    }

    /**
     * colorId is a color resource id, resolved through getColor, not a packed color value; the
     * layout is found directly, independent of mHeaderView.
     */
    protected void setHeaderBackground(int colorId) {
        ViewGroup layout = (ViewGroup) findViewById(R.id.common_head_layout);
        if (layout != null) {
            layout.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * 使用黑色文字样式
     */
    protected void changeHeaderThemeBlack() {
        changeHeaderTheme(2);
    }

    /**
     * 使用白色文字样式
     */
    protected void changeHeaderThemeWhite() {
        changeHeaderTheme(1);
    }

    /**
     * @param theme 1,白色主题，2，黑色主题
     */
    private void changeHeaderTheme(int theme) {
        // Looks the three titles up by id, so this works whether or not bindHeaderView was called;
        // a missing title is skipped.
        TextView left_title = (TextView) findViewById(R.id.header_left_title);
        TextView center_title = (TextView) findViewById(R.id.header_center_title);
        TextView right_title = (TextView) findViewById(R.id.header_right_title);

        int textColor;
        switch (theme) {
            case 1:
                textColor = getResources().getColor(R.color.white);
                break;
            case 2:
                textColor = getResources().getColor(R.color.black);
                break;
            default:
                // Any theme code other than 1 or 2 returns without changing colors.
                return;
        }

        if (left_title != null) {
            left_title.setTextColor(textColor);
        }
        if (center_title != null) {
            center_title.setTextColor(textColor);
        }
        if (right_title != null) {
            right_title.setTextColor(textColor);
        }
    }

    /**
     * 设置抬头的可见性
     *
     * @param visibility View.VISIBLE View.INVISIBLE View.GONE
     */
    protected void setTitleVisibility(int visibility) {
        TextView center_title = (TextView) findViewById(R.id.header_center_title);
        center_title.setVisibility(visibility);
    }

    /**
     * 抬头文字
     *
     * @param resId
     */
    protected void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    /**
     * Subclasses override this to intercept back handling; overridePendingTransition follows
     * finish so the animation applies to this closing transition.
     */
    protected void onBackBtnClick() {
        finish();
        ViewUtils.hideSoftInput(mActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void onInitError(boolean finish) {
        // Always shows the network error toast; the activity closes only when finish is true.
        ToastUtils.show(this, getString(R.string.common_text_net_error_try));
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the shared resume work, so isResumedCompat is already true while that work
        // runs.
        mResumed = true;
        onBaseActivityResumeEvent(this);
    }

    /**
     * Runs on every resume; the foreground block inside runs only when the shared static flag is
     * false, that is, on the first resume after launch or after the app went to the background.
     */
    private void onBaseActivityResumeEvent(Activity activity) {
        AppHelper appHelper = AppHelper.getInstance();

        appHelper.getNetworkManager().setTopActivity(activity);
        //判断是否需要保持服务持续运行
        appHelper.keepAllServices(activity);

        // Pending notifications are cleared only when AppHelper reports the screen as unlocked.
        if (!AppHelper.getInstance().isLockScreen()) {
            NotificationController notificationController = NotificationController.getInstance(mActivity);
            notificationController.cancelAllNotifications();
        }

        if (!IOVApplication.isAppOnForeground) {
            // The flag is set before the services start, so another activity resuming afterwards
            // skips this block.
            IOVApplication.isAppOnForeground = true;
            appHelper.startNetworkServices(activity);
            CheckAppUpdateService.doCheck(activity);
            onEnterForeground();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissionHelper with this activity, so requests made through
        // that helper get their callbacks.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so isResumedCompat is already false during the rest of
        // pausing.
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //由于涉及到网络服务，所有界面都会有的判断,故需要一个基类来统一处理一些应用程序的唯一操作
        onBaseActivityStopEvent(this);
    }

    private void onBaseActivityStopEvent(Context baseActivity) {
        //判断应用是否进入后台
        if (AppHelper.getInstance().isAppInBackground()) {
            onAppInBackground(baseActivity);
        }
    }

    /**
     * 如果子类重写此方法，请注意调用super相应的super方法
     *
     * @param context
     */
    protected void onAppInBackground(Context context) {
        //应用进入后台后执行
        IOVApplication.isAppOnForeground = false;
        // Clearing the static flag first lets the next onResume of any BaseActivity restart
        // network services, rerun the update check and call onEnterForeground.
        AppHelper.getInstance().stopNetworkServices(context);

        // Empty hook by default; subclasses add their own background work here.
        onEnterBackground();
    }

    /**
     * 应用程序进入后台
     */
    protected void onEnterBackground() {
    }

    /**
     * 应用程序进入前台
     */
    protected void onEnterForeground() {
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so async callbacks that check isDestroyedCompat see true
        // from the start of destruction.
        mDestroyed = true;
        super.onDestroy();
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            // Dismissing the dialog here avoids leaving its window attached to a destroyed
            // activity.
            mBlockDialog.dismiss();
        }
    }

    /**
     * Lets async callbacks skip UI work once onDestroy has begun.
     */
    public boolean isDestroyedCompat() {
        return mDestroyed;
    }

    /**
     * True only between onResume and the start of onPause, for checking in delayed handler
     * callbacks.
     */
    public boolean isResumedCompat() {
        return mResumed;
    }

    @Override
    public void onBackPressed() {
        // Pops the fragment back stack when it has entries; otherwise runs onBackBtnClick, so the
        // hardware back key gets the same keyboard hiding and slide animation.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        onBackBtnClick();
    }
}
