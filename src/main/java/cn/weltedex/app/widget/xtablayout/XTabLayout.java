/*
 * Extends the material TabLayout in two ways. Tab creation returns its own Tab subclass, which
 * lets the listener wrapper cast tabs to it. A lock flag, with an optional tip, swallows all
 * touches on the tab strip while it is set.
 */
package cn.weltedex.app.widget.xtablayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose listeners receive XTabLayout.Tab, and whose tabs can be locked: after
 * setAllowSelect(false, tip) a tap selects nothing and shows the tip instead.
 */
public class XTabLayout extends TabLayout {

    private boolean mAllowSelect = true;
    private String mNotAllowTip;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        // Tabs are built here instead of as plain TabLayout.Tab, and the (Tab) casts in
        // addOnTabSelectedListener rely on that.
        return new Tab();
    }

    public void setAllowSelect(boolean allowSelect) {
        // With no tip, taps on a locked strip are swallowed silently.
        setAllowSelect(allowSelect, null);
    }

    public void setAllowSelect(boolean allowSelect, String notAllowTip) {
        // The lock only affects touches; a tab can still be selected from code.
        mAllowSelect = allowSelect;
        mNotAllowTip = notAllowTip;
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Registers a plain TabLayout listener with the base class that casts each tab and
        // forwards it to the typed listener.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected((Tab) tab);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, the strip claims every touch so the tab views never see a tap; when
        // unlocked, TabLayout decides as usual.
        return !mAllowSelect || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAllowSelect) {
            return super.onTouchEvent(ev);
        }
        // The tip is shown only on ACTION_UP, so one tap gives one toast rather than one per move
        // event; returning true keeps the rest of the gesture coming here.
        if (ev.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(mNotAllowTip)) {
            Toast.makeText(getContext(), mNotAllowTip, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
