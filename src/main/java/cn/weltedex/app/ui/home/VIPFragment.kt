/*
 * Renders a membership home screen in two modes, not activated and activated, from two server
 * responses fetched through VipHomePresenter. The basic-data response carries configuration such
 * as rights, menus, welfare entries and button texts and URLs; getVipBasicDataSuccess only stores
 * it. The user-status response drives every render: it picks the mode from the user type, fills
 * the mode's views and shared views, and rebuilds the reward/income pager. Child pages of the two
 * pagers post their measured heights over the event bus. These heights are cached here and applied
 * when the user switches tab or page. Click handlers and newcomer-gift, upgrade and prop dialogs
 * start navigation or further presenter requests, whose callbacks re-enter this class.
 */
package cn.weltedex.app.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.eventbus.EventBusManager
import cn.weltedex.app.common.eventbus.events.CalculateRewardIncomeHeightEvent
import cn.weltedex.app.common.eventbus.events.CalculateVipNoneHeightEvent
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.data.model.CollectTipMenuBean
import cn.weltedex.app.data.model.GetVipRadioBean
import cn.weltedex.app.data.model.NewComerGiftBean
import cn.weltedex.app.data.model.VipPropsBean
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.httpapi.task.GetBannerListTask
import cn.weltedex.app.httpapi.url.UserAppServerUrl
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.home.adapter.BannerAdapter
import cn.weltedex.app.ui.home.adapter.BaseBannerAdapter
import cn.weltedex.app.ui.home.adapter.VipNoneFragmentAdapter
import cn.weltedex.app.ui.home.adapter.VipPrivilegesAdapter
import cn.weltedex.app.ui.home.adapter.VipRewardFragmentAdapter
import cn.weltedex.app.ui.home.adapter.VipWelFareAdapter
import cn.weltedex.app.ui.vip.NetErrorPageView
import cn.weltedex.app.ui.vip.mvp.contract.VipHomeContract
import cn.weltedex.app.ui.vip.mvp.presenter.VipHomePresenter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.SharedPreferencesUtils
import cn.weltedex.app.utils.StatusBarUtils
import cn.weltedex.app.utils.ToastUtils
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.CalculateHeightViewPager
import cn.weltedex.app.widget.DialProgress
import cn.weltedex.app.widget.TextBannerView
import cn.weltedex.app.widget.WrapContentHeightViewPager
import cn.weltedex.app.widget.dialog.VipNewcomerGiftDialog
import cn.weltedex.app.widget.dialog.VipPropDialog
import cn.weltedex.app.widget.dialog.VipUpgradeDialog
import cn.weltedex.app.widget.xtablayout.XTabLayout
import java.util.ArrayList

class VIPFragment : BaseFragment(), VipHomeContract.View {
    companion object {
        /**
         * Card choices on the not-activated pager. The values equal the pager positions, because
         * onPageSelected maps position 0 to green and every other position to black.
         */
        const val TYPE_CARD_GREEN = 0
        const val TYPE_CARD_BLACK = 1
    }

    /**
     * 用户类型  0:未激活   1:绿卡   2:黑卡
     */
    internal var mUserType: Int? = null

    /**
     * Created in initView and added as a lifecycle observer, so it must exist before any request
     * method or click handler runs.
     */
    private lateinit var mPresenter: VipHomePresenter

    /**
     * Stays true until the first user-status response has been rendered. While it is true,
     * onResume sends no requests, leaving the first load to initView and the visibility callback.
     */
    private var mIsFirstEnterPage = true
    /**
     * Last value reported to onFragmentVisibleChange. setActivePage opens the upgrade and newcomer
     * dialogs only while this is true.
     */
    private var mPageVisibility = false
    private var mBannerAdapter: BannerAdapter? = null
    private lateinit var mPrivilegesAdapter: VipPrivilegesAdapter
    private lateinit var mWelFareAdapter: VipWelFareAdapter

    /**
     * Holds the result of mBasicDataBean. Both are replaced together in getVipBasicDataSuccess and
     * stay null until that callback runs.
     */
    private var mBasicBean: VipUserBasicDataBean.ResultBean? = null
    private var mBasicDataBean: VipUserBasicDataBean? = null

    /**
     * Whole status response, kept for the presenter's reward and income collectors and the upgrade
     * dialog. mUserStatusResultBean holds its result for direct field reads.
     */
    private var mUserStatusBean: VipUserStatusBean? = null
    private var mUserStatusResultBean: VipUserStatusBean.ResultBean? = null

    private var mPropsBean: VipPropsBean.ResultBean? = null

    /**
     * Non-null only while the network error page is attached to the root view.
     */
    private var mNetErrorView: NetErrorPageView? = null

    /**
     * Tab layout that already holds the reward pager's tab listener.
     */
    private var mRewardTabLayout: XTabLayout? = null

