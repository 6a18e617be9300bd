/*
 * Shows a foldable panel of black-card rights for a user who has not activated it, reading either
 * the bound or the unbound data set according to the buy-card type passed in arguments. initView
 * reads the shared VipUserBasicDataBean, works out folded and expanded pixel heights, fills the
 * header texts and wires the clicks. handleRightsData fills an id-to-rights map that the
 * expand-list adapter receives. Folding or expanding, by click or by a VipBlackExpandEvent, swaps
 * the background and the section visibility and posts a CalculateVipNoneHeightEvent carrying the
 * new height. The fragment joins the global event bus in onCreate and leaves it in onDestroy.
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
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.dialog.CalculateValueDialog

class VipNoneActiveBlackFragment : BaseFragment() {

    companion object {

        private const val BLACK_CARD_BIND = "black_card_bind"
        const val NONE_BLACK = 1

        /**
         * A null type is stored as 0, which matches neither header branch in initView, so those
         * texts keep their layout values, while the dialog, list and height code treat 0 like any
         * non-3 type and use the unbound data.
         */
        fun newInstance(buyCardType: Int?): VipNoneActiveBlackFragment {
            val fragment = VipNoneActiveBlackFragment()
            val args = Bundle()
            args.putInt(BLACK_CARD_BIND, buyCardType ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each toggle path acts only when the requested state differs from this flag, so repeated
     * clicks or events do not rebuild or repost.
     */
    private var isExpand: Boolean = false
    private var mData: VipUserBasicDataBean?= null
    private var mBuyCardType: Int?= null
    /**
     * Pixel heights reported on the bus: the folded height is a fixed 210 dp, and the expanded
     * height comes from calculateExpandHeight.
     */
    private var foldHeight = 0
    private var expandHeight = 0

    private var mRightsExpandAdapter: RightsExpandAdapter?= null
    private var mBlackData: VipUserBasicDataBean.ResultBean.NmdBean? = null
    /**
     * Keyed by rights id and filled once by handleRightsData; the same map instance goes to every
     * adapter built in initExpandList.
     */
    private val mAllRightsBean = SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>()

    override fun initView(view: View?) {
        mData = VipUserBasicDataBean.getData()
        mBlackData = mData?.result?.nmd
        // getInt yields 0 when the key is missing, and this is null only when the fragment has no
        // arguments at all.
        mBuyCardType = arguments?.getInt(BLACK_CARD_BIND)
        foldHeight = ViewUtils.dip2px(mActivity, 210f)
        // Computed here, before the list is shown, so the expanded height is known as soon as the
        // first expand posts it.
        expandHeight = calculateExpandHeight()
        // Reports the folded height first, since the panel starts collapsed.
        EventBusManager.global().post(CalculateVipNoneHeightEvent(VipNoneActiveBlackFragment.NONE_BLACK, foldHeight, false))
        // This when has no else branch, so only types 3 and 2 rewrite the header; a missing total
        // or count is joined in as an empty string.
        when {
            mBuyCardType == 3 -> {
                requireView().findViewById<TextView>(R.id.tv_black_cost).text = "黑卡专属特权+开车补贴¥" + (mBlackData?.blackBind?.totalVal ?: "")
                requireView().findViewById<TextView>(R.id.tv_black_rights_num).text = "查看黑卡" + (mBlackData?.blackBind?.rightsTotal ?: "") + "大权益"
                requireView().findViewById<TextView>(R.id.tv_black_rights_num_expand).text = "查看黑卡" + (mBlackData?.blackBind?.rightsTotal ?: "") + "大权益"
            }
            mBuyCardType == 2 -> {
                requireView().findViewById<TextView>(R.id.tv_black_cost).text = "黑卡专属特权+开车补贴¥" + (mBlackData?.blackUnBind?.totalVal ?: "")
                requireView().findViewById<TextView>(R.id.tv_black_rights_num).text = "查看黑卡" + (mBlackData?.blackUnBind?.rightsTotal ?: "") + "大权益"
                requireView().findViewById<TextView>(R.id.tv_black_rights_num_expand).text = "查看黑卡" + (mBlackData?.blackUnBind?.rightsTotal ?: "") + "大权益"
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_vip_black_worth).setOnClickListener { showCalculateValueDialog() }

        handleRightsData()
        expandAbout()
    }

    private fun showCalculateValueDialog() {
        // Type 3 opens the bound URL; type 2 and every other type, 0 included, open the unbound
        // one.
        CalculateValueDialog().setData(mBuyCardType ?: 0, mBlackData)
                .setBtnListener {
                    val url = when (mBuyCardType) {
                        3 -> {
                            mBlackData?.blackBind?.openbtnUrl
                        }
                        2 -> {
                            mBlackData?.blackUnBind?.openbtnUrl
                        }
                        else -> {
                            mBlackData?.blackUnBind?.openbtnUrl
                        }
                    }
                    CustomUrlDataUtils.openUrl(mActivity, url, "jump_mode_normal")

                }
                .show(fragmentManager)
                .setOutCancel(false)

    }

    private fun expandAbout() {

        // Expanding swaps in the long background, hides the folded bar, shows the expanded
        // section, and posts both the new height and a VipGreenExpandEvent(true).
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_fold).setOnClickListener {
            if (!isExpand) {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_none_root).setBackgroundResource(R.drawable.bg_card_black_none_long)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_fold).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_black_expand).visibility = View.VISIBLE
                // Builds a fresh layout manager and adapter on every expand, so the list always
                // shows the current rights data.
                initExpandList()
                isExpand = true
                EventBusManager.global().post(CalculateVipNoneHeightEvent(NONE_BLACK, expandHeight, false))
                EventBusManager.global().post(VipGreenExpandEvent(true))
            }
        }
        // The mirror of the expand handler: restores the short background and folded bar, then
        // posts the folded height and VipGreenExpandEvent(false).
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_expand).setOnClickListener {
            if (isExpand) {
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_none_root).setBackgroundResource(R.drawable.bg_card_black_none)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_fold).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vip_black_expand).visibility = View.GONE
                isExpand = false
                EventBusManager.global().post(CalculateVipNoneHeightEvent(NONE_BLACK, foldHeight, false))
                EventBusManager.global().post(VipGreenExpandEvent(false))
            }
        }
    }

    private fun initExpandList() {
        requireView().findViewById<RecyclerView>(R.id.rv_vip_black_expand)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            mRightsExpandAdapter = RightsExpandAdapter(mAllRightsBean)
            when (mBuyCardType) {
                3 -> {
                    mRightsExpandAdapter?.setNewData(mBlackData?.blackBind?.cardRights)
                }
                else -> {
                    mRightsExpandAdapter?.setNewData(mBlackData?.blackUnBind?.cardRights)
                }
            }
            mRightsExpandAdapter?.setOnItemClickListener { adapter, view, _ -> }
            it.adapter = mRightsExpandAdapter
            it.isNestedScrollingEnabled = false
        }

        // The URL is resolved when the list is built, and the click listener keeps that value.
        val btnUrl = when (mBuyCardType) {
            3 -> {
                mBlackData?.blackBind?.moreDetailUrl
            }
            else -> {
                mBlackData?.blackUnBind?.moreDetailUrl
            }
        }
        requireView().findViewById<TextView>(R.id.tv_black_none_more).setOnClickListener {
            //查看更多黑卡权益
            CustomUrlDataUtils.openUrl(mActivity, btnUrl, "jump_mode_normal")
        }
    }

    /**
     * A rights id that appears more than once keeps the last entry, because SparseArray.put
     * replaces. A null list gives size 0 and adds nothing, but a null element inside the list
     * throws at the !! call.
     */
    private fun handleRightsData() {
        val allRightsBeans = mData?.result?.rights
        var size = allRightsBeans?.size ?: 0
        for (i in 0 until size) {
            allRightsBeans?.get(i)!!.also {
                mAllRightsBean.put(it.id, it)
            }
        }
    }

    private fun calculateExpandHeight(): Int {
        var itemHeight = 0f
        // Type 3 reads the bound rights here, and every other type reads the unbound ones.
        when (mBuyCardType) {
            3 -> {
                var num = 0
                // Each card right takes ceil(ids.size / 4) rows. For example, id counts of 5 and 8
                // give 2 + 2 = 4 rows, so the height is 4 * 97 + 202 + 52 = 642 dp; no rights give
                // 254 dp.
                mBlackData?.blackBind?.cardRights?.forEach { num += it.ids.size / 4 + if (it.ids.size % 4 != 0) 1 else 0 }
                itemHeight = num * 97f + 202f + 52f
            }
            else -> {
                var num = 0
                mBlackData?.blackUnBind?.cardRights?.forEach { num += it.ids.size / 4 + if (it.ids.size % 4 != 0) 1 else 0 }
                itemHeight = num * 97f + 202f + 52f
            }
        }

        // Converted with the same ViewUtils.dip2px call that produced foldHeight, so both event
        // heights use the same unit.
        return ViewUtils.dip2px(mActivity, itemHeight)
    }

    /**
     * Unlike the click handlers, this path posts no VipGreenExpandEvent, only the height event. A
     * null event, or one that matches the current state, changes nothing.
     */
    fun onEventMainThread(event: VipBlackExpandEvent?) {
        event?.also {
            if (it.expanded != isExpand) {
                if (it.expanded) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_none_root).setBackgroundResource(R.drawable.bg_card_black_none_long)
                    requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_fold).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_vip_black_expand).visibility = View.VISIBLE
                    initExpandList()
                    isExpand = true
                    EventBusManager.global().post(CalculateVipNoneHeightEvent(NONE_BLACK, expandHeight, false))
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_none_root).setBackgroundResource(R.drawable.bg_card_black_none)
                    requireView().findViewById<RelativeLayout>(R.id.rl_vip_black_fold).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_vip_black_expand).visibility = View.GONE
                    isExpand = false
                    EventBusManager.global().post(CalculateVipNoneHeightEvent(NONE_BLACK, foldHeight, false))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusManager.global().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The isRegistered check keeps unregister from running for an object the bus no longer
        // holds.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this)
        }
    }

    override fun getLayoutViewId(): Int {
        return R.layout.layout_black_card_none
    }
}
