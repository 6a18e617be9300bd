/*
 * Binds each CollectTipMenuBean into an item_vip_privileges row. Each row gets the menu name, an
 * icon decoded by ImageUtils from the menu's base64 string, and a tip label shown only when a tip
 * exists.
 */
package cn.weltedex.app.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.data.model.CollectTipMenuBean
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.utils.ImageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipPrivilegesAdapter : BaseQuickAdapter<CollectTipMenuBean, BaseViewHolder>(R.layout.item_vip_privileges, null) {

    override fun convert(helper: BaseViewHolder, item: CollectTipMenuBean) {
        helper.getView<TextView>(R.id.tv_privileges_content).text = item.menuBean?.name ?: ""

        // A missing menu or icon is passed to the decoder as an empty string rather than null.
        helper.getView<ImageView>(R.id.iv_privileges).setImageDrawable(ImageUtils.base64ToDrawable(context, item.menuBean?.icon ?: ""))

        val privilegesTip = helper.getView<TextView>(R.id.tv_privileges_tip)
        // The emptiness check runs on the untrimmed tip, so a tip of only spaces still makes the
        // label visible but blank. The else branch hides the label again on recycled rows.
        if (!item.tipBean?.tip.isNullOrEmpty()) {
            privilegesTip.visibility = View.VISIBLE
            privilegesTip.text = item.tipBean?.tip?.trim()
        } else {
            privilegesTip.visibility = View.GONE
        }
    }
}
