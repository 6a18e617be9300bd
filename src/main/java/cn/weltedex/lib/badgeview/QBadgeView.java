/*
 * Draws a red badge over another view without adding itself to any layout. bindTarget puts a
 * BadgeDrawable into the target's overlay and listens for the target's layout changes. Every
 * setter stores its value and calls refresh, which sizes the drawable to the target and
 * invalidates it. The overlay then calls the drawable's draw, which hands the canvas to drawBadge;
 * there a set text wins over the number, numbers above 99 read "99+", and a badge with nothing to
 * print is a dot.
 */
package cn.weltedex.lib.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Red badge (a number, a short text or a dot) drawn in the overlay of the target view, placed by
 * gravity and offset inside the target's bounds.
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    /**
     * bindTarget must remove this same instance from the old target's overlay, so one drawable
     * serves every binding.
     */
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    /**
     * Resizes the drawable whenever the target is laid out again; a badge bound before the first
     * layout would otherwise keep 0x0 bounds.
     */
    private final View.OnLayoutChangeListener mLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> refresh();
    private View mTargetView;
    private int mBadgeNumber;
    private String mBadgeText;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(Color.parseColor("#F43530"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp2px(10));
        mOffsetX = dp2px(1);
        mOffsetY = dp2px(1);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        // Number and text exclude each other: setting either one clears the other.
        mBadgeText = null;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        mBadgeNumber = 0;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        // Offsets are kept in px, so with isDpValue an offset of 2 becomes 6px at density 3.
        mOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // A radius of 0 removes the shadow layer; when shown it is a 1dp blur moved 1dp down in
        // translucent black.
        mBadgePaint.setShadowLayer(showShadow ? dp2px(1) : 0, 0, showShadow ? dp2px(1) : 0, 0x55000000);
        refresh();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        // Leaves the previous target's overlay and listener first, so one badge never sits in two
        // overlays; null only unbinds.
        if (mTargetView != null) {
            mTargetView.getOverlay().remove(mDrawable);
            mTargetView.removeOnLayoutChangeListener(mLayoutListener);
        }
        mTargetView = targetView;
        if (targetView != null) {
            targetView.getOverlay().add(mDrawable);
            targetView.addOnLayoutChangeListener(mLayoutListener);
        }
        refresh();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private String getShownText() {
        if (mBadgeText != null) {
            return mBadgeText;
        }
        // 150 shows "99+"; -1 and other numbers below 1 give null, which drawBadge draws as a dot.
        if (mBadgeNumber > 99) {
            return "99+";
        }
        return mBadgeNumber > 0 ? String.valueOf(mBadgeNumber) : null;
    }

    private boolean isBadgeShown() {
        // 0 with no text hides the badge; -1 passes and draws as a dot, and so does an empty text.
        return mBadgeText != null || mBadgeNumber != 0;
    }

    private void refresh() {
        if (mTargetView != null) {
            mDrawable.setBounds(0, 0, mTargetView.getWidth(), mTargetView.getHeight());
            mTargetView.invalidate();
        }
    }

    private void drawBadge(Canvas canvas, Rect bounds) {
        if (!isBadgeShown()) {
            return;
        }
        String text = getShownText();
        float height;
        float width;
        if (TextUtils.isEmpty(text)) {
            height = width = dp2px(8);
        } else {
            height = mTextPaint.getTextSize() + dp2px(4);
            // Height is 14dp (10dp text plus 4dp); if "7" measures 5dp, the width is max(14, 13) =
            // 14dp, a circle, and any text wider than 6dp makes a pill.
            width = Math.max(height, mTextPaint.measureText(text) + dp2px(8));
        }
        Rect out = new Rect();
        // Places a width x height box inside bounds, moved inward by the offsets from the edges
        // mGravity names; sizes and offsets are truncated to whole pixels.
        Gravity.apply(mGravity, (int) width, (int) height, bounds, (int) mOffsetX, (int) mOffsetY, out,
                getLayoutDirection());
        mBadgeRect.set(out);
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgePaint);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their mean puts the glyphs'
            // vertical middle on the rect's centre.
            float baseline = mBadgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }

    private class BadgeDrawable extends Drawable {

        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
