/*
 * Binds the paged product list on the home page, where LoadMoreModule gives the adapter its
 * load-more support for appending pages. Each row shows the picture, the short title, the gold
 * returned, the coupon amount, the final price and the struck-through original price.
 */
package cn.weltedex.app.ui.home.adapter

import android.graphics.Paint
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.DecimalFormat

//淘喜列表
class HomeTaoXiAdapter :
    BaseQuickAdapter<GetHomeTaoXiListTask.ResJO.ResultBean.TaoProductsBean, BaseViewHolder>(
        R.layout.item_home_tao_xi
    ),
    LoadMoreModule {


    override fun convert(
        helper: BaseViewHolder,
        item: GetHomeTaoXiListTask.ResJO.ResultBean.TaoProductsBean
    ) {
        ImageLoaderHelper.displayImage(
            item.pictUrl, helper.getView(R.id.iv_tao_xi),
            ImageLoaderHelper.OPTIONS_TAO_XI_DEFAULT
        )

        helper.getView<TextView>(R.id.tv_tao_xi_name).text = item.shortTitle ?: ""

        // These amounts go into the strings as the item's raw values, without the DecimalFormat
        // used for the prices.
        helper.getView<TextView>(R.id.tv_tao_xi_return_gold).text = "返${item.returnGold}g安全金"
        helper.getView<TextView>(R.id.tv_tao_xi_return_coupon).text = "券减${item.couponAmount}"
        // The final price is zkFinalPrice minus couponAmount, shown with up to six fraction digits
        // and no trailing zeros. For example, 49.0 - 10.0 shows as 39.
        helper.getView<TextView>(R.id.tv_tao_xi_final_price).text =
            DecimalFormat("#.######").format(item.zkFinalPrice - item.couponAmount)

        // ORing keeps the existing flags, so binding the same view again leaves them unchanged.
        helper.getView<TextView>(R.id.tv_tao_xi_reserve_price).paint.run {
            // Adds strike-through to the existing paint flags.
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.getView<TextView>(R.id.tv_tao_xi_reserve_price).text = "¥ " + DecimalFormat("#.######").format(item.zkFinalPrice)

    }


}
