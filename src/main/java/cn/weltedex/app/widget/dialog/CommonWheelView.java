/*
 * A vertical spinner wheel whose selector paint uses a vertical gradient. The gradient fades in
 * from a faint tint at the top and bottom edges, then switches hard to solid black over the band
 * that is one item high and centred in the view. It is rebuilt from the current measured height on
 * each call to setSelectorPaintCoeff.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelVerticalView;

public final class CommonWheelView extends WheelVerticalView {

    public CommonWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWheelView(Context context) {
        super(context);
    }

    @Override
    public void setSelectorPaintCoeff(float coeff) {
        // ARGB values: both are black at low alpha, bgColor fainter than color.
        int bgColor = 0x06000000;
        int color = 0x50000000;

        int height = getMeasuredHeight();
        float fixedPaddingCoeff = getItemDimension() / (float) height; // 选中框的高度（即：一个item的最小高度）占布局高度的比例


        // For a 40px item in a 200px view, the coefficient is 0.2, so the band runs from 0.4 to
        // 0.6 of the height.
        float offset = (1 - fixedPaddingCoeff) / 2;
        float offsetBottom = (1 + fixedPaddingCoeff) / 2;

        int color0 = bgColor;
        int color1 = color;
        int color2 = Color.BLACK;
        int color3 = Color.BLACK;
        int color4 = color;
        int color5 = bgColor;

        float position0 = 0f;
        float position1 = offset;
        // Repeating the stop positions at the band edges makes a hard colour change there instead
        // of a blend.
        float position2 = offset;
        float position3 = offsetBottom;
        float position4 = offsetBottom;
        float position5 = 1f;

        Shader shader = new LinearGradient(0, 0, 0, height,
                new int[]{color0, color1, color2, color3, color4, color5},
                new float[]{position0, position1, position2, position3, position4, position5},
                Shader.TileMode.CLAMP);

        mSelectorWheelPaint.setShader(shader);
        invalidate();
    }
}
