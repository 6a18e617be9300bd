/*
 * Pulses a view by scaling it down to a target size and back three times in a row, then stops and
 * reports through an optional callback. Callers chain instance, the setters and start; start
 * builds one sequential two-step animator set on first use and reuses it afterwards. A listener
 * counts each run of the set and restarts it until the count reaches three or stop clears the play
 * flag.
 */
package cn.weltedex.app.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 内容:心跳动画
 */
public class HeartBeatAnimationUtil {

    /**
     * 要执行动画的view
     */
    private View mAnimationView;
    /**
     * Built by the first start() from the fields as they are at that moment, so duration, delay or
     * scale values set after that call do not change this instance's animation.
     */
    private AnimatorSet heartBeatAnimatorSet;
    /**
     * 执行动画次数
     */
    private int mIndex = 0;
    /**
     * 是否允许动画连续播放
     */
    private boolean mAllowContinuousPlay = true;
    /**
     * 动画执行时长
     */
    private long mDuration = 100;
    /**
     * 动画执行延迟时间
     */
    private long mDelay = 0;
    /**
     * 缩放开始值
     */
    private float mFromScale = 1f;
    /**
     * 缩放结束值
     */
    private float mToScale = 0.8f;

    /**
     * 动画结束回调接口
     */
    private AnimationCallback mAnimationCallback;

    private HeartBeatAnimationUtil(View animationView) {
        mAnimationView = animationView;
    }

    public static HeartBeatAnimationUtil instance(View animationView) {
        return new HeartBeatAnimationUtil(animationView);
    }

    /**
     * 设置动画播放监听
     */
    public HeartBeatAnimationUtil callback(AnimationCallback callback) {
        mAnimationCallback = callback;
        return this;
    }

    /**
     * 设置动画执行时长 默认值为100
     */
    public HeartBeatAnimationUtil duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * 设置动画延迟时间 默认值为0
     */
    public HeartBeatAnimationUtil delay(long delay) {
        mDelay = delay;
        return this;
    }

    /**
     * 设置动画开始缩放值 默认为1
     */
    public HeartBeatAnimationUtil scaleFrom(float fromScale) {
        mFromScale = fromScale;
        return this;
    }

    /**
     * 设置动画结束缩放值 默认为0.8
     */
    public HeartBeatAnimationUtil scaleTo(float toScale) {
        mToScale = toScale;
        return this;
    }

    /**
     * 开始动画
     */
    public HeartBeatAnimationUtil start() {
        // Set again here because a previous stop() leaves it false, which would keep the set from
        // restarting after its first run.
        mAllowContinuousPlay = true;
        if (heartBeatAnimatorSet == null) {

            PropertyValuesHolder fromtoscaleX = PropertyValuesHolder.ofFloat("scaleX", mFromScale, mToScale);
            PropertyValuesHolder fromtoscaleY = PropertyValuesHolder.ofFloat("scaleY", mFromScale, mToScale);
            PropertyValuesHolder totofromscaleX = PropertyValuesHolder.ofFloat("scaleX", mToScale, mFromScale);
            PropertyValuesHolder totofromscaleY = PropertyValuesHolder.ofFloat("scaleY", mToScale, mFromScale);

            ObjectAnimator animatorFromTo = ObjectAnimator.ofPropertyValuesHolder(mAnimationView, fromtoscaleX, fromtoscaleY);
            // The delay is given only to the shrink step, and the grow step follows with no pause.
            animatorFromTo.setStartDelay(mDelay);
            animatorFromTo.setDuration(mDuration);
            animatorFromTo.setInterpolator(new AccelerateDecelerateInterpolator());


            ObjectAnimator animatorToFrom = ObjectAnimator.ofPropertyValuesHolder(mAnimationView, totofromscaleX, totofromscaleY);
            animatorToFrom.setDuration(mDuration);
            animatorToFrom.setInterpolator(new AccelerateDecelerateInterpolator());

            heartBeatAnimatorSet = new AnimatorSet();
            // One run is the shrink and then the grow, so it lasts twice mDuration plus the delay;
            // with the defaults that is 100 ms down to 0.8 and 100 ms back to 1.
            heartBeatAnimatorSet.playSequentially(animatorFromTo, animatorToFrom);

            heartBeatAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mIndex++;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The runs end with mIndex at 1 and then 2, so the set restarts; at the third
                    // end stop() clears mAllowContinuousPlay, the check below fails, and the view
                    // has pulsed three times.
                    if (mIndex == 3) {
                        stop();
                    }
                    if (mAllowContinuousPlay) {
                        animation.start();
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (heartBeatAnimatorSet != null) {
            // Calling start() while the set is running only sets the play flag, so runs do not
            // stack.
            if (!heartBeatAnimatorSet.isRunning())
                heartBeatAnimatorSet.start();
        }

        return this;
    }

    /**
     * 停止动画
     */
    public HeartBeatAnimationUtil stop() {
        // Cleared before cancel() because cancelling an AnimatorSet also delivers onAnimationEnd,
        // and this keeps that callback from restarting the set; resetting the count gives the next
        // start() three fresh pulses.
        mAllowContinuousPlay = false;
        mIndex = 0;
        if (heartBeatAnimatorSet != null) {
            heartBeatAnimatorSet.cancel();
        }
        if (mAnimationView != null) {
            mAnimationView.clearAnimation();
        }
        if (mAnimationCallback != null) {
            // Runs on every stop(), whether the caller calls it or the listener does after the
            // third pulse.
            mAnimationCallback.onAnimEnd();
        }
        return this;
    }

    public interface AnimationCallback {
        void onAnimEnd();
    }
}
