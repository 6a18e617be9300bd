/*
 * Shows a rights center screen with two swipeable cards, VIP and chairman, in a cover-flow
 * ViewPager; the selected card decides which sections below it are visible and filled. init sets
 * up the header, user info, all list adapters, the two wrapped card views and the pager, then
 * renders the page chosen by the launch extra. Each onResume shows a blocking dialog and asks the
 * presenter for page info and for both advert lists. The presenter callbacks cache the results in
 * fields and re-render only the page currently shown, through vipRights or chairmanRights. Both
 * render methods rely on mViewList holding exactly two wrapped cards and on the lateinit adapters
 * being created first.
 */
package cn.weltedex.app.ui.vip

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseActivity
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.data.model.RightsCenterBean
import cn.weltedex.app.data.model.UserInfo
import cn.weltedex.app.httpapi.task.GetBannerListTask
import cn.weltedex.app.httpapi.task.GetRightsCenterAdvertTask
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.home.adapter.BannerAdapter
import cn.weltedex.app.ui.home.adapter.BaseBannerAdapter
import cn.weltedex.app.ui.vip.adapter.RightsCenterAdapter
import cn.weltedex.app.ui.vip.adapter.RightsChairmanTaskAdapter
import cn.weltedex.app.ui.vip.adapter.RightsTableAdapter
import cn.weltedex.app.ui.vip.adapter.VipRightsDayAdapter
import cn.weltedex.app.ui.vip.mvp.contract.VipRightsCenterContract
import cn.weltedex.app.ui.vip.mvp.presenter.VipRightsCenterPresenter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.DialogUtils
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.MyTextUtils
import cn.weltedex.app.utils.TimeUtils
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.BlockDialog
import cn.weltedex.app.widget.image.RoundedImageView

import kotlinx.android.synthetic.main.activity_rights.*

class RightsCenterActivity : BaseActivity(), VipRightsCenterContract.View {

    // pageType 0: vip
    // pageType 1: chairman
    private var mPageType = PAGE_VIP

    // Page type constants shared by the starter, init and the render dispatch, with 0 for VIP and
    // 1 for chairman.
    companion object {
        private const val PAGE_TYPE = "page_type"
        const val PAGE_VIP = 0
        const val PAGE_CHAIRMAN = 1

        @JvmStatic
        fun startRightsCenter(context: Context, pageType: Int) {
            // The literal extra key is the same string as PAGE_TYPE, which init reads back with
            // PAGE_VIP as the default when no extra is present.
            val starter = Intent(context, RightsCenterActivity::class.java)
                    .putExtra("page_type", pageType)
            context.startActivity(starter)
        }
    }


    // Status codes copied from the last page-info result; they stay null until the first success,
    // so the when branches in vipRights and chairmanRights match nothing before data arrives.
    private var vip: Int? = null
    private var invalid: Int? = null
    private var headLeader: Int? = null
    private var headLeaderApplyStatus: Int? = null

    // Assigned inside init by the also block, before the presenter is passed to addObserver, so
    // onResume can use it.
    private lateinit var mPresenter: VipRightsCenterPresenter
    // Last page-info result. Click lambdas read it when tapped rather than when created, so they
    // always see the latest response or null.
    private var mData: RightsCenterBean.ResultBean? = null
    // Adverts are cached per page so that switching cards can swap the banner content without a
    // new request.
    private var mVipAdverts: List<GetBannerListTask.ResJO.BannerBean>? = null
    private var mChairmanAdverts: List<GetBannerListTask.ResJO.BannerBean>? = null

    private var mViewPagerAdapter: CoverFlowAdapter? = null
    // Holds the FrameLayout wrappers of the two cards: index 0 is the VIP card and index 1 is the
    // chairman card, as vipRights and chairmanRights assume.
    private var mViewList = ArrayList<View>()
    private var mBannerAdapter: BannerAdapter? = null

    // Resting scale and alpha of a card that is not centred; onPageScrolled interpolates between
    // these values and 1.
    private val zoomXScale = 0.9f
    private val zoomYScale = 0.83f
    private val alpha = 0.9f

    // Rebuilt on every chairmanRights call to collect the status text and button text, which are
    // applied at the end of that method.
    private var mPageStatus: PageStatus? = null

