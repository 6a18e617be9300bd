/*
 * Draws a rounded horizontal bar: a full-width rounded background, then a rounded fill whose right
 * edge sits at progress percent of the width, and optionally the percentage as white text near
 * that edge. Colours and text size come from layout attributes. onMeasure records the size that
 * drawing uses. setProgress redraws at once, and setAnimationProgress animates setProgress from
 * the last animated target to a new one over one second.
 */
package cn.weltedex.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.weltedex.app.R;

/**
 * 水平进度条
 */
public class HorizontalProgress extends View {

    /**
     * Shared by background, fill and text drawing; drawProgress sets its colour and style again
     * before each use.
     */
    private Paint mPaint;
    private int mTextSize = 0;
    private boolean showProgressTxt = false;
    private int colorProgress;
    private int colorBackgroundProgress;
    /**
     * viewWidth and viewHeight are written in onMeasure and are the only size drawProgress reads.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Percent to draw, expected in 0–100; setProgress stores it without clamping.
     */
    private int progress = 0;
    /**
     * Target of the last setAnimationProgress call, used as the start value of the next animation;
     * it is not the value currently drawn.
     */
    private int animationProgress = 0;
    private RectF rectF = new RectF();

    public HorizontalProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgress);
        // The text size defaults to 60 px.
        mTextSize = a.getDimensionPixelSize(R.styleable.HorizontalProgress_progressTextSize, 60);
        showProgressTxt = a.getBoolean(R.styleable.HorizontalProgress_showProgressText, false);
        colorProgress = a.getColor(R.styleable.HorizontalProgress_barProgressColor, Color.argb(0xff, 0xe5, 0xed, 0xf5));
        colorBackgroundProgress = a.getColor(R.styleable.HorizontalProgress_backgroundProgressColor, Color.argb(0xff, 0x13, 0x92, 0xff));
        a.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colorBackgroundProgress);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        animationProgress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // Only an EXACTLY spec sets the size; for AT_MOST or UNSPECIFIED the view keeps its
        // previously measured size, which is 0 before any measurement.
        if (specWidthMode == MeasureSpec.EXACTLY) {
            width = specWidthSize;
        } else {
            width = getMeasuredWidth();
        }
        if (specHeightMode == MeasureSpec.EXACTLY) {
            height = specHeightSize;
        } else {
            height = getMeasuredHeight();
        }
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }


    public void setColorBackgroundProgress(int color) {
        this.colorBackgroundProgress = color;
    }

    public void setColorProgress(int color) {
        this.colorProgress = color;
    }

    /**
     * Also the setter the "Progress" animator calls on each frame, so it must stay public and take
     * an int.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setAnimationProgress(int progress) {
        // Values outside 0–100 are ignored without animating.
        if (progress < 0 || progress > 100) {
            return;
        }

        // ObjectAnimator turns the property name into calls to setProgress(int), so each frame
        // goes through invalidate().
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "Progress", animationProgress, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        // Stored at once, so a second call during a running animation starts from this target, not
        // from the drawn value.
        animationProgress = progress;
    }

    private void drawProgress(Canvas canvas) {
        rectF.left = 0;
        rectF.right = viewWidth;
        rectF.top = 0;
        rectF.bottom = viewHeight;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(colorBackgroundProgress);
        // A corner radius of half the height gives semicircular ends.
        canvas.drawRoundRect(rectF, viewHeight / 2, viewHeight / 2, mPaint);

        //先画进度条
        mPaint.setColor(colorProgress);
        // Example: width 400, height 40 and progress 25 give a cursor of 100.
        int cursor = progress * viewWidth / 100;
        // Below one and a half heights (60 for height 40), the fill is held at a width equal to
        // the height, so its rounded ends form a circle.
        if (cursor < viewHeight + viewHeight / 2) {
            rectF.right = viewHeight;
        } else {
            rectF.right = cursor;
        }
        canvas.drawRoundRect(rectF, viewHeight / 2, viewHeight / 2, mPaint);

        //画进度文字
        if (showProgressTxt) {
            String text = progress + "%";
            // -1 is opaque white (0xFFFFFFFF).
            mPaint.setColor(-1);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), rect);
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centres the font's line vertically: with top -28 and bottom 7 in a 40 px bar, (40 -
            // 7 - 28) / 2 + 28 = 30 in int arithmetic.
            float baseline = (viewHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // Text starts at half a height for short fills, otherwise one height left of the
            // fill's end, so it sits inside the fill.
            float textX = cursor < viewHeight + viewHeight / 2 ? viewHeight / 2 : cursor - viewHeight;
            canvas.drawText(text, textX, baseline, mPaint);
        }
    }

}
