/*
 * Builds the home screen: pull-to-refresh with two tabs, a scrolling recommend view of banners,
 * grids and a paged product list, and an activity list with an unread badge. HomePresenter is
 * registered as a lifecycle observer and answers through the getXxxSuccess callbacks, which store
 * each result and fill the adapters. refreshPageInfo starts all loads and resets the product-list
 * paging. The load-more listener, the scroll listener, the success callback and the two failure
 * callbacks all read or change the paging fields. Banner autoplay follows visibility, resume and
 * pause, and two draggable floating views are shown or hidden from page data.
 */
package cn.weltedex.app.ui.home

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.httpapi.task.GetHomeActivityTask
import cn.weltedex.app.httpapi.task.GetHomeActivityTask.ResJO.ResultBean.ActivitiesBean
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.httpapi.task.GetHomePageTask.ResJO.ResultBean
import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.home.adapter.ActivityAdapter
import cn.weltedex.app.ui.home.adapter.BannerAdapter
import cn.weltedex.app.ui.home.adapter.BaseBannerAdapter
import cn.weltedex.app.ui.home.adapter.HomeCarConserveAdapter
import cn.weltedex.app.ui.home.adapter.HomeExchangeAdapter
import cn.weltedex.app.ui.home.adapter.HomeLifeServiceAdapter
import cn.weltedex.app.ui.home.adapter.HomeRightsDayAdapter
import cn.weltedex.app.ui.home.adapter.HomeTaoXiAdapter
import cn.weltedex.app.ui.home.adapter.HomeTopAppsAdapter
import cn.weltedex.app.ui.home.mvp.contract.HomeContract
import cn.weltedex.app.ui.home.mvp.presenter.HomePresenter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.util.Log
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.ListSortUtils
import cn.weltedex.app.utils.SharedPreferencesUtils
import cn.weltedex.app.utils.StatisticsUtils
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.DragView
import cn.weltedex.app.widget.xtablayout.XTabLayout
import cn.weltedex.lib.badgeview.Badge
import cn.weltedex.lib.badgeview.QBadgeView

import com.airbnb.lottie.LottieCompositionFactory
import com.ut.device.UTDevice

import kotlinx.android.synthetic.main.fragment_home.*

import java.util.Comparator

/**
 * Implements HomeContract.View so the presenter can return page, activity and product-list
 * results, as well as failures, to this fragment.
 */
class HomeFragment : BaseFragment(), HomeContract.View {
    override fun getLayoutViewId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Created once in initTopLabel and bound to the tab layout; getActivityInfoSuccess shows it
     * with setBadgeNumber(-1) or hides it.
     */
    private var mBadge: Badge? = null
    private lateinit var mPresenter: HomePresenter
    /**
     * Latest page result. The drag-view and rights-day click handlers read it when clicked, so
     * they always use the newest response.
     */
    private var mPageData: GetHomePageTask.ResJO.ResultBean? = null
    private var mActivityData: GetHomeActivityTask.ResJO.ResultBean? = null

    //适配器
    private lateinit var mActivityAdapter: ActivityAdapter
    /**
     * Nullable because they are only created in the init*Banner methods; every later use goes
     * through ?.
     */
    private var mTopAdvertBannerAdapter: BannerAdapter? = null
    private var mLifeAdvertBannerAdapter: BannerAdapter? = null
    private var mTaoXiAdvertBannerAdapter: BannerAdapter? = null
    private lateinit var mHomeTopAppAdapter: HomeTopAppsAdapter
    private lateinit var mCarConserveAdapter: HomeCarConserveAdapter
    private lateinit var mRightsDayAdapter: HomeRightsDayAdapter
    private lateinit var mRecommendedAdapter: HomeLifeServiceAdapter
    private lateinit var mExchangeAdapter: HomeExchangeAdapter
    private lateinit var mTaoXiAdapter: HomeTaoXiAdapter

    //标记位
    private var mIsFirstEnterPage = true
    /**
     * Set to false when the user closes the floating view, so setPageData keeps it hidden on every
     * later refresh of this fragment instance.
     */
    private var mAllowPopWindow = true
    /**
     * Same rule as mAllowPopWindow, but for the second floating view.
     */
    private var mAllowPopWindowNew = true