    // Becomes true once a chairman state hides the bottom button and sets the scroll margin to 0;
    // after that, every render first restores the 70dp margin, and a chairman state may zero it
    // again.
    private var isSetBottomMargin = false

    // Makes sure dismiss is only called on a dialog that onResume has already created.
    private var isBlockDialogCreated = false

    private lateinit var mRightsAdapter: RightsCenterAdapter
    private lateinit var mChairmanTaskAdapter: RightsChairmanTaskAdapter
    private lateinit var mVipRightsDayAdapter: VipRightsDayAdapter

    override fun getLayoutViewId(): Int {
        return R.layout.activity_rights
    }

    // The order matters: the adapters and the card views must exist before initViewPagerAdapter,
    // because it immediately calls vipRights or chairmanRights, which use both.
    override fun init() {
        // The presenter is a lifecycle observer of this activity; its results come back through
        // the VipRightsCenterContract.View callbacks below.
        lifecycle.addObserver(VipRightsCenterPresenter(this).also { mPresenter = it })

        mPageType = intent.getIntExtra(PAGE_TYPE, PAGE_VIP)

        setHeader()

        initUserInfo()

        initRightsTableAdapter()

        initRightsListAdapter()

        initChairmanTaskAdapter()

        initVipRightsDayAdapter()

        // Must run before initViewPagerAdapter, which reads mViewList both for its adapter and for
        // the first render.
        inflateCardView()

        initViewPagerAdapter()

        initAdvertBanner()
    }

    // On every resume a fresh blocking dialog is shown and three requests are started. Only
    // getPageInfoSuccess, responseFailed and noneNetError dismiss the dialog; the advert callbacks
    // leave it alone.
    override fun onResume() {
        super.onResume()
        // Dismisses the dialog from the previous resume first, so at most one blocking dialog from
        // this method is on screen.
        if (isBlockDialogCreated) mBlockDialog.dismiss()
        mBlockDialog = BlockDialog(mActivity).apply { show() }
        isBlockDialogCreated = true
        mBannerAdapter?.onResume()
        mPresenter.getPageInfo()
        mPresenter.getVipAdvert()
        mPresenter.getChairmanAdvert()
    }

    override fun onPause() {
        super.onPause()
        mBannerAdapter?.onPause()
    }

    private fun setHeader() {
        bindHeaderView()

        val headerCenter = findViewById<TextView>(R.id.header_center_title)
        val headerLeft = findViewById<TextView>(R.id.header_left_title)

        headerCenter.setTextColor(
                ContextCompat.getColor(this, R.color.white))

        val drawable =
                ContextCompat.getDrawable(this, R.drawable.arrow_left_white_dp_9)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size here.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        headerLeft.setCompoundDrawables(drawable, null, null, null)

        setStatusBarColor(ContextCompat.getColor(this, R.color.blue_1E222E), false)
    }

    // Does nothing until page info has loaded; after that it opens a web view with the
    // upgrade-chairman URL built with argument "1", while the bottom upgrade button uses "0".
    override fun onRightTitleClick() {
        mData?.run {
            WebViewServerUrl.getUpgradeChairmanUrl("1").also { ActivityNav.common().startCommonWebView(mActivity, it) }
        }
    }

    private fun initUserInfo() {
        // Avatar and masked phone number come from the locally stored UserInfo for the current
        // user id; a null mobile is masked as an empty string.
        with(UserInfo.get(getUserId_2())) {
            ImageLoaderHelper.displayUserAvatar(path, findViewById<RoundedImageView>(R.id.iv_rights_center))

            val phone = MyTextUtils.getHideMobileNo(mobile ?: "")
            findViewById<TextView>(R.id.tv_rights_center_phone).apply { text = phone }

        }
    }

    // Inflates two copies of the same card layout, one for each page, with no parent; the
    // FrameLayout wrappers added in handleViewList become their parents.
    private fun inflateCardView() {
        val viewList: MutableList<View> = ArrayList()
        for (i in 0..1) {
            LayoutInflater.from(this).inflate(R.layout.layout_rights_card, null).also { viewList.add(it) }
        }

        handleViewList(viewList)
    }

