/*
 * Binds chairman preconditions into rows with a task name and a status button whose background and
 * label follow the finish flag.
 */
package cn.weltedex.app.ui.vip.adapter

import android.widget.Button
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.RightsCenterBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *   描述：  董事长信息
 */
class RightsChairmanTaskAdapter :
    BaseQuickAdapter<RightsCenterBean.ResultBean.PreconditionsBean, BaseViewHolder>
    (R.layout.item_chairman_task, null) {

    override fun convert(helper: BaseViewHolder, item: RightsCenterBean.ResultBean.PreconditionsBean) {
        helper.getView<TextView>(R.id.tv_chairman_task_title).text = item.name ?: ""
        val btnChairman = helper.getView<Button>(R.id.bt_chairman)
        // finish 1 gives the gray background and "已完成" (done). Any other value, including null,
        // gives the active background and "去完成" (go do it). Both branches set background and text,
        // so recycled holders do not keep stale state.
        if (item.finish == 1) {
            btnChairman.setBackgroundResource(R.drawable.bg_chairman_task_btn_gray)
            btnChairman.text = "已完成"
        } else {
            btnChairman.setBackgroundResource(R.drawable.bg_chairman_task_btn)
            btnChairman.text = "去完成"
        }
    }
}
