/*
 * Handles taps on VIP welfare items. Users whose type is 0 get a toast asking them to join the
 * safety plan first, and every other user is routed by the tapped item's status.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.ui.home.adapter.VipWelFareAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.ToastUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class WelfareItemClickListener(private val listAdapter: VipWelFareAdapter,private val fragment:VIPFragment) :
    OnItemClickListener{

    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.mUserType == 0) {
            ToastUtils.show(fragment.mActivity, "请先加入安全计划")
        } else {
            // Status 0 opens the item's url, status 2 shows its tip as a toast (empty if null),
            // and any other status does nothing.
            when(listAdapter.data[position].status){
                0 -> CustomUrlDataUtils.openUrl(fragment.mActivity,listAdapter.data[position].url,"jump_mode_normal")
                2 -> ToastUtils.show(fragment.mActivity,listAdapter.data[position].tip ?: "")
                else -> {
                }
            }
        }
    }

}
