/*
 * Gives the banner base class the item_rights_day_banner layout. bindViewData ignores the data and
 * position, so every page shows the layout as inflated.
 */
package cn.weltedex.app.ui.home.adapter

import android.content.Context

import cn.weltedex.app.R

class RightsDayBannerAdapter(context: Context) : BaseBannerAdapter() {

    override fun bindViewData(
        holder: BaseBannerAdapter.ViewHolder,
        data: Any,
        position: Int
    ) {
    }

    override fun createLayout(): Int {
        return R.layout.item_rights_day_banner
    }
}
