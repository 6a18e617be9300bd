/*
 * Lets a floating panel be dragged around the screen and snaps it back to the right edge on
 * release. Each move is measured from the point grabbed on ACTION_DOWN. The position is clamped to
 * the display width and to the height minus 65 dp, and each move is reported through MoveListener.
 * A release that leaves the horizontal position unchanged since the down event counts as a tap and
 * goes to ClickListener.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.weltedex.app.utils.ImageUtils;

public class DragView extends RelativeLayout {
  private float downViewX = 0;
  private float downX, downY;

  public DragView(Context context) {
    this(context, null);
  }

  public DragView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    float width = dm.widthPixels;
    float height = (float) dm.heightPixels - ImageUtils.dip2px(getContext(), 65);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        downViewX = getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        // getX/getY here are relative to the view, which has already moved, so the offset from the
        // original grab point keeps that point under the finger.
        float disX = event.getX() - downX;
        float disY = event.getY() - downY;
        float x = getX();
        float y = getY();
        int vWidth = getWidth();
        int vHeight = getHeight();
        if ((x + disX + vWidth) > width) {
          setX(width - vWidth);
        } else if ((x + disX) <= 0) {
          setX(0);
        } else {
          setX(x + disX);
        }
        if ((y + disY + vHeight) > height) {
          setY(height - vHeight);
        } else if ((y + disY) <= 0) {
          setY(0);
        } else {
          setY(y + disY);
        }
        if (mMoveListener != null) mMoveListener.onMove(true);
        return true;
      case MotionEvent.ACTION_UP:
        float upViewX = getX();
        // Snaps to the right edge with a 5 dp margin. For example, a 150 px wide view on a 1080 px
        // screen at 3x density ends at x = 1080 - 150 - 15 = 915.
        setX(width - getWidth() - ImageUtils.dip2px(getContext(), 5));
        // upViewX was read before the snap, so the tap test compares the position the drag left,
        // not the snapped one.
        if (downViewX == upViewX) {
          if (mClickListener != null) mClickListener.onClick();
        }
        if (mMoveListener != null) mMoveListener.onMove(false);
        return downViewX != upViewX;
    }
    return false;
  }

  public ClickListener mClickListener;
  public MoveListener mMoveListener;

  public void setMoveListener(MoveListener moveListener) {
    this.mMoveListener = moveListener;
  }

  /**
   * @param listener 单击事件回调接口
   */
  public void setOnDragClickListener(ClickListener listener) {
    mClickListener = listener;
  }

  public interface ClickListener {
    void onClick();
  }

  public interface MoveListener {
    void onMove(boolean isMove);
  }
}
