/*
 * Shows the models that belong to one car type. The type id comes from the fragment arguments, and
 * the model list is fetched once the host activity exists. The result fills a
 * CarModelChooseAdapter, and its clicks go straight to the host. The host must be a
 * CarTypeChooseActivity: it is captured in onAttach and then used for toasts, for the adapter's
 * context and for the destroyed check, so it must be set before any other lifecycle call or
 * network callback.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarModelListTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CarModelChooseFragment extends Fragment {

    public static final int MODLES_CAR = 6;
    public static final int MODLES_CAR_BACK = 7;
    public static final String FRAGMENT_ARG_KEY_TYPE_ID = "typeId";//车所对应的型号

    private FrameLayout mMainLayout;
    private ListView mModelLv;
    private String mTypeId;

    private CarModelChooseAdapter mModelAdapter;
    private CarTypeChooseActivity mActivity;

    /**
     * Keeps the type id in the arguments bundle, so it is restored with the fragment when the
     * system recreates it.
     */
    public static CarModelChooseFragment newInstance(String typeId) {
        CarModelChooseFragment fragment = new CarModelChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_KEY_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a clearer message when the host activity has the wrong type.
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
            mTypeId = bundle.getString(FRAGMENT_ARG_KEY_TYPE_ID);
            if (MyTextUtils.isNotEmpty(mTypeId)) {
                isCanNext = true;
            }
        } 
        // A missing or empty type id only shows a toast; the request is still sent later with
        // whatever mTypeId holds. mActivity is already set here because onAttach runs before
        // onCreate.
        if (!isCanNext) {
            ToastUtils.showFailure(mActivity, getString(R.string.common_text_net_error_try));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_car_type_choose_model, container, false);
        mMainLayout = (FrameLayout) rootView.findViewById(R.id.car_model_choose_main_layout);
        mModelLv = (ListView) rootView.findViewById(R.id.car_model_choose_list_lv);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here, after onCreateView, means mModelLv exists when the success callback sets
        // the adapter.
        getModelData();
    }

    void getModelData() {
        CarWebServer.getInstance().getCarModelList(mTypeId,
                new HttpTaskGetCallBack<GetCarModelListTask.QueryParams, GetCarModelListTask.ResJO>() {

                    @Override
                    public void onSuccess(GetCarModelListTask.QueryParams qp, Void cookies, GetCarModelListTask.ResJO ret) {
                        if (ret != null) {
                            // An absent or empty result leaves the list without an adapter and
                            // shows no message. On a later load, a new adapter replaces the
                            // earlier one.
                            if (ret != null && ret.result != null && ret.result.size() > 0) {
                                mModelAdapter = new CarModelChooseAdapter(mActivity, ret.result);
                                mModelLv.setAdapter(mModelAdapter);
                            }
                        }
                    }

                    // Failure and error both show the same retry toast through the host activity.
                    @Override
                    public void onFailure(GetCarModelListTask.QueryParams qp, Void cookies, GetCarModelListTask.ResJO ret) {
                        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showFailure(mActivity, mActivity.getString(R.string.common_text_net_error_try));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !mActivity.isDestroyedCompat();
                    }
                });
    }




    /**
     * These lifecycle overrides only call super and forward the event to the analytics helper for
     * page tracking.
     */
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
