/*
 * Binds one exchange item into a row: the remark as its name and the integral value as its content
 * text. Both fall back to an empty string, and the image is loaded by URL through
 * ImageLoaderHelper.
 */
package cn.weltedex.app.ui.vip.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.data.model.RightsCenterBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipRightsDayAdapter :
    BaseQuickAdapter<RightsCenterBean.ResultBean.ExchangesBean, BaseViewHolder>(R.layout.item_vip_rights_day) {
    override fun convert(helper: BaseViewHolder, item: RightsCenterBean.ResultBean.ExchangesBean) {

        helper.getView<TextView>(R.id.tv_rights_day_name).text = item.remark ?: ""
        helper.getView<TextView>(R.id.tv_rights_day_content).text = item.integral ?: ""
        // item.img is passed on as it is, and the row's load uses the OPTIONS_CAR_BRAND_DEFAULT
        // display options.
        ImageLoaderHelper.displayImage(
            item.img,
            helper.getView<ImageView>(R.id.iv_rights_day),
            ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
        )
    }
}
