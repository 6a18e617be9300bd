/*
 * Draws a full-screen scanning overlay: the view is painted with a mask colour, a rounded window
 * is cut out of it and outlined, and two prompt lines are written centered below the window. Every
 * constructor first runs init to set default colours and dp-based sizes. The XML constructors then
 * let styled attributes replace the mask and text colours, while the code constructor replaces
 * them from colour resources. One Paint is reused across the drawing steps, so each step sets the
 * mode, colour and style it depends on.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ImageUtils;

public final class CustomViewfinder extends View {
    private Paint paint;

    private int strokeColor;
    private int textColor;
    private int maskColor;
    private int textSize;
    private int textPaddingTop;
    private int textPaddingTop2;
    private int cornerRadiusPx;
    private int strokeWidth;
    private int slideLeft, slideRight, slideTop;


    /**
     * Takes colour resource ids, resolved after init so they override its defaults.
     */
    public CustomViewfinder(Context context, @ColorRes int mask, @ColorRes int text) {
        super(context);
        init(context);
        maskColor = ContextCompat.getColor(context, mask);
        textColor = ContextCompat.getColor(context, text);
    }

    public CustomViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.initAttrs(context, attrs);
    }

    public CustomViewfinder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        this.initAttrs(context, attrs);
    }

    public CustomViewfinder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        this.initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CustomViewfinder);
        // These defaults repeat those in init, so an attribute left out of the XML keeps the same
        // colour.
        maskColor = attr.getColor(R.styleable.CustomViewfinder_maskColor, ContextCompat.getColor(context, R.color.blue_212a39));
        textColor = attr.getColor(R.styleable.CustomViewfinder_promptTextColor, ContextCompat.getColor(context, R.color.white_f3));
        attr.recycle();
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskColor = ContextCompat.getColor(context, R.color.blue_212a39);
        strokeColor = ContextCompat.getColor(context, R.color.green_2dccce);
        textColor = ContextCompat.getColor(context, R.color.white_f3);
        textSize = ImageUtils.dip2px(context, 13);
        textPaddingTop = ImageUtils.dip2px(context, 32);
        textPaddingTop2 = ImageUtils.dip2px(context, 17);
        cornerRadiusPx = ImageUtils.dip2px(context, 10);
        strokeWidth = ImageUtils.dip2px(context, 2);
        slideTop = ImageUtils.dip2px(context, 139);
        slideLeft = ImageUtils.dip2px(context, 20);
        slideRight = ImageUtils.dip2px(context, 20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();

        canvas.drawColor(maskColor);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The window keeps a 335:250 aspect ratio across the width between the insets. For
        // example, a 1080 px view at 3x density has insets of 60 px each, so h = 960 * 250 / 335 =
        // 716 with integer division.
        int h = (width - slideRight - slideLeft) * 250 / 335;
        RectF rect = new RectF(slideLeft, slideTop, width - slideRight, slideTop + h);
        // CLEAR with the paint's FILL style erases the window area. FILL is the default on the
        // first draw and is restored at the end of every onDraw for the next one.
        canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint);
        // Reset so the outline below paints colour instead of erasing.
        paint.setXfermode(null);

        // Draw stroke
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, paint);

        // Draw text

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        String string = getResources().getString(R.string.share_track_prompt1);
        // CENTER alignment centers the text on x. The y values are baselines below the window's
        // bottom edge, and the second line sits a further textPaddingTop2 lower.
        canvas.drawText(string, width / 2.0f, rect.bottom + textPaddingTop, paint);
        canvas.drawText(getResources().getString(R.string.share_track_prompt2),
                width / 2.0f, rect.bottom + textPaddingTop + textPaddingTop2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so that views beneath the overlay get no events.
        return true;
    }
}
