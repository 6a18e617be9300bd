/*
 * Binds welfare exchange entries into item_vip_welfare cards and sizes each card from the screen
 * width so that more than two fit across the list. Each bind first sets the card width and right
 * padding. It then fills the icon decoded from base64 and the name, content and detail texts,
 * showing null texts as empty.
 */
package cn.weltedex.app.ui.home.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.utils.ImageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipWelFareAdapter : BaseQuickAdapter<VipUserBasicDataBean.ResultBean.WelfareExchangesBean, BaseViewHolder>(R.layout.item_vip_welfare, null) {
    override fun convert(helper: BaseViewHolder, item: VipUserBasicDataBean.ResultBean.WelfareExchangesBean) {
        // The adapter's context must be an Activity because its window manager supplies the
        // display size; the cast throws otherwise.
        val activity = context as Activity
        val rootView = helper.itemView
        setWidth(activity, rootView)
        helper.getView<ImageView>(R.id.iv_vip_welFare_list_root).setImageDrawable(ImageUtils.base64ToDrawable(context, item.icon ?: ""))
        helper.getView<TextView>(R.id.tv_welfare_name).text = item.name ?: ""
        helper.getView<TextView>(R.id.tv_welfare_content).text = item.content ?: ""
        helper.getView<TextView>(R.id.tv_welfare_des).text = item.detail ?: ""
    }

    private fun setWidth(context: Activity, rootView: View) {
        val wm = context.windowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        val width = point.x
        // The item root must be a direct RecyclerView child, because its layout params are cast to
        // RecyclerView.LayoutParams.
        val params = rootView.layoutParams as RecyclerView.LayoutParams
        val padding = ImageUtils.dip2px(context, 15f)
        // The width is two fifths of the screen width minus three paddings, plus one padding that
        // the right padding below turns into the gap. For example, a 1080 px screen with a 45 px
        // padding gives (1080 - 135) * 2 / 5 + 45 = 423 px, using integer division.
        val itemWidth = (width - padding * 3) * 2 / 5 + padding
        params.width = itemWidth
        rootView.layoutParams = params
        rootView.setPadding(0, 0, padding, 0)
    }
}
