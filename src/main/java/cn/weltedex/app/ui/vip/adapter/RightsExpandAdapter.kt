/*
 * Binds each card-rights group into a row with the group name and a nested four-column grid of
 * rights. The grid's items come from the constructor's SparseArray, which maps right id to
 * RightsBean. Each group's ids list is resolved through that map in order, and the result feeds a
 * fresh inner adapter.
 */
package cn.weltedex.app.ui.vip.adapter

import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.data.model.VipUserBasicDataBean.ResultBean.NmdBean.CardRightsBean
import cn.weltedex.app.data.model.VipUserBasicDataBean.ResultBean.RightsBean
import cn.weltedex.app.utils.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *   描述：    权益详情adapter
 */
class RightsExpandAdapter(private val allRightsBean: SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>) :
    BaseQuickAdapter<CardRightsBean, BaseViewHolder>(R.layout.item_rights_expand, null) {
    /**
     * Runs on every bind, so the nested grid is rebuilt each time the row is recycled.
     */
    override fun convert(helper: BaseViewHolder, item: CardRightsBean) {
        helper.getView<TextView>(R.id.tv_rights_left_content).text = item.groupName

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_rights_expand_item)
        var adapter = RightsExpandItemAdapter()
        if (recyclerView != null) {
            // Span count 4 means, for example, 6 rights lay out as one row of 4 and one row of 2.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
            // A new inner adapter per bind keeps data from a recycled row out of the next group.
            adapter = RightsExpandItemAdapter()
            adapter.setOnItemClickListener { _, _, _ ->
            }
            recyclerView.adapter = adapter
        }

        // With an empty lookup map the grid gets no data and stays empty.
        if (allRightsBean.size() > 0) {
            val datas = mutableListOf<RightsBean>()
            // ids is asserted non-null here, so every group needs an ids list once the map has
            // entries.
            val ids = item.ids!!
            for (i in 0 until ids.size) {
                val id = ids[i].id
                // The order follows ids, e.g. ids [3, 1] shows right 3 before right 1.
                datas.add(allRightsBean.get(id))
            }
            adapter.setNewData(datas)
        }
    }

    /**
     * Binds one right into a grid cell with its name, content, an optional tip badge and a
     * base64-decoded icon.
     */
    class RightsExpandItemAdapter : BaseQuickAdapter<RightsBean, BaseViewHolder>(R.layout.item_rights_expand_item,
        null) {
        override fun convert(helper: BaseViewHolder, item: RightsBean) {
            helper.getView<TextView>(R.id.tv_rights_name).text = item.name
            helper.getView<TextView>(R.id.tv_rights_content).text = item.content
            val tvRightsStatus = helper.getView<TextView>(R.id.tv_rights_status)
            // The tip badge shows only for a non-null, non-empty tip and is hidden otherwise. This
            // also resets recycled cells.
            if (!TextUtils.isEmpty(item.tip)) {
                tvRightsStatus.visibility = View.VISIBLE
                tvRightsStatus.text = item.tip
            } else {
                tvRightsStatus.visibility = View.GONE
            }
            val ivRightsIcon = helper.getView<ImageView>(R.id.iv_rights)
            ivRightsIcon.setImageDrawable(ImageUtils.base64ToDrawable(context, item.icon ?: ""))
        }
    }
}
