/*
 * A ScrollView that never scrolls by itself to bring a focused or requested child rectangle into
 * view, and reports every change of scroll position to one optional listener.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class NonrollingScrollView extends ScrollView {
    /**
     * Separate from the platform's own scroll-change listener; null means changes are not
     * reported.
     */
    protected OnScrollChangeListener mOnScrollChangeListener;

    public NonrollingScrollView(Context context) {
        super(context);
    }

    public NonrollingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonrollingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangeListener != null) {
            // Called after the superclass has handled the change, with the new and old scroll
            // offsets.
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setCustomOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * ScrollView uses this delta when a child asks to be shown on screen, for example on focus
     * changes; returning 0 keeps the current position.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
