// Stands in for the ViewPagerIndicator library's line indicator.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Fixed segment size and spacing, unlike the library's XML-styled lines.
 */
public class LinePageIndicator extends PagerIndicatorView {

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getMarkerWidth() {
        return 16 * mDensity;
    }

    @Override
    protected void drawMarker(Canvas canvas, float left, float centerY, Paint paint) {
        float half = mDensity;
        canvas.drawRect(left + 2 * mDensity, centerY - half, left + getMarkerWidth() - 2 * mDensity, centerY + half, paint);
    }
}
