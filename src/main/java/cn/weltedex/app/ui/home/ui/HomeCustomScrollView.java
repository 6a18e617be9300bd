/*
 * Opens a full-map callback when the user swipes down from the top of this scroll view, and leaves
 * horizontal drags to its children. dispatchTouchEvent saves the down position and whether the
 * view was scrolled to the top, then checks the up position against fixed distance limits.
 * onInterceptTouchEvent adds up the movement on each axis since the last down event and declines
 * the gesture once horizontal movement leads. setIntercept overrides both and makes this view take
 * every touch.
 */
package cn.weltedex.app.ui.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.weltedex.app.widget.NonrollingScrollView;

public class HomeCustomScrollView extends NonrollingScrollView {
    /**
     * May be null; openFullMap is only called after a null check.
     */
    private OnScrollViewCallback mCallback;
    public interface OnScrollViewCallback {
        void openFullMap();
    }
    /**
     * x1/y1 hold the down position and x2/y2 the up position, both recorded in dispatchTouchEvent.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    /**
     * Movement totals for the current gesture, used only by onInterceptTouchEvent.
     */
    private float xDistance = 0, xLast = 0;
    private float yDistance = 0, yLast = 0;
    public HomeCustomScrollView(Context context) {
        super(context);
    }
    public HomeCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set on each ACTION_DOWN; the swipe opens the map only if scrollY was 0 when the finger went
     * down.
     */
    private boolean isScrollTop;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While set, every event is taken from the children and the distance tracking below never
        // runs.
        if(isIntercept){
            return true;
        }

         switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down so the totals cover one gesture only.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute deltas add up, so moving back and forth still counts, e.g. x moves of
                // +10 then -10 give xDistance 20.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Let horizontal drags pass through to children
                if(xDistance > yDistance){
                    return false;
                }
        }
        // Otherwise the parent scroll view decides whether to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isIntercept;
    
    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getScrollY() == 0) {
                    isScrollTop = true;
                } else {
                    isScrollTop = false;
                }
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                x2 = ev.getX();
                y2 = ev.getY();
                // A downward swipe started at the top opens the full map
                if (y2 - y1 >= 50 && Math.abs(x1 - x2) < 150) {
                    if (isScrollTop) {
                        if (null != mCallback) {
                            mCallback.openFullMap();
                        }
                        return true;
                    }
                }
                break;
        }

        // An IllegalArgumentException from the parent dispatch is printed and the event is
        // reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
        return false;
    }
    public void setOnScrollViewCallback(OnScrollViewCallback callback) {
        mCallback = callback;
    }
}
