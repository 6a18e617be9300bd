/*
 * Shows the home message tab: a RecyclerView driven by a MessageAdapter, which is filled with the
 * user's cars, system-message state and banner ads. Each time the tab becomes visible or is
 * resumed while visible, the car list is reloaded from CarInfo, banner ads are fetched again and
 * the adapter is resumed. The adapter is paused when the tab is hidden or paused. While the
 * fragment is started, it is registered on the global event bus, and car or system message update
 * events are passed to the adapter.
 */
package cn.weltedex.app.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.weltedex.app.BaseFragment;
import cn.weltedex.app.R;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarMsgUpdateEvent;
import cn.weltedex.app.common.eventbus.events.SysMsgUpdateEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.home.adapter.MessageAdapter;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.service.PullNewChatMsgService;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;

import java.util.List;

public class MessageFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    private MessageAdapter mMessageAdapter;

    /**
     * mRecyclerView must already be bound from the layout before this runs, because the adapter
     * and layout manager are set on it here.
     */
    @Override
    protected void initView(View view) {
        mMessageAdapter = new MessageAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible cancels the chat-pull service first, then reloads ads and the car list,
        // and resumes the adapter only after its data is set.
        if (isVisible) {
            PullNewChatMsgService.actionCancel(mActivity);
            loadAdData();
            List<CarInfo> carInfos = CarInfo.getAll(getUserId());
            mMessageAdapter.setData(carInfos);
            mMessageAdapter.resume();
        } else {
            mMessageAdapter.pause();
        }
    }

    /**
     * Results arrive through the callback. A null or empty banner result leaves any earlier ad
     * data in the adapter unchanged.
     */
    private void loadAdData() {
        UserWebServer.getInstance()
                .getBannerList(3,
                        new HttpTaskPostCallBack<Void, GetBannerListTask.BodyJO, GetBannerListTask.ResJO>() {
                            @Override
                            public void onSuccess(Void data, GetBannerListTask.BodyJO body,
                                                  GetBannerListTask.ResJO res) {
                                if (res.result == null || res.result.isEmpty()) {
                                    return;
                                }
                                mMessageAdapter.setAdData(res.result);
                            }

                            @Override
                            public void onFailure(Void data, GetBannerListTask.BodyJO body,
                                                  GetBannerListTask.ResJO res) {
                                ToastUtils.showFailure(mActivity, res);
                            }

                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.showError(mActivity);
                            }

                            // Returns false once the fragment is destroyed, which reports that
                            // responses should no longer be accepted for an adapter whose views
                            // are gone.
                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        });
    }

    /**
     * Events with no car id are ignored, so the adapter only ever refreshes a specific car's
     * entry.
     */
    public void onEventMainThread(CarMsgUpdateEvent event) {
        if (event == null || MyTextUtils.isEmpty(event.carId)) {
            return;
        }
        mMessageAdapter.updateCarMsg(event.carId);
    }

    public void onEventMainThread(SysMsgUpdateEvent event) {
        if (event == null) {
            return;
        }
        mMessageAdapter.updateSysMsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView runs, and getUserVisibleHint restricts the refresh to
        // the tab the user is actually looking at.
        if (getUserVisibleHint() && mMessageAdapter != null) {
            List<CarInfo> carInfos = CarInfo.getAll(getUserId());
            mMessageAdapter.setData(carInfos);
            // This path also refreshes system-message state, which the visibility path does not.
            mMessageAdapter.updateSysMsg();
            mMessageAdapter.resume();
            loadAdData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && mMessageAdapter != null) {
            mMessageAdapter.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop keep update events flowing only while the
        // fragment is started.
        EventBusManager.global().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isRegistered check keeps unregistration from running for an object that is not
        // registered.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_home_message;
    }
}
