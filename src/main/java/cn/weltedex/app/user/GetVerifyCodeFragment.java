/*
 * Collects a phone number and an SMS verification code and asks the server to send the code.
 * mReqType is sent with the request and also decides where the number comes from: for "4" the user
 * types it, otherwise it is given through setMobileNumber and the field is locked. Once the server
 * accepts a request, the send button is hidden behind a 60-second countdown. Callers read the
 * result through getPhone and getCode.
 */
package cn.weltedex.app.user;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltedex.app.BaseFragment;
import cn.weltedex.app.R;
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

public class GetVerifyCodeFragment extends BaseFragment {
	EditText mPhoneNum;

	ImageButton mCleanBtn;

	EditText mVerifyCode;

	Button mGetVerifyCodeBtn;

	LinearLayout mTimeLayout;

	TextView mTimeTv;

	private String mMobileNum;

	CountDownTimer vcCountTimer;

	private BlockDialog mBlockDialog;

	/**
	 * If never set, it stays null, so the number comes from setMobileNumber and null is sent with
	 * the request.
	 */
	private String mReqType;

	public void setReqType(String reqType) {
		mReqType = reqType;
	}

	@Override
	public int getLayoutViewId() {
		return R.layout.get_verify_code_fragment;
	}

	public String getCode() {
		// Returns the code untrimmed, exactly as typed.
		return mVerifyCode.getText().toString();
	}

	//获取手机号码
	public String getPhone() {
		// Comparing from the literal side keeps a null request type safe and sends it to the else
		// branch.
		if ("4".equals(mReqType)) {
			String phone = mPhoneNum.getText().toString().trim();
			return phone;
		} else {
			return mMobileNum;
		}
	}

	@Override
	protected void initView(View v) {
		mBlockDialog = new BlockDialog(mActivity);
		mPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button shows only while the trimmed text is non-empty, so a field
				// holding only spaces hides it.
				String phone = s.toString().trim();
				if (MyTextUtils.isEmpty(phone)) {
					ViewUtils.gone(mCleanBtn);
				} else {
					ViewUtils.visible(mCleanBtn);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void setMobileHint(String hint) {
		if (MyTextUtils.isNotEmpty(hint)) {
			mPhoneNum.setHint(hint);
		}
	}

	/**
	 * 设置手机号码
	 */
	public void setMobileNumber(String mobileNum) {
		mMobileNum = mobileNum;
		if (mMobileNum != null) {
			// The field shows the text from getHideMobileNo, while mMobileNum keeps the number as
			// given; that stored number is what getPhone and the request use.
			mPhoneNum.setText(MyTextUtils.getHideMobileNo(mMobileNum));
		}
		// The field is locked even when the number is null, and the clear button is hidden for
		// good.
		mPhoneNum.setFocusable(false);
		ViewUtils.gone(mCleanBtn);
	}

	/**
	 * 清除号码
	 */
	@SuppressWarnings("unused")
	void onCleanClick() {
		mPhoneNum.setText("");
	}

	/**
	 * 获取验证码
	 */
	@SuppressWarnings("unused")
	public void setGetVerifyCodeBtn() {
		// Checks run in order: empty, then format, then network, stopping with a toast at the
		// first failure.
		if ("4".equals(mReqType)) {
			mMobileNum = mPhoneNum.getText().toString().trim();
		}
		// 手机号码为空
		if (MyTextUtils.isEmpty(mMobileNum)) {
			ToastUtils.show(mActivity, getString(R.string.input_phone_num));
			return;
		}
		// 请输入正确的手机号码
		if (!MyRegExUtils.checkMobile(mMobileNum)) {
			ToastUtils.show(mActivity, getString(R.string.user_please_input_verify_phone));
			return;
		}
		// 无网络
		if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
			ToastUtils.show(mActivity, getString(R.string.common_text_net_error_check));
			return;
		}

		// Each callback dismisses the block dialog before acting.
		mBlockDialog.show();
		UserWebServer.getInstance().getValidationCode(
				mMobileNum, mReqType, new HttpTaskGetCallBack<GetInvalidationTask.QueryParams, AppServerResJO>() {
					@Override
					public void onSuccess(GetInvalidationTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
						mBlockDialog.dismiss();
						// The countdown starts only after success, so a failed request leaves the
						// button available for a retry.
						verifyCodeGetCountdown();
					}

					@Override
					public void onFailure(GetInvalidationTask.QueryParams queryParams, Void aVoid, AppServerResJO resJO) {
						mBlockDialog.dismiss();
						// Shows the server's own message from the response.
						ToastUtils.show(mActivity, resJO.getMsg());
					}

					@Override
					public void onError(Throwable e) {
						mBlockDialog.dismiss();
						ToastUtils.showError(mActivity);
					}

					@Override
					public boolean acceptResp() {
						return !isDestroyedCompat();
					}
				}
		);
	}

	/**
	 * 验证码倒计时
	 */
	void verifyCodeGetCountdown() {
		ViewUtils.gone(mGetVerifyCodeBtn);
		ViewUtils.visible(mTimeLayout);

		// Runs for 60000 ms and ticks every 1000 ms.
		vcCountTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 42500 ms left shows as 42.
				int time = (int) (millisUntilFinished / 1000);
				mTimeTv.setText(getString(R.string.user_verify_code_resend, String.valueOf(time)));
			}

			@Override
			public void onFinish() {
				ViewUtils.visible(mGetVerifyCodeBtn);
				ViewUtils.gone(mTimeLayout);
			}
		}.start();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancelling stops ticks that would otherwise update views after the fragment is detached.
		if (vcCountTimer != null) {
			vcCountTimer.cancel();
		}
	}
}
