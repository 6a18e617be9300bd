/*
 * Opens the infoUrl of a tapped product from the home TaoXi list through
 * CustomUrlDataUtils.openUrl with "jump_mode_normal". Items come from the constructor's adapter
 * and must be GetHomeTaoXiListTask's TaoProductsBean. A null infoUrl is passed as an empty string.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask
import cn.weltedex.app.ui.home.adapter.HomeTaoXiAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class TaoXiClickListener(
    private val adapter: HomeTaoXiAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        CustomUrlDataUtils.openUrl(fragment.mActivity,
            (this.adapter.data[position] as GetHomeTaoXiListTask.ResJO.ResultBean.TaoProductsBean).infoUrl ?: "", "jump_mode_normal")
    }
}
