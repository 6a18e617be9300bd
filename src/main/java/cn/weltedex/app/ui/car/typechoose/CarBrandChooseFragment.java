/*
 * Fragment that lists car brands with sticky letter headers and a quick-jump alphabet bar, and
 * reports the chosen brand to its host activity. The host must implement Callbacks (checked in
 * onAttach), and it is cast to BaseActivity when a server reply arrives. After the view is
 * created, the fragment restores the saved scroll position and requests the brand list from the
 * server. It parses the reply into mBrandBeans and only then builds the adapter, which also feeds
 * the alphabet bar. Taps are forwarded with the bean's bid, bna and icon path, and a no-op
 * callback absorbs them while the fragment is detached.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.android.lib.stickyheader.StickyListHeadersListView;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarBrandListTask;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.QuickAlphabeticBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 车品牌选择，每个车品车信息
 */
public class CarBrandChooseFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * The serialization (saved instance state) Bundle key representing the
	 * activated item position.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * Bundle key for the first visible list position, saved and read back so the list reopens at
	 * the same scroll place.
	 */
	private static final String KEY_LIST_POSITION = "key_list_position";

	/**
	 * The fragment's current callback object, which is notified of list item
	 * clicks.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;

	/** 取得品牌列表JSON数据 */
	private ArrayList<CarBrandBean> mBrandBeans;
	private StickyListHeadersListView mGridView;		// 品牌列表
	private QuickAlphabeticBar mAlphabeticBar;	// 品牌列表右侧首字母
	private TextView mAlphabeticTv;				// 点击后中间出现首字母
	/**
	 * Host activity set in onAttach; the network callbacks use it for toasts and for the liveness
	 * check.
	 */
	private Activity mActivity;
	/**
	 * Stays INVALID_POSITION until setActivatedPosition runs, and only a valid value is written
	 * into the saved state.
	 */
	private int mActivatedPosition = ListView.INVALID_POSITION;
	/**
	 * Scroll position to restore: zero on a fresh start, otherwise the value read from saved
	 * state.
	 */
	private int mFirstVisible;

	/**
	 * Shared no-op callback, so click handling never needs a null check on mCallbacks.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onItemSelected(int position, View parent, View view, String bid, String bna, String brandCarPath) {
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}
		mActivity = activity;
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_type_choose_brand, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Notify the active callbacks interface (the activity, if the
		// fragment is attached to one) that an item has been selected.
		if (0 <= position && position < mBrandBeans.size()) {
			// Reached only for positions inside the loaded brand list; the analytics call below
			// runs for every click.
			final CarBrandBean carBrandBean = mBrandBeans.get(position);
			mCallbacks.onItemSelected(position, parent, view, carBrandBean.getBid(), carBrandBean.getBna(), carBrandBean.getBrandCarPath());
		}
        // 埋点统计
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// When the list view is gone, the last restored position is saved again, so the value
		// survives repeated saves without a view.
		outState.putInt(KEY_LIST_POSITION, null != mGridView ? mGridView.getFirstVisiblePosition() : mFirstVisible);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAlphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.quick_alphabetic_bar);
		mAlphabeticTv = (TextView) view.findViewById(R.id.quick_alphabetic_tv);
		mGridView = (StickyListHeadersListView) view.findViewById(R.id.car_brand_choose_list_gv);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(this);

		if (null != savedInstanceState) {
			mFirstVisible = savedInstanceState.getInt(KEY_LIST_POSITION);
		}

		// No adapter is attached yet at this point, so setBrandListAdapter applies the same
		// position again once the data arrives.
		mGridView.setSelection(mFirstVisible);

		// Restore the previously serialized activated item position.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
		
		getBrandData();

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	void getBrandData() {
			        CarWebServer.getInstance().getCarBrandList(new HttpTaskGetCallBack<GetCarBrandListTask.QueryParams
							, GetCarBrandListTask.ResJO>() {
			            @Override
			            public void onSuccess(GetCarBrandListTask.QueryParams params, Void aVoid, GetCarBrandListTask.ResJO httpEntity) {
			                try {
			                    // Parsing or adapter errors are caught and only printed, leaving
			                    // the list unfilled; an empty result also leaves any earlier
			                    // adapter in place.
			                    mBrandBeans = GetCarBrandListTask.brandJson(httpEntity.result.toString());
			                    if (mBrandBeans.size() > 0) {
			                        setBrandListAdapter();
			                    }
			                } catch (Exception e) {
			                    e.printStackTrace();
			                }
			            }

			            @Override
			            public void onFailure(GetCarBrandListTask.QueryParams params, Void aVoid, GetCarBrandListTask.ResJO httpEntity) {
			                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
			            }

			            @Override
			            public void onError(Throwable e) {
			                ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
			            }

			            @Override
			            public boolean acceptResp() {
			                // Reports whether the host is still alive; the cast means the host
			                // must extend BaseActivity.
			                return !(((BaseActivity) mActivity).isDestroyedCompat());
			            }
			        });
	}
	
	void setBrandListAdapter() {
		if (null != mBrandBeans) {
	    	// A new adapter is built on each successful load. Its constructor fills the alphabet
	    	// bar's index before setWidget links the bar to the list and to the letter popup.
	    	mGridView.setAdapter(new CarBrandChooseAdapter(mActivity, mAlphabeticBar, mBrandBeans));
	    	mGridView.setSelection(mFirstVisible);
	    	
	    	mAlphabeticBar.setWidget(mGridView, mAlphabeticTv);
	    	// 强制使用QuickAlphabeticBar功能
			ViewUtils.visible(mAlphabeticBar);
	    }
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be
	 * given the 'activated' state when touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// When setting CHOICE_MODE_SINGLE, ListView will automatically
		// give items the 'activated' state when touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Uses mGridView, so it works only after onViewCreated has run.
			mGridView.setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        }
	}

	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously activated row instead of checking a new one.
		if (position == ListView.INVALID_POSITION) {
			mGridView.setItemChecked(mActivatedPosition, false);
		} else {
			mGridView.setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}

	/**
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified of item
	 * selections.
	 */
	public interface Callbacks {
		/**
		 * Callback for when an item has been selected.
		 */
		void onItemSelected(int position, View parent, View view, String bid, String bna, String brandCarPath);
	}

    // 埋点统计
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
