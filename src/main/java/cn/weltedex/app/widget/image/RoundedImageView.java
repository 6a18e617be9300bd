/*
 * Clips the drawn image to a round rectangle that is rebuilt from the current size and radius on
 * every onDraw, so a resize or a setCornerRadius call needs no extra bookkeeping.
 */
package cn.weltedex.app.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.DimenRes;

/**
 * ImageView drawn inside a rectangle with round corners (5dp unless setCornerRadius says
 * otherwise).
 */
public class RoundedImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 5dp converted to pixels for this display.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    /**
     * @param radiusRes dimension resource of the corner radius
     */
    public void setCornerRadius(@DimenRes int radiusRes) {
        // getDimension returns pixels already scaled for density, e.g. an 8dp resource gives 16 on
        // a 2x screen; invalidate redraws the view with the new corners.
        mRadius = getResources().getDimension(radiusRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Only super.onDraw, the image content, is clipped; the background is drawn before onDraw
        // and keeps square corners.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
