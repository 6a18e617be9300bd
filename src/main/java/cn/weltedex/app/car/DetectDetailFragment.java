/*
 * Hosts the RecyclerView that lists detection check items. initView sets up a vertical list backed
 * by a DetectContentAdapter, and setData replaces its rows.
 */
package cn.weltedex.app.car;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.weltedex.app.BaseFragment;
import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;

import java.util.ArrayList;

public class DetectDetailFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    private DetectContentAdapter mContentAdapter;

    @Override
    protected void initView(View rootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mContentAdapter = new DetectContentAdapter(mActivity);
        mRecyclerView.setAdapter(mContentAdapter);
    }

    /**
     * Relies on initView having already created the adapter; a null list shows no rows.
     */
    public void setData(ArrayList<GetCarDetectTask.CheckItem> list) {
        mContentAdapter.setData(list);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_detect_detail;
    }
}
