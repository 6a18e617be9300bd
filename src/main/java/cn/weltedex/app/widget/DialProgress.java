/*
 * Draws a dial gauge: a faint track arc and, over it, a coloured arc whose sweep is the share
 * value / maxValue. Both setters store the number and call invalidate, so onDraw recomputes the
 * geometry from the fields on every pass.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 表盘进度: a 270 degree arc opening downwards; the part value / maxValue is drawn over the track.
 */
public class DialProgress extends View {

    /**
     * Angles run clockwise from the positive x axis, so 135 starts at lower left and a 270 sweep
     * ends at lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxValue = 100;
    private int mValue;

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, converted to pixels once and shared by both paints; round caps give the
        // arc rounded ends.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mTrackPaint, mProgressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        mTrackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setColor(Color.parseColor("#FFE5B97E"));
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc sits in the centred square, inset by half the stroke so the stroke stays inside
        // the view; e.g. 300x200 with a 12px stroke gives the rect 56,6 to 244,194.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // A max or value of zero or below draws only the track and avoids dividing by zero; a
        // value above max is capped at a full sweep, e.g. 50 of 200 sweeps 67.5 degrees.
        if (mMaxValue > 0 && mValue > 0) {
            float ratio = Math.min(1f, (float) mValue / mMaxValue);
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * ratio, false, mProgressPaint);
        }
    }
}