    //分页参数
    private var mTaoXiPage = 1
    /**
     * Becomes false once a page reports the end; the scroll listener copies it into
     * isEnableLoadMore when the bottom is reached.
     */
    private var mTaoXiAllowLoadMore = true
    /**
     * True only while a load-more request is pending; the failure callbacks use it to decide
     * whether to roll the page back.
     */
    private var mTaoXiLoadingMore = false

    /**
     * Device id read once in initView and sent with every product-list request.
     */
    private var mUtdid = ""

    override fun initView(view: View) {
        // also assigns mPresenter before addObserver runs, so the lateinit field is set before the
        // presenter gets any lifecycle event.
        lifecycle.addObserver(HomePresenter(this).also { mPresenter = it })

        mUtdid = UTDevice.getUtdid(mActivity)

        initTopLabel()
        initActivityList()

        // Banners and list adapters are created here, before any presenter result can arrive,
        // because the success callbacks fill them and the lateinit adapters would throw if unset.
        initTopAdvertBanner()
        initCurrentRightsDayBanner()
        initLifeAdvertBanner()
        initTaoXiAdvertBanner()

        initTopAppList()
        initCarConserveList()
        initCurrentRightsDayList()
        initLifeServiceList()
        initTaoXiExchangeList()
        initTaoXiList()

        //下拉刷新
        srl_home.setColorSchemeColors(
            ContextCompat.getColor(mActivity, R.color.green)
        )
        // Reloads every section. Each success and failure callback clears the spinner, so the
        // first answer to arrive stops it.
        srl_home.setOnRefreshListener {
            refreshPageInfo()
        }

        // 设置金币动画
        setGoldAnimation()

        // 设置金币点击跳转
        rl_earn_gold.setOnClickListener {
            ActivityNav.common()
                .startCommonWebView(mActivity, WebViewServerUrl.SECURITY_MONEY)
        }

        // 设置大包点击跳转
        dv_main_packet.setOnDragClickListener(object : DragView.ClickListener {
            override fun onClick() {
                // 统计点击事件
                StatisticsUtils.statsAdvertEvent(mPageData?.suspWindow?.statemplateId)
                // Uses an empty address when no page data has loaded yet.
                CustomUrlDataUtils.openUrl(
                    mActivity,
                    mPageData?.suspWindow?.address ?: "",
                    "jump_mode_normal"
                )
            }
        })

        // While a floating view is pressed, pull-to-refresh is turned off so dragging it downward
        // does not start a refresh.
        dv_main_packet.setMoveListener(object : DragView.MoveListener {
            override fun onMove(down: Boolean) {
                srl_home.isEnabled = !down
            }
        })

        // 设置大包删除监听
        iv_packet_delete.setOnClickListener {
            // Hides the view only for this fragment instance; the flag stops setPageData from
            // showing it again.
            mAllowPopWindow = false
            dv_main_packet.visibility = View.GONE
        }

        // 设置新大包点击跳转
        dv_main_packet_new.setOnDragClickListener(object : DragView.ClickListener {
            override fun onClick() {
                StatisticsUtils.statsAdvertEvent(mPageData?.newWindow?.statemplateId)
                CustomUrlDataUtils.openUrl(
                    mActivity,
                    mPageData?.newWindow?.address ?: "",
                    "jump_mode_normal"
                )
            }
        })

        dv_main_packet_new.setMoveListener(object : DragView.MoveListener {
            override fun onMove(down: Boolean) {
                srl_home.isEnabled = !down
            }
        })

        // 设置新大包删除监听
        iv_packet_delete_new.setOnClickListener {
            mAllowPopWindowNew = false
            dv_main_packet_new.visibility = View.GONE
        }
    }

