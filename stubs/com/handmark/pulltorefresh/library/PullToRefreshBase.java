// Stands in for the pull-to-refresh library's base view: a vertical LinearLayout holding a loading label
// and the wrapped (refreshable) view. It keeps the mode and the refreshing state; a drag past the start or
// end of the wrapped view, where the mode allows it, starts a refresh and calls the listener;
// onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library also has MANUAL_REFRESH_ONLY, which is missing here.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mLoadingView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private float mDownY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingView = new TextView(context);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mLoadingView.setText(label);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from the start, as a pull down would. */
    public final void setRefreshing() {
        startRefresh(Mode.PULL_FROM_START);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mLoadingView.setVisibility(GONE);
    }

    public final boolean isReadyForPullStart() {
        // The library leaves this test to each subclass; here any wrapped view that cannot scroll
        // up counts as ready.
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // The refresh starts as soon as the drag passes the touch slop, e.g. a 9 px drag
                // with a slop of 8, and nothing follows the finger; the library starts it only on
                // release after a pull past its header height.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    startRefresh(Mode.PULL_FROM_START);
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    startRefresh(Mode.PULL_FROM_END);
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startRefresh(Mode from) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mCurrentMode = from;
        mLoadingView.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
