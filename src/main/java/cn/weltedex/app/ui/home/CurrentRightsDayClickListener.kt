/*
 * Opens the url of the tapped home rights-day item through CustomUrlDataUtils.openUrl with
 * "jump_mode_normal". The item comes from the constructor's adapter and must be a RightsDaysBean.
 * A null url goes through as an empty string.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.ui.home.adapter.HomeRightsDayAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class CurrentRightsDayClickListener(
    private val adapter: HomeRightsDayAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        CustomUrlDataUtils.openUrl(fragment.mActivity,
            (this.adapter.data[position] as GetHomePageTask.ResJO.ResultBean.RightsDaysBean).url ?: "", "jump_mode_normal")
    }
}
