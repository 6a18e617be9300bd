/*
 * Passes the width measure spec as the height spec too, so ImageView measures a square that
 * follows the width constraint.
 */
package cn.weltedex.app.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RoundedImageView as tall as it is wide.
 */
public class SquareRoundedImageView extends RoundedImageView {

    public SquareRoundedImageView(Context context) {
        super(context);
    }

    public SquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; e.g. a width of exactly 120px yields a 120x120
        // view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