    /**
     * 根据传来的视图集合viewlList，生成对应的可以实现动画缩放的视图
     * @param lists 视图list
     */
    private fun handleViewList(lists: List<View>?) {
        // A null list leaves mViewList as it was; otherwise the list is rebuilt from scratch.
        if (null == lists) return
        mViewList.clear()
        for (view in lists) {
            // The scale and alpha go on the wrapper, not on the card, so every card starts in the
            // shrunk, faded resting state and onPageScrolled only changes the wrappers.
            val frameLayout = FrameLayout(this)
            frameLayout.scaleX = zoomXScale
            frameLayout.scaleY = zoomYScale
            frameLayout.alpha = alpha
            /**
             * 添加layoutview
             */
            frameLayout.addView(view)
            /**
             * 存入viewlist
             */
            mViewList.add(frameLayout)
        }
        //设置第一个view在最上层
        mViewList[0].bringToFront()
    }

    private fun initViewPagerAdapter() {
        mViewPagerAdapter = CoverFlowAdapter(mViewList, this)
        vp_cover_flow?.adapter = mViewPagerAdapter
        // The listener drives both the cover-flow animation and the switch between the VIP and
        // chairman content.
        vp_cover_flow?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Worked example at position 0, offset 0.5: card 0 gets scaleX 1-0.1*0.5=0.95, scaleY
            // 1-0.17*0.5=0.915, alpha 0.95, and card 1 gets 0.9+0.05=0.95, 0.83+0.085=0.915, 0.95;
            // at offset 0, card 0 is full size and card 1 is at rest.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //如果viewlist不为空
                if (mViewList.size > 0 && position < mViewList.size) {
                    //设置CoverFlow关键
                    mViewList[position].scaleX = 1 - (1 - zoomXScale) * positionOffset
                    mViewList[position].scaleY = 1 - (1 - zoomYScale) * positionOffset
                    mViewList[position].alpha = 1 - (1 - alpha) * positionOffset
                    //同时设置下一页的缩放和透明度
                    if (position < mViewList.size - 1) {
                        mViewList[position + 1].scaleX = zoomXScale + (1 - zoomXScale) * positionOffset
                        mViewList[position + 1].scaleY = zoomYScale + (1 - zoomYScale) * positionOffset
                        mViewList[position + 1].alpha = alpha + (1 - alpha) * positionOffset
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Position 0 renders VIP content; any other position renders chairman content.
                if (position == 0) vipRights()
                else chairmanRights()
            }
        })