    /**
     * Becoming visible reloads all data and restarts banner autoplay; hiding only pauses autoplay.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            refreshPageInfo()
            startBannerPlay()
        } else {
            pauseBannerPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentVisible) {
            // mIsFirstEnterPage stays true until the first page result arrives, so a resume before
            // then does not send a second set of requests.
            if (!mIsFirstEnterPage) {
                refreshPageInfo()
            }
            startBannerPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseBannerPlay()
    }

    /**
     * result may be null. setPageData reads it through ?. and hides the sections that have no
     * data.
     */
    override fun getPageInfoSuccess(result: GetHomePageTask.ResJO.ResultBean?) {
        srl_home.isRefreshing = false
        mPageData = result
        setPageData()
        mIsFirstEnterPage = false
    }

    /**
     * The result must be non-null here, because its activity list is copied with !!.
     */
    override fun getActivityInfoSuccess(result: GetHomeActivityTask.ResJO.ResultBean?) {
        srl_home.isRefreshing = false
        mActivityData = result

        // Read back the value the activity tab stored in seconds (currentTimeMillis / 1000), so it
        // is compared as seconds with each activity time.
        val localTime: Long =
            SharedPreferencesUtils.getHomeActivityLastViewTime(mActivity, getUserId())
        // 红点展示
        val activities: MutableList<GetHomeActivityTask.ResJO.ResultBean.ActivitiesBean> =
            ArrayList(mActivityData!!.activities)
        // Sorts a copy newest-first so activities[0] is the latest, while the adapter still gets
        // the list in its original order. Example: times [100, 300, 200] with localTime 250 sort
        // to [300, 200, 100]; 300 > 250, so the badge is shown.
        ListSortUtils.sort(activities, TimeComparator())
        // The newest activity must have a non-null time, because of the !!.
        if (activities.isNotEmpty() && activities[0].time!! > localTime) {
            mBadge?.setBadgeNumber(-1)
        } else {
            mBadge?.hide(false)
        }
        mActivityAdapter.setNewData(mActivityData?.activities)
    }

    /**
     * Orders activities by descending time. A null item or a null time makes the Long cast throw;
     * the catch then treats that pair as equal.
     */
    class TimeComparator : Comparator<ActivitiesBean?> {
        override fun compare(
            o1: ActivitiesBean?,
            o2: ActivitiesBean?
        ): Int {
            try {
                val time1 = o1?.time as Long
                val time2 = o2?.time as Long
                // Example: 300 against 200 returns -1, so 300 sorts first.
                if (time1 > time2) {
                    return -1
                } else if (time1 < time2) {
                    return 1
                }
                return 0
            } catch (e: Exception) {
            }
            return 0
        }
    }

    /**
     * A non-null empty list goes through with isEnd true, which ends paging; on page 1, setNewData
     * also empties the list. A null result or null list changes nothing except clearing
     * mTaoXiLoadingMore. A non-empty list shows the section and ends paging when hasNext == 0.
     */
    override fun getTaoXiListSuccess(result: GetHomeTaoXiListTask.ResJO.ResultBean?) {
        srl_home.isRefreshing = false
        mTaoXiLoadingMore = false
        if (result?.taoProducts.isNullOrEmpty()) {
            if (result != null && result.taoProducts != null) {
                getTaoXiInfoSuccess(result.taoProducts!!, mTaoXiPage == 1, true)
            }
        } else {
            tv_earn_tao_name.visibility = View.VISIBLE
            rv_earn_tao.visibility = View.VISIBLE
            getTaoXiInfoSuccess(result?.taoProducts!!, mTaoXiPage == 1, result!!.hasNext == 0)
        }
    }

    /**
     * Failure callback for the requests. It stops the spinner and rolls back a pending load-more.
     */
    override fun responseFailed(msg: String?) {
        srl_home.isRefreshing = false
        taoXiLoadMoreFailed()
    }

    override fun noneNetError() {
        srl_home.isRefreshing = false
        taoXiLoadMoreFailed()
    }

