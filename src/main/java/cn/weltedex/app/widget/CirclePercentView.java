/*
 * Draws a square ring progress indicator: a background circle, an arc that starts at twelve
 * o'clock and runs clockwise in proportion to progressPercent, and the percentage as centred text.
 * Each constructor reads the XML attributes, then init creates the paints. onDraw converts the dp
 * stroke width to pixels and recomputes all geometry on every draw, so size or stroke changes show
 * up on the next redraw.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

public class CirclePercentView extends View {
    /**
     * Not clamped. The sweep is percent times 3.6 degrees, so values above 100 draw past a full
     * circle.
     */
    private int progressPercent = 0;
    public static final int MAX = 100;
    /**
     * Used in readAttrs as the default stroke width in dp.
     */
    public static final int WIDTH_RADIUS_RATIO = 8;
    private Paint mPaint;
    private Paint mTxtPaint;
    private RectF rectF;
    private int bgColor;
    private int progressColor;
    private int strokeWidthDp;
    private int startColor;
    private int endColor;
    private LinearGradient gradient;
    private boolean isGradient;


    public CirclePercentView(Context context) {
        super(context);
        readAttrs(context, null, 0);
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0);
        init();
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The stroke width is read with getInt, so in XML it is a plain integer taken as dp, not a
     * dimension value.
     */
    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_circleBgColor, getResources().getColor(R.color.gray_EEEFF1));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_circleProgressColor, getResources().getColor(R.color.green));
        // Stroke width in dp. It defaults to 8.
        strokeWidthDp = typedArray.getInt(R.styleable.CirclePercentView_circleStrokeWidth, WIDTH_RADIUS_RATIO);
        startColor = typedArray.getColor(R.styleable.CirclePercentView_circleStartColor, getResources().getColor(R.color.black_50));
        endColor = typedArray.getColor(R.styleable.CirclePercentView_circleEndColor, getResources().getColor(R.color.black));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, so the view is square and circleCenter works for
        // both axes.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 200px and stroke 8dp at density 2 give a 16px stroke. The radius is 100 -
        // 8 = 92, so the stroke spans 84 to 100px from the centre and just touches the edge.
        int circleCenter = getWidth() / 2;
        int strokeWidth = ViewUtils.dip2px(getContext(), strokeWidthDp);
        // The shader is cleared on each draw, so both the circle and the arc use solid paint
        // colors.
        mPaint.setShader(null);
        mPaint.setStrokeWidth(strokeWidth);
        //背景色
        mPaint.setColor(bgColor);
        //画背景圆圈,strokeWidthDp为线宽
        canvas.drawCircle(circleCenter, circleCenter, circleCenter - strokeWidth / 2, mPaint);

        //画弧
        if (rectF == null) {
            rectF = new RectF();
        }
        // Set on every draw, and inset by half the stroke so the arc's stroke
        // stays inside the view.
        rectF.set(strokeWidth / 2, strokeWidth / 2, circleCenter * 2 - strokeWidth / 2, circleCenter * 2 - strokeWidth / 2);
        // The arc starts at -90 degrees (the top). At 25 percent the sweep is 90 degrees, reaching
        // three o'clock. Round caps extend each end slightly.
        mPaint.setColor(progressColor);
        //画出弧线
        canvas.drawArc(rectF, -90, progressPercent * 3.6F, false, mPaint);
        //画进度文本
        mTxtPaint.setColor(progressColor);
        Paint.FontMetrics fontMetrics = mTxtPaint.getFontMetrics();
        // Offset from the text box's vertical centre to its baseline. For top -11 and bottom 3 it
        // is 14/2 - 3 = 4, so the baseline sits 4px below the ring's centre and the text is
        // vertically centred.
        float baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLine = rectF.centerY() + baselineOffset;
        canvas.drawText(progressPercent + "%", rectF.centerX(), baseLine, mTxtPaint);
    }

    /**
     * Center alignment makes the x passed to drawText the horizontal middle of the text.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);

        // 生成画笔
        mTxtPaint = new Paint();
        mTxtPaint.setStyle(Paint.Style.FILL);
        mTxtPaint.setStrokeWidth(8);
        mTxtPaint.setTextSize(ViewUtils.dip2px(getContext(), 12));
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only this setter calls invalidate. The other three take effect on the next redraw.
     */
    public void setPercentage(int percentage) {
        progressPercent = percentage;
        invalidate();
    }


    /**
     * Value in dp, converted to pixels in onDraw.
     */
    public void setStrokeWidth(int strokeWidthDp) {
        this.strokeWidthDp = strokeWidthDp;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
