/*
 * Shows a list of VIP prop entries, each with a description and, when it has an end time, the
 * days, hours and minutes left. The caller passes the list through setData before the view is
 * built. convertView then attaches a vertical RecyclerView backed by a PropAdapter filled from
 * that list, and tapping any row closes the dialog.
 */
package cn.weltedex.app.widget.dialog

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipPropsBean.ResultBean.ListBean
import cn.weltedex.app.widget.dialogFragment.BaseNiceDialog
import cn.weltedex.app.widget.dialogFragment.ViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * vip道具提示 dialog
 */
class VipPropDialog : BaseNiceDialog() {

    /**
     * Read only when convertView runs, so setData must be called before the view is built.
     */
    private var mData:List<ListBean>?=null

    fun setData(data:List<ListBean>?):VipPropDialog{
        mData=data
        return this
    }

    private var mRv:RecyclerView?=null
    private var mAdapter:PropAdapter?=null

    override fun intLayoutId(): Int {
        return R.layout.dialog_vip_prop
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        mRv=holder.getView<RecyclerView>(R.id.rv_vip_prop)
        mRv?.let {
            it.layoutManager= LinearLayoutManager(it.context)
            mAdapter= PropAdapter()
            // The adapter gets a mutable copy of the list, so later changes to mData do not reach
            // the rows.
            mAdapter?.setNewData(mData?.toMutableList())
            mAdapter?.setOnItemClickListener{ _, _, _->
                dismissAllowingStateLoss()
            }
            it.adapter=mAdapter
        }
    }

    class PropAdapter : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_prop_list) {
        override fun convert(helper: BaseViewHolder, item: ListBean) {
            val desView=helper.getView<TextView>(R.id.tv_prop_desc)
            val timeView=helper.getView<TextView>(R.id.tv_prop_time)
            desView.text=item.text
            // A time of 0 means there is no countdown, and tv_prop_time is cleared.
            if(item.time!=0L){
               // item.time is compared with System.currentTimeMillis(), so it is an end time in
               // epoch milliseconds. For example, 90,061 seconds left shows as 1天1小时1分, using
               // 86,400 seconds per day, 3,600 per hour and 60 per minute.
               val seconds=(item.time-System.currentTimeMillis())/1000
               timeView.text="${seconds/(24*3600)}天${seconds%(24*3600)/3600}小时${seconds%(24*3600)%3600/60}分"
            }else{
               timeView.text=""
            }
        }

    }
}
