/*
 * Shows a centered dialog that cannot be cancelled by touching outside it, and counts a percentage
 * up over a fixed time while a cloud connection opens. show() starts a CountDownTimer that ticks
 * every 2 s and rewrites the text. A tick that comes at least 5 s after the last report also
 * passes the percentage to an OnTimeViewListener. The count ends when it runs out, which dismisses
 * the dialog and calls onTimeEnd, or when delayDismiss or dismiss cancel it; isTiming, lastTime
 * and mCountDownTimer are the state these paths share.
 */
package cn.weltedex.app.ui.cloud.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.basePop.BasePopView;

/**
 * 描述：开启云控时加载的时间进度view
 */
public class CloudReConnectPopView extends BasePopView {


    /**
     * 进度条的倒计时
     */
    private static final long COUNT_DOWN_TIME = 180 * 1000;
    /**
     * 进度条显示的间隔 2s
     */
    private static final long COUNT_DOWN_INTERVAL = 2000;
    /**
     * 5s 回调一次监听
     */
    private static final long COUNT_DOWN_UPDATE = 5 * 1000;

    /**
     * isTiming stops startTime from creating a second timer; lastTime holds the
     * millisUntilFinished of the last listener report, starts at the full time and is set back to
     * -1 by dismiss.
     */
    private CountDownTimer mCountDownTimer;
    private boolean isTiming;
    private long lastTime = -1;

    /**
     * 开启 云控 加载进度的数值
     */
    @BindView(R.id.text_cloud_reconnect)
    TextView mTextProgress;

    public CloudReConnectPopView(Activity context) {
        super(context, R.style.NiceDialog);
    }

    @Override
    public void init() {
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View initLayoutWithView() {
        return null;
    }

    @Override
    public int initLayoutID() {
        return R.layout.item_center_reconnect_pop;
    }

    @Override
    public void show() {
        super.show();
        startTime(COUNT_DOWN_TIME);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This reset only runs while isTiming is true; onFinish clears isTiming first, so after a
        // natural finish the old timer and lastTime stay as they are until the next startTime
        // replaces them.
        if (mCountDownTimer != null && isTiming) {
            isTiming = false;
            lastTime = -1;
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 延时一段时间显示100%
     */
    public void delayDismiss() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTextProgress.setText("100%");
        // The timer is cancelled first so no tick overwrites "100%". The 800 ms delay on the main
        // looper keeps it visible before dismiss() resets the timer state.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 800);
    }

    private OnTimeViewListener timeViewListener;

    public void setTimeViewListener(OnTimeViewListener timeViewListener) {
        this.timeViewListener = timeViewListener;
    }

    /**
     * 开始计时
     */
    public void startTime(long time) {
        // Calling show() while a count is running keeps the current timer instead of starting
        // again from 0%.
        if (isTiming) {
            return;
        }
        isTiming = true;
        lastTime = time;
        mCountDownTimer = new CountDownTimer(time, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed share in whole percent: time 180000 and millisUntilFinished 90000 give
                // 90000*100/180000 = 50; from 98 upward, which is 3.6 s or less left of the 180 s
                // default, the text shows 100.
                long fl = (time - millisUntilFinished) * 100 / time;
                if (fl >= 98) {
                    fl = 100;
                }
                mTextProgress.setText(fl + "%");
                // mm is the time since the last report; with 2 s ticks a report fires about every
                // third tick, roughly every 6 s, and lastTime only moves when a listener is set.
                long mm = lastTime - millisUntilFinished;
                //达到设置的时间通知一次上层
                if (mm >= COUNT_DOWN_UPDATE) {
                    if (timeViewListener != null) {
                        lastTime = millisUntilFinished;
                        timeViewListener.onTimeProgress(fl);
                    }
                }
            }
            @Override
            public void onFinish() {
                isTiming = false;
                dismiss();
                if (timeViewListener != null) {
                    timeViewListener.onTimeEnd();
                }
            }
        };
        mCountDownTimer.start();
    }


    /**
     * 计时器的监听
     */
    public interface OnTimeViewListener {

        /**
         * 时间流逝的进度
         */
        void onTimeProgress(long progress);

        /**
         * 时间流逝结束
         */
        void onTimeEnd();
    }
}
