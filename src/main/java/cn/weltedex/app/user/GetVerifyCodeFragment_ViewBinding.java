/*
 * Binds GetVerifyCodeFragment's fields to views under a given root for ButterKnife. It routes
 * clicks on the clear button and the get-code button to onCleanClick and setGetVerifyCodeBtn
 * through debounced listeners, and unbind nulls the fields and detaches those listeners.
 */
package cn.weltedex.app.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class GetVerifyCodeFragment_ViewBinding implements Unbinder {
	private GetVerifyCodeFragment target;

	private View editClearBtnView;
	private View getVerifyCodeBtnView;

	/**
	 * Only a root-view constructor exists, so the caller must supply the fragment's inflated view.
	 */
	public GetVerifyCodeFragment_ViewBinding(final GetVerifyCodeFragment target, View source) {
		this.target = target;

		View view;
		target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNum'", EditText.class);
		// The clear button is looked up once and serves as both the field and the click source.
		view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanClick'");
		// castView throws, naming the field, if the view is not an ImageButton.
		target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
		editClearBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCleanClick();

			}
		});
		target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'setGetVerifyCodeBtn'");
		target.mGetVerifyCodeBtn = Utils.castView(view, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn'", Button.class);
		// Kept so unbind can detach the listener that starts the code request.
		getVerifyCodeBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setGetVerifyCodeBtn();

			}
		});
		target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'mTimeLayout'", LinearLayout.class);
		target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
	}

	@Override
	public void unbind() {
		GetVerifyCodeFragment target = this.target;
		// A second unbind throws rather than clearing anything twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPhoneNum = null;
		target.mCleanBtn = null;
		target.mVerifyCode = null;
		target.mGetVerifyCodeBtn = null;
		target.mTimeLayout = null;
		target.mTimeTv = null;

		// Detaching the listeners lets the views stop referencing the fragment.
		editClearBtnView.setOnClickListener(null);
		editClearBtnView = null;
		getVerifyCodeBtnView.setOnClickListener(null);
		getVerifyCodeBtnView = null;
	}
}
