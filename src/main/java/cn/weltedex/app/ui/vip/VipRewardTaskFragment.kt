/*
 * Shows a VIP reward page with two lists, home tasks and grade rewards, taken from a
 * CollectRewardTaskBean passed in the fragment arguments, then reports its own height on the
 * global event bus. newInstance packs the user type and bean into a Bundle, and initView reads
 * them back. initView then builds both RecyclerViews, fills them and measures the root view. The
 * adapters are created inside initTaskList and initRewardList, so those methods must run before
 * any setNewData call. A userType of 0 makes button and item taps show a toast, while null or any
 * other value opens the row's btnUrl.
 */
package cn.weltedex.app.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.eventbus.EventBusManager
import cn.weltedex.app.common.eventbus.events.CalculateRewardIncomeHeightEvent
import cn.weltedex.app.data.model.CollectRewardTaskBean
import cn.weltedex.app.ui.vip.adapter.LevelRewardAdapter
import cn.weltedex.app.ui.vip.adapter.TaskAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.ToastUtils

/**
 * 描述：奖励任务Fragment
 */
class VipRewardTaskFragment : BaseFragment() {

    /**
     * Bean read from the arguments in initView; it supplies homeTasks and gradeRewards.
     */
    private var mCollectBeans: CollectRewardTaskBean? = null

    private lateinit var mTaskAdapter: TaskAdapter

    private lateinit var mLevelRewardAdapter: LevelRewardAdapter

    /**
     * Null only when the fragment has no arguments. The click handlers read it on every tap, and 0
     * switches them to toast-only mode.
     */
    var userType: Int? = null


    companion object {

        /**
         * Source tag sent with the height event so the listener can tell this page's height apart.
         */
        const val REWARD = 0

        private const val DATA = "data"

        private const val TYPE = "type"

        /**
         * @return 收益Fragment
         */
        fun newInstance(userType: Int, collectBeans: CollectRewardTaskBean?): VipRewardTaskFragment {
            // Both values go into the Bundle so they are restored with the fragment's arguments.
            val args = Bundle()
            args.putInt(TYPE, userType)
            args.putSerializable(DATA, collectBeans)
            val fragment = VipRewardTaskFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutViewId(): Int {
        return R.layout.fragment_vip_reward_task
    }

    override fun initView(rootView: View?) {
        // getInt returns 0 when the key is absent, so a Bundle without TYPE behaves like userType
        // 0.
        userType = arguments?.getInt(TYPE)
        mCollectBeans = arguments?.getSerializable(DATA) as CollectRewardTaskBean

        // Must come before setNewData, because the adapter is only assigned inside initTaskList
        // and only when rv_vip_task is found.
        initTaskList()
        mTaskAdapter.setNewData(mCollectBeans?.homeTasks)
        initRewardList()
        // The grade-reward heading is made visible only when the bean carries a gradeRewards list;
        // otherwise it keeps its layout visibility.
        if (mCollectBeans?.gradeRewards != null) {
            val tvTaskName = view!!.findViewById<TextView>(R.id.tv_task_name)
            tvTaskName.visibility = View.VISIBLE
            mLevelRewardAdapter.setNewData(mCollectBeans?.gradeRewards)
        }

        // 通知父布局，重新计算
        val w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED on both axes measures the content at its natural size, not clipped by a
        // parent. With both lists filled, the height covers every row.
        rootView!!.measure(w, h)
        val height = rootView.measuredHeight
        // The parent receives this height to resize its container for this page.
        EventBusManager.global().post(CalculateRewardIncomeHeightEvent(REWARD, height))
    }

    /**
     * 任务列表
     */
    private fun initTaskList() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_vip_task)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            mTaskAdapter = TaskAdapter()
            mTaskAdapter.addChildClickViewIds(R.id.bt_vip_task)
            mTaskAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.bt_vip_task) {
                    // Null or any non-zero type opens the tapped row's btnUrl in normal jump mode.
                    // Type 0 gets the "add to plan" toast instead.
                    if (userType == null || userType != 0) {
                        CustomUrlDataUtils.openUrl(mActivity, mTaskAdapter.data[position].btnUrl,
                            "jump_mode_normal")
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.add_to_plan))
                    }
                }

            }

            // Only type 0 gets a whole-row tap handler; for other types a row tap does nothing.
            if (userType == 0) {
                mTaskAdapter.setOnItemClickListener { _, _, _ -> ToastUtils.show(mActivity, getString(R.string.add_to_plan)) }
            }

            recyclerView.adapter = mTaskAdapter
            // Nested scrolling is off, so the list grows to full height inside the scrolling
            // parent, which the later measure relies on.
            recyclerView.isNestedScrollingEnabled = false
        }
    }

    /**
     * 等级奖励列表
     */
    private fun initRewardList() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_vip_level_reward)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            mLevelRewardAdapter = LevelRewardAdapter()
            mLevelRewardAdapter.addChildClickViewIds(R.id.bt_vip_reward)
            mLevelRewardAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.bt_vip_reward) {
                    // Same rule as the task list, applied to the grade reward button.
                    if (userType == null || userType != 0) {
                        CustomUrlDataUtils.openUrl(mActivity, mLevelRewardAdapter.data[position].btnUrl,
                            "jump_mode_normal")
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.add_to_plan))
                    }
                }
            }

            if (userType == 0) {
                mLevelRewardAdapter.setOnItemClickListener { _, _, _ -> ToastUtils.show(mActivity, getString(R.string.add_to_plan)) }
            }

            recyclerView.adapter = mLevelRewardAdapter
            recyclerView.isNestedScrollingEnabled = false
        }
    }
}
