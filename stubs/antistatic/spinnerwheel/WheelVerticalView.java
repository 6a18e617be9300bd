// Stands in for the spinnerwheel library's vertical wheel: the selector paint is laid over the items as a
// mask, so items fade away from the selection band in the middle.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

    protected final Paint mSelectorWheelPaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSelectorWheelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Sets the mask: items outside the middle item's band are shown at the given strength (0..1). */
    public void setSelectorPaintCoeff(float coeff) {
        int height = getMeasuredHeight();
        if (height == 0) {
            return;
        }
        float band = getItemDimension() / (float) height;
        float top = (1 - band) / 2;
        float bottom = (1 + band) / 2;
        int outside = Color.argb((int) (255 * Math.max(0f, Math.min(1f, coeff))), 0, 0, 0);
        mSelectorWheelPaint.setShader(new LinearGradient(0, 0, 0, height,
                new int[]{outside, Color.BLACK, Color.BLACK, outside},
                new float[]{top, top, bottom, bottom}, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && getHeight() > 0) {
            setSelectorPaintCoeff(0.3f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, getScrollY(), getWidth(), getScrollY() + getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.translate(0, getScrollY());
        canvas.drawRect(0, 0, getWidth(), getHeight(), mSelectorWheelPaint);
        canvas.restoreToCount(layer);
    }
}
