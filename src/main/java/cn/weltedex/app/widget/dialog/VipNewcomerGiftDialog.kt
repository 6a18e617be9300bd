/*
 * Lists newcomer gift tasks, each row with a button whose label and style depend on the task's
 * type and status. `setData` stores the list and `convertView` then hands it to a
 * `TaskListAdapter`. Tapping a row's button passes that item's type and status to
 * `listClickListener` and dismisses the dialog. The close icon runs `negativeListener` and
 * dismisses. `onDestroyView` clears the close handler and both callbacks.
 */
package cn.weltedex.app.widget.dialog

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.weltedex.app.R
import cn.weltedex.app.data.model.NewComerGiftBean
import cn.weltedex.app.widget.dialogFragment.BaseNiceDialog
import cn.weltedex.app.widget.dialogFragment.ViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VipNewcomerGiftDialog : BaseNiceDialog() {
    private var negativeListener: ((VipNewcomerGiftDialog) -> Unit)? = null
    /**
     * The first argument it receives is the item's type, not an id, and the second is its status.
     */
    internal var listClickListener: ((id: Int, status: Int) -> Unit)? = null


    private var negativeBtn: ImageView? = null

    private var mData: List<NewComerGiftBean>? = null
    private var mAdapter: TaskListAdapter? = null
    private var mRv: RecyclerView? = null

    override fun intLayoutId(): Int {
        return R.layout.dialog_vip_active_success
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        mRv = holder.getView(R.id.rv_active)
        negativeBtn = holder.getView(R.id.iv_active_success_delete)
        // If the layout has no view with rv_active, no adapter is created and the list stays
        // empty.
        mRv?.run {
            layoutManager = LinearLayoutManager(context)
            mAdapter = TaskListAdapter().also {
                // The data is copied into the adapter only here, so calling `setData` after
                // `convertView` does not change the rows.
                it.setNewData(mData?.toMutableList())
                // Only clicks on bt_newcomer are handled here, because that is the only child view
                // id the adapter registers.
                it.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.bt_newcomer -> {
                            // The type and status are read from the adapter's own data at the
                            // clicked position, so they match the row shown.
                            listClickListener?.invoke(
                                it.data[position].type,
                                it.data[position].status
                            )
                            dismissAllowingStateLoss()
                        }
                    }


                }
            }
            adapter = mAdapter
        }

        negativeBtn?.setOnClickListener {
            negativeListener?.invoke(this)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }



    fun setData(data: List<NewComerGiftBean>?): VipNewcomerGiftDialog {
        mData = data
        return this
    }

    fun setListClickListener(listener: ((Int, Int) -> Unit)): VipNewcomerGiftDialog {
        this.listClickListener = listener
        return this
    }


    /**
     * Clears the close handler and both callbacks before the base class destroys the view.
     */
    override fun onDestroyView() {
        negativeBtn?.setOnClickListener(null)
        negativeListener = null
        listClickListener = null
        super.onDestroyView()
    }

    /**
     * 任务列表 Adapter
     */
    class TaskListAdapter :
        BaseQuickAdapter<NewComerGiftBean, BaseViewHolder>(R.layout.item_newcomer_task) {
        /**
         * Fills one row. The title is trimmed and falls back to "" when null, and the description
         * is shown only when it has text. The button label comes from the item's type together
         * with its status.
         */
        override fun convert(helper: BaseViewHolder, item: NewComerGiftBean) {
            val tvTitle = helper.getView<TextView>(R.id.tv_newcomer_title)
            val tvDesc = helper.getView<TextView>(R.id.tv_newcomer_desc)
            val btn = helper.getView<Button>(R.id.bt_newcomer)
            // Registers bt_newcomer on each bind so that its clicks reach the adapter's item-child
            // click listener in the dialog.
            addChildClickViewIds(R.id.bt_newcomer)

            tvTitle.text = item.title?.trim() ?: ""
            // Visibility is set only in this branch; when desc is null or empty it stays as it
            // was.
            if (item.desc.isNullOrEmpty().not()) {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = item.desc?.trim()
            }
            // A type or status not listed here leaves the button's text and style unchanged. For
            // example, `TYPE_SECURITY` with status 1 gets "去提现" and keeps its default style.
            when (item.type) {
                NewComerGiftBean.TYPE_SECURITY -> {
                    //安全保障
                    when (item.status) {
                        //未完成
                        0 -> {
                            btn?.text = "立即领取"
                        }
                        //未提现
                        1 -> {
                            btn?.text = "去提现"
                        }
                        //已提现
                        2 -> {
                            btn?.text = "已提现"
                            // White text on the gray background marks a finished or closed state;
                            // the same pair is applied in every such branch below.
                            btn?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            btn?.setBackgroundResource(R.drawable.bg_active_btn_gray)
                        }
                    }
                }
                NewComerGiftBean.TYPE_CAR -> {
                    //爱车体验
                    when (item.status) {
                        //从未体验过
                        0 -> {
                            btn?.text = "立即体验"
                        }
                        //已过期
                        1 -> {
                            btn?.text = "体验结束"
                            btn?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            btn?.setBackgroundResource(R.drawable.bg_active_btn_gray)
                        }
                        //体验中
                        2 -> {
                            // The in-progress state changes only the label and keeps the button's
                            // default colors.
                            btn?.text = "体验中"

                        }
                    }
                }
                NewComerGiftBean.TYPE_HELP -> {
                    //马上救助
                    when (item.status) {
                        //未申请
                        0 -> {
                            btn?.text = "申请加入"
                        }
                        //已申请
                        1 -> {
                            btn?.text = "已申请"
                            btn?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            btn?.setBackgroundResource(R.drawable.bg_active_btn_gray)
                        }
                    }
                }
                NewComerGiftBean.TYPE_NOVICE -> {
                    // 新手任务
                    when (item.status) {
                        //未完成
                        0 -> {
                            btn?.text = "去做任务"
                        }
                        //已完成
                        1 -> {
                            // For `TYPE_NOVICE`, status 1 is the only case that gets the gray
                            // style; status 0 keeps the default style with "去做任务".
                            btn?.text = "已完成"
                            btn?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            btn?.setBackgroundResource(R.drawable.bg_active_btn_gray)
                        }
                    }
                }
            }
        }
    }

}
