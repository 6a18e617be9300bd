/*
 * Shows playback recordings for one cam value in a two-column grid with full-width section
 * headers. requestData fetches playback groups for a device. result keeps the groups whose cam
 * matches this view's cam and which have files. parseData turns those files into rows with
 * CloudUtil.parseCloudItem through FTPService, and CloudLoadMoreView then pages them in 25 at a
 * time. Taps on non-null items go to the OnCloudItemClick passed to the constructor.
 */
package cn.weltedex.app.ui.cloud.view;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudPlayBackTask;
import cn.weltedex.app.ui.cloud.adapter.CloudBackItemAdapter;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.model.PlayBack;
import cn.weltedex.app.ui.cloud.model.PlayBackItem;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ftp.FTPService;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

public class CloudPlayBackView extends CloudLoadMoreView<PlayBackItem, CloudBackItemAdapter> implements OnLoadMoreListener {

    private CloudBackItemAdapter mAdapter;
    private List<PlayBackItem> mSrcData;
    private int cam;
    private Activity mActivity;

    public CloudPlayBackView(Activity activity, int cam, OnCloudItemClick<PlayBackItem> cloudItemClick) {
        super(activity);
        this.cam = cam;
        this.mActivity = activity;
        // mAdapter exists already, because init, run by the super constructor, created it through
        // getAdapter.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                PlayBackItem item = mAdapter.getItem(position);
                if (item != null) {
                    cloudItemClick.onItemClick(item);
                }
            });
        }
    }

    @Override
    protected void init() {
        super.init();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers and rows past the data list, such as the load-more row, span
                // both columns; other items take one column.
                if (mAdapter.isSectionPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                if (position >= mAdapter.getData().size()) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    protected List<PlayBackItem> getSrcData() {
        return mSrcData;
    }

    @Override
    public CloudBackItemAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new CloudBackItemAdapter();
        }
        return mAdapter;
    }

    @Override
    public void parseData(List<PlayBackItem> playBackList) {
        if (playBackList == null) return;
        // Only a non-null parse result replaces mSrcData. The spinner was already hidden in
        // requestData's onSuccess, so onSuccess does not touch it.
        new FTPService().createAction(new FTPService.Action<List<PlayBackItem>>() {
            @Override
            public List<PlayBackItem> onAction() {
                return CloudUtil.parseCloudItem(cam, playBackList);
            }

            @Override
            public void onSuccess(List<PlayBackItem> playBackItems) {
                if (playBackItems != null) {
                    mSrcData = playBackItems;
                    CloudPlayBackView.this.notifyDataWithPage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                CloudPlayBackView.this.dismissLoading();
            }
        });
    }

    /**
     * Groups whose files are null or empty are skipped. A group matches when its cam string equals
     * the decimal form of cam, so cam 2 matches "2". Each match starts its own parse, and every
     * non-null result replaces mSrcData.
     */
    private void result(List<PlayBack> list) {
        if (list == null) {
            return;
        }
        // Logs the cam and the current time in milliseconds as processing starts.
        Log.d("CloudPlayBackView", "cam=" + cam + "StartTime=" + System.currentTimeMillis());
        for (PlayBack playBack : list) {
            if (playBack.files == null || playBack.files.size() == 0) {
                continue;
            }
            if (playBack.cam.equals(String.valueOf(cam))) {
                parseData(playBack.files);
            }
        }
    }

    public void requestData(String deviceNo) {
        // A blank device number shows a toast and sends no request.
        if (MyTextUtils.isBlank(deviceNo)) {
            ToastUtils.show(mActivity, "参数异常");
            return;
        }
        showLoading();
        UserWebServer.getInstance().requestPlayBack(cam, deviceNo, new HttpTaskGetCallBack<GetCloudPlayBackTask.QueryParams, GetCloudPlayBackTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudPlayBackTask.QueryParams queryParams, Void aVoid, GetCloudPlayBackTask.ResJO resJO) {
                // The spinner is hidden before the groups are filtered, so it is already gone
                // while parsing runs.
                CloudPlayBackView.this.dismissLoading();
                if (resJO != null) {
                    result(resJO.result);
                }
            }

            @Override
            public void onFailure(GetCloudPlayBackTask.QueryParams queryParams, Void aVoid, GetCloudPlayBackTask.ResJO resJO) {
                CloudPlayBackView.this.dismissLoading();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                CloudPlayBackView.this.dismissLoading();
            }
        });
    }
}
