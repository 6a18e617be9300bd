/*
 * A base for fragments that inflates getLayoutViewId, binds views, calls initView, and turns
 * setUserVisibleHint calls into onFragmentVisibleChange callbacks. isInitView and
 * isFragmentVisible link onCreateView, onViewCreated and setUserVisibleHint: a hint that arrives
 * before the view exists is only tracked, and onViewCreated applies it later. onDestroyView resets
 * both flags and unbinds the views. Header helpers find views in getView, and lifecycle events are
 * forwarded to the analytics tracker.
 */
package cn.weltedex.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基Fragment
 */
public abstract class BaseFragment extends Fragment {
	public String tag = this.getClass().getSimpleName();
	public Activity mActivity;
	protected Resources mResources;
	/**
	 * Goes true when onFragmentVisibleChange(true) fires, so a hide callback only follows a show.
	 */
	public boolean isFragmentVisible;
	/**
	 * True from onCreateView until onDestroyView; outside that window, visibility hints are
	 * deferred.
	 */
	private boolean isInitView;
	protected Unbinder unbinder;
	protected Bundle mBundle;//获取数据参数
	public TextView leftTv;


	protected AppHelper getAppHelper() {
		return AppHelper.getInstance();
	}

	protected String getUserId() {
		String userId = getAppHelper().getUserId();
		return MyTextUtils.isEmpty(userId) ? "" : userId;
	}
	protected BlockDialog mBlockDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Captured on attach so onBackBtnClick can reach the host activity.
		mActivity = getActivity();
		mResources = getResources();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundle = getArguments();
		isInitView = false;
		isFragmentVisible = false;

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutViewId(), container, false);
		// The Unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		isInitView = true;

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		if (!isInitView) {
			SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
			return;
		}
		// Applies a visible hint that arrived before the view existed, as when a pager marks the
		// first page visible early, so the show callback fires once the views are ready.
		if (getUserVisibleHint()) {
			onFragmentVisibleChange(true);
			isFragmentVisible = true;
		}

		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isInitView) {

			SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

			return;
		}
		// Every true hint fires the show callback again, even if the fragment was already visible.
		if (isVisibleToUser) {
			onFragmentVisibleChange(true);
			isFragmentVisible = true;

			SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

			return;
		}
		// A false hint fires the hide callback only after a show, so an initial false does
		// nothing.
		if (isFragmentVisible) {
			onFragmentVisibleChange(false);
			isFragmentVisible = false;
		}

		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
		return;
	}

	/**
	 * Fragment可见状态变化时回调，参数isVisibleToUser表示Fragment的是否被显示在用户的视野中：
	 * @param isVisibleToUser
	 * <p>
	 * true表示显示
	 * <p>
	 * false表示隐藏
	 */
	protected void onFragmentVisibleChange(boolean isVisibleToUser) {

	}

	public abstract int getLayoutViewId();

	protected abstract void initView(View view);

	/**
	 * 设置头部标题
	 *
	 * @param title 标题
	 */
	protected void setHeaderTitle(CharSequence title) {
		// getView is null before onCreateView and after the view is destroyed; the title is then
		// left unchanged.
		View view = getView();
		if (view != null) {
			TextView headerTitle = (TextView) view.findViewById(R.id.header_center_title);
			headerTitle.setText(title);
		}
	}

	protected void setHeaderTitle(@StringRes int resId) {
		setHeaderTitle(getString(resId));
	}

	protected void setHeaderLeftText(CharSequence text) {
		View view = getView();
		if (view != null) {
			// leftTv is kept in a field, so a later call without a view still reuses the last
			// header view found.
			leftTv = (TextView) view.findViewById(R.id.header_left_title);
			leftTv.setText(text);
		}
		if (leftTv == null) return;
		ViewUtils.visible(leftTv);
		leftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackBtnClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
	}

	protected void setHeaderLeftText(@StringRes int resId) {
		setHeaderLeftText(getString(resId));
	}

	protected void setHeaderLeftTextBtn() {
		View view = getView();
		if (view != null) {
			leftTv = (TextView) view.findViewById(R.id.header_left_title);
		}
		if (leftTv == null) return;
		ViewUtils.visible(leftTv);
		leftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackBtnClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 左边按钮点击事件
	 */
	protected void onBackBtnClick() {
		// Closes the whole host activity, not just this fragment.
		mActivity.finish();
		ViewUtils.hideSoftInput(mActivity);
		mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private boolean mViewDestroyed;

	/**
	 * 碎片视图是否被销毁
	 */
	public boolean isViewDestroyed() {
		return mViewDestroyed;
	}

	@Override
	public void onDestroyView() {
		// Resetting these flags makes hints that arrive before the view is recreated wait again.
		mViewDestroyed = true;
        isInitView = false;
        isFragmentVisible = false;
		super.onDestroyView();

		if (mBlockDialog != null && mBlockDialog.isShowing()) {
			mBlockDialog.dismiss();
		}
		// Bindings are released only after the dialog is dismissed and super has run.
		unbinder.unbind();
	}


	private boolean mDestroyed;

	/**
	 * 碎片本身是否被销毁
	 */
	public boolean isDestroyedCompat() {
		try {
			// getString fails once the fragment is detached, so this probe reports destruction
			// before onDestroy sets mDestroyed.
			getString(R.string.confirm);//如果fragment已经销毁，调用getString()方法会抛出IllegalStateException
		} catch (IllegalStateException e) {
			Log.e("httpcallback", e.getMessage());
			return true;
		}

		return mDestroyed;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Cleared each time the host activity reports creation, so a recreated view reads as not
		// destroyed.
		mViewDestroyed = false;
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onDestroy() {
		mDestroyed = true;
		super.onDestroy();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	public void onResume() {
		super.onResume();

		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

}
