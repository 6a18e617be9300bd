package cn.weltedex.app.ui.home.banner.rights;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import cn.weltedex.app.httpapi.task.GetBannerListTask;

/**
 * 权益日轮播图: the rights banner in a linear row, one card a page.
 */
public class RecyclerViewBannerRights extends BaseBannerRights<LinearLayoutManager, CustomRecyclerAdapterRights> {

    public RecyclerViewBannerRights(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerRights(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerRights(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CustomRecyclerAdapterRights getAdapter(Context context, List<GetBannerListTask.ResJO.BannerBean> urlList,
                                                     OnBannerItemClickListener onBannerItemClickListener) {
        return new CustomRecyclerAdapterRights(context, urlList, onBannerItemClickListener);
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }
}
