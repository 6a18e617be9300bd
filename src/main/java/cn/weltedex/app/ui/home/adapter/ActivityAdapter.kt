/*
 * Binds the home page's activity banners in a list. Each row's image is sized from the screen
 * width with a fixed aspect ratio and loaded from imgUrl. For status 2 it is covered by a mask and
 * an end marker sized to match.
 */
package cn.weltedex.app.ui.home.adapter

import android.widget.ImageView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomeActivityTask
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.ViewUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

//活动
class ActivityAdapter :
    BaseQuickAdapter<GetHomeActivityTask.ResJO.ResultBean.ActivitiesBean, BaseViewHolder>(R.layout.item_home_activity) {

    override fun convert(
        helper: BaseViewHolder,
        item: GetHomeActivityTask.ResJO.ResultBean.ActivitiesBean
    ) {
        // The banner spans the screen minus 20dp on each side, and its height is width * 120 / 335
        // in integer maths. For example, if the screen is 1080px and 20dp converts to 60px, the
        // width is 960 and the height is 343.
        var padding = ImageUtils.dip2px(context, 20f)
        var imgWidth = ViewUtils.getScreenWidth(context) - padding * 2
        var imgHeight = imgWidth * 120 / 335
        var iv_earn_activity = helper.getView<ImageView>(R.id.iv_earn_activity)
        iv_earn_activity.run {
            var layoutParams = layoutParams
            layoutParams.width = imgWidth
            layoutParams.height = imgHeight
            setLayoutParams(layoutParams)
        }
        ImageLoaderHelper.displayImage(
            item.imgUrl, iv_earn_activity,
            ImageLoaderHelper.OPTIONS_ADVERT_DEFAULT
        )


        val iv_earn_activity_mask = helper.getView<ImageView>(R.id.iv_earn_activity_mask)
        val iv_earn_activity_end = helper.getView<ImageView>(R.id.iv_earn_activity_end)
        // Status 2 gives the mask the banner's size and passes both overlays to ViewUtils.visible.
        // Any other status passes them to ViewUtils.gone, and that branch is what resets a
        // recycled holder.
        if (item.status == 2) {

            iv_earn_activity_mask.run {
                var layoutParams = layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                setLayoutParams(layoutParams)
            }

            ViewUtils.visible(iv_earn_activity_mask, iv_earn_activity_end)

        } else {

            ViewUtils.gone(iv_earn_activity_mask, iv_earn_activity_end)
        }

    }

}
