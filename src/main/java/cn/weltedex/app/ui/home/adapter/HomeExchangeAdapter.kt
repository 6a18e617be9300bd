/*
 * Binds the horizontal row of product cards on the home page. convert first sizes the card through
 * setWidth, then loads the picture and title, the price after the coupon and the struck-through
 * original price. Prices are formatted with up to six fraction digits and no trailing zeros.
 */
package cn.weltedex.app.ui.home.adapter

import android.app.Activity
import android.graphics.Paint
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.ViewUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.DecimalFormat

class HomeExchangeAdapter :
    BaseQuickAdapter<GetHomePageTask.ResJO.ResultBean.TaoProductsBean, BaseViewHolder>(
        R.layout.item_home_exchange
    ) {

    override fun convert(helper: BaseViewHolder, item: GetHomePageTask.ResJO.ResultBean.TaoProductsBean) {
        // The context must be an Activity, or this cast throws.
        setWidth(context as Activity, helper)
        ImageLoaderHelper.displayImage(
            item.pictUrl, helper.getView(R.id.iv_earn_exchange),
            ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
        )

        helper.getView<TextView>(R.id.tv_earn_exchange_name).text = item.shortTitle?:""

        //券后价：zkFinalPrice - couponAmount
        var price = item.zkFinalPrice-item.couponAmount
        // The text shrinks as the price grows: above 999.99 it is 12dp, above 99.99 it is 14dp,
        // and otherwise it is 16dp. For example, 128.5 - 20 = 108.5 picks 14.
        var textSize = 16f
        when{
            price > 999.99->
                textSize = 12f
            price > 99.99->
                textSize = 14f
        }
        helper.getView<TextView>(R.id.tv_earn_exchange_final_price).text =DecimalFormat("#.######").format(price)
        helper.getView<TextView>(R.id.tv_earn_exchange_final_price).setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize)

        // The strike-through flag is ORed onto the existing paint flags, so other flags are kept
        // and binding the view again leaves the flags unchanged.
        helper.getView<TextView>(R.id.tv_earn_exchange_reserve_price).paint.run {
            // Adds strike-through to the existing paint flags.
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.getView<TextView>(R.id.tv_earn_exchange_reserve_price).text = "¥ "+ DecimalFormat("#.######").format(item.zkFinalPrice)

    }

    /**
     * 设置宽度
     */
    private fun setWidth(context:Activity,helper: BaseViewHolder) {
        var screenWidth = ViewUtils.getScreenWidth(context)

        var params = helper.itemView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams

        var padding = ImageUtils.dip2px(context, 5f)
        var homeRightPadding = ImageUtils.dip2px(context, 20f)

        // The card width is 107/340 of the screen left after three 5dp gaps and a 20dp margin,
        // plus one gap. For example, on a 1080px screen where 5dp = 15px and 20dp = 60px, this
        // gives (1080 - 45 - 60) * 107 / 340 + 15 = 321.
        var itemWidth = (screenWidth - padding * 3 - homeRightPadding) * 107 / 340+padding

        params.width = itemWidth

        helper.itemView.layoutParams = params

        // The right padding equals that extra gap and leaves space between cards. The image box is
        // a square of the card width minus the gap, 306 in the example.
        helper.itemView.setPadding(0,0,padding,0)

        helper.getView<RelativeLayout>(R.id.iv_earn_exchange_layout).let {
            var params = it.layoutParams as RelativeLayout.LayoutParams
            params.width = itemWidth-padding
            params.height = itemWidth-padding
            it.layoutParams = params
        }
    }


}
