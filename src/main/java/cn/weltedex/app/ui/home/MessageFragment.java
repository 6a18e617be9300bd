/*
 * Lists the user's message threads in a RecyclerView and refreshes them when the fragment becomes
 * visible or resumes while visible. initView sizes a spacer to the status bar and attaches the
 * adapter, and setMessageAdapter reloads the list for the current user. Between onStart and onStop
 * the fragment listens on the global event bus, and each MsgUpdateEvent updates the one adapter
 * section that matches its sender type.
 */
package cn.weltedex.app.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.home.adapter.MessageAdapter;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatusBarUtils;

import com.quabetec.app.android.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MessageAdapter mMessageAdapter;

    @Override
    public int getLayoutViewId() {
        return cn.weltedex.app.R.layout.fragment_home_message;
    }

    @Override
    protected void initView(View view) {
        // The spacer takes exactly the status bar's height, so content below it starts under the
        // status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int statusHeight = StatusBarUtils.getStatusBarHeight(mActivity);
        params.height = statusHeight;
        mStatusBarView.setLayoutParams(params);

        mMessageAdapter = new MessageAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            setMessageAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdateEvent(MsgUpdateEvent event){
        // Events with no sender type are ignored, as are codes that match no case; only code "2"
        // passes the sender id to the adapter.
        if (null != event&&!MyTextUtils.isEmpty(event.senderType)){
            switch (event.senderType){
                case "99":
                    mMessageAdapter.updateSysMsg();
                    break;
                case "98":
                    mMessageAdapter.updateSecurityMsg();
                    break;
                case "97":
                    mMessageAdapter.updateBusinessesMsg();
                    break;
                case "96":
                    mMessageAdapter.updateGoodsMsg();
                    break;
                case "95":
                    mMessageAdapter.updateOldDriverMsg();
                    break;
                case "2":
                    mMessageAdapter.updateCarMsg(event.senderId);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if the fragment is visible and initView has already created the adapter.
        if (isFragmentVisible && mMessageAdapter != null) {
            setMessageAdapter();
        }
    }

    private void setMessageAdapter() {
        // Reads every CarInfo row for the current user id and replaces the adapter's whole data
        // set.
        List<CarInfo> listData = CarInfo.getAll(getUserId());
        mMessageAdapter.setData(listData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so message events reach this fragment only
        // while it is started.
        EventBusManager.global().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isRegistered check keeps a stop without a matching registration from calling
        // unregister.
        if (EventBusManager.global().isRegistered(this)){
            EventBusManager.global().unregister(this);
        }
    }
}
