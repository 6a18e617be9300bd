/*
 * Opens the link attached to a tapped VIP privilege item by passing its URL to
 * CustomUrlDataUtils.openUrl with the normal jump mode.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.data.model.CollectTipMenuBean
import cn.weltedex.app.ui.home.adapter.VipPrivilegesAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class PrivilegesItemClickListener(private val listAdapter: VipPrivilegesAdapter,private val fragment:VIPFragment) :OnItemClickListener{

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item at this position must be a CollectTipMenuBean, or the cast throws. A null
        // menuBean or url becomes an empty string, and the call is still made.
        CustomUrlDataUtils.openUrl(fragment.mActivity,(listAdapter.data[position] as CollectTipMenuBean).menuBean?.url?:"","jump_mode_normal")
    }
}
