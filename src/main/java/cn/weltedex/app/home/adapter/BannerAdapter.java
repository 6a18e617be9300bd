/*
 * Shows banner images on the home screen and opens a tapped banner's link in the common web view.
 * The base class supplies the looping pager, the auto-scroll timer and click delivery. This
 * subclass supplies the item layout, binds each bean's image URL into the image view, and casts
 * every item to a banner bean.
 */
package cn.weltedex.app.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.webview.CommonWebViewActivity;

/**
 * 首页顶部广告图
 *
 */
public class BannerAdapter extends BaseBannerAdapter {

    public BannerAdapter(Context context) {
        // The listener is registered in the constructor so it exists before the base class creates
        // holders, because onCreateViewHolder attaches a click handler only when a listener is
        // already set.
        setOnItemClickListener((item, position) -> {
            GetBannerListTask.ResJO.BannerBean data = (GetBannerListTask.ResJO.BannerBean) item;

            CommonWebViewActivity.CommonWebViewHeaderController controller = new CommonWebViewActivity.CommonWebViewHeaderController();
            // The web view for the banner link opens with the share button enabled.
            controller.showShareBtn = true;
            ActivityNav.common().startCommonWebView(context,data.url,controller);
        });
    }

    @Override
    protected void bindViewData(ViewHolder holder, Object data, int position) {
        GetBannerListTask.ResJO.BannerBean bean = (GetBannerListTask.ResJO.BannerBean) data;

        ImageView iv = holder.findView(R.id.banner_img);
        ImageLoaderHelper.displayImage(bean.imgUrl, iv);
    }

    @Override
    protected int createLayout() {
        return R.layout.item_banner;
    }
}
