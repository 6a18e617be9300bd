/*
 * Makes a RecyclerView measure tall enough for all its items, so an enclosing scroll container
 * does the scrolling instead.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以显示全部界面的 RecyclerView
 */
public final class RecyclerViewNoVScroll extends RecyclerView {

    public RecyclerViewNoVScroll(Context context) {
        super(context);
    }

    public RecyclerViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewNoVScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by two so it fits beside the mode bits; an AT_MOST spec lets
        // an auto-measuring layout manager size itself to its items up to this bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

}
