/*
 * Handles taps on the home car-care list by branching on the tapped item's type. Common items open
 * their own url, or an empty string when it is null, through CustomUrlDataUtils.openUrl. The more
 * entry instead opens the fixed MORE_PROJECT page in the common web view.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.home.adapter.HomeCarConserveAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class CarConserveClickListener(
    private val adapter: HomeCarConserveAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val type = (this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.CarAppsBean).type
        // An item whose type is neither TYPE_COMMON nor TYPE_MORE falls through both branches, so
        // the tap does nothing. Each item must be a CarAppsBean, or the cast throws.
        if (type == GetHomePageTask.ResJO.ResultBean.CarAppsBean.TYPE_COMMON) {
            CustomUrlDataUtils.openUrl(fragment.mActivity, 
                (this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.CarAppsBean).url ?: "", "jump_mode_normal")
        } else if (type == GetHomePageTask.ResJO.ResultBean.CarAppsBean.TYPE_MORE) {
            ActivityNav.common().startCommonWebView(fragment.mActivity, WebViewServerUrl.MORE_PROJECT)
        }
    }
}
