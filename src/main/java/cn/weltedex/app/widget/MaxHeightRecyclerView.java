/*
 * Caps a RecyclerView's height at a maxHeight layout attribute while still letting it shrink to
 * smaller content.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * 0 means no cap; it stays 0 when the view is built with the context-only constructor, which
     * reads no attributes.
     */
    private int mMaxHeight;


    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension can return negative values for match_parent or wrap_content, which
        // onMeasure treats the same as no cap.
        mMaxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The cap replaces the parent's height spec rather than combining with it; with a 300 px
        // cap, 500 px of items measure to 300 and 120 px of items to 120.
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
