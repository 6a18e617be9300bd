/*
 * Shows a modal notice whose confirm button stays disabled during a five-second countdown and is
 * then the only way to close it. showDialog is the entry point: it shows the dialog, which runs
 * onCreate and binds the views, then sets the text and starts a CountDownTimer whose ticks drive
 * the button's label, colour and enabled state. A confirm click stops that timer and dismisses the
 * dialog.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;

public class RescueAgreementDialog extends Dialog {

    @BindView(R.id.alert_dialog_content_tv)
    TextView mContentTv;
    @BindView(R.id.alert_dialog_one_btn)
    Button mConfirmBtn;

    private CountDownTimer mDownTimer;

    public RescueAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_rescue_agreement);
        ButterKnife.bind(this);
        // With back-press and outside touches both blocked, the dialog can only close through the
        // confirm button once the countdown has enabled it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String content) {
        // show() must come first because the views are bound in onCreate, which runs on the first
        // show, so mContentTv and mConfirmBtn are null before it.
        show();
        mContentTv.setText(content);
        // The extra 100 ms keeps each label on the intended second despite tick delays: ticks near
        // 5100, 4100, 3100, 2100 and 1100 ms remaining divide down to 5s, 4s, 3s, 2s and 1s.
        mDownTimer = new CountDownTimer(5100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 1000) {
                    if (mConfirmBtn != null) {
                        mConfirmBtn.setText("确认");
                        mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.green));
                        mConfirmBtn.setClickable(true);
                        mConfirmBtn.setEnabled(true);
                        // Inside the anonymous timer this cancel() is CountDownTimer.cancel, so it
                        // stops the ticking without closing the dialog; the same holds in
                        // onFinish.
                        cancel();
                    }
                } else {
                    if (mConfirmBtn != null) {
                        mConfirmBtn.setClickable(false);
                        mConfirmBtn.setEnabled(false);
                        mConfirmBtn.setText("确认（" + (millisUntilFinished / 1000) + "s）");
                        mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.gray_b3));
                    }
                }

            }

            @Override
            public void onFinish() {
                if (mConfirmBtn != null) {
                    mConfirmBtn.setText("确认");
                    mConfirmBtn.setTextColor(getContext().getResources().getColor(R.color.green));
                    mConfirmBtn.setClickable(true);
                    mConfirmBtn.setEnabled(true);
                }
                cancel();
            }
        }.start();
    }

    @OnClick(R.id.alert_dialog_one_btn)
    void onConfirmClick() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer = null;
        }
        dismiss();
    }

}
