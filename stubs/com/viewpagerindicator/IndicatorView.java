// Stands in for the drawing shared by the ViewPagerIndicator library's indicators: one marker a page,
// the current page's marker filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colours and sizes are fixed in code; unlike the library's indicators, no XML attributes are read
 * and touches are ignored.
 */
public abstract class IndicatorView extends View {

    protected final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected int mCurrentPage;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPagePaint.setColor(0x80FFFFFF);
        mCurrentPaint.setColor(0xFFFFFFFF);
    }

    protected abstract int getPageCount();

    /** Width of one marker, gap included. */
    protected abstract float getMarkerWidth();

    protected abstract void drawMarker(Canvas canvas, float left, float centerY, Paint paint);

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float markerWidth = getMarkerWidth();
        float left = (getWidth() - count * markerWidth) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            drawMarker(canvas, left + i * markerWidth, centerY, i == mCurrentPage ? mCurrentPaint : mPagePaint);
        }
    }
}
