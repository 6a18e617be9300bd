/*
 * Opens the URL of a tapped home activity item through CustomUrlDataUtils.openUrl with
 * "jump_mode_normal". The item is read from the adapter given to the constructor, not the one
 * passed to onItemClick, and must be an ActivitiesBean. A null url is sent as an empty string.
 */
package cn.weltedex.app.ui.home

import android.view.View

import cn.weltedex.app.httpapi.task.GetHomeActivityTask
import cn.weltedex.app.ui.home.adapter.ActivityAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

internal class ActivityListClickListener(
    private val adapter: ActivityAdapter,
    private val fragment: HomeFragment
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        CustomUrlDataUtils.openUrl(fragment.mActivity,
            (this.adapter.data[position] as GetHomeActivityTask.ResJO.ResultBean.ActivitiesBean).url
                ?: "", "jump_mode_normal")
    }
}
