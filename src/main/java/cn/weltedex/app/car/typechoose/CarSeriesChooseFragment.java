/*
 * Shows the car types of one brand in a sticky-header list and reports the tapped type to the host
 * activity. newInstance puts the brand id into the arguments, onCreate reads it back into
 * mBrandId, and onActivityCreated then requests the series list for that id. The success callback
 * parses the response into mTypeList and only then builds the adapter, so the list stays empty
 * until data arrives. A tap passes the item's tid and tna to CarTypeChooseActivity.onCarTypeChose.
 */
package cn.weltedex.app.car.typechoose;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.android.lib.stickyheader.StickyListHeadersListView;
import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarSeriesListTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;

import java.util.ArrayList;

import org.json.JSONException;

public final class CarSeriesChooseFragment extends Fragment implements AdapterView.OnItemClickListener {
	private StickyListHeadersListView mSeriesLv;
	/**
	 * Flat list of types parsed from the response; null until the first successful parse.
	 */
	private ArrayList<CarTypeBean> mTypeList;
	private CarSeriesChooseAdapter mCarTypeAdapter;
	private FrameLayout mMainLayout;
	private CarTypeChooseActivity mActivity;
	public static final String TAG = CarSeriesChooseFragment.class.getName();

	private String mBrandId;
	public static final String FRAGMENT_ARG_KEY_BRAND_ID = "brandId";

	/**
	 * The id travels in the arguments Bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static CarSeriesChooseFragment newInstance(String brandId) {
		CarSeriesChooseFragment f = new CarSeriesChooseFragment();
		Bundle args = new Bundle();
		args.putString(FRAGMENT_ARG_KEY_BRAND_ID, brandId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than CarTypeChooseActivity fails at attach with a ClassCastException
		// naming the required class.
		try {
			mActivity = (CarTypeChooseActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(String.format("Activity 必须是 %s", CarTypeChooseActivity.class.getName()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean hasArgsBrandId = false;
		Bundle args = getArguments();
		if (null != args) {
			mBrandId = args.getString(FRAGMENT_ARG_KEY_BRAND_ID);
			hasArgsBrandId = MyTextUtils.isNotBlank(mBrandId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_type_choose_type, container, false);
		mMainLayout = (FrameLayout) view.findViewById(R.id.car_series_choose_main_layout);
		mSeriesLv = (StickyListHeadersListView) view.findViewById(R.id.car_series_choose_list_v);
		mSeriesLv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after attach and onCreateView, so mActivity and mSeriesLv are set before the
		// request's callback can use them.
		getSeriseData();
	}

	void getSeriseData() {
		CarWebServer.getInstance().getCarSeriesList(mBrandId, new HttpTaskGetCallBack<GetCarSeriesListTask.QueryParams, GetCarSeriesListTask.ResJO>() {

			@Override
			public void onSuccess(GetCarSeriesListTask.QueryParams qry, Void p, GetCarSeriesListTask.ResJO result) {
				try {
					// A null result or null payload is ignored and no adapter is set.
					if (null != result && null != result.result) {
						String r = result.result.toString();
						mTypeList = CarTypeBean.parseCarTypeJson(r);
						setSeriseListAdapter();
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				}
			}

			@Override
			public void onError(Throwable ex) {

			}

			@Override
			public void onFailure(GetCarSeriesListTask.QueryParams qry, Void p, GetCarSeriesListTask.ResJO result) {

			}

			@Override
			public boolean acceptResp() {
				return !mActivity.isDestroyedCompat();
			}
		});

	}

	void setSeriseListAdapter() {
		// Each call builds a fresh adapter over the current list, replacing any earlier one.
		if (null != mTypeList) {
			mCarTypeAdapter = new CarSeriesChooseAdapter(mActivity, mTypeList);
			mSeriesLv.setAdapter(mCarTypeAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		CarTypeBean selectMuchBean = mCarTypeAdapter.getItem(pos);
		mActivity.onCarTypeChose(selectMuchBean.getTid(), selectMuchBean.getTna());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
