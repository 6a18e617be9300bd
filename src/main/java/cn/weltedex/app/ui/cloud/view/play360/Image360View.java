/*
 * Panorama image view that reports single-tap-up and double-tap gestures to an optional
 * OnSingleTapClick listener. The listener is called first, then the PanoImageView handling runs,
 * and its result is returned unchanged. When no listener is set, each gesture goes straight to the
 * base class.
 */
package cn.weltedex.app.ui.cloud.view.play360;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garsavex.medialib.PanoImageView;

public class Image360View extends PanoImageView {

    private OnSingleTapClick mSingleTapClick;

    public Image360View(Context context) {
        super(context);
    }

    public Image360View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSingleTapClick(OnSingleTapClick singleTapClick) {
        mSingleTapClick = singleTapClick;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The listener is notified before the base handling, so it is told even when the base
        // class consumes the event.
        if (mSingleTapClick != null) {
            mSingleTapClick.onSingleTapUp();
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mSingleTapClick != null) {
            mSingleTapClick.onDoubleTapUp();
        }
        return super.onDoubleTap(e);
    }


    public interface OnSingleTapClick {

        void onSingleTapUp();

        void onDoubleTapUp();

    }
}