    /**
     * Page listener currently registered on the none pager.
     */
    private var mNonePageListener: ViewPager.OnPageChangeListener? = null

    /**
     * These maps are keyed by item id. They start empty, so a status render that arrives before
     * basic data skips the privilege and welfare lists because of the size checks.
     */
    private var mAllRights = SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>()
    private var mAllMenus = SparseArray<VipUserBasicDataBean.ResultBean.MenusBeanXX>()
    private var mAllWelfare = SparseArray<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>()
    /**
     * Per-menu tip data keyed by menu id, replaced on each status response. A missing id gives a
     * null tip for that menu.
     */
    private var mAllMenuTips = SparseArray<VipUserStatusBean.ResultBean.MenuTipsBean>()

    /**
     * none界面type   0:绿卡   1:黑卡
     */
    private var typeCard = 0

    /**
     * Cached page heights reported by CalculateVipNoneHeightEvent, one per card page. They are
     * reapplied when the none pager changes page.
     */
    private var blackNoneHeight = 0
    private var greenNoneHeight = 0

    /**
     * Cached heights of the reward (position 0) and income (position 1) pages, reapplied when the
     * reward tab changes.
     */
    private var rewardHeight = 0
    private var incomeHeight = 0

    /**
     * Last selected reward/income tab. It is restored after each pager rebuild, so a status
     * refresh keeps the user's tab.
     */
    private var rewardSelectPosition = 0

    /**
     * 判断前一次请求的userBind和后一次是否相同
     */
    private var userBind = 1

    override fun getLayoutViewId() = R.layout.fragment_home_vip

    /**
     * The presenter is created first, then the list adapters are set up. Basic and broadcast data
     * are requested last, so their callbacks find the adapters already in place.
     */
    override fun initView(view: View) {
        val lifecycle = lifecycle
        mPresenter = VipHomePresenter(this)
        lifecycle.addObserver(mPresenter)

        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.height = StatusBarUtils.getStatusBarHeight(mActivity)
        val tRlStatusBar = requireView().findViewById<View>(R.id.status_bar_view)
        tRlStatusBar?.layoutParams = lp

        initAdvertBanner()
        initPrivilegesList()
        initWelFareList()
        initClickEvent()

        // Only basic and broadcast data are requested here. User status and adverts come from
        // onResume or the visibility callback.
        mPresenter.getVipUserBasicData()
        mPresenter.getRadioData()
    }

    /**
     * Refreshes status and adverts on every resume after the first rendered load. The banner
     * adapter is resumed in all cases.
     */
    override fun onResume() {
        super.onResume()
        if (!mIsFirstEnterPage) {
            mPresenter.getVipUserStatus()
            mPresenter.getAdvertData()
        }

        mBannerAdapter?.onResume()
    }

