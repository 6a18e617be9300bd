/*
 * Lists messages of one type for a device in a single column. requestMessage loads them, and
 * CloudLoadMoreView pages them in 25 at a time. The type from the constructor is sent with each
 * request. The row click listener is handed to CloudMessageAdapter.
 */
package cn.weltedex.app.ui.cloud.view;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudMessageTask;
import cn.weltedex.app.ui.cloud.adapter.CloudMessageAdapter;
import cn.weltedex.app.ui.cloud.model.MessageItem;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;

import java.util.List;

public class CloudMessageView extends CloudLoadMoreView<MessageItem, CloudMessageAdapter> {
    public static final int CLOUD_MESSAGE_TYPE_DRIVING = 4;//行车告警
    public static final int CLOUD_MESSAGE_TYPE_STOP = 5;//驻车告警
    public static final int CLOUD_MESSAGE_TYPE_ALARM = 6;

    private CloudMessageAdapter mAdapter;
    private int type;
    private List<MessageItem> mMessageItems;
    private Activity mActivity;

    /**
     * mAdapter was already created by getAdapter during the super constructor's init, so the click
     * listener can be attached here.
     */
    public CloudMessageView(Activity activity, int type, CloudMessageAdapter.OnCloudItemClick itemClick) {
        super(activity);
        this.type = type;
        this.mActivity = activity;
        if (mAdapter != null) mAdapter.setOnCloudItemClick(itemClick);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the base class's two-column grid with a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected List<MessageItem> getSrcData() {
        return mMessageItems;
    }

    @Override
    public CloudMessageAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CloudMessageAdapter();
        }
        return mAdapter;
    }

    public void updateFileState(int position) {
        // Passing true as a payload lets RecyclerView rebind the row partly instead of whole.
        mAdapter.notifyItemChanged(position, true);
    }

    public void updateFileState() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void parseData(List<MessageItem> messageItems) {
        if (messageItems == null) return;
        mMessageItems = messageItems;
        notifyDataWithPage();
    }

    public void requestMessage(String deviceNo) {
        // A blank device number shows a toast and sends no request.
        if (MyTextUtils.isBlank(deviceNo)) {
            ToastUtils.show(mActivity, "参数异常");
            return;
        }
        showLoading();
        UserWebServer.getInstance().requestMessage(deviceNo, type, new HttpTaskGetCallBack<GetCloudMessageTask.QueryParams, GetCloudMessageTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudMessageTask.QueryParams queryParams, Void aVoid, GetCloudMessageTask.ResJO resJO) {
                // The spinner is hidden before parsing, because parseData here has no background
                // step.
                CloudMessageView.this.dismissLoading();
                if (resJO != null && resJO.result != null) {
                    parseData(resJO.result);
                }
            }

            @Override
            public void onFailure(GetCloudMessageTask.QueryParams queryParams, Void aVoid, GetCloudMessageTask.ResJO resJO) {
                CloudMessageView.this.dismissLoading();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                CloudMessageView.this.dismissLoading();
            }
        });
    }
}
