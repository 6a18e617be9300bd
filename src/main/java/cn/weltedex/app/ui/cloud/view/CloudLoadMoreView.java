/*
 * Pages an in-memory list from getSrcData into the adapter, 25 items at a time. Page 1 replaces
 * the adapter data, each later page appends the next slice, and the load-more module is told
 * whether more remains. onLoadMore waits 400 ms, moves to the next page and calls
 * notifyDataWithPage.
 */
package cn.weltedex.app.ui.cloud.view;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudLoadMoreView<T, Adapter extends BaseQuickAdapter> extends CloudBaseListView<T, Adapter> implements OnLoadMoreListener {
    private int page = 1;
    private Activity mActivity;

    public CloudLoadMoreView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void init() {
        super.init();
        getAdapter().getLoadMoreModule().setOnLoadMoreListener(this);
    }

    protected int getPage() {
        return page;
    }

    private final int NUMBER = 25;
    /**
     * Number of source items already given to the adapter; the next page starts at this index.
     */
    private int lastPageSize = 0;

    protected abstract List<T> getSrcData();

    public void notifyDataWithPage() {
        if (getSrcData() == null) return;
        int size = getSrcData().size();
        if (page == 1) {
            // A list of exactly 25 items takes the else branch and ends loading at once.
            if (size > NUMBER) {
                lastPageSize = NUMBER;
                List<T> data = new ArrayList<>();
                for (int i = 0; i < NUMBER; i++) {
                    data.add(getSrcData().get(i));
                }
                getAdapter().getLoadMoreModule().loadMoreComplete();
                getAdapter().setNewData(data);
            } else {
                lastPageSize = size;
                getAdapter().getLoadMoreModule().loadMoreEnd(true);
                getAdapter().setNewData(getSrcData());
            }
        } else {
            List<T> data = new ArrayList<>();
            int n = NUMBER;
            // With 60 items, page 1 shows 25, page 2 adds 25 (lastPageSize 50), and page 3 adds
            // the last 10 and ends loading. If exactly 25 remain, loading completes and the next
            // page adds nothing and then ends.
            if ((size - lastPageSize) < NUMBER) {
                n = size - lastPageSize;
                getAdapter().getLoadMoreModule().loadMoreEnd(true);
            } else {
                getAdapter().getLoadMoreModule().loadMoreComplete();
            }

            for (int i = 0; i < n; i++) {
                data.add(getSrcData().get(lastPageSize + i));
            }
            lastPageSize += n;
            getAdapter().addData(data);
        }
    }

    @Override
    public void onLoadMore() {
        postDelayed(() -> {
            page++;
            notifyDataWithPage();
        }, 400);
    }

}
