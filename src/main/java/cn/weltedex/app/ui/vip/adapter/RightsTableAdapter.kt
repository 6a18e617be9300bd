/*
 * Binds one row of the rights comparison table into four text cells, with the column set chosen by
 * the constructor flag. A normal page fills columns from the title, greenCard, blackCard and vip
 * fields, while the chairman page hides the third cell and shows title, vip and headLeader. Null
 * fields become empty strings.
 */
package cn.weltedex.app.ui.vip.adapter

import android.view.View
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.RightsCenterBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * isChairman is fixed for the adapter's life, so every row uses the same layout mode.
 */
class RightsTableAdapter(private val isChairman: Boolean=false) :
    BaseQuickAdapter<RightsCenterBean.ResultBean.RightsTable, BaseViewHolder>(R.layout.item_rights_table) {

    override fun convert(helper: BaseViewHolder, item: RightsCenterBean.ResultBean.RightsTable) {

        val tvOne = helper.getView<TextView>(R.id.tv_rights_table_one)
        val tvTwo= helper.getView<TextView>(R.id.tv_rights_table_two)
        val tvThree = helper.getView<TextView>(R.id.tv_rights_table_three)
        val tvFour = helper.getView<TextView>(R.id.tv_rights_table_four)

        // Visibility is set in both branches because recycled holders may come from either mode's
        // earlier binding.
        if (!isChairman) {//普通页面，显示第三列
            tvThree.visibility = View.VISIBLE
            tvOne.text = item.rightTitle?:""
            tvTwo.text =item.greenCard?:""
            tvThree.text =item.blackCard?:""
            tvFour.text =item.vip?:""
        } else {
            // tvThree keeps its old text here but is GONE, so it neither shows nor takes space.
            tvThree.visibility = View.GONE
            tvOne.text =item.rightTitle?:""
            tvTwo.text =item.vip?:""
            tvFour.text =item.headLeader?:""
        }

        //底部设置圆角
        if (helper.adapterPosition == data.size - 1) {
            // Only the last row of data gets the rounded-bottom background on the fourth cell, and
            // the code never resets it on other rows.
            tvFour.setBackgroundResource(R.drawable.bg_rights_table_bottom)
        }


    }
}
