/*
 * A concrete rights banner that supplies its two building blocks: a new
 * CustomRecyclerAdapterRights wrapping the banner list and the click listener, and a non-reversed
 * LinearLayoutManager.
 */
package cn.weltedex.app.ui.home.banner.rights;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.weltedex.app.httpapi.task.GetBannerListTask;

import java.util.List;

/**
 * The rights-day banner of the member tab: a row of rights banners whose selected item is drawn
 * larger (see CustomRecyclerAdapterRights).
 */
public class RightsBannerRecycler extends BaseBannerRights<LinearLayoutManager, CustomRecyclerAdapterRights> {

    public RightsBannerRecycler(Context context) {
        super(context);
    }

    public RightsBannerRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightsBannerRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new adapter each time it is called; the adapter itself keeps the list and the
     * listener.
     */
    @Override
    protected CustomRecyclerAdapterRights getAdapter(Context context, List<GetBannerListTask.ResJO.BannerBean> urlList,
                                                     OnBannerItemClickListener onBannerItemClickListener) {
        return new CustomRecyclerAdapterRights(context, urlList, onBannerItemClickListener);
    }

    /**
     * reverseLayout is false, so the first banner is laid out at the start edge, in whatever
     * orientation the caller passes.
     */
    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }
}