        // Renders once right away so the matching sections are visible before data arrives; mData
        // is still null here, so lists and texts stay empty until getPageInfoSuccess re-renders.
        when (mPageType) {
            PAGE_VIP -> {
                vp_cover_flow?.currentItem = 0
                vipRights()
            }
            PAGE_CHAIRMAN -> {
                vp_cover_flow?.currentItem = 1
                chairmanRights()
            }
        }
    }

    // Only the layout is set here; vipRights and chairmanRights attach a new RightsTableAdapter on
    // each render.
    private fun initRightsTableAdapter() {
        rv_rights_center_table.also { view ->
            view.layoutManager = LinearLayoutManager(view.context)
            // Nested scrolling is turned off in each list here, so scrolling is left to the
            // enclosing NestedScrollView.
            view.isNestedScrollingEnabled = false
        }
    }

    private fun initRightsListAdapter() {
        rv_rights_center.also { view ->
            view.layoutManager = GridLayoutManager(view.context, 2)
            // The same grid adapter serves both pages; vipRights and chairmanRights load vipRights
            // or leaderRights into it.
            mRightsAdapter = RightsCenterAdapter().also { adapter ->
                adapter.setOnItemClickListener { _, _, _ ->

                }
            }
            view.adapter = mRightsAdapter
            view.isNestedScrollingEnabled = false
        }
    }

    private fun initChairmanTaskAdapter() {
        rv_rights_center_task.also { view ->
            view.layoutManager = LinearLayoutManager(view.context)
            mChairmanTaskAdapter = RightsChairmanTaskAdapter().also { adapter ->
                adapter.addChildClickViewIds(R.id.bt_chairman)
                // Only taps on the bt_chairman child are handled; a task whose finish equals 1
                // ignores the tap, and any other task opens its btnUrl.
                adapter.setOnItemChildClickListener { _, childView, position ->
                    when (childView.id) {
                        R.id.bt_chairman -> {
                            if (adapter.data[position].finish == 1) return@setOnItemChildClickListener
                            CustomUrlDataUtils.openUrl(mActivity, adapter.data[position].btnUrl, "jump_mode_normal")
                        }
                    }
                }
            }
            view.adapter = mChairmanTaskAdapter
            view.isNestedScrollingEnabled = false
        }
    }

    private fun initVipRightsDayAdapter() {
        rv_rights_center_vip.also { view ->
            view.layoutManager = GridLayoutManager(view.context, 2)
            // Every item in the exchange grid opens the same mData.exchangeUrl, whichever item was
            // tapped.
            mVipRightsDayAdapter = VipRightsDayAdapter().also { adapter ->
                adapter.setOnItemClickListener { _, _, _ ->
                    CustomUrlDataUtils.openUrl(mActivity, mData?.exchangeUrl, "jump_mode_normal")
                }
            }
            view.adapter = mVipRightsDayAdapter
            view.isNestedScrollingEnabled = false
        }
    }

    private fun initAdvertBanner() {
        findViewById<RecyclerView>(R.id.recycler_view).also { view ->
            val layoutParams = view.layoutParams
            // The banner takes the screen width minus 20dp on each side.
            layoutParams.width = resources.displayMetrics.widthPixels - ImageUtils.dip2px(mActivity, 20f) * 2
            // Example: on a 1080px screen at density 3, 20dp is 60px, so the width is 960 and the
            // height is 960*180/670, which is 257 after integer division.
            layoutParams.height = layoutParams.width * 180 / 670
            view.layoutParams = layoutParams

            mBannerAdapter = BannerAdapter(mActivity).apply { bindingRecyclerView(view) }
            mBannerAdapter?.setOnPageChangeListener(object : BaseBannerAdapter.OnPageChangeListener {
                override fun onPage(lastPosition: Int, position: Int) {
                    // The indicator is passed the banner position minus one, together with the
                    // previous position.
                    ViewUtils.setIndicator(mActivity, findViewById<LinearLayout>(R.id.indicator), lastPosition, position - 1, true)
                }
            })
        }
    }

    // Renders the VIP page. It can be called again whenever data or adverts arrive: it shows the
    // VIP sections, hides the chairman ones, refills the lists from mData and rebinds the bottom
    // button to the VIP URL.
    private fun vipRights() {
        mPageType = 0
        val vipView = mViewList[0]
        val viewTitle = vipView.findViewById<TextView>(R.id.tv_rights_center_title)
        val viewDes = vipView.findViewById<TextView>(R.id.tv_rights_center_des)
        ContextCompat.getDrawable(this, R.drawable.ic_rights_center_vip)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }.also { drawable ->
            viewTitle.setCompoundDrawables(drawable, null, null, null)
        }
        viewTitle.text = getString(R.string.vip_rights)
        viewDes.text = getString(R.string.vip_rights_upgrade)

        findViewById<TextView>(R.id.tv_rights_center_vip).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_rights_center_vip).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_rights_center_vip).visibility = View.VISIBLE
        findViewById<Button>(R.id.bt_rights_upgrade).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rights_vip).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rights_chairman).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.GONE
        findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.GONE

        // Uses the cached VIP adverts; if the request has not returned yet, getVipAdvertSuccess
        // fills the banner later while this page is shown.
        if (mVipAdverts.isNullOrEmpty()) findViewById<View>(R.id.advert_layout).visibility = View.GONE
        else {
            mBannerAdapter?.setData(mVipAdverts)
            findViewById<View>(R.id.advert_layout).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.rv_rights_center_table).also {
            // A new adapter is created on each render; false selects the VIP table mode, while
            // chairmanRights passes true.
            val adapter = RightsTableAdapter(false).apply { setNewData(mData?.vipTable) }
            it.adapter = adapter
        }
        mRightsAdapter.setNewData(mData?.vipRights)
        // Restores the 70dp bottom margin after an earlier chairman state set it to 0 while hiding
        // the button.
        if (isSetBottomMargin) setNestedBottomMargin(ViewUtils.dip2px(mActivity, 70f))

        // The exchange block was made visible above; it is hidden again when the exchanges list is
        // null or empty.
        if (mData?.exchanges.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_rights_center_vip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_rights_center_vip).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_rights_center_vip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_rights_center_vip).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_rights_center_vip).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_rights_center_vip).visibility = View.VISIBLE

            mVipRightsDayAdapter.setNewData(mData?.exchanges)
        }

        // vip 0 shows the purchase text and yearly price; vip 1 shows the renewal price, with the
        // status text chosen by invalid. Null or other values leave the earlier texts in place.
        when (vip) {
            0 -> {
                findViewById<Button>(R.id.bt_rights_upgrade).text = "立即开通"
                findViewById<TextView>(R.id.tv_rights_center_status).text = "仅需${mData?.vipPrice}元/年"
            }
            1 -> {
                findViewById<Button>(R.id.bt_rights_upgrade).text = "${mData?.vipPrice}元续费VIP"

                when (invalid) {
                    1 -> findViewById<TextView>(R.id.tv_rights_center_status).text = getString(R.string.vip_has_expired_please_renewal)
                    // validTime is divided by 1000 before formatting, for example 86_400_000
                    // becomes 86_400; a null validTime is formatted as 0.
                    0 -> findViewById<TextView>(R.id.tv_rights_center_status).text = "VIP到期时间：${TimeUtils.getYYYYMMDDCN((mData?.validTime ?: 0L) / 1000)}"
                }
            }
        }

        findViewById<RelativeLayout>(R.id.rl_rights_center_vip).setOnClickListener {
            CustomUrlDataUtils.openUrl(mActivity, mData?.exchangeUrl, "jump_mode_normal")
        }
        // Set on every VIP render, because chairmanRights may have bound the same button to
        // another action.
        findViewById<Button>(R.id.bt_rights_upgrade).setOnClickListener {
            CustomUrlDataUtils.openUrl(mActivity, mData?.vipUrl, "jump_mode_normal")
        }
    }

    // Renders the chairman page in the same way: it fills card 1, swaps the table, rights and
    // banner to the leader data, and then picks the status text, button text and button action
    // from vip, invalid, headLeader and headLeaderApplyStatus.
    private fun chairmanRights() {
        mPageType = 1
        val chairmanView = mViewList[1]
        val viewTitle = chairmanView.findViewById<TextView>(R.id.tv_rights_center_title)
        val viewDes = chairmanView.findViewById<TextView>(R.id.tv_rights_center_des)
        // Both cards share one layout, so the VIP icon is cleared from this card's title
        // explicitly.
        viewTitle.setCompoundDrawables(null, null, null, null)
        viewTitle.text = getString(R.string.chairman_rights)
        viewDes.text = getString(R.string.chairman_rights_upgrade)

        findViewById<RecyclerView>(R.id.rv_rights_center_table).also {
            val adapter = RightsTableAdapter(true).apply { setNewData(mData?.leaderTable) }
            it.adapter = adapter
        }
        mRightsAdapter.setNewData(mData?.leaderRights)

        // Uses the cached chairman adverts; getChairmanAdvertSuccess fills the banner later if
        // they arrive while this page is shown.
        if (mChairmanAdverts.isNullOrEmpty()) findViewById<View>(R.id.advert_layout).visibility = View.GONE
        else {
            mBannerAdapter?.setData(mChairmanAdverts)
            findViewById<View>(R.id.advert_layout).visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.VISIBLE
        findViewById<Button>(R.id.bt_rights_upgrade).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rights_chairman).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rights_vip).visibility = View.GONE

        findViewById<TextView>(R.id.tv_rights_center_vip).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_rights_center_vip).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_rights_center_vip).visibility = View.GONE

        if (isSetBottomMargin) setNestedBottomMargin(ViewUtils.dip2px(mActivity, 70f))


        // The task section was shown above and is hidden here when there are no preconditions; the
        // status branches below may hide it again.
        if (mData?.preconditions.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.VISIBLE

            mChairmanTaskAdapter.setNewData(mData?.preconditions)
        }

        // Decision tree: vip 0 leads to buying VIP. For vip 1 with invalid 0, headLeader 1 or
        // apply status 2 means already chairman, and apply status -999, 0 or 1 mean upgrade, retry
        // or pending. For vip 1 with invalid 1, the user is sent to the VIP URL.
        mPageStatus = PageStatus()
        when (vip) {
            0 -> {
                mPageStatus?.topTxtContent = getString(R.string.not_upgrade_chairman)
                mPageStatus?.bottomBtnContent = getString(R.string.not_vip_buy_now)
                bottomClickToVip()
            }
            1 -> {
                when (invalid) {
                    0 -> when (headLeader) {
                        0 -> {
                            mPageStatus?.topTxtContent = getString(R.string.not_upgrade_chairman)

                            // -999 and 0 both bind the button to the upgrade check; 1 only shows
                            // the submitted dialog.
                            when (headLeaderApplyStatus) {
                                -999 -> {
                                    mPageStatus?.bottomBtnContent = getString(R.string.immediately_upgrade_chairman)
                                    bottomClickToUpgrade()
                                }
                                0 -> {
                                    mPageStatus?.bottomBtnContent = getString(R.string.apply_failed_again)
                                    bottomClickToUpgrade()
                                }
                                1 -> {
                                    mPageStatus?.bottomBtnContent = getString(R.string.chairman_apply_in_progress)
                                    bottomClickToPopApplyDialog()
                                }
                                2 -> {
                                    mPageStatus?.topTxtContent = getString(R.string.already_become_chairman)

                                    findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.GONE
                                    findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.GONE
                                    findViewById<Button>(R.id.bt_rights_upgrade).visibility = View.GONE

                                    // The bottom button is hidden in this state, so the scroll
                                    // view's bottom margin drops to 0 and the flag makes later
                                    // renders restore it.
                                    isSetBottomMargin = true
                                    setNestedBottomMargin(0)
                                }
                            }
                        }
                        1 -> {
                            mPageStatus?.topTxtContent = getString(R.string.already_become_chairman)

                            findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.GONE
                            findViewById<Button>(R.id.bt_rights_upgrade).visibility = View.GONE

                            isSetBottomMargin = true
                            setNestedBottomMargin(0)
                        }
                    }
                    1 -> {
                        when (headLeader) {
                            0 -> {
                                mPageStatus?.topTxtContent = getString(R.string.not_upgrade_chairman)
                                mPageStatus?.bottomBtnContent = getString(R.string.vip_expire_to_buy)
                            }
                            1 -> {
                                mPageStatus?.topTxtContent = getString(R.string.vip_expire_pause_chairman_rights)
                                mPageStatus?.bottomBtnContent = getString(R.string.vip_expire_to_renewal)

                                findViewById<RecyclerView>(R.id.rv_rights_center_task).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_rights_center_task).visibility = View.GONE
                            }
                        }
                        // Both expired branches send the bottom button to the VIP purchase or
                        // renewal URL.
                        bottomClickToVip()
                    }
                }
            }
        }

        // If no branch matched, for example before data arrives, both texts are set to null and
        // show as empty.
        findViewById<TextView>(R.id.tv_rights_center_status).text = mPageStatus?.topTxtContent

        findViewById<Button>(R.id.bt_rights_upgrade).text = mPageStatus?.bottomBtnContent
    }

    private fun bottomClickToVip() {
        findViewById<Button>(R.id.bt_rights_upgrade).setOnClickListener {
            CustomUrlDataUtils.openUrl(mActivity, mData?.vipUrl, "jump_mode_normal")
        }
    }

    // The upgrade web view opens only when judgeChairmanTaskComplete passes; otherwise an alert is
    // shown whose neutral button dismisses it.
    private fun bottomClickToUpgrade() {
        findViewById<Button>(R.id.bt_rights_upgrade).setOnClickListener {
            if (judgeChairmanTaskComplete()) WebViewServerUrl.getUpgradeChairmanUrl("0").also { ActivityNav.common().startCommonWebView(mActivity, it) }
            else DialogUtils.showAlertDialog(mActivity, "任务未完成", "需要完成全部会长任务,才可以申请会长哦!",
                    getString(R.string.know), false, false) { dialog, which -> if (which == DialogInterface.BUTTON_NEUTRAL) dialog.dismiss() }
        }
    }

    private fun bottomClickToPopApplyDialog() {
        findViewById<Button>(R.id.bt_rights_upgrade).setOnClickListener {
            DialogUtils.showAlertDialog(mActivity, getString(R.string.data_has_submited), getString(R.string.has_entered_the_audit_stage_please_note_the_audit_results),
                    getString(R.string.know), false, false) { dialog, which -> if (which == DialogInterface.BUTTON_NEUTRAL) dialog.dismiss() }
        }
    }

    // Returns false as soon as any precondition has finish equal to 0. A null or empty list gives
    // true, and finish values other than 0 count as done.
    private fun judgeChairmanTaskComplete(): Boolean {
        var flag = true

        mData?.preconditions?.forEach {
            if (it.finish == 0) flag = false
        }

        return flag
    }

    // Caches the result and its status codes, updates the header's right title, then re-renders
    // whichever page is currently shown.
    override fun getPageInfoSuccess(result: RightsCenterBean.ResultBean?) {
        mBlockDialog.dismiss()

        mData = result

        vip = result?.vip
        invalid = result?.invalid
        headLeader = result?.headLeader
        headLeaderApplyStatus = result?.headLeaderApplyStatus

        findViewById<TextView>(R.id.header_right_title).also {
            // The right title is hidden only when the apply status is -999; a null result or any
            // other status shows it in white with the literal text.
            when (headLeaderApplyStatus) {
                -999 -> it.visibility = View.GONE
                else -> {
                    it.visibility = View.VISIBLE
                    it.setTextColor(ContextCompat.getColor(this, R.color.white))
                    it.text = "会长申请记录"
                }
            }
        }

        when (mPageType) {
            PAGE_VIP -> vipRights()
            PAGE_CHAIRMAN -> chairmanRights()
        }
    }

    // The adverts are always cached, but they reach the banner only if the VIP page is showing;
    // otherwise vipRights applies them when that card is selected.
    override fun getVipAdvertSuccess(result: GetRightsCenterAdvertTask.ResJO.ResultBean?) {
        mVipAdverts = result?.adverts

        if (mPageType == PAGE_VIP) {
            if (mVipAdverts.isNullOrEmpty()) findViewById<View>(R.id.advert_layout).visibility = View.GONE
            else {
                mBannerAdapter?.setData(mVipAdverts)
                findViewById<View>(R.id.advert_layout).visibility = View.VISIBLE
            }
        }
    }

    // Mirrors getVipAdvertSuccess for the chairman page, using mPageType to decide whether to
    // update the banner now.
    override fun getChairmanAdvertSuccess(result: GetRightsCenterAdvertTask.ResJO.ResultBean?) {
        mChairmanAdverts = result?.adverts

        if (mPageType == PAGE_CHAIRMAN) {
            if (mChairmanAdverts.isNullOrEmpty()) findViewById<View>(R.id.advert_layout).visibility = View.GONE
            else {
                mBannerAdapter?.setData(mChairmanAdverts)
                findViewById<View>(R.id.advert_layout).visibility = View.VISIBLE
            }
        }
    }

    // A failure only removes the blocking dialog; the data from the last successful response stays
    // on screen.
    override fun responseFailed(msg: String?) {
        mBlockDialog.dismiss()
    }

    override fun noneNetError() {
        mBlockDialog.dismiss()
    }

    // Gives the scroll view new match-parent RelativeLayout params with only the given bottom
    // margin, either 0 or 70dp from the render methods.
    private fun setNestedBottomMargin(bottomMargin: Int) {
        val listParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listParams.setMargins(0, 0, 0, bottomMargin)
        findViewById<NestedScrollView>(R.id.ns_rights_center).layoutParams = listParams
    }

    // Collects the status text and the bottom-button text while chairmanRights walks its branches;
    // both stay null when no branch sets them.
    class PageStatus {
        var topTxtContent: String? = null
        var bottomBtnContent: String? = null
    }
}