    /**
     * Example: a failed request for page 3 sets the page back to 2, so the next load-more asks for
     * page 3 again.
     */
    private fun taoXiLoadMoreFailed() {
        if (mTaoXiLoadingMore) {
            mTaoXiLoadingMore = false
            mTaoXiPage--
            mTaoXiAdapter.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * Paging is reset before page 1 is requested, so getTaoXiListSuccess sees mTaoXiPage == 1 and
     * replaces the list instead of appending to it.
     */
    private fun refreshPageInfo() {
        mPresenter.getPageInfo()
        mPresenter.getActivityInfo()

        mTaoXiPage = 1
        mTaoXiAllowLoadMore = true
        mTaoXiLoadingMore = false
        mPresenter.getTaoXiListInfo(mTaoXiPage, mUtdid)

        //新手任务查询
        mPresenter.newcomerTaskClick()
    }

    /**
     * Each section is hidden when its list is null or empty; otherwise it is shown, filled, and
     * given its module name as a title.
     */
    private fun setPageData() {
        // 设置用户积分信息
        if (!mPageData?.userTip.isNullOrEmpty()) {
            rl_earn_gold.visibility = View.VISIBLE
            tv_earn_gold.text = mPageData?.userTip ?: ""
        } else {
            rl_earn_gold.visibility = View.GONE
        }

        // 设置顶部Banner
        mTopAdvertBannerAdapter?.setData(mPageData?.topImgs)

        // 设置当值权益日
        if (mPageData?.rightsDayImgs.isNullOrEmpty()) {
            rv_rights_day_banner.visibility = View.GONE
        } else {
            rv_rights_day_banner.visibility = View.VISIBLE
            // 设置banner广告
            mPageData?.rightsDayImgs?.let {
                // The rights-day banner is filled through the view itself and has no adapter
                // field.
                it1 -> rv_rights_day_banner.initBannerImageView(it1)
            }
        }


        // 设置生活类Banner
        if (mPageData?.lifeImgs.isNullOrEmpty()) {
            advert_two.visibility = View.GONE
        } else {
            advert_two.visibility = View.VISIBLE
            mLifeAdvertBannerAdapter?.setData(mPageData?.lifeImgs)
        }

        // 设置淘惜Banner
        if (mPageData?.taoImgs.isNullOrEmpty()) {
            advert_three.visibility = View.GONE
        } else {
            advert_three.visibility = View.VISIBLE
            mTaoXiAdvertBannerAdapter?.setData(mPageData?.taoImgs)
        }

        // 设置置顶应用
        if (mPageData?.topApps.isNullOrEmpty()) {
            rv_earn_top_apps.visibility = View.GONE
        } else {
            rv_earn_top_apps.visibility = View.VISIBLE
            mHomeTopAppAdapter.setNewData(mPageData?.topApps)
        }

        // 车为家板块
        if (mPageData?.carApps.isNullOrEmpty()) {
            ll_earn_car_conserve.visibility = View.GONE
        } else {
            ll_earn_car_conserve.visibility = View.VISIBLE
            tv_earn_car_conserve_name.text = mPageData?.carModuleName ?: ""
            // Copies into a new list so the appended TYPE_MORE entry does not change
            // mPageData.carApps. The entry is always last, which the click handler relies on.
            // Example: 4 apps give 5 items, and position 4 opens WebViewServerUrl.CAR.
            val carApps: MutableList<ResultBean.CarAppsBean> = mutableListOf()
            carApps.addAll(mPageData?.carApps!!)
            ResultBean.CarAppsBean().apply { type = ResultBean.CarAppsBean.TYPE_MORE }
                .also { carApps.add(it) }
            mCarConserveAdapter.setNewData(carApps)
        }

        // 当值权益日
        if (mPageData?.rightsDays.isNullOrEmpty()) {
            rl_rights_day.visibility = View.GONE
        } else {
            rl_rights_day.visibility = View.VISIBLE
            tv_earn_my_rights.text = mPageData?.rightModuleName ?: ""
            mRightsDayAdapter.setNewData(mPageData?.rightsDays)
        }

        // 设置推荐
        if (mPageData?.lives.isNullOrEmpty()) {
            rl_life_service.visibility = View.GONE
        } else {
            rl_life_service.visibility = View.VISIBLE
            tv_earn_life_service.text = mPageData?.lifeModuleName ?: ""
            // Same copy-and-append pattern as carApps; the last item becomes the "more" button
            // handled in initLifeServiceList.
            val lifeList: MutableList<ResultBean.LivesBean> = mutableListOf()
            lifeList.addAll(mPageData?.lives!!)
            ResultBean.LivesBean().apply { type = ResultBean.LivesBean.TYPE_MORE }
                .also { lifeList.add(it) }
            mRecommendedAdapter.setNewData(lifeList)
        }

        // 设置淘惜板块
        if (mPageData?.taoProducts.isNullOrEmpty()) {
            rv_earn_exchange.visibility = View.GONE
        } else {
            rv_earn_exchange.visibility = View.VISIBLE
            mExchangeAdapter.setNewData(mPageData?.taoProducts)
        }
        // The product-list title comes from page data, but the list itself is filled by the
        // separate getTaoXiListSuccess request.
        tv_earn_tao_name.text = mPageData?.guessModuleName ?: ""

        // 设置大包数据
        if (mAllowPopWindow && mPageData?.suspWindow != null && !mPageData?.suspWindow?.address.isNullOrEmpty()) {
            // Shown only when the user has not closed it, the window exists and its address is
            // non-empty; the icon arrives as a base64 string and is decoded to bytes.
            dv_main_packet.visibility = View.VISIBLE
            ImageLoaderHelper.displayImage(
                ImageUtils.base64ToByteArray(mPageData?.suspWindow?.icon ?: ""),
                iv_packet, ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
            )
        } else {
            dv_main_packet.visibility = View.GONE
        }

        // 设置新大包数据
        if (mAllowPopWindowNew && mPageData?.newWindow != null && !mPageData?.newWindow?.address.isNullOrEmpty()) {
            dv_main_packet_new.visibility = View.VISIBLE
            ImageLoaderHelper.displayImage(
                ImageUtils.base64ToByteArray(mPageData?.newWindow?.icon ?: ""),
                iv_packet_new, ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
            )
        } else {
            dv_main_packet_new.visibility = View.GONE
        }
    }

    /**
     * Forwards the lifecycle to each banner adapter's onResume/onPause; calls on adapters not yet
     * created are skipped by ?.
     */
    private fun startBannerPlay() {
        mTopAdvertBannerAdapter?.onResume()
        mLifeAdvertBannerAdapter?.onResume()
        mTaoXiAdvertBannerAdapter?.onResume()
    }

    private fun pauseBannerPlay() {
        mTopAdvertBannerAdapter?.onPause()
        mLifeAdvertBannerAdapter?.onPause()
        mTaoXiAdvertBannerAdapter?.onPause()
    }

    /**
     * Tab 0 is the recommend view and tab 1 is the activity list; selecting a tab swaps the
     * visible view and reloads only that tab's data.
     */
    private fun initTopLabel() {
        //tab指示器
        xt_earn_label.addTab(xt_earn_label.newTab().setText("推荐"))
        xt_earn_label.addTab(xt_earn_label.newTab().setText("活动"))

        if (mBadge == null) {
            mBadge = QBadgeView(mActivity)
                .setGravityOffset(8f, 15f, true)
                .setShowShadow(false)
                .bindTarget(xt_earn_label)
        }

        //tab的监听
        xt_earn_label.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab?.position == 0) {
                    sv_earn_recommend.visibility = View.VISIBLE
                    rv_earn_activity.visibility = View.GONE
                    mPresenter.getPageInfo()
                } else {
                    sv_earn_recommend.visibility = View.GONE
                    rv_earn_activity.visibility = View.VISIBLE
                    // Entering the activity tab stores the current time in seconds and hides the
                    // badge; the next getActivityInfoSuccess compares the newest activity time
                    // with this value.
                    mPresenter.getActivityInfo()
                    //存储查看活动时间
                    SharedPreferencesUtils.saveHomeActivityLastViewTime(
                        mActivity,
                        System.currentTimeMillis() / 1000
                    )
                    // 取消已读
                    if (mBadge != null) {
                        mBadge?.hide(false)
                    }
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }
        })
    }

    /**
     * 选择到活动标签
     */
    fun selectTopActivityLabel() {
        // Selects the activity tab only when both tabs exist; selecting it runs onTabSelected,
        // which saves the view time and hides the badge.
        if (xt_earn_label != null && xt_earn_label.tabCount == 2) {
            xt_earn_label?.getTabAt(1)?.select()
        }
    }

    private fun initActivityList() {
        rv_earn_activity?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            ActivityAdapter().apply {
                mActivityAdapter = this
                // Each activity's address must be non-null, because of the !!.
                setOnItemClickListener { adapter, view, position ->
                    CustomUrlDataUtils.openUrl(
                        mActivity,
                        mActivityAdapter.data[position].address!!
                    )
                }
            }.also { adapter = it }
        }
    }

    private fun initTopAdvertBanner() {
        //banner参数
        val layoutParams = rv_advert_one.layoutParams
        // Width is the screen width minus a 20dp margin on each side; height keeps a 335:120
        // ratio. Example: a 1080px screen at density 3 gives 60px margins, so 960 wide and
        // 960*120/335 = 343 high, by integer division.
        val difference = resources.displayMetrics.widthPixels -
                ImageUtils.dip2px(mActivity, 20f) * 2
        layoutParams.width = difference
        layoutParams.height = difference * 120 / 335
        rv_advert_one.layoutParams = layoutParams

        // This adapter is built with a second argument of 3000; the life banner uses the
        // one-argument constructor.
        mTopAdvertBannerAdapter = BannerAdapter(mActivity, 3000)
        mTopAdvertBannerAdapter?.bindingRecyclerView(rv_advert_one)
        mTopAdvertBannerAdapter?.setOnPageChangeListener(object :
            BaseBannerAdapter.OnPageChangeListener {
            override fun onPage(index: Int, max: Int) {
                // Passes max - 1 as the last index for the indicator.
                ViewUtils.setIndicator(
                    mActivity,
                    indicator_advert_one,
                    index,
                    max - 1,
                    true
                )
            }
        })
    }

    private fun initLifeAdvertBanner() {
        //banner参数
        val layoutParams = rv_advert_two.layoutParams
        val difference = resources.displayMetrics.widthPixels -
                ImageUtils.dip2px(mActivity, 20f) * 2
        layoutParams.width = difference
        layoutParams.height = difference * 120 / 335
        rv_advert_two.layoutParams = layoutParams

        mLifeAdvertBannerAdapter = BannerAdapter(mActivity)
        mLifeAdvertBannerAdapter?.bindingRecyclerView(rv_advert_two)
        mLifeAdvertBannerAdapter?.setOnPageChangeListener(object :
            BaseBannerAdapter.OnPageChangeListener {
            override fun onPage(index: Int, max: Int) {
                ViewUtils.setIndicator(
                    mActivity,
                    indicator_advert_two,
                    index,
                    max - 1,
                    true
                )
            }
        })
    }

    private fun initTaoXiAdvertBanner() {
        //banner参数
        val layoutParams = rv_advert_three.layoutParams
        val difference = resources.displayMetrics.widthPixels -
                ImageUtils.dip2px(mActivity, 20f) * 2
        layoutParams.width = difference
        // Same width rule but a 335:90 ratio: for a width of 960, 960*90/335 = 257.
        layoutParams.height = difference * 90 / 335
        rv_advert_three.layoutParams = layoutParams

        mTaoXiAdvertBannerAdapter = BannerAdapter(mActivity, 3000)
        mTaoXiAdvertBannerAdapter?.bindingRecyclerView(rv_advert_three)
        mTaoXiAdvertBannerAdapter?.setOnPageChangeListener(object :
            BaseBannerAdapter.OnPageChangeListener {
            override fun onPage(index: Int, max: Int) {
                ViewUtils.setIndicator(
                    mActivity,
                    indicator_advert_three,
                    index,
                    max - 1,
                    true
                )
            }
        })
    }

    private fun initTopAppList() {
        // Starts the recommend scroll view at the top. Nested scrolling is off in these lists, so
        // they scroll as part of the outer NestedScrollView.
        sv_earn_recommend.smoothScrollTo(0, 0)
        rv_earn_top_apps?.apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(rv_earn_top_apps.context, 4)
            HomeTopAppsAdapter().apply {
                mHomeTopAppAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    val item = mHomeTopAppAdapter.data[position]
                    //统计置顶应用点击
                    StatisticsUtils.statsTopAppClickEvent(item.name)
                    StatisticsUtils.statsTopAppAdvertEvent(item.statemplateId)
                    CustomUrlDataUtils.openUrl(
                        mActivity,
                        item.jumpUrl ?: "",
                        item.skipMode ?: CustomUrlDataUtils.JUMP_MODE_NORMAL
                    )
                }
            }.also { adapter = it }
        }
    }

    private fun initCarConserveList() {
        rv_earn_car_conserve?.apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(rv_earn_car_conserve.context, 5)
            HomeCarConserveAdapter().apply {
                mCarConserveAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    if (position == mCarConserveAdapter.itemCount - 1) {
                        // 更多车管家
                        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.CAR)
                    } else {
                        val item = mCarConserveAdapter.data[position]
                        //统计车为家点击
                        StatisticsUtils.statsCarClickEvent(item.name)
                        StatisticsUtils.statsAdvertEvent(item.statemplateId)
                        CustomUrlDataUtils.openUrl(
                            mActivity,
                            item.jumpUrl ?: "",
                            CustomUrlDataUtils.JUMP_MODE_MANAGE
                        )
                    }

                }
            }.also { adapter = it }
        }
    }

    private fun initCurrentRightsDayBanner() {
        val screenWidth = ViewUtils.getScreenWidth(mActivity)
        val layoutParams = rv_rights_day_banner.layoutParams
        // Height keeps a 375:176 ratio to the screen width; example: 1080 gives 1080*176/375 =
        // 506.
        layoutParams.height = screenWidth * 176 / 375
        rv_rights_day_banner.layoutParams = layoutParams
    }

    private fun initCurrentRightsDayList() {
        rv_rights_day?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            HomeRightsDayAdapter().apply {
                mRightsDayAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    val item = mPageData?.rightsDays?.get(position)
                    // 统计当值权益日点击
                    StatisticsUtils.statsRightsDayEvent(item?.name)
                    StatisticsUtils.statsAdvertEvent(item?.statemplateId)
                    CustomUrlDataUtils.openUrl(
                        mActivity!!,
                        item?.jumpUrl ?: "",
                        item?.skipMode ?: CustomUrlDataUtils.JUMP_MODE_NORMAL
                    )
                }
            }.also { adapter = it }
        }
    }

    private fun initLifeServiceList() {
        rv_earn_life_service?.apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(rv_earn_life_service.context, 5)
            HomeLifeServiceAdapter().apply {
                mRecommendedAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    if (position == mRecommendedAdapter.itemCount - 1) { //更多按钮
                        ActivityNav.common()
                            .startCommonWebView(mActivity!!, WebViewServerUrl.LIFE)
                    } else {
                        val item = mRecommendedAdapter.data[position]
                        // 统计点击事件
                        StatisticsUtils.statsLiveClickEvent(item.name)
                        StatisticsUtils.statsAdvertEvent(item.statemplateId)
                        CustomUrlDataUtils.openUrl(
                            mActivity,
                            item.jumpUrl ?: "",
                            item.skipMode ?: CustomUrlDataUtils.JUMP_MODE_MORE
                        )
                    }
                }
            }.also { adapter = it }
        }
    }

    private fun initTaoXiExchangeList() {
        rv_earn_exchange?.apply {
            isNestedScrollingEnabled = false
            // Horizontal list of products from the page response; clicks always use
            // JUMP_MODE_MANAGE.
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            HomeExchangeAdapter().apply {
                mExchangeAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    val item = mExchangeAdapter.data[position]
                    // 统计淘惜点击
                    StatisticsUtils.statsTaoXiClickEvent(item.name)
                    StatisticsUtils.statsTaoXiAdvertEvent(item.statemplateId)
                    CustomUrlDataUtils.openUrl(
                        mActivity,
                        item.jumpUrl ?: "",
                        CustomUrlDataUtils.JUMP_MODE_MANAGE
                    )
                }
            }.also { adapter = it }
        }
    }

    private fun initTaoXiList() {
        rv_earn_tao?.apply {
            isNestedScrollingEnabled = false
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            HomeTaoXiAdapter().apply {
                mTaoXiAdapter = this
                setOnItemClickListener { adapter, view, position ->
                    val item = mTaoXiAdapter.data[position]
                    // 统计淘惜点击
                    StatisticsUtils.statsTaoXiClickEvent(item.name)
                    StatisticsUtils.statsTaoXiAdvertEvent(item.statemplateId)
                    CustomUrlDataUtils.openUrl(
                        mActivity,
                        item.jumpUrl ?: "",
                        CustomUrlDataUtils.JUMP_MODE_MANAGE
                    )
                }
                // Increments the page and marks loading before the request, so a failure callback
                // can roll the page back.
                loadMoreModule?.setOnLoadMoreListener {
                    //加载更多
                    mTaoXiPage++
                    mTaoXiLoadingMore = true
                    mPresenter.getTaoXiListInfo(mTaoXiPage, mUtdid)
                }
            }.also { adapter = it }
        }

        //底部监听
        sv_earn_recommend.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            //判断当前滑动到顶部
            if (sv_earn_recommend.scrollY == 0) {
                Log.d("jdoe", "滑动到顶部")
                // Pull-to-refresh works only when the scroll view is at the top, so swipes in the
                // middle of the page scroll instead of refreshing.
                srl_home.isEnabled = true
            } else {
                srl_home.isEnabled = false
            }

            //判断有没有滑动到最底部
            val childView: View? = sv_earn_recommend.getChildAt(0)
            if (null != childView) {
                val childHeight = childView.measuredHeight
                // The bottom is detected by exact equality of content height with scrollY plus
                // viewport height; only then is load-more re-enabled, and only if more pages
                // remain.
                if (childHeight == sv_earn_recommend.scrollY + sv_earn_recommend.height) {
                    Log.d("jdoe", "滑动到底部")
                    mTaoXiAdapter.loadMoreModule?.isEnableLoadMore = mTaoXiAllowLoadMore
                }
            }
        })
    }

    /**
     * isNew replaces the list, otherwise results are appended; isEnd stops later enabling.
     * Load-more is turned off in every case, so the next page waits until the scroll listener
     * re-enables it at the bottom.
     */
    private fun getTaoXiInfoSuccess(
        result: MutableList<GetHomeTaoXiListTask.ResJO.ResultBean.TaoProductsBean>,
        isNew: Boolean,
        isEnd: Boolean
    ) {
        if (isNew) {
            mTaoXiAdapter.setNewData(result)
            mTaoXiAdapter.loadMoreModule?.isEnableLoadMore = false
        } else {
            mTaoXiAdapter.addData(result)
        }
        if (isEnd) { //已经到底部了
            mTaoXiAllowLoadMore = false
            mTaoXiAdapter.loadMoreModule?.loadMoreEnd()
        } else {
            mTaoXiAdapter.loadMoreModule?.loadMoreComplete()
        }
        mTaoXiAdapter.loadMoreModule?.isEnableLoadMore = false
    }

    /**
     * @description 添加金币动画
     */
    private fun setGoldAnimation() {
        lottie_home_gold.progress = 0f
        // The image folder is set before the composition loads so its images resolve; repeatCount
        // Int.MAX_VALUE makes the animation loop.
        lottie_home_gold.imageAssetsFolder = "gold/images"
        lottie_home_gold.repeatCount = Int.MAX_VALUE
        //初始化、加载动画

        LottieCompositionFactory.fromAsset(mActivity, "gold/gold.json")
            .addListener { composition ->
                if (composition != null) {
                    // The composition loads asynchronously, so the view is accessed with ?. in
                    // case it is gone by the time the listener runs.
                    lottie_home_gold?.setComposition(composition)
                }
                lottie_home_gold?.playAnimation()
            }
    }
}
