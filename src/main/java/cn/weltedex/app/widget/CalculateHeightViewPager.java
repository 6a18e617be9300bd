/*
 * A ViewPager that ignores the height its parent offers and always measures to the height last
 * passed to resetHeight, which is 0 until that call. resetHeight also writes that height into the
 * layout params. It casts them to LinearLayout.LayoutParams, so the view must sit in a
 * LinearLayout.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class CalculateHeightViewPager extends ViewPager {

    /**
     * Height in pixels, used on every measure pass.
     */
    private int height = 0;

    public CalculateHeightViewPager(Context context) {
        super(context);
    }

    public CalculateHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec entirely with an exact one.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void resetHeight(int height) {
        this.height = height;
        // The cast throws ClassCastException if the parent supplies another LayoutParams type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }
}
