// Stands in for the ViewPagerIndicator library's circle indicator.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Fixed dot size and spacing, unlike the library's XML-styled ones.
 */
public class CirclePageIndicator extends PagerIndicatorView {

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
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
