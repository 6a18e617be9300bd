// Stands in for MPAndroidChart's bar/line chart base: the axes and touch settings. A tap selects the
// entry of the first data set whose x is nearest to the tapped position and reports it to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Keeps the drag, scale, pinch-zoom, highlight-per-drag and grid-background flags only as stored
 * values; unlike MPAndroidChart, no dragging, zooming or grid drawing follows from them.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mHighlightPerDragEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectNearest(event.getX());
            performClick();
        }
        return true;
    }

    private void selectNearest(float touchX) {
        if (mSelectionListener == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
        if (set == null || set.getEntryCount() == 0) {
            mSelectionListener.onNothingSelected();
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            minX = Math.min(minX, set.getEntryForIndex(i).getX());
            maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The tap is mapped linearly onto the first data set's x range, unlike MPAndroidChart,
        // which maps it through the chart's transformer over every data set.
        float fraction = contentWidth <= 0 ? 0f : (touchX - getPaddingLeft()) / contentWidth;
        float value = minX + Math.max(0f, Math.min(1f, fraction)) * (maxX - minX);
        Entry nearest = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Math.abs(e.getX() - value) < Math.abs(nearest.getX() - value)) {
                nearest = e;
            }
        }
        mSelectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), 0));
    }
}
