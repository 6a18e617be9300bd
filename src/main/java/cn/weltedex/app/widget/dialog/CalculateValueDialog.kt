/*
 * Shows a breakdown of value figures (savings, earnings, total) and a list of saving items for one
 * of three variants of the data, picked by an integer type. Callers chain `setData`,
 * `setBtnListener` and `setNegativeListener`, each of which returns this dialog. `convertView`
 * reads the stored type and data when it builds the views, so `setData` must run before
 * `convertView`. Each button runs its callback with this dialog and then dismisses it.
 */
package cn.weltedex.app.widget.dialog

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.ui.vip.adapter.CalculateValueAdapter
import cn.weltedex.app.widget.MaxHeightRecyclerView
import cn.weltedex.app.widget.dialogFragment.BaseNiceDialog
import cn.weltedex.app.widget.dialogFragment.ViewHolder

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CalculateValueDialog : BaseNiceDialog() {

    private var btn: Button? = null
    private var btnListener: ((CalculateValueDialog) -> Unit)? = null

    private var negativeBtn: ImageView? = null
    private var negativeListener: ((CalculateValueDialog) -> Unit)? = null


    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var tvAllValue: TextView? = null


    /**
     * Picks which part of `mData` is shown: -1 uses green, 3 uses blackBind and 2 uses
     * blackUnBind; null or any other value leaves the text views and the list as the layout
     * defines them.
     */
    private var mBuyCarType: Int? = null
    private var mData: VipUserBasicDataBean.ResultBean.NmdBean? = null
    private lateinit var mRvCalculateValueList: MaxHeightRecyclerView
    private lateinit var mAdapter: CalculateValueAdapter

    override fun intLayoutId(): Int {
        return R.layout.dialog_calculate_value
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        mRvCalculateValueList = holder.getView(R.id.rv_calculate_value)
        tvLeft = holder.getView(R.id.tv_calculate_value_left)
        tvRight = holder.getView(R.id.tv_calculate_value_right)
        tvAllValue = holder.getView(R.id.tv_calculate_all_value)
        btn = holder.getView(R.id.bt_calculate)
        negativeBtn = holder.getView(R.id.iv_calculate_delete)
        btn?.text = "立即开通"
        btn?.setOnClickListener {
            // The callback runs before the dismiss, so it still gets a dialog that has not been
            // dismissed.
            btnListener?.invoke(this)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        negativeBtn?.setOnClickListener {
            negativeListener?.invoke(this)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // A missing sub-bean or field shows differently per view: for type -1 with null green, the
        // views read "省钱：元", "赚钱：元" and "0元", and the list gets null.
        when (mBuyCarType) {
            -1 -> {
                tvLeft?.text = "省钱：${mData?.green?.saveMoney ?: ""}元"
                tvRight?.text = "赚钱：${mData?.green?.makeMoney ?: ""}元"
                tvAllValue?.text = "${mData?.green?.totalVal ?: 0}元"
                setListData(mData?.green?.savings)
            }

            3 -> {
                tvLeft?.text = "省钱：${mData?.blackBind?.saveMoney ?: ""}元"
                tvRight?.text = "赚钱：${mData?.blackBind?.makeMoney ?: ""}元"
                tvAllValue?.text = "${mData?.blackBind?.totalVal ?: 0}元"
                setListData(mData?.blackBind?.savings)
            }
            2 -> {
                tvLeft?.text = "省钱：${mData?.blackUnBind?.saveMoney ?: ""}元"
                tvRight?.text = "赚钱：${mData?.blackUnBind?.makeMoney ?: ""}元"
                tvAllValue?.text = "${mData?.blackUnBind?.totalVal ?: 0}元"
                setListData(mData?.blackUnBind?.savings)
            }
        }


    }


    /**
     * Each call makes a new layout manager and adapter, so the list's contents come only from the
     * savings passed here; a null list reaches `setNewData` as null.
     */
    private fun setListData(savings: List<VipUserBasicDataBean.ResultBean.NmdBean.SavingsBean>? = null) {
        mRvCalculateValueList.layoutManager =
            LinearLayoutManager(mRvCalculateValueList.context)
        mAdapter = CalculateValueAdapter()
        mAdapter.setOnItemClickListener { _, _, _ ->

        }
        mRvCalculateValueList.adapter = mAdapter
        mAdapter.setNewData(savings?.toMutableList())

    }


    /**
     * Only stores the values; views built earlier are not updated.
     */
    fun setData(buyCarType: Int, data: VipUserBasicDataBean.ResultBean.NmdBean?): CalculateValueDialog {
        this.mBuyCarType = buyCarType
        this.mData = data
        return this
    }

    /**
     * A receiver lambda has the same type as the stored one-argument function, so the click
     * handler calls it with this dialog as the receiver.
     */
    fun setBtnListener(listener: (CalculateValueDialog.() -> Unit)): CalculateValueDialog {
        this.btnListener = listener
        return this
    }

    fun setNegativeListener(listener: (CalculateValueDialog.() -> Unit)): CalculateValueDialog {
        this.negativeListener = listener
        return this
    }

    /**
     * Drops the confirm button's click handler and its stored callback before the base class tears
     * the view down.
     */
    override fun onDestroyView() {
        btn?.setOnClickListener(null)
        btnListener = null

        super.onDestroyView()
    }
}