    /**
     * When the fragment becomes visible, it shows the blocking dialog and requests fresh status
     * and adverts. The status callback dismisses the dialog.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        mPageVisibility = isVisible
        if (isVisible) {
            mBlockDialog?.show()
            mPresenter.getVipUserStatus()
            mPresenter.getAdvertData()
        }
    }

    override fun onPause() {
        super.onPause()
        mBannerAdapter?.onPause()
    }

    /**
     * 广告区
     */
    private fun initAdvertBanner() {
        // The banner spans the screen minus 20dp on each side and keeps a 670:180 ratio. For
        // example, a 1080px-wide screen with a 60px margin gives a width of 960 and a height of
        // 960*180/670 = 257 after integer division.
        var layoutParams = requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams
        val screenWidth = resources.displayMetrics.widthPixels
        layoutParams.width = screenWidth - ImageUtils.dip2px(mActivity, 20f) * 2
        layoutParams.height = layoutParams.width * 180 / 670
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutParams = layoutParams

        mBannerAdapter = BannerAdapter(mActivity)
        mBannerAdapter?.bindingRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))
        // Redraws the dot indicator on every page change, passing count - 1 as the highest index.
        mBannerAdapter?.setOnPageChangeListener(object : BaseBannerAdapter.OnPageChangeListener {
            override fun onPage(page: Int, count: Int) {
                ViewUtils.setIndicator(mActivity, requireView().findViewById<LinearLayout>(R.id.indicator), page, count - 1, true)
            }
        })
    }

    /**
     * 会员特权列表
     */
    private fun initPrivilegesList() {
        requireView().findViewById<RecyclerView>(R.id.rv_vip_home_privileges)?.apply {
            // Privileges show four per row.
            layoutManager = GridLayoutManager(context, 4)
            mPrivilegesAdapter = VipPrivilegesAdapter()
            mPrivilegesAdapter.setOnItemClickListener(PrivilegesItemClickListener(mPrivilegesAdapter, this@VIPFragment))
            adapter = mPrivilegesAdapter
        }
    }

    /**
     * 会员福利列表
     */
    private fun initWelFareList() {
        requireView().findViewById<RecyclerView>(R.id.rv_vip_welfare)?.apply {
            // Welfare items scroll horizontally in a single row.
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            mWelFareAdapter = VipWelFareAdapter()
            mWelFareAdapter.setOnItemClickListener(WelfareItemClickListener(mWelFareAdapter, this@VIPFragment))
            adapter = mWelFareAdapter
        }
    }

    /**
     * 收益和报酬map
     */
    private fun initRewardViewPager() {
        // Tab order fixes the page positions: 0 is reward and 1 is income. The tab listener and
        // the height events rely on this order.
        val tabs = ArrayList<String>()
        tabs.add(getString(R.string.reward))
        tabs.add(getString(R.string.income))

        // For a not-activated user (type 0), swiping and tab selection are turned off, and the tab
        // layout receives the add_to_plan string. Other types can switch freely.
        if (mUserType == 0) {
            requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).setScroll(false)
            requireView().findViewById<XTabLayout>(R.id.xt_vip_reward_income).setAllowSelect(false, getString(R.string.add_to_plan))
        } else {
            requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).setScroll(true)
            requireView().findViewById<XTabLayout>(R.id.xt_vip_reward_income).setAllowSelect(true)
        }

        // The page data is rebuilt from the current type, basic data and status each time this
        // runs, which happens on every status render.
        val collectRewardTaskList = mPresenter.collectReWardAndTask(mUserType, mBasicDataBean, mUserStatusBean)
        val collectIncomeList = mPresenter.collectIncomeBean(mUserStatusBean)
        val fragmentAdapter = VipRewardFragmentAdapter(fragmentManager, tabs, mUserType, collectRewardTaskList, collectIncomeList)
        requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).adapter = fragmentAdapter
        // Restores the previous tab before the tab layout is linked, so the selected tab matches
        // the page.
        requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).currentItem = rewardSelectPosition
        requireView().findViewById<XTabLayout>(R.id.xt_vip_reward_income).setupWithViewPager(requireView().findViewById(R.id.vp_vip_reward_income))
        val rewardTabLayout = requireView().findViewById<XTabLayout>(R.id.xt_vip_reward_income)
        // The pager is rebuilt on every status refresh, but the tab listener is added only when
        // the tab layout instance differs from the one already recorded. This stops duplicate
        // listeners from piling up on the same view.
        if (mRewardTabLayout !== rewardTabLayout) rewardTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // A null tab counts as position 0. Selecting a tab resizes the pager to that
                // page's cached height, which is 0 until its height event has arrived.
                rewardSelectPosition = tab?.position ?: 0
                if (tab?.position == 0) {
                    requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).resetHeight(rewardHeight)
                } else {
                    requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).resetHeight(incomeHeight)
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

        })
        mRewardTabLayout = rewardTabLayout
    }


    private fun initClickEvent() {
        //点击活动规则
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_home_none_strategy).setOnClickListener {
            // Three separate entry points, in both modes, open the same help page.
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.PERSONAL_CENTER_HELP)
        }
        requireView().findViewById<TextView>(R.id.tv_vip_strategy).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.PERSONAL_CENTER_HELP)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_vip_home_strategy).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.PERSONAL_CENTER_HELP)
        }

        //激活绿卡
        requireView().findViewById<Button>(R.id.bt_vip_home_green_grant).setOnClickListener {
            // The activate button serves both cards. On the green page it uses the green URL. On
            // the black page, buyCardType 3 uses the bound-black URL, and any other value,
            // including 2 and null, uses the unbound-black URL.
            var activateUrl: String? = null
            if (typeCard == TYPE_CARD_GREEN) {
                activateUrl = mBasicBean?.nmd?.green?.openbtnUrl
            } else {
                when (mUserStatusResultBean?.buyCardType) {
                    3 -> {
                        activateUrl = mBasicBean?.nmd?.blackBind?.openbtnUrl
                    }
                    2 -> {
                        activateUrl = mBasicBean?.nmd?.blackUnBind?.openbtnUrl
                    }
                    else -> {
                        activateUrl = mBasicBean?.nmd?.blackUnBind?.openbtnUrl
                    }
                }
            }
            CustomUrlDataUtils.openUrl(mActivity, activateUrl, "jump_mode_normal")
        }

        //黑卡激活
        requireView().findViewById<TextView>(R.id.bt_vip_black_redeem).setOnClickListener {
            ActivityNav.user().startActivateBlackCard(mActivity, null)
        }

        //点击安全资金
        requireView().findViewById<TextView>(R.id.tv_vip_home_secure_capital).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.SECURITY_MONEY)
        }

        //点击vip用户认证
        requireView().findViewById<ImageView>(R.id.iv_vip_status).setOnClickListener {
            // Status 1, 2, 3 and 6 open the rights center with 0, while 4 and 5 open it with 1.
            // Any other value, or a null status, does nothing.
            when (mUserStatusResultBean?.vipStatus) {
                1, 6, 2, 3 -> {
                    ActivityNav.user().startRightsCenter(mActivity, 0)
                }
                4, 5 -> {
                    ActivityNav.user().startRightsCenter(mActivity, 1)
                }
            }
        }

        //点击奖励
        requireView().findViewById<LinearLayout>(R.id.ll_vip_home_award).setOnClickListener {
            // The blocking dialog stays up until getVipPropsSuccess or an error callback dismisses
            // it.
            mBlockDialog.show()
            mPresenter.getVipProps()
        }

        //安全资金提现
        requireView().findViewById<Button>(R.id.btn_vip_secure_capital_fetch).setOnClickListener {
            ActivityNav.user().startWithdrawal(mActivity)
        }

        //升级黑卡
        requireView().findViewById<TextView>(R.id.tv_vip_upgrade_black_card).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, UserAppServerUrl.BUY_VIP_BLACK)
        }

        //了解更多快速赚钱技巧
        requireView().findViewById<TextView>(R.id.tv_vip_upgrade_quick).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INTRODUCTION)
        }

        //点击提升等级
        requireView().findViewById<LinearLayout>(R.id.ll_vip_grow_val).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.HOPE_INCOME)
        }

        //新人礼包对话框
        requireView().findViewById<ImageView>(R.id.iv_vip_home_active_success).setOnClickListener {
            showNewGiftDialog()
        }
    }

    /**
     * Only stores the configuration and clears any error page. Nothing is redrawn until the next
     * user-status response, which reads these fields.
     */
    override fun getVipBasicDataSuccess(basicData: VipUserBasicDataBean?,
                                        allRights: SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>,
                                        allMenus: SparseArray<VipUserBasicDataBean.ResultBean.MenusBeanXX>,
                                        allWelfare: SparseArray<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>) {
        mBlockDialog?.dismiss()
        removeErrorPageView()
        mBasicDataBean = basicData
        mBasicBean = basicData?.result
        mAllRights = allRights
        mAllMenus = allMenus
        mAllWelfare = allWelfare
    }


    /**
     * Main render path. It stores the status, works out the user type, toggles the mode views,
     * fills the mode-specific page, then the shared views, and finally clears the first-entry
     * flag.
     */
    override fun getVipUserStatusSuccess(userStatusInfo: VipUserStatusBean?,
                                         allMenuTip: SparseArray<VipUserStatusBean.ResultBean.MenuTipsBean>) {
        mBlockDialog?.dismiss()
        removeErrorPageView()

        mUserStatusBean = userStatusInfo
        //如果两次请求的userBind不同,应该默认走未激活界面
        val preUsetBind = userBind
        // A missing response or result, or a bind value that differs from the previous response's,
        // resets the type to 0 (not activated). userBind starts at 1.
        if (userStatusInfo == null || userStatusInfo.result == null || preUsetBind != userStatusInfo.result?.bind) {
            mUserType = 0
        }
        // Keeps the previous bind when the response carries none, so the next comparison still has
        // a value.
        userBind = userStatusInfo?.result?.bind ?: userBind
        mUserStatusResultBean = userStatusInfo?.result
        mAllMenuTips = allMenuTip

        // When a result is present, its userType replaces the type set above, whether or not that
        // was a reset.
        userStatusInfo?.result?.let {
            mUserType = it.userType
        }
        //1:绿卡 2:黑卡 为已激活
        var isActiveType = false
        // Only types 1 (green) and 2 (black) count as active. Types 0, null and any other value
        // render the not-activated page.
        when (mUserType) {
            1, 2 -> {
                isActiveType = true
            }
        }

        // The mode views are switched before either page is filled, so only the matching container
        // is visible while its content is set.
        handleVipActiveType(isActiveType)

        if (!isActiveType) {
            setNoneActivePage()
        } else {
            setActivePage()
        }
        // Runs for both modes, because the mutual-aid labels, secure balance and reward pager
        // exist in both layouts.
        setCommonPage()
        // Cleared only here, after a full render. Failed or offline status requests leave onResume
        // skipping its requests.
        mIsFirstEnterPage = false
    }

    override fun getRewardGoldSuccess() {
        mBlockDialog?.dismiss()
        ToastUtils.show(mActivity, "领取成功")
        // Requests status again so the page shows the state after the reward was claimed.
        mPresenter.getVipUserStatus()
    }

    override fun getDriveExperienceSuccess() {
        mBlockDialog?.dismiss()
        ToastUtils.show(mActivity, "已开始体验开车赚钱")
        // Requests basic data again with the flag true. The page is redrawn only on the next
        // status response.
        mPresenter.getVipUserBasicData(true)
    }

    override fun getRadioDataSuccess(result: List<GetVipRadioBean.ResultBean>?) {
        // A null or empty list leaves the broadcast area as it was.
        if (!result.isNullOrEmpty()) {
            setTextBannerData(result)
        }
    }

    override fun getVipPropsSuccess(result: VipPropsBean.ResultBean?) {
        mBlockDialog.dismiss()
        mPropsBean = result
        showVipPropDialog()
    }

    override fun getAdvertDataSuccess(result: List<GetBannerListTask.ResJO.BannerBean>?) {
        // Only a non-null empty list hides the advert area. A null result goes to the else branch,
        // where it is handed to the adapter and the area is shown.
        if (result != null && result.isEmpty()) {
            requireView().findViewById<View>(R.id.advert_layout).visibility = View.GONE
        } else {
            mBannerAdapter?.setData(result)
            requireView().findViewById<View>(R.id.advert_layout).visibility = View.VISIBLE
        }
    }

    /**
     * The blocking dialog is dismissed even when there is no message. A null message shows no
     * toast.
     */
    override fun responseFailed(msg: String?) {
        mBlockDialog?.dismiss()
        msg?.let { ToastUtils.show(mActivity, it) }
    }

    /**
     * Shows the error overlay. Its retry requests basic data only.
     */
    override fun noneNetError() {
        mBlockDialog?.dismiss()
        addErrorPageView()
    }

    private fun setTextBannerData(result: List<GetVipRadioBean.ResultBean>?) {
        val tDatas = ArrayList<String>()
        if (result != null) {
            for (tData in result) {
                // Each broadcast line joins the phone and gold amount fields into the fixed "提现了"
                // template.
                tDatas.add("${tData.phone} 提现了${tData.goldNum}")
            }
        }
        requireView().findViewById<TextBannerView>(R.id.tbv_vip_home_broadcast)?.setDatas(tDatas)
        requireView().findViewById<RelativeLayout>(R.id.rl_broadcast).visibility = View.VISIBLE
        requireView().findViewById<TextBannerView>(R.id.tbv_vip_home_broadcast)?.startViewAnimator()

        // The close icon only hides the container, and the next broadcast response makes it
        // visible again.
        requireView().findViewById<ImageView>(R.id.tv_vip_home_broadcast_delete)?.setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.rl_broadcast).visibility = View.GONE
        }
    }

    /**
     * 界面只有激活状态和未激活状态
     */
    private fun handleVipActiveType(isActive: Boolean = false) {
        // Exactly two layouts exist. Active shows the card description and content and hides the
        // not-activated block and its welfare title, and inactive does the reverse.
        if (isActive) {
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_none).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_vip_home_welfare).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_green_card_description).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_content).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_none).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip_home_welfare).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.fl_green_card_description).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_content).visibility = View.GONE
        }
    }

    //未激活页面
    private fun setNoneActivePage() {
        // Button text starts as the green label. An empty string is used when the configuration is
        // missing.
        requireView().findViewById<Button>(R.id.bt_vip_home_green_grant).text = mBasicBean?.nmd?.green?.openbtn ?: ""
        // A new page adapter is created on each status render, so the pages reflect the latest
        // buyCardType.
        requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).adapter = VipNoneFragmentAdapter(fragmentManager, mUserStatusResultBean?.buyCardType)
        // Removes the listener added by the previous render before adding a new one, so page
        // changes fire only one handler.
        mNonePageListener?.let { requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).removeOnPageChangeListener(it) }
        val nonePageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    typeCard = TYPE_CARD_GREEN
                    requireView().findViewById<TextView>(R.id.bt_vip_black_redeem).visibility = View.GONE
                    // Switching pages updates the shared button text, shows or hides the redeem
                    // link, and resizes the pager to the cached height for that page.
                    requireView().findViewById<Button>(R.id.bt_vip_home_green_grant).text = mBasicBean?.nmd?.green?.openbtn
                            ?: ""
                    requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).resetHeight(greenNoneHeight)
                } else {
                    typeCard = TYPE_CARD_BLACK
                    requireView().findViewById<TextView>(R.id.bt_vip_black_redeem).visibility = View.VISIBLE
                    // Only buyCardType 2 and 3 set a black label. Any other value keeps whatever
                    // text the button already had.
                    when (mUserStatusResultBean?.buyCardType) {
                        2 -> {
                            requireView().findViewById<Button>(R.id.bt_vip_home_green_grant).text = mBasicBean?.nmd?.blackUnBind?.openbtn
                                    ?: ""
                        }
                        3 -> {
                            requireView().findViewById<Button>(R.id.bt_vip_home_green_grant).text = mBasicBean?.nmd?.blackBind?.openbtn
                                    ?: ""
                        }
                    }

                    requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).resetHeight(blackNoneHeight)
                }
            }
        }
        mNonePageListener = nonePageListener
        requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).addOnPageChangeListener(nonePageListener)

        // The black page opens first when the status says bind is 1 or the user last chose black.
        // Otherwise the green page opens. The listener only fires on real page changes, so
        // typeCard and the button text may not follow this assignment.
        if ((mUserStatusResultBean != null && mUserStatusResultBean?.bind == 1)
                || TYPE_CARD_BLACK == typeCard) {
            requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).currentItem = 1
        } else {
            requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).currentItem = 0
        }

        //处理福利列表
        if (mAllWelfare.size() > 0) {
            // Lists every welfare entry in SparseArray key order, and only when basic data has
            // supplied some.
            val welfareList = ArrayList<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>()
            val menu = mAllWelfare
            menu.forEach { _, welfare ->
                val id = welfare.id
                //同步当前用户福利的状态
                if (mUserStatusResultBean?.welfareTips != null) {
                    for (tWelfare in mUserStatusResultBean!!.welfareTips!!) {
                        if (tWelfare.id == id) {
                            // Writes the status and tip into the shared bean from mAllWelfare, so
                            // the change persists for later renders. If several tips share an id,
                            // the last one wins.
                            welfare.status = tWelfare.status
                            welfare.tip = tWelfare.tip
                        }
                    }
                }
                welfareList.add(welfare)
            }
            mWelFareAdapter.setNewData(welfareList)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setActivePage() {

        // Menu and welfare id lists for the active card. They stay empty when the type has no
        // matching card data.
        var mMenus: MutableList<VipUserBasicDataBean.ResultBean.MemberDataBean.MenusBean> = ArrayList()
        var mWelfare: MutableList<VipUserBasicDataBean.ResultBean.MemberDataBean.WelfareBean> = ArrayList()
        // Type 1 gets green styling and the upgrade link, and type 2 gets black styling without
        // it.
        when (mUserType) {
            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_home_card_type).setImageResource(R.drawable.ic_green_text)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_home_card_type).setBackgroundResource(R.drawable.bg_card_green)
                requireView().findViewById<TextView>(R.id.tv_vip_upgrade_black_card).visibility = View.VISIBLE
                mMenus = mBasicBean?.memberData?.green?.menus ?: mMenus
                mWelfare = mBasicBean?.memberData?.green?.welfare ?: mWelfare
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_home_card_type).setImageResource(R.drawable.ic_black_text)
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_home_card_type).setBackgroundResource(R.drawable.bg_card_black)
                requireView().findViewById<TextView>(R.id.tv_vip_upgrade_black_card).visibility = View.GONE
                mMenus = mBasicBean?.memberData?.black?.menus ?: mMenus
                mWelfare = mBasicBean?.memberData?.black?.welfare ?: mWelfare
            }
        }

        // Builds privilege items in the card's menu order, skipping ids missing from mAllMenus.
        // The tip for each item may be null.
        if (mAllMenus.size() > 0) {
            val datas = ArrayList<CollectTipMenuBean>()
            val menuDatas = ArrayList<CollectTipMenuBean>()

            for (index in mMenus.indices) {
                val id = mMenus[index].id
                if (mAllMenus[id] == null) {
                    continue
                }
                val menu = CollectTipMenuBean()
                menu.menuBean = mAllMenus[id]
                menu.tipBean = mAllMenuTips[id]
                datas.add(menu)
                if (index < 4) {
                    menuDatas.add(menu)
                }
            }
            mPrivilegesAdapter.setNewData(datas)
        }

        // Picks the VIP badge for the status. Status 1 and 6 share an icon, and an unlisted status
        // leaves the current image unchanged.
        when (mUserStatusResultBean?.vipStatus) {
            1, 6 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_status).setImageResource(R.drawable.ic_vip_none)
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_status).setImageResource(R.drawable.ic_vip)
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_status).setImageResource(R.drawable.ic_vip_alert)
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_status).setImageResource(R.drawable.ic_chairman)
            }
            5 -> {
                requireView().findViewById<ImageView>(R.id.iv_vip_status).setImageResource(R.drawable.ic_chairman_alert)
            }
        }

        // The award entry is visible only when isBuff equals 1.
        if (mUserStatusResultBean?.isBuff == 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_award).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_vip_home_award).visibility = View.GONE
        }
        // Null status fields are interpolated as the text "null".
        requireView().findViewById<TextView>(R.id.tv_vip_grow_val).text = "${mUserStatusResultBean?.todayEstimateIncome}g"
        requireView().findViewById<TextView>(R.id.tv_vip_current_level).text = "Lv.${mUserStatusResultBean?.currentGrade}"
        requireView().findViewById<TextView>(R.id.tv_vip_next_level).text = "Lv.${mUserStatusResultBean?.nextGrade}"

        // Progress is measured within the current grade. For example, with grade start 100, next
        // grade 300 and current 150, the dial gets max 200 and value 50.
        val currentGrowVal = mUserStatusResultBean?.currentGrowVal ?: 0
        val currentGradeGrowVal = mUserStatusResultBean?.currentGradeGrowVal ?: 0
        val totalVip = (mUserStatusResultBean?.nextGradeGrowVal ?: 0) - currentGradeGrowVal
        val totalUser = currentGrowVal - currentGradeGrowVal

        // The dial is updated only when 0 <= progress < span and the span is positive. Otherwise
        // it keeps its previous max and value.
        if (totalVip > 0 && totalUser >= 0 && totalVip > totalUser) {
            requireView().findViewById<DialProgress>(R.id.dial_progress_bar).maxValue = totalVip
            requireView().findViewById<DialProgress>(R.id.dial_progress_bar).setValue(totalUser)
        }

        if (mAllWelfare.size() > 0) {
            val welfareList = ArrayList<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>()
            // Follows the card's welfare order and skips ids not present in mAllWelfare. Matching
            // beans are updated in place, as on the not-activated page.
            for (position in mWelfare.indices) {
                val id = mWelfare[position].id
                var welfare: VipUserBasicDataBean.ResultBean.WelfareExchangesBean = mAllWelfare[id] ?: continue
                //同步当前用户福利的状态
                if (mUserStatusResultBean?.welfareTips != null) {
                    for (tWelfare in mUserStatusResultBean!!.welfareTips!!) {
                        if (tWelfare.id == id) {
                            welfare.status = tWelfare.status
                            welfare.tip = tWelfare.tip
                        }
                    }
                }
                welfareList.add(welfare)
            }
            mWelFareAdapter.setNewData(welfareList)
        }

        // The gift icon stays visible whenever a gift bag exists, so the user can reopen the
        // dialog.
        if (mUserStatusResultBean?.newGiftBag != null) {
            requireView().findViewById<ImageView>(R.id.iv_vip_home_active_success).visibility = View.VISIBLE
        } else requireView().findViewById<ImageView>(R.id.iv_vip_home_active_success).visibility = View.GONE



        // Shows the upgrade popup on each status render that includes upgradePop, while the page
        // is visible.
        if (mPageVisibility) {
            showVipUpgradeDialog()
        }

        // The newcomer dialog opens automatically at most once per user id. The tag is saved only
        // after the dialog has actually been shown on a visible page.
        if (SharedPreferencesUtils.getVipNewcomerTag(mActivity) != userId && mUserStatusResultBean?.newGiftBag != null) {
            if (mPageVisibility) {
                showNewGiftDialog()
                SharedPreferencesUtils.setVipNewcomerTag(mActivity, userId)
            }
        }
    }

    private fun setCommonPage() {
        // The mutual-aid labels, colors and icons are set in both the active and not-activated
        // copies, based on openMutual equal to 1.
        if (mUserStatusResultBean != null && mUserStatusResultBean?.openMutual == 1) {
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other).text = getString(R.string.already_add_help_plan)
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other_none).text = getString(R.string.already_add_help_plan)
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other).setTextColor(ContextCompat.getColor(mActivity, R.color.gold_edd7ba))
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other_none).setTextColor(ContextCompat.getColor(mActivity, R.color.gold_edd7ba))
            requireView().findViewById<ImageView>(R.id.iv_vip_help_each_other).setImageResource(R.drawable.ic_help_each_other)
            requireView().findViewById<ImageView>(R.id.iv_vip_help_each_other_none).setImageResource(R.drawable.ic_help_each_other)
            requireView().findViewById<LinearLayout>(R.id.ll_vip_help_each_other_none).setBackgroundResource(R.drawable.bg_help_each_other)
            requireView().findViewById<LinearLayout>(R.id.ll_vip_help_each_other).setBackgroundResource(R.drawable.bg_help_each_other)
        } else {
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other).text = getString(R.string.none_add_help_plan)
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other_none).text = getString(R.string.none_add_help_plan)
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other).setTextColor(ContextCompat.getColor(mActivity, R.color.gray_80))
            requireView().findViewById<TextView>(R.id.tv_vip_help_each_other_none).setTextColor(ContextCompat.getColor(mActivity, R.color.gray_80))
            requireView().findViewById<ImageView>(R.id.iv_vip_help_each_other).setImageResource(R.drawable.ic_help_each_other_none)
            requireView().findViewById<ImageView>(R.id.iv_vip_help_each_other_none).setImageResource(R.drawable.ic_help_each_other_none)
            requireView().findViewById<LinearLayout>(R.id.ll_vip_help_each_other_none).setBackgroundResource(R.drawable.bg_help_each_none)
            requireView().findViewById<LinearLayout>(R.id.ll_vip_help_each_other).setBackgroundResource(R.drawable.bg_help_each_none)
        }

        requireView().findViewById<TextView>(R.id.tv_vip_home_secure_capital).text = "${mUserStatusResultBean?.safeBalance}g"

        // Rebuilt last, after the status fields it depends on have been stored.
        initRewardViewPager()
    }

    private fun showNewGiftDialog() {
        // Each gift type handles specific action codes. Action 0 on security or car sends a
        // request behind the blocking dialog, whose success callback refreshes data. Any other
        // pair of codes is ignored. The dialog cannot be dismissed by touching outside it.
        VipNewcomerGiftDialog().setData(mPresenter.handleNewComerBean(mUserStatusResultBean))
                .setListClickListener { type, action ->
                    when (type) {
                        NewComerGiftBean.TYPE_SECURITY -> {
                            when (action) {
                                0 -> {
                                    mBlockDialog?.show()
                                    mPresenter.getRewardGold()
                                }
                                1 -> {
                                    ActivityNav.user().startWithdrawal(mActivity)
                                }
                            }
                        }
                        NewComerGiftBean.TYPE_CAR -> {
                            when (action) {
                                0 -> {
                                    mBlockDialog?.show()
                                    mPresenter.getDriveExperience()
                                }
                                2 -> {
                                    ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.DRIVING_EXPERIENCE)
                                }
                            }
                        }
                        NewComerGiftBean.TYPE_HELP -> {
                            when (action) {
                                0 -> {
                                    ActivityNav.user().startMutualAidInfo(mActivity)
                                }
                            }
                        }
                        NewComerGiftBean.TYPE_NOVICE -> {
                            when (action) {
                                0 -> {
                                    ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.NEWCOMER_TASK)
                                }
                            }
                        }
                    }
                }.show(fragmentManager).setOutCancel(false)
    }

    private fun showVipUpgradeDialog() {
        if (mUserStatusBean != null) {
            mUserStatusBean?.let {
                val upgradeDialogBean = it.result?.upgradePop
                if (upgradeDialogBean != null) {
                    // Only the result's upgradePop is passed on. Clicks are routed through a
                    // listener that holds both the popup data and this fragment.
                    VipUpgradeDialog().setData(upgradeDialogBean).setClickListener(VipUpgradeDialogClickListener(upgradeDialogBean, this@VIPFragment))
                            .show(fragmentManager).setOutCancel(false)
                }
            }
        }
    }

    private fun showVipPropDialog() {

        // Shows the prop dialog only when the list has items, and it can be dismissed by touching
        // outside.
        if (!mPropsBean?.list.isNullOrEmpty()) {
            VipPropDialog().setData(mPropsBean?.list)
                    .show(fragmentManager).setOutCancel(true)
        }
    }

    private fun addErrorPageView() {
        // The null check keeps the overlay from being attached twice when the network fails
        // repeatedly.
        if (mNetErrorView == null) {
            mNetErrorView = NetErrorPageView(mActivity)
            val rootView: View = requireView()
            mNetErrorView?.attach(rootView)
            // Retry requests basic data only. The overlay is removed when any success callback
            // runs.
            mNetErrorView?.setRetryRefresh {
                mPresenter.getVipUserBasicData()
            }
        }
    }

    /**
     * Removes the overlay and clears the reference so a later failure can attach a new one.
     */
    private fun removeErrorPageView() {
        if (mNetErrorView != null) {
            val rootView: View = requireView()
            mNetErrorView?.remove(rootView)
            mNetErrorView = null
        }
    }


    /**
     * Height reported by a page of the not-activated pager. Position 0 is cached as green and any
     * other position as black.
     */
    fun onEventMainThread(event: CalculateVipNoneHeightEvent?) {
        if (event == null) return

        if (event.position == 0) {
            greenNoneHeight = event.height
        } else {
            blackNoneHeight = event.height
        }

        // The pager is resized right away only when the event asks for it, because the cached
        // value is otherwise applied on page change.
        if (event.isReset) {
            requireView().findViewById<CalculateHeightViewPager>(R.id.vp_vip_home_none).resetHeight(event.height)
        }
    }

    /**
     * Height reported by the reward (0) or income (other) page. It is cached and also applied
     * right away.
     */
    fun onEventMainThread(event: CalculateRewardIncomeHeightEvent?) {
        if (event == null) return

        if (event.position == 0) {
            rewardHeight = event.height
        } else {
            incomeHeight = event.height
        }

        requireView().findViewById<WrapContentHeightViewPager>(R.id.vp_vip_reward_income).resetHeight(event.height)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here and lasts until onDestroy, so the height events reach this
        // instance.
        EventBusManager.global().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check skips unregistering when registration never took place.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this)
        }
    }

}
