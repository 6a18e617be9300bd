/*
 * Binds a HomeTasksBean into a task row: three texts, a button caption and an icon. Every text
 * field falls back to an empty string when null, so nulls never reach the views.
 */
package cn.weltedex.app.ui.vip.adapter

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.HomeTasksBean
import cn.weltedex.app.utils.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskAdapter : BaseQuickAdapter<HomeTasksBean, BaseViewHolder>(R.layout.item_task) {
    override fun convert(helper: BaseViewHolder, item: HomeTasksBean) {
        helper.getView<TextView>(com.quabetec.app.android.R.id.tv_task_name).text = item.title?:""
        helper.getView<TextView>(R.id.tv_task_content).text = item.name?:""
        helper.getView<TextView>(R.id.tv_task_des).text = item.des?:""
        helper.getView<Button>(R.id.bt_vip_task).text = item.btn?:""
        // The icon field is handled as Base64 image data and turned into a Drawable by ImageUtils
        // with the adapter's context. A null icon is passed on as an empty string.
        helper.getView<ImageView>(R.id.iv_task).setImageDrawable(ImageUtils.base64ToDrawable(context, item.icon?:""))
    }
}
