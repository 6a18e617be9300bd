// Stands in for the 360-degree camera library's panoramic still-image view. Without the library's
// renderer this plain View draws the picture flat, keeps the show type, and passes taps to the
// gesture methods subclasses override.
package com.garsavex.medialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PanoImageView extends View {

    private Bitmap mBitmap;
    private int mShowType;
    private final GestureDetector mDetector;

    public PanoImageView(Context context) {
        this(context, null);
    }

    public PanoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return PanoImageView.this.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return PanoImageView.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return PanoImageView.this.onDoubleTap(e);
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /** 0 source picture, 1 circle, 2 two screens, 3 four screens, 4 hemisphere, 5 cylinder. */
    public void onChangeShowType(int type) {
        mShowType = type;
        invalidate();
    }

    public void release() {
        mBitmap = null;
        invalidate();
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        // Fit the whole picture in the view, centred.
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        int w = Math.round(mBitmap.getWidth() * scale);
        int h = Math.round(mBitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        canvas.drawBitmap(mBitmap, null, new Rect(left, top, left + w, top + h), null);
    }
}
