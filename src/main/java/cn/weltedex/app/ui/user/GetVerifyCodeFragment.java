/*
 * Runs the phone-number verification-code step. The user types a mobile number or is given one.
 * Tapping the code button validates the number and sends it, with the request type, to
 * UserWebServer.getValidationCode. A successful reply starts a 60-second countdown: mRunnable runs
 * on a main-looper Handler, and isStartCount blocks new requests until the countdown ends. Callers
 * must call setReqType first, and for types other than "1" also setMobileNumber, before the user
 * taps. The entered code and the number are then read back through getCode and getPhone.
 */
package cn.weltedex.app.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetInvalidationTask;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * 获取验证码
 */
public class GetVerifyCodeFragment extends BaseFragment {

    @BindView(R.id.phone_num)
    EditText mPhoneNum;
    @BindView(R.id.verify_code_edit)
    EditText mVerifyCode;
    @BindView(R.id.get_verify_code_btn)
    TextView mGetVerifyCodeBtn;
    @BindView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    /**
     * Seconds left in the resend countdown; set back to 60 on each successful request before the
     * countdown is posted.
     */
    private int count = 60;
    /**
     * True from a successful request until the countdown reaches zero; while it is set, taps on
     * the code button return at once.
     */
    private boolean isStartCount = false;
    /**
     * Bound to the main looper so mRunnable, which changes views, runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mReqType;
    private String mMobileNum;

    /**
     * Each run shows the current count in grey and reposts itself one second later. A start at 60
     * shows 60 down to 1, and the 61st run restores the green label and clears isStartCount, which
     * lets the button send again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.gray_b3));
                mGetVerifyCodeBtn.setText(getString(R.string.user_verify_code_resend, String.valueOf(count)));
                --count;
                mHandler.postDelayed(this, 1000);
            } else {
                isStartCount = false;
                mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.green));
                mGetVerifyCodeBtn.setText(getString(R.string.common_text_verify));
                --count;
            }
        }
    };


    @Override
    protected void initView(View root) {
        mBlockDialog = new BlockDialog(mActivity);
        // Shows the clear button only while the trimmed number text is non-empty.
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (MyTextUtils.isEmpty(charSequence.toString().trim())) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setReqType(String reqType) {
        this.mReqType = reqType;
    }

    public String getCode() {
        return mVerifyCode.getText().toString();
    }

    /**
     * For type "1" the number is whatever is typed now. For "2", "3" and "26" it is the raw number
     * passed to setMobileNumber, because the field only shows a masked form. Any other type yields
     * "". mReqType must be set first, since switching on a null String throws
     * NullPointerException.
     */
    public String getPhone() {
        switch (mReqType) {
            case "1":
                return mPhoneNum.getText().toString().trim();
            case "2":
            case "3":
            case "26":
                return mMobileNum;
            default:
                return "";
        }
    }

    /**
     * An empty hint leaves the layout's own hint in place.
     */
    public void setMobileHint(String hint) {
        if (MyTextUtils.isNotEmpty(hint)) {
            mPhoneNum.setHint(hint);
        }
    }


    @Override
    public int getLayoutViewId() {
        return R.layout.get_verify_code_fragment;
    }


    /**
     * Keeps the raw number for the request and shows only its masked form. setText fires the
     * TextWatcher, which can make the clear button visible, so hiding the button must come after
     * it. The views must already be bound when this is called.
     */
    public void setMobileNumber(String mobile) {
        mMobileNum = mobile;
        if (mobile != null) {
            mPhoneNum.setText((MyTextUtils.getHideMobileNo(mobile)));
        }
        //手机号不可以再编辑输入
        mPhoneNum.setFocusable(false);
        ViewUtils.gone(mCleanBtn);
    }


    @OnClick(R.id.edit_clear_btn)
    void onCleanClick() {
        mPhoneNum.setText("");
    }

    /**
     * Runs four checks in order: no countdown running, a number present, the number passing
     * MyRegExUtils.checkMobile, and a network connection. The first check that fails shows its
     * toast and stops. For type "1" the typed number first replaces mMobileNum; other types send
     * the stored one.
     */
    @OnClick(R.id.get_verify_code_btn)
    public void setGetVerifyCodeBtn() {
        if (isStartCount) {
            return;
        }

        switch (mReqType) {
            case "1":
                mMobileNum = mPhoneNum.getText().toString().trim();
                break;
        }

        if (MyTextUtils.isEmpty(mMobileNum)) {
            ToastUtils.show(mActivity, getString(R.string.input_phone_num));
            return;
        }

        if (!MyRegExUtils.checkMobile(mMobileNum)) {
            ToastUtils.show(mActivity, getString(R.string.user_please_input_verify_phone));
            return;
        }

        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            ToastUtils.show(mActivity, getString(R.string.common_text_net_error_check));
            return;
        }

        // The blocking dialog stays up until one of the three callbacks dismisses it.
        mBlockDialog.show();
        UserWebServer.getInstance().getValidationCode(mMobileNum,
                mReqType,
                new HttpTaskGetCallBack<GetInvalidationTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams params, Void query, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        isStartCount = true;
                        count = 60;
                        // Removing pending posts first keeps only one countdown chain running, so
                        // the label never ticks twice per second.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.post(mRunnable);
                    }

                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams params, Void query, AppServerResJO response) {
                        mBlockDialog.dismiss();
                        // Shows the message carried in the server's failure reply.
                        ToastUtils.show(mActivity, response.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the fragment is destroyed.
                        return isDestroyedCompat() == false;
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops a pending countdown tick so it cannot touch views after detach.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
    }
}
