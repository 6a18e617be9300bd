/*
 * Holds a banner carousel row. The constructor binds the inner RecyclerView and circle indicator,
 * attaches the given BannerAdapter to that RecyclerView and mirrors its page changes onto the
 * indicator, and bindData sizes the row from how many banners it receives.
 */
package cn.weltedex.app.home.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.weltedex.app.ui.home.adapter.BannerAdapter;
import cn.weltedex.app.httpapi.task.GetBannerListTask;

import com.viewpagerindicator.RecyclerViewCircleIndicator;

import java.util.List;

public class VHForBanner extends RecyclerView.ViewHolder {

    RecyclerView mADRecycler;
    RecyclerViewCircleIndicator mRecyclerIndicator;

    private BannerAdapter mBannerAdapter;

    public VHForBanner(View itemView, BannerAdapter adapter) {
        super(itemView);
        // Must run before bindingRecyclerView, which needs the mADRecycler that this bind fills
        // in.
        ButterKnife.bind(this, itemView);
        this.mBannerAdapter = adapter;
        mBannerAdapter.bindingRecyclerView(mADRecycler);
        mBannerAdapter.setOnPageChangeListener((count, select) -> {
            mRecyclerIndicator.setPageNum(count);
            // The indicator gets select - 1, so a select of 1 marks position 0.
            mRecyclerIndicator.onPageScrolled(select - 1, 0, 0);
        });
    }

    /**
     * data must be non-null. An empty list collapses the row to zero size and GONE so it takes no
     * space, and the adapter is handed the list in either case.
     */
    public void bindData(List<GetBannerListTask.ResJO.BannerBean> data){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (data.size() > 0){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
            mBannerAdapter.setData(data);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
        mBannerAdapter.setData(data);
    }
}
