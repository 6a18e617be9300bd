/*
 * Decides for each touch event whether the pager may take a horizontal move. The listener is asked
 * with the point where the finger went down. When it says the page handles the direction of the
 * current move, the event is left to the page; otherwise ViewPager's own interception decides.
 */
package cn.weltedex.app.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that leaves a horizontal move to the current page when the page says it handles that
 * direction (a zoomed photo that can still pan), and turns pages otherwise.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Which horizontal directions the current page handles itself; NONE lets the pager treat every
     * move normally.
     */
    public enum InterceptType {NONE, LEFT, RIGHT, BOTH}

    public interface OnInterceptTouchListener {
        InterceptType onTouchIntercept(float origX, float origY);
    }

    private OnInterceptTouchListener mListener;
    /**
     * X of the previous event seen here, so each move's direction is taken from the step since the
     * last event, not from the down point.
     */
    private float mLastMotionX;
    private float mDownX;
    private float mDownY;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // Asked on every event, not only on down, so a page whose zoom changed during the gesture
        // is reflected at once.
        InterceptType type = mListener == null ? InterceptType.NONE : mListener.onTouchIntercept(mDownX, mDownY);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && type != InterceptType.NONE) {
            float dx = ev.getX() - mLastMotionX;
            boolean pageHandlesLeft = type == InterceptType.LEFT || type == InterceptType.BOTH;
            boolean pageHandlesRight = type == InterceptType.RIGHT || type == InterceptType.BOTH;
            // Example: with RIGHT and the finger moving from 300 to 310, dx is 10 and the page
            // keeps the move; a dx of 0 or a move to the left goes to ViewPager.
            if ((dx < 0 && pageHandlesLeft) || (dx > 0 && pageHandlesRight)) {
                mLastMotionX = ev.getX();
                return false;
            }
        }
        mLastMotionX = ev.getX();
        return super.onInterceptTouchEvent(ev);
    }
}
