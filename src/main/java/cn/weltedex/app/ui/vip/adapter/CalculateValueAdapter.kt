/*
 * Binds saving items into rows showing a title, a cost in yuan and a description; null name and
 * content become empty text.
 */
package cn.weltedex.app.ui.vip.adapter

import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipUserBasicDataBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *   描述：    计算价值adapter
 */
class CalculateValueAdapter :
    BaseQuickAdapter<VipUserBasicDataBean.ResultBean.NmdBean.SavingsBean, BaseViewHolder>(R.layout.item_calculate_value,
        null) {
    override fun convert(helper: BaseViewHolder, item: VipUserBasicDataBean.ResultBean.NmdBean.SavingsBean) {
        helper.getView<TextView>(R.id.tv_calculate_title).text = item.name ?: ""
        // Cost is the val field followed by the yuan unit, e.g. val 30 shows "30 元".
        helper.getView<TextView>(R.id.tv_calculate_cost).text = "${item.`val`} 元"
        helper.getView<TextView>(R.id.tv_calculate_content).text = item.content ?: ""
    }
}
