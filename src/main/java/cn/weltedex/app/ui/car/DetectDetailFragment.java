/*
 * Fragment that shows one group of detection CheckItems in a vertical RecyclerView through a
 * DetectContentAdapter. The host must call init before setData, since init creates the adapter
 * that both initView and setData use.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;

import java.util.ArrayList;

public class DetectDetailFragment extends BaseFragment {

    @BindView(R.id.content_recycler_view)
    RecyclerView mRecyclerView;

    private DetectContentAdapter mContentAdapter;

    /**
     * Creates the adapter; setData and the setAdapter call in initView both read mContentAdapter.
     */
    public void init() {
        mContentAdapter = new DetectContentAdapter(mActivity);
    }

    @Override
    protected void initView(View rootView) {
        // LinearLayoutManager with default settings gives a single vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mContentAdapter);
    }

    public void setData(ArrayList<GetCarDetectTask.CheckItem> list) {

        mContentAdapter.setData(list);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_detect_detail2;
    }

}
