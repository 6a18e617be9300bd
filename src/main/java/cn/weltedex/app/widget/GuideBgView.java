/*
 * Draws a translucent overlay with a transparent circle cut out near the bottom edge.
 * setCircleRect stores the circle's horizontal centre and radius and asks for a redraw. onDraw
 * fills the whole view with the dim color, then clears the circle with a CLEAR transfer mode,
 * lifting it above the navigation bar when that bar takes room.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

public final class GuideBgView extends RelativeLayout {

    private int mCircleX;
    private Paint mPaint;
    private int mRadius;
    private int bgColor;

    public GuideBgView(Context context) {
        this(context, null);
        init(context);
    }

    public GuideBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public GuideBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; this turns drawing back on so that the overlay and
        // the hole are painted.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //必须设置此值，否则没有挖空效果
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //默认背景颜色
        bgColor = ContextCompat.getColor(context, R.color.black_50);
        // Because the overlay is clickable, it consumes touches, so the views underneath do not
        // receive them.
        setClickable(true);
    }

    /**
     * circleX is the centre's x in this view's pixels; the centre's y is derived in onDraw from
     * the view height, so this method takes no y argument.
     */
    public void setCircleRect(int circleX, int radius) {
        this.mCircleX = circleX;
        this.mRadius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredHeight = getHeight();
        canvas.drawColor(bgColor);//设置灰色
        mPaint.setAntiAlias(true);// 去除画笔锯齿
        // 挖空圆形区域
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int navBarHeight = ViewUtils.getNavigationBarHeightIfRoom(getContext());
        if (navBarHeight > 0) {
           // The centre sits one radius above the navigation bar, so the circle's bottom touches
           // it; for example, height 1920, radius 100 and a bar of 96 put the centre at y 1724.
           canvas.drawCircle(mCircleX, measuredHeight - (mRadius) - navBarHeight, mRadius, mPaint);
        } else {
            canvas.drawCircle(mCircleX, measuredHeight - (mRadius),mRadius, mPaint);
        }
    }

}
