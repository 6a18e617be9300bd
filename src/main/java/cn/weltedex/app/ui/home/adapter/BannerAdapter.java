/*
 * Shows each banner bean's image. A tap on a banner with a URL records an advert statistics event
 * and opens that URL; paging, looping and auto-scroll come from BaseBannerAdapter.
 */
package cn.weltedex.app.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatisticsUtils;

public class BannerAdapter extends BaseBannerAdapter {

    public BannerAdapter(Context context) {
        this(context, 0);
    }

    public BannerAdapter(Context context, int duration) {
        // Zero or a negative duration keeps the base class default of 5000 ms.
        if (duration > 0) {
            setDuration(duration);
        }
        // The listener is set in the constructor, before any holder exists, so onCreateViewHolder
        // finds it and wires each item's click.
        setOnItemClickListener((data, position) -> {
            final GetBannerListTask.ResJO.BannerBean b = (GetBannerListTask.ResJO.BannerBean) data;
            // A banner with an empty url is neither counted nor opened.
            if (MyTextUtils.isNotEmpty(b.url)) {
                StatisticsUtils.statsAdvertEvent(b.statemplateId);
                CustomUrlDataUtils.openUrl(context, b.url, "jump_mode_normal");
            }
        });
    }

    @Override
    protected void bindViewData(ViewHolder holder, Object data, int position) {
        // Each data element must be a BannerBean; any other type throws ClassCastException here.
        GetBannerListTask.ResJO.BannerBean bean = (GetBannerListTask.ResJO.BannerBean) data;
        ImageView imgView = holder.findView(R.id.banner_img);
        ImageLoaderHelper.displayImage(bean.imgUrl, imgView);
    }

    @Override
    protected int createLayout() {
        return R.layout.item_banner;
    }

}
