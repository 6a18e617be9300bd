/*
 * Binds rights-center entries into rows with a name, a content line and an icon decoded from
 * base64 image data. Null text fields show as empty.
 */
package cn.weltedex.app.ui.vip.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.RightsCenterBean
import cn.weltedex.app.utils.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：  权益中心列表适配器
 */
class RightsCenterAdapter :
    BaseQuickAdapter<RightsCenterBean.ResultBean.RightsBean, BaseViewHolder>(
        R.layout.item_rights_center, null) {

    override fun convert(helper: BaseViewHolder, item: RightsCenterBean.ResultBean.RightsBean) {
        helper.getView<TextView>(R.id.tv_rights_center_name).text = item.name ?: ""
        helper.getView<TextView>(R.id.tv_rights_center_content).text = item.content ?: ""
        val ivRightsIcon = helper.getView<ImageView>(com.quabetec.app.android.R.id.iv_rights_center)
        // A missing icon is passed to the decoder as an empty string rather than null.
        ivRightsIcon.setImageDrawable(ImageUtils.base64ToDrawable(context, item.icon ?: ""))
    }
}
