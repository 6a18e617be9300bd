/*
 * Binds the life service grid on the home page. Each cell gets an optional tip badge. It then
 * shows either an image, name and remark taken from the item or, for TYPE_MORE, a fixed "more
 * privileges" icon and label with the remark hidden.
 */
package cn.weltedex.app.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomePageTask

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeLifeServiceAdapter :
    BaseQuickAdapter<GetHomePageTask.ResJO.ResultBean.LivesBean, BaseViewHolder>(
        R.layout.item_home_life_service
    ) {


    override fun convert(
        helper: BaseViewHolder,
        item: GetHomePageTask.ResJO.ResultBean.LivesBean
    ) {
        var tv_earn_life_service_name  = helper.getView<TextView>(R.id.tv_earn_life_service_name)
        var tv_earn_life_service_remark  = helper.getView<TextView>(R.id.tv_earn_life_service_remark)
        var iv_earn_life_service  = helper.getView<ImageView>(R.id.iv_earn_life_service)
        var tv_earn_life_service_tip  = helper.getView<TextView>(R.id.tv_earn_life_service_tip)

        // A null or empty tip hides the badge. Both branches set visibility, so a recycled cell
        // does not show an earlier item's tip.
        if (item.tip.isNullOrEmpty()){
            tv_earn_life_service_tip.visibility = View.GONE
        }else{
            tv_earn_life_service_tip.visibility = View.VISIBLE
            tv_earn_life_service_tip.text = item.tip
        }


        when (item.type) {
            GetHomePageTask.ResJO.ResultBean.LivesBean.TYPE_COMMON -> {
                ImageLoaderHelper.displayImage(
                    item.imgUrl, iv_earn_life_service,
                    ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
                )
                tv_earn_life_service_name.text = item.name ?: ""
                tv_earn_life_service_remark.text = item.remark ?: ""
                // Making the remark visible here undoes the GONE that a TYPE_MORE item leaves on a
                // recycled holder.
                tv_earn_life_service_remark.visibility = View.VISIBLE
            }
            GetHomePageTask.ResJO.ResultBean.LivesBean.TYPE_MORE -> {
                iv_earn_life_service.setImageResource(R.drawable.ic_life_more)
                tv_earn_life_service_name.text = "更多特权"
                // The remark is cleared as well as hidden, so no earlier item's remark text stays
                // in the view.
                tv_earn_life_service_remark.text = ""
                tv_earn_life_service_remark.visibility = View.GONE

            }
        }
    }
}
