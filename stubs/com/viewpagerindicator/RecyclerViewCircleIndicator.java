// Stands in for the circle indicator driven by a banner RecyclerView: the page count and the current page
// are given to it directly.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RecyclerViewCircleIndicator extends IndicatorView {

    private int mPageNum;

    public RecyclerViewCircleIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    protected int getPageCount() {
        return mPageNum;
    }

    @Override
    protected float getMarkerWidth() {
        return 9 * mDensity;
    }

    @Override
    protected void drawMarker(Canvas canvas, float left, float centerY, Paint paint) {
        canvas.drawCircle(left + getMarkerWidth() / 2, centerY, 3 * mDensity, paint);
    }
}
