/*
 * Displays a bitmap through three matrices: a base matrix that fits it centred into the view, a
 * supplementary matrix that collects the user's zoom and pan, and their product, which is what is
 * drawn. Touch events feed a pinch detector and a gesture detector. Each of them changes the
 * supplementary matrix and calls applyMatrix, which moves the photo back so it never leaves a gap
 * at an edge while it is larger than the view. Transforms stay off until
 * enableImageTransforms(true). The interceptMove methods tell the pager whether a horizontal drag
 * should pan the photo instead of turning the page.
 */
package cn.weltedex.app.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo fitted into the view, which can be zoomed (pinch, or double tap between fit and 2x) and
 * panned while zoomed. A single tap is reported as a click, a long press as a long click.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the bitmap inside the view, keeping its aspect ratio, centred; it stays identity until
     * the view has a size and a bitmap is bound.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit; its x scale is the zoom level, and 1 means
     * fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * The base matrix followed by the supplementary one; rebuilt by each applyMatrix and read by
     * getDisplayRect.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so the rectangle it returns is overwritten by the next call.
     */
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * False by default, so pinch and drag do nothing until a page enables them.
     */
    private boolean mTransformsEnabled;
    private Bitmap mBitmap;
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the new zoom to 1..4 and scales by the ratio needed to reach it. At zoom
                // 3 with factor 2 the target is 4, so the matrix is scaled by 4/3 about the
                // fingers. At zoom 1, an inward pinch gives a ratio of 1 and nothing moves.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are old minus new position, so they are negated to move
                // the photo with the finger; applyMatrix then undoes any pan that would uncover an
                // edge.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above fit returns to fit, otherwise the photo zooms to 2. From
                // zoom 3 the factor is 1/3 about the tap.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(PhotoView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(PhotoView.this);
                }
            }
        });
    }

    public void bindPhoto(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        // A new bitmap drops any earlier zoom, because updateBaseMatrix also resets the
        // supplementary matrix.
        updateBaseMatrix();
    }

    /**
     * Drops the photo.
     */
    public void clear() {
        mBitmap = null;
        setImageDrawable(null);
        mSuppMatrix.reset();
    }

    public void enableImageTransforms(boolean enable) {
        mTransformsEnabled = enable;
        if (!enable) {
            // Disabling also returns the photo to its fitted state.
            resetTransformations();
        }
    }

    public void resetTransformations() {
        mSuppMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept here instead of on the View, because onTouchEvent consumes the events itself;
        // clicks come from onSingleTapConfirmed.
        mOnClickListener = listener;
    }

    public void setOnLoneClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    /**
     * @return true when the zoomed photo can still pan for a finger moving left (its right edge
     * lies beyond the view)
     */
    public boolean interceptMoveLeft(float origX, float origY) {
        RectF rect = getDisplayRect();
        // The one-pixel margin lets an edge within a pixel of the view's edge count as reached;
        // with width 1080, a right edge at 1080.5 gives false.
        return mTransformsEnabled && rect != null && rect.right > getWidth() + 1;
    }

    /**
     * @return true when the zoomed photo can still pan for a finger moving right (its left edge
     * lies beyond the view)
     */
    public boolean interceptMoveRight(float origX, float origY) {
        RectF rect = getDisplayRect();
        return mTransformsEnabled && rect != null && rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        if (mTransformsEnabled) {
            // The pinch detector is fed first, so isInProgress below already reflects this event.
            mScaleDetector.onTouchEvent(event);
        }
        // While a pinch is in progress the gesture detector is skipped, so the same fingers do not
        // also pan or tap.
        if (!mScaleDetector.isInProgress()) {
            // With transforms off, move events are withheld so dragging cannot pan, but down and
            // up still reach the detector, so taps, double taps and long presses work.
            if (mTransformsEnabled || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        // Claims every event while a bitmap is shown, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the photo to the new size, which also resets the zoom.
        updateBaseMatrix();
    }

    private float getScale() {
        // Reads only the x scale; every scale step here is uniform, so it stands for both axes.
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        // Before layout the size is zero, so the base matrix stays identity until onSizeChanged
        // runs again with a real size.
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        applyMatrix();
    }

    private RectF getDisplayRect() {
        if (mBitmap == null) {
            return null;
        }
        // The bitmap's bounds in draw coordinates, taken from mDrawMatrix as applyMatrix last set
        // it.
        mRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the photo centred where it is smaller than the view and its edges at the view's edges
     * where it is larger, then shows it.
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            // Example for a view 1080 wide: a photo 540 wide at left 300 gets dx = 270 - 300 = -30
            // and is centred. A photo 2160 wide at left 100 gets dx = -100, so its left edge meets
            // the view's.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into the supplementary matrix, so the next gesture starts from
            // the corrected position; the draw matrix is then rebuilt to include it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDrawMatrix);
    }
}
