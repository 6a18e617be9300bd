/*
 * Follows the same flow as TaoXiClickListener, but casts items to GetHomePageTask's
 * TaoProductsBean, a different type, so the two listeners cannot be swapped. The tapped item's
 * infoUrl, or an empty string when it is null, opens with "jump_mode_normal".
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.ui.home.adapter.HomeExchangeAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class TaoXiExchangeClickListener(
    private val adapter: HomeExchangeAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        CustomUrlDataUtils.openUrl(fragment.mActivity,
            (this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.TaoProductsBean).infoUrl ?: "", "jump_mode_normal")
    }
}
