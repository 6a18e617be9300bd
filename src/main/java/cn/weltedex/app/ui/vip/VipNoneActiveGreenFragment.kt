/*
 * Shows the green card offer to a user without an active card, either folded or expanded into a
 * list of rights. The expanded list is grouped rows of rights. Each state change posts the card's
 * pixel height so a container can size it. A local click also posts VipBlackExpandEvent so the
 * other card can follow. An incoming VipGreenExpandEvent applies the same change without echoing
 * it back. The fragment registers on the event bus in onCreate and unregisters in onDestroy.
 */
package cn.weltedex.app.ui.vip

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.eventbus.EventBusManager
import cn.weltedex.app.common.eventbus.events.CalculateVipNoneHeightEvent
import cn.weltedex.app.common.eventbus.events.VipBlackExpandEvent
import cn.weltedex.app.common.eventbus.events.VipGreenExpandEvent
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.ui.vip.adapter.RightsExpandAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.util.Log
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.dialog.CalculateValueDialog

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class VipNoneActiveGreenFragment : BaseFragment() {

    private var mData: VipUserBasicDataBean? = null
    private var mGreenData: VipUserBasicDataBean.ResultBean.NmdBean? = null
    /**
     * Maps each right's id to its bean. handleRightsData fills it once, and every
     * RightsExpandAdapter built later reads it.
     */
    private var mAllRightsBean = SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>()
    /**
     * Current state. The click handlers and the event handler check it, so repeating a state does
     * not re-post events.
     */
    private var isExpand = false
    private var mRightsExpandAdapter: RightsExpandAdapter? = null
    /**
     * Both heights are in pixels and are fixed once initView runs.
     */
    private var foldHeight: Int = 0
    private var expandHeight: Int = 0

    override fun getLayoutViewId() = R.layout.layout_green_card_none

    override fun initView(view: View) {
        mData = VipUserBasicDataBean.getData()
        mGreenData = mData?.result?.nmd
        foldHeight = ViewUtils.dip2px(mActivity, 210f)
        expandHeight = calculateExpandHeight()
        Log.d("caesar", "收起高度:$foldHeight,展开高度：$expandHeight")
        // The card starts folded, so the folded height is announced right away.
        EventBusManager.global().post(CalculateVipNoneHeightEvent(0, foldHeight))

        // A missing total leaves the amount empty rather than showing "null".
        requireView().findViewById<TextView>(R.id.tv_green_cost).text = "开卡即得¥${mGreenData?.green?.totalVal ?: ""}"
        requireView().findViewById<TextView>(R.id.tv_green_rights_num).text = "查看绿卡${mGreenData?.green?.rightsTotal ?: ""}大权益"
        requireView().findViewById<TextView>(R.id.tv_green_rights_num_expand).text = "查看绿卡${mGreenData?.green?.rightsTotal ?: ""}大权益"

        requireView().findViewById<LinearLayout>(R.id.ll_vip_green_worth).setOnClickListener { v ->
            showCalculateValueDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The id map is filled here, before any click can build the expanded list that uses it.
        handleRightsData()
        expandAbout()
    }

    private fun showCalculateValueDialog() {
        // The dialog's button opens the card's open-button URL in normal jump mode.
        CalculateValueDialog().setData(-1, mGreenData).setBtnListener {
            CustomUrlDataUtils.openUrl(mActivity, mGreenData?.green?.openbtnUrl, "jump_mode_normal")
        }.show(fragmentManager).setOutCancel(false)
    }

    private fun expandAbout() {
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_fold).setOnClickListener { v ->
            if (!isExpand) {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_none_root).setBackgroundResource(R.drawable.bg_card_green_none_long)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_fold).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_green_expand).visibility = View.VISIBLE
                initExpandList()
                isExpand = true
                EventBusManager.global().post(CalculateVipNoneHeightEvent(0, expandHeight))
                EventBusManager.global().post(VipBlackExpandEvent(true))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_expand).setOnClickListener { v ->
            if (isExpand) {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_none_root).setBackgroundResource(R.drawable.bg_card_green_none)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_fold).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_green_expand).visibility = View.GONE
                isExpand = false
                EventBusManager.global().post(CalculateVipNoneHeightEvent(0, foldHeight))
                EventBusManager.global().post(VipBlackExpandEvent(false))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initExpandList() {
        // Each call creates a fresh layout manager and adapter filled with the card's rights
        // groups.
        requireView().findViewById<RecyclerView>(R.id.rv_vip_green_expand)?.run {
            layoutManager = LinearLayoutManager(mActivity)
            mRightsExpandAdapter = RightsExpandAdapter(mAllRightsBean)
            mRightsExpandAdapter?.setNewData(mGreenData?.green?.cardRights)
            mRightsExpandAdapter?.setOnItemClickListener(OnItemClickListener { _, _, _ ->
            })
            adapter = mRightsExpandAdapter
            // Nested scrolling is off, so the list moves with the enclosing scroll container
            // instead of scrolling on its own.
            isNestedScrollingEnabled = false
        }
    }

    private fun handleRightsData() {
        val rights = mData?.result?.rights
        // Null rights give size 0, so the loop is skipped and rights!! is only reached when the
        // list exists. A duplicate id overwrites the earlier bean.
        val size = rights?.size ?: 0
        for (i in 0 until size) {
            val bean = rights!![i]
            mAllRightsBean.put(bean.id, bean)
        }
    }

    /**
     * Each rights group takes ceil(ids.size / 4) rows of 97dp, on top of a fixed 202dp. For
     * example, groups of 6 and 3 ids give 2 + 1 = 3 rows, so 97*3 + 202 = 493dp before conversion
     * to pixels. With no green data the result is just 202dp.
     */
    private fun calculateExpandHeight(): Int {
        var rightHeight = 0
        // Each row holds up to four rights
        mGreenData?.green?.cardRights?.forEach {
            rightHeight += it.ids.size / 4 + if (it.ids.size % 4 != 0) 1 else 0
        }
        return ViewUtils.dip2px(mActivity, 97f * rightHeight + 202f)
    }

    fun onEventMainThread(event: VipGreenExpandEvent?) {
        // The handler only acts when the requested state differs from the current one. It never
        // posts VipBlackExpandEvent, so the two cards cannot bounce events back and forth.
        if (event != null && event.expanded != isExpand) {
            if (event.expanded) {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_none_root).setBackgroundResource(R.drawable.bg_card_green_none_long)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_fold).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_green_expand).visibility = View.VISIBLE
                initExpandList()
                isExpand = true
                // Unlike the click path, these height events carry false as the third argument.
                EventBusManager.global().post(CalculateVipNoneHeightEvent(0, expandHeight, false))
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_none_root).setBackgroundResource(R.drawable.bg_card_green_none)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_green_fold).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_green_expand).visibility = View.GONE
                isExpand = false
                EventBusManager.global().post(CalculateVipNoneHeightEvent(0, foldHeight, false))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onEventMainThread calls requireView, so it relies on events arriving only while this
        // fragment's view exists.
        EventBusManager.global().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is guarded so that a fragment that is not registered does not reach
        // unregister.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this)
        }
    }

    companion object {
        const val NONE_GREEN = 0
    }
}
