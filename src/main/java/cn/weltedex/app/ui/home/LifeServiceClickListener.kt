/*
 * Opens the tapped life service item through CustomUrlDataUtils.openUrl. It starts from the item's
 * own url and swaps in the fixed MORE_RIGHT page when the item's type is TYPE_MORE.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.home.adapter.HomeLifeServiceAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class LifeServiceClickListener(
    private val adapter: HomeLifeServiceAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var url: String = (this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.LivesBean).url ?: ""
        if ((this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.LivesBean).type ==
            GetHomePageTask.ResJO.ResultBean.LivesBean.TYPE_MORE) {
            // The more entry ignores its own url, even a null one, so it always lands on
            // MORE_RIGHT. Other items with a null url open an empty string.
            url = WebViewServerUrl.MORE_RIGHT
        }
        CustomUrlDataUtils.openUrl(fragment.mActivity, url, "jump_mode_normal")
    }
}
