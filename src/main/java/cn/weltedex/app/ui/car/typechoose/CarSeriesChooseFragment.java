/*
 * Shows the car types of one brand, grouped by series, and passes the tapped type to the host
 * activity. The brand id comes from the fragment arguments. After the host activity is created,
 * the series list is fetched, its JSON result is turned back into a string and parsed into a flat
 * CarTypeBean list, and only then is the adapter built and set. Clicks are handled by the fragment
 * itself: it reads the bean from that adapter and calls the host's onCarTypeChose, where the model
 * step begins. The host must be a CarTypeChooseActivity, captured in onAttach.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.android.lib.stickyheader.StickyListHeadersListView;
import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarSeriesListTask;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public final class CarSeriesChooseFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener {

    public static final String TAG = CarSeriesChooseFragment.class.getName();
    public static final String FRAGMENT_ARG_KEY_BRAND_ID = "brandId";//车所对应的品牌

    private FrameLayout mMainLayout;
    private StickyListHeadersListView mSeriesLv;
    private String mBrandId;
    private ArrayList<CarTypeBean> mTypeList;
    private CarSeriesChooseAdapter mCarTypeAdapter;
    private CarTypeChooseActivity mActivity;

    /**
     * The brand id travels in the arguments bundle so the fragment can be recreated with it.
     */
    public static CarSeriesChooseFragment newInstance(String brandId) {
        CarSeriesChooseFragment fragment = new CarSeriesChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_KEY_BRAND_ID, brandId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host type fails here, at attach time, with a clearer message.
        try {
            mActivity = (CarTypeChooseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity 必须是 " + CarTypeChooseActivity.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        boolean isCanNext = false;
        if (bundle != null) {
            mBrandId = bundle.getString(FRAGMENT_ARG_KEY_BRAND_ID);
            // Only a non-blank id counts as usable; loading runs either way with the stored value.
            if (MyTextUtils.isNotBlank(mBrandId)) {
                isCanNext = true;
            }
        }
        if (!isCanNext) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_car_type_choose_type, container, false);
        mMainLayout = (FrameLayout) rootView.findViewById(R.id.car_series_choose_main_layout);
        mSeriesLv = (StickyListHeadersListView) rootView.findViewById(R.id.car_series_choose_list_v);
        // Registered before any adapter exists. A click can reach onItemClick only once rows are
        // shown, and rows need mCarTypeAdapter to be set.
        mSeriesLv.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetching here means mSeriesLv already exists when the success callback sets the adapter.
        getSeriseData();
    }

    void getSeriseData() {
        CarWebServer.getInstance().getCarSeriesList(mBrandId,
                new HttpTaskGetCallBack<GetCarSeriesListTask.QueryParams, GetCarSeriesListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarSeriesListTask.QueryParams qp, Void cookies, GetCarSeriesListTask.ResJO ret) {
                        try {
                            if (ret != null) {
                                if (ret != null && ret.result != null) {
                                    // The result is serialized back to text because
                                    // parseCarTypeJson takes a JSON array string. A parse failure
                                    // is only logged, leaving mTypeList and the list unchanged.
                                    String jo = ret.result.toString();
                                    mTypeList = CarTypeBean.parseCarTypeJson(jo);
                                    setSeriseListAdapter();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }

                    // Failure and error show the same retry toast through the host activity.
                    @Override
                    public void onFailure(GetCarSeriesListTask.QueryParams qp, Void cookies, GetCarSeriesListTask.ResJO ret) {
                        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
                    }

                    // Returns false once the host activity has been destroyed, which marks the
                    // response as no longer wanted.
                    @Override
                    public boolean acceptResp() {
                        return !mActivity.isDestroyedCompat();
                    }
                });
    }



    void setSeriseListAdapter() {
        if (mTypeList != null) {
            // Each successful load builds a fresh adapter over the newly parsed list.
            mCarTypeAdapter = new CarSeriesChooseAdapter(mActivity, mTypeList);
            mSeriesLv.setAdapter(mCarTypeAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's flat type list. The tid and tna of that type are
        // handed to the host, which opens the model step.
        CarTypeBean bean = mCarTypeAdapter.getItem(position);
        String typeId = bean.getTid();
        String typeName = bean.getTna();
        mActivity.onCarTypeChose(typeId, typeName);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * onDestroy only calls super. The remaining overrides call super and forward visibility,
     * resume and view-creation events to the analytics helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
