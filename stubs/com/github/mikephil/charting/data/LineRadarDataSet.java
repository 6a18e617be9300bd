// Stands in for MPAndroidChart's LineRadarDataSet: line width, fill and highlight settings shared by line and radar series.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {

    protected float mLineWidth = 2.5f;
    protected int mFillColor = Color.rgb(140, 234, 255);
    protected int mFillAlpha = 85;
    protected Drawable mFillDrawable;
    protected boolean mDrawFilled;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mDrawHorizontalHighlight = true;
    protected boolean mDrawVerticalHighlight = true;

    public LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps the width to 0..10 and converts dp to pixels, so
        // 12 becomes 10 there.
        mLineWidth = width;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawVerticalHighlight = enabled;
        mDrawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlight = enabled;
    }
}
