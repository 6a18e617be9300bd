/*
 * Runs as a repeating timer task that plays out a fling on a WheelView. The first tick clamps the
 * starting speed to ±2000, and each later tick scrolls the view by a hundredth of the current
 * speed and then moves the speed 20 closer to zero. In non-loop mode it also keeps the scroll
 * inside the first and last items, bouncing back on overrun. Each tick ends by sending a handler
 * message, either 1000 after scrolling or 2000 once the speed has died down.
 */
package com.bridefen.timer;

import com.bridefen.view.WheelView;

import java.util.TimerTask;

/**
 * 类功能描述: 惯性控件定时
 */
public final class InertiaTimerTask extends TimerTask {

    private float mCurrentVelocityY;

    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that the first tick has not run yet.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY <= 0.0F ? -2000 : 2000;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        // For example, a clamped 2000 runs 99 scrolling ticks, because the speed hits 20 on the
        // hundredth tick and lands here without scrolling.
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // The cast truncates, so a speed of 150 gives a step of 1, and any speed under 100 scrolls
        // nothing while it keeps slowing down.
        int scrollStep = (int) (mCurrentVelocityY / 100F);

        WheelView wheelView = mWheelView;
        float totalScrollY = mWheelView.getTotalScrollY();
        wheelView.setTotalScrollY(totalScrollY - scrollStep);
        if (!mWheelView.isLoop()) { // 非循环模式下限制滚动范围
            float itemHeight = mWheelView.getItemHeight();
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Going within a quarter item past an end moves that limit to the scroll value from
            // before this tick, so the check below snaps the view back to it.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + scrollStep;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + scrollStep;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // This bounce speed of 40 drops to 20 below and ends the fling on the next tick.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY(((int) top));
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY(((int) bottom));
                mCurrentVelocityY = -40F;
            }
        }

        int deceleration = mCurrentVelocityY < 0.0 ? 20 : -20;
        mCurrentVelocityY += deceleration;
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
