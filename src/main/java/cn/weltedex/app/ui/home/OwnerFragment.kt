/*
 * Renders the account home tab from locally stored user and car records and refreshes it over the
 * network. initView fills the views from storage and wires the click handlers. Each time the tab
 * becomes visible, the user profile is fetched and the views are re-filled. setUserData picks the
 * default car and calls setCarData, which starts the maintenance-progress request. Non-guest users
 * also get a server-built list of custom menu rows. State shared between the fill pass and the
 * click handlers lives in the mUserInfo and defaultCarId fields, and callbacks check
 * isDestroyedCompat before touching views.
 */
package cn.weltedex.app.ui.home

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseFragment
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.common.configs.EnvType
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.common.nav.ActivityNavCar
import cn.weltedex.app.data.model.CarInfo
import cn.weltedex.app.data.model.UserInfo
import cn.weltedex.app.httpapi.CarWebServer
import cn.weltedex.app.httpapi.UserWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack
import cn.weltedex.app.httpapi.task.GetCustomizedMenuTask
import cn.weltedex.app.httpapi.task.GetMaintainProcessTask
import cn.weltedex.app.httpapi.task.GetUserInfoTask
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.car.adapter.CarListAdapter
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.DialogUtils
import cn.weltedex.app.utils.MyTextUtils
import cn.weltedex.app.utils.SharedPreferencesUtils
import cn.weltedex.app.utils.StatusBarUtils
import cn.weltedex.app.utils.TimeUtils
import cn.weltedex.app.utils.ToastUtils
import cn.weltedex.app.utils.ViewUtils
import cn.weltedex.app.widget.CirclePercentView
import cn.weltedex.app.widget.FullHorizontalButton
import cn.weltedex.app.widget.image.RoundedImageView

import java.text.DecimalFormat

/**
 * Every view update goes through requireView(), which throws when the fragment has no view, so
 * each method here must run only while the layout is attached.
 */
class OwnerFragment : BaseFragment() {

    /**
     * Snapshot taken by the last setUserData pass; click handlers read it, so it stays null until
     * a UserInfo exists for userId.
     */
    private var mUserInfo: UserInfo? = null
    /**
     * Car id the insurance, valuation and maintenance handlers act on; it is assigned only in the
     * branch of setUserData where the user has at least one car.
     */
    private var defaultCarId: String? = null
    override fun getLayoutViewId(): Int {
        return R.layout.fragment_home_owner
    }


    /**
     * Order matters: the status-bar spacer is sized first, then views are filled from cached data,
     * then listeners are attached, all before any network result arrives.
     */
    override fun initView(view: View) {
        // Width fills the parent and the height is replaced on the next line with the status bar
        // height, so the spacer pushes the content below the system bar.
        val params =  RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.height = StatusBarUtils.getStatusBarHeight(mActivity);
        requireView().findViewById<View>(R.id.status_bar_view).layoutParams = params;
        setUserData();
        initClick();
    }

    /**
     * onResume and the visibility callback both trigger a refresh, but only while the tab is
     * showing, so a hidden tab makes no request.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible) {
            loadUserInfo()
        }
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        if (isVisible) {
            loadUserInfo()
        }
    }

    /**
     * Fetches the profile; on success it re-runs setUserData, which reads UserInfo.get(userId)
     * again rather than using resJo directly.
     */
    private fun loadUserInfo() {
        UserWebServer.getInstance().getUserInfo(object : HttpTaskGetCallBack<GetUserInfoTask.QueryParams, GetUserInfoTask.ResJO>() {

            // Marks the response unwanted once isDestroyedCompat is true; the handlers below reach
            // views through requireView and mActivity.
            override fun acceptResp(): Boolean {
                return !isDestroyedCompat
            }

            override fun onSuccess(
                queryParams: GetUserInfoTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetUserInfoTask.ResJO?
            ) {
                setUserData()
            }

            override fun onError(throwable: Throwable) {
                ToastUtils.showError(mActivity)
            }

            override fun onFailure(
                queryParams: GetUserInfoTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetUserInfoTask.ResJO?
            ) {
                ToastUtils.showFailure(mActivity, resJo)
            }
        })
    }

    /**
     * Each row opens a screen or shows a dialog; the rows that need a car check defaultCarId and
     * ask the user to add a vehicle when it is null.
     */
    private fun initClick() {
        requireView().findViewById<ImageView>(R.id.iv_user_setting).setOnClickListener {
            ActivityNav.user().startSetting(mActivity)
        }

        requireView().findViewById<FrameLayout>(R.id.rl_user_avatar).setOnClickListener {
            ActivityNav.user().startUpdateUser(mActivity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_user_vip).setOnClickListener {
            val url = WebViewServerUrl.getMembershipInterestsUrl("vip")
            CustomUrlDataUtils.openUrl(mActivity, url, "jump_mode_normal")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_user_gold).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.SECURITY_MONEY)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_user_miles).setOnClickListener {
            DialogUtils.showAlertDialog(mActivity, "提示", "智行服务实时记录您的里程！",
                getString(R.string.know), null)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_user_days).setOnClickListener {
            // Falls back to 0 days when no user record has been loaded yet.
            DialogUtils.showAlertDialog(mActivity, "提示", "您已享受车联网服务${mUserInfo?.days
                    ?: 0}天\n" +
                    "车安优为每一位会员用心打造“车联网+生活服务”智慧出行平台，车联网服务包括智慧行程、养车特惠、道路救援以及车安优APP提供的其他生活增值服务，让安全更多维！",
                getString(R.string.know), null)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_user_car).setOnClickListener {
            ActivityNav.user().startCarList(mActivity)
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_user_car_none).setOnClickListener {
            ActivityNav.car().startAddCar(mActivity)
        }

        requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).setOnClickListener {
            // defaultCarId is non-null only after setUserData found at least one car; the URL
            // chosen then depends only on the build environment, not on the car.
            if (defaultCarId != null) {
                val url = if (EnvType.getEnvType() === EnvType.RELEASE) {
                    "https://maintain.example/maintain_record/index.html#/stat"
                } else {
                    "http://maintain-test.example/maintain_record/index.html#/stat"
                }
                CustomUrlDataUtils.openUrl(mActivity, url, "jump_mode_normal")
            } else {
                DialogUtils.showAlertDialog(mActivity, "提示", "请先添加车辆",
                    getString(R.string.confirm), null)
            }

        }

        requireView().findViewById<RelativeLayout>(R.id.rl_user_car_insurance).setOnClickListener { v: View? ->
            if (defaultCarId != null) {
                ActivityNavCar.getInstance().startCarInsurance(mActivity, defaultCarId)
            } else {
                DialogUtils.showAlertDialog(mActivity, "提示", "请先添加车辆",
                    getString(R.string.confirm), null)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_user_car_valuation).setOnClickListener {
            if (defaultCarId != null) {
                ActivityNavCar.getInstance().startCarValuation(mActivity, defaultCarId)
            } else {
                DialogUtils.showAlertDialog(mActivity, "提示", "请先添加车辆",
                    getString(R.string.confirm), null)
            }
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_vip_rights).setOnClickListener {
            ActivityNav.common().startCommonWebView(context, WebViewServerUrl.getMembershipInterestsUrl("black"))
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_order).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.MY_ORDER)
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_invitation_friends).setOnClickListener {
            // A null user record falls through to the invitation screen; only a loaded ordinary
            // user gets the join-plan toast instead.
            if (mUserInfo != null && mUserInfo!!.isOrdinaryUser()) {
                ToastUtils.show(mActivity, getString(R.string.join_security_plan))
            } else {
                ActivityNav.user().startInvitationFriends(mActivity)
            }
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_guild).setOnClickListener {
            // Does nothing until a user record is loaded; users for whom isHeader() is true get
            // the second guild page.
            if (mUserInfo != null) {
                if (mUserInfo!!.isHeader()) {
                    ActivityNav.common().startCommonWebView(
                        mActivity,
                        WebViewServerUrl.MY_GUILD_TWO
                    )
                } else {
                    ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.MY_GUILD)
                }
            }
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_help_center).setOnClickListener {
            ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.PERSONAL_CENTER_HELP)
        }

        requireView().findViewById<FullHorizontalButton>(R.id.fb_user_help_contact_us).setOnClickListener {
            ActivityNav.user().startContactUs(mActivity)
        }

        requireView().findViewById<Button>(R.id.bt_user_copy_code).setOnClickListener {
            // Copies an empty string when no user is loaded; setUserData hides this button
            // whenever the invite code is null or empty.
            val code: String = mUserInfo?.inviteCode ?: ""

            val copy = MyTextUtils.setClipboard(code)
            // setClipboard reports success as a Boolean, which picks between the success and
            // failure toasts.
            if (copy) {
                ToastUtils.show(mActivity, resources.getString(R.string.copy_success))
            } else {
                ToastUtils.show(mActivity, resources.getString(R.string.copy_failure))
            }
        }
    }

    /**
     * Re-reads the stored user and refills every profile, membership, balance and car view; with
     * no stored user it changes nothing, not even mUserInfo's dependants beyond setting it to
     * null.
     */
    private fun setUserData() {
        val userInfo = UserInfo.get(userId)
        mUserInfo = userInfo
        if (userInfo != null) {

            // Guest accounts skip the custom menu request, so their menu area keeps whatever it
            // already holds.
            if ("guest" != userInfo.mobile) {
                loadCustomData()
            }


            ImageLoaderHelper.displayUserAvatar(userInfo.path, requireView().findViewById<RoundedImageView>(R.id.iv_user_avatar))
            requireView().findViewById<TextView>(R.id.tv_user_nickname).text = userInfo.displayName
            // Sex 2 shows the ic_woman icon and 1 shows ic_man to the right of the nickname; any
            // other value leaves the current compound drawable as it was.
            when (userInfo.sex) {
                2 -> {
                    val drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_woman)
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first or the icon would have zero size.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) // 设置边界
                    requireView().findViewById<TextView>(R.id.tv_user_nickname)
                        .setCompoundDrawables(null, null, drawable, null)
                }
                1 -> {
                    val drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_man)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) // 设置边界
                    requireView().findViewById<TextView>(R.id.tv_user_nickname)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }

            // Level badge is shown only for a positive level, formatted through the user_level
            // string resource.
            if (userInfo.level > 0) {
                requireView().findViewById<TextView>(R.id.tv_user_level).text = getString(R.string.user_level, userInfo.level)
                requireView().findViewById<TextView>(R.id.tv_user_level).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_user_level).visibility = View.GONE
            }

            // Only card value 2 shows the card badge, with the black-card text; every other value
            // hides it.
            if (userInfo.card != 2) {
                requireView().findViewById<TextView>(R.id.tv_user_vip_card).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_user_vip_card).setText(R.string.user_black_card)
                requireView().findViewById<TextView>(R.id.tv_user_vip_card).visibility = View.VISIBLE
            }

            if (userInfo.header != 1) {
                requireView().findViewById<TextView>(R.id.tv_user_header).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_user_header).setText(R.string.user_header)
                requireView().findViewById<TextView>(R.id.tv_user_header).visibility = View.VISIBLE
            }

            // Header values 1 and 2 count as an active VIP: vipExpireTime is in seconds, so it is
            // multiplied by 1000 before formatting as a yyyy-MM-dd date.
            if (userInfo.header == 2 || userInfo.header == 1) {
                requireView().findViewById<ImageView>(R.id.iv_user_vip).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_vip_content).text = "您已开通超级VIP服务"
                val endDate: String = TimeUtils.getDate(userInfo.vipExpireTime * 1000, "yyyy-MM-dd")
                requireView().findViewById<TextView>(R.id.tv_user_vip_time).text = "${endDate}到期"
                requireView().findViewById<TextView>(R.id.tv_user_vip_arrow).text = "立即续费 >"
            } else {
                requireView().findViewById<ImageView>(R.id.iv_user_vip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_user_vip_content).text = "您未开通超级VIP服务"
                requireView().findViewById<TextView>(R.id.tv_user_vip_time).text = ""
                requireView().findViewById<TextView>(R.id.tv_user_vip_arrow).text = "立即开通 >"
            }

            // Runs after the block above and overrides its texts: a non-zero expiry earlier than
            // now in seconds, e.g. 1000 against a current time of about 1.7 billion, shows the
            // expired message and the open prompt even when header is 1 or 2.
            if (userInfo.vipExpireTime != 0L && userInfo.vipExpireTime < System.currentTimeMillis() / 1000) {
                requireView().findViewById<TextView>(R.id.tv_user_vip_content).text = "您的超级VIP服务已过期"
                requireView().findViewById<TextView>(R.id.tv_user_vip_time).text = ""
                requireView().findViewById<TextView>(R.id.tv_user_vip_arrow).text = "立即开通 >"
            }


            // The copy button and invite label are tied together; with no code only the button is
            // hidden and the label keeps its previous text.
            if (userInfo.inviteCode.isNullOrEmpty()) {
                requireView().findViewById<Button>(R.id.bt_user_copy_code).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.bt_user_copy_code).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_invite_code).text = "邀请码：${userInfo.inviteCode}"
            }

            requireView().findViewById<TextView>(R.id.tv_user_gold).text = "${userInfo.gold}"
            requireView().findViewById<TextView>(R.id.tv_user_miles).text = "${userInfo.miles}"
            requireView().findViewById<TextView>(R.id.tv_user_days).text = "${userInfo.days}"


            // Balances below 10 hide the cash estimate; from 10 up it shows calculateProfit's
            // result, e.g. 12345 gold reads as 约12.34元.
            if (userInfo.gold == 0 || userInfo.gold < 10) {
                requireView().findViewById<TextView>(R.id.tv_user_gold_cost).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_user_gold_cost).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_gold_cost).text = "约${calculateProfit(userInfo.gold)}元"
            }

            // With no cars every car panel is hidden, the add-car prompt is shown and both summary
            // values are reset to a dash.
            val carInfoList = CarInfo.getAll(userId)
            if (carInfoList.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.rl_user_car_basic_info).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_car_insurance_valuation).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_user_car_none).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_car_insurance).text = "-"
                requireView().findViewById<TextView>(R.id.tv_user_car_valuation).text = "-"
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_user_car_none).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.rl_user_car_basic_info).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_car_insurance_valuation).visibility = View.VISIBLE
                // Restores the saved default car for this user; if it is missing from the list,
                // the first car becomes the default, is saved back, and is copied to the adapter's
                // shared selection so the car list marks the same car. For example, a saved id c9
                // with cars c1 and c2 switches to c1.
                defaultCarId = SharedPreferencesUtils.getDefaultCar(mActivity, userId)
                if (carInfoList.find { item -> item?.cid == defaultCarId } == null) {
                    defaultCarId = carInfoList[0]?.cid
                    SharedPreferencesUtils.saveDefaultCar(mActivity, carInfoList[0]?.cid ?: "")
                    CarListAdapter.selectCid = carInfoList[0]?.cid ?: ""
                    setCarData(carInfoList[0])
                } else {
                    // The saved id was found in the list, so the car record is looked up again by
                    // that id.
                    setCarData(CarInfo.get(defaultCarId))
                }
            }
        }
    }

    /**
     * Fills the default-car card and starts the maintenance request for the same car; the
     * maintenance views update later, when that request answers.
     */
    private fun setCarData(carInfo: CarInfo) {
        loadMaintainData(carInfo.cid)
        // The car image is loaded from the cbrand value through the avatar loader; a null value
        // becomes an empty string.
        ImageLoaderHelper.displayUserAvatar(carInfo.cbrand ?: "", requireView().findViewById<RoundedImageView>(R.id.iv_user_car_basic_info))
        requireView().findViewById<TextView>(R.id.tv_user_plate).text = carInfo.displayName
        requireView().findViewById<TextView>(R.id.tv_user_type_name).text = carInfo.typename ?: ""

        // Bind value "1" shows a green badge whose text depends on deviceType (1 or 0); any other
        // deviceType keeps the badge's previous text. Every other bind value hides the badge.
        when (carInfo.bind) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.tv_user_bind).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_user_bind).setBackgroundResource(R.drawable.bg_green_half_round)
                if (carInfo.deviceType == 1) {
                    requireView().findViewById<TextView>(R.id.tv_user_bind).text = mActivity
                        .getString(R.string.bind_car_device)
                } else if (carInfo.deviceType == 0) {
                    requireView().findViewById<TextView>(R.id.tv_user_bind).text = mActivity
                        .getString(R.string.bind_car_device_old)
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_user_bind).setBackgroundResource(R.drawable.bg_gray_half_round)
                requireView().findViewById<TextView>(R.id.tv_user_bind).text = ""
                requireView().findViewById<TextView>(R.id.tv_user_bind).visibility = View.GONE
            }
        }

        // Mirror value 1 shows the green cloud badge; any other value sets the unbound text and
        // gray background but hides the view.
        when (carInfo.mirror) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).setBackgroundResource(R.drawable.bg_green_half_round)
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).text = mActivity.getString(R.string.bind_car_cloud)
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).setBackgroundResource(R.drawable.bg_gray_half_round)
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).text = mActivity
                    .getString(R.string.unbind_car_cloud)
                requireView().findViewById<TextView>(R.id.tv_cloud_bind).visibility = View.GONE
            }
        }

        // Runs after both blocks: when neither isBind() nor isBindMirror() is true, the device
        // badge is shown again with the unbound text, replacing the hidden state set above.
        if (!(carInfo.isBind() || carInfo.isBindMirror())) {
            requireView().findViewById<TextView>(R.id.tv_user_bind).text = mActivity.getString(R.string.unbind_car_device_old)
            requireView().findViewById<TextView>(R.id.tv_user_bind).visibility = View.VISIBLE
        }

        // "0" and "-98" both show zero days plus the expired marker; "-99" shows a dash. Any other
        // value hides the marker and shows the raw string, or a dash when it is null or empty.
        if ("0" == carInfo.insuranceDays || "-98" == carInfo.insuranceDays) {
            requireView().findViewById<TextView>(R.id.tv_user_car_insurance).text = "0"
            requireView().findViewById<TextView>(R.id.tv_user_car_insurance_out).visibility = View.VISIBLE
        } else if ("-99" == carInfo.insuranceDays) {
            requireView().findViewById<TextView>(R.id.tv_user_car_insurance).text = "-"
            requireView().findViewById<TextView>(R.id.tv_user_car_insurance_out).visibility = View.GONE
        } else {
            // The parsed value is not read afterwards; display uses the raw string.
            val insuranceDays: Int = strCastInt(carInfo.insuranceDays)
            requireView().findViewById<TextView>(R.id.tv_user_car_insurance_out).visibility = View.GONE
            if (carInfo.insuranceDays.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_user_car_insurance).text = "-"
            } else {
                requireView().findViewById<TextView>(R.id.tv_user_car_insurance).text = "${carInfo.insuranceDays}"
            }
        }


        // Null, empty or "-99" prices show a dash; others are shown as given with a trailing w,
        // e.g. "12.5" becomes 12.5w.
        if (carInfo.price.isNullOrEmpty() || carInfo.price == "-99") {
            requireView().findViewById<TextView>(R.id.tv_user_car_valuation).text = "-"
        } else {
            requireView().findViewById<TextView>(R.id.tv_user_car_valuation).text = "${carInfo.price}w"
        }
    }

    /**
     * Requests maintenance progress for one car and drives the maintenance card; errors and
     * failures hide the whole card.
     */
    private fun loadMaintainData(carId: String?) {
        CarWebServer.getInstance().getMaintainProcess(carId, object : HttpTaskGetCallBack<GetMaintainProcessTask.QueryParams, GetMaintainProcessTask.ResJO>() {
            override fun acceptResp(): Boolean {
                return !isDestroyedCompat
            }

            override fun onSuccess(
                queryParams: GetMaintainProcessTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetMaintainProcessTask.ResJO?
            ) {
                // A missing result hides the card; a result with cal equal to 1 shows four gauges,
                // and any other cal shows the no-data placeholder instead.
                if (resJo?.result == null) {
                    requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).visibility = View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).visibility = View.VISIBLE
                    if (resJo.result.cal == 1) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_car_none_maintain).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.rl_car_maintain_process).visibility = View.VISIBLE
                        // Each gauge takes an integer rate used directly as the percentage.
                        // calculateProgressColor picks its color, and the alert icon shows only
                        // for 81 to 100, the same range that is drawn red.
                        val maintainOneProportion = resJo.result.majorMaintain.rate
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_one).setPercentage(maintainOneProportion)
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_one).setProgressColor(calculateProgressColor(maintainOneProportion))
                        requireView().findViewById<TextView>(R.id.cp_car_maintain_one_name).text = resJo.result.majorMaintain.name
                        if (81 > maintainOneProportion || 100 < maintainOneProportion) {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_one_alert).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_one_alert).visibility = View.VISIBLE
                        }
                        val maintainTwoProportion = resJo.result.usualMaintain.rate
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_two).setPercentage(maintainTwoProportion)
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_two).setProgressColor(calculateProgressColor(maintainTwoProportion))
                        requireView().findViewById<TextView>(R.id.cp_car_maintain_two_name).text = resJo.result.usualMaintain.name
                        if (81 > maintainTwoProportion || 100 < maintainTwoProportion) {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_two_alert).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_two_alert).visibility = View.VISIBLE
                        }
                        val maintainThreeProportion = resJo.result.brake.rate
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_three).setPercentage(maintainThreeProportion)
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_three).setProgressColor(calculateProgressColor(maintainThreeProportion))
                        requireView().findViewById<TextView>(R.id.cp_car_maintain_three_name).text = resJo.result.brake.name
                        if (81 > maintainThreeProportion || 100 < maintainThreeProportion) {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_three_alert).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_three_alert).visibility = View.VISIBLE
                        }
                        val maintainFourProportion = resJo.result.ignition.rate
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_four).setPercentage(maintainFourProportion)
                        requireView().findViewById<CirclePercentView>(R.id.cp_car_maintain_four).setProgressColor(calculateProgressColor(maintainFourProportion))
                        requireView().findViewById<TextView>(R.id.cp_car_maintain_four_name).text = resJo.result.ignition.name
                        if (81 > maintainFourProportion || 100 < maintainFourProportion) {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_four_alert).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.cp_car_maintain_four_alert).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.rl_car_maintain_process).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rl_car_none_maintain).visibility = View.VISIBLE
                    }
                }

            }

            override fun onError(throwable: Throwable?) {
                ToastUtils.showError(mActivity)
                requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).visibility = View.GONE
            }

            override fun onFailure(
                queryParams: GetMaintainProcessTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetMaintainProcessTask.ResJO?
            ) {
                ToastUtils.showFailure(mActivity, resJo)
                requireView().findViewById<RelativeLayout>(R.id.ll_user_car_maintain).visibility = View.GONE
            }

        })
    }

    /**
     * Fetches the custom menu entries; each icon arrives as Base64 text and is decoded into a
     * bitmap drawable before the rows are built, and errors and failures leave the menu area
     * untouched.
     */
    private fun loadCustomData() {
        UserWebServer.getInstance().getCustomizedData(object : HttpTaskGetCallBack<GetCustomizedMenuTask.QueryParams, GetCustomizedMenuTask.ResJO>() {
            override fun acceptResp(): Boolean {
                return !isDestroyedCompat
            }

            override fun onSuccess(
                queryParams: GetCustomizedMenuTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetCustomizedMenuTask.ResJO?
            ) {
                // The null-safe chain treats a missing response, result or list the same as an
                // empty one, so the non-null assertion on the next line runs only when entries
                // exist.
                if (!resJo?.result?.my_menus.isNullOrEmpty()) {
                    for (item in resJo!!.result.my_menus) {
                        val decode: ByteArray = Base64.decode(item.icon, Base64.DEFAULT)
                        item.drawable = BitmapDrawable(BitmapFactory.decodeByteArray(decode, 0, decode.size))
                    }
                    addMyMenuItem(resJo.result.my_menus)
                }
            }

            override fun onError(throwable: Throwable) {

            }

            override fun onFailure(
                queryParams: GetCustomizedMenuTask.QueryParams?,
                bodyParams: Void?,
                resJo: GetCustomizedMenuTask.ResJO?
            ) {

            }
        })
    }


    /**
     * Rebuilds the custom menu area: existing rows are removed first, so each setUserData pass
     * that reloads the menu replaces rows instead of adding duplicates.
     */
    private fun addMyMenuItem(customItems: List<GetCustomizedMenuTask.ResJO.CustomItem>) {
        // A single LayoutParams instance is shared by every row: full width, with height from
        // content.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        requireView().findViewById<LinearLayout>(R.id.store_view_area).removeAllViews()

        for (index in customItems.indices) {
            val item: GetCustomizedMenuTask.ResJO.CustomItem = customItems[index]
            val fullHorizontalButton = FullHorizontalButton(mActivity)
            fullHorizontalButton.let {
                it.layoutParams = params
                // Sizes are given in dp and converted with dip2px: a 49dp row, 20dp side padding,
                // a 7x12dp arrow and a 22dp icon.
                it.setContentHeight(ViewUtils.dip2px(mActivity, 49f).toFloat())
                it.setContentPadding(ViewUtils.dip2px(mActivity, 20f), ViewUtils.dip2px(mActivity, 20f))
                it.setArrowImg(mActivity.resources.getDrawable(R.drawable.arrow_right_black_dp_7))
                it.setArrowWidthAndHeight(
                    ViewUtils.dip2px(mActivity, 7f).toFloat(),
                    ViewUtils.dip2px(mActivity, 12f).toFloat()
                )
                it.setButtonIconWidthAndHeight(
                    ViewUtils.dip2px(mActivity, 22f).toFloat(),
                    ViewUtils.dip2px(mActivity, 22f).toFloat()
                )
                it.setHintTextColor(R.color.txt_hint)
                it.setHintTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                it.setDivideBackground(
                    resources.getDrawable(R.color.dividing_line_eb)
                )
                it.setDivideHeight(ViewUtils.dip2px(mActivity, 1f).toFloat())
                it.setDividePadding(ViewUtils.dip2px(mActivity, 20f).toFloat(), ViewUtils.dip2px(mActivity, 20f).toFloat())
                it.setDivideVisibility(View.VISIBLE)
                it.setButtonIcon(item.drawable)
                it.setTitleText(item.name)
                it.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                it.setTitlePadding(ViewUtils.dip2px(mActivity, 10f).toFloat(), ViewUtils.dip2px(mActivity, 5f).toFloat())
                it.setButtonBg(ContextCompat.getColor(mActivity, R.color.transparent))
                // Each row captures its own item, so a tap opens that entry's url in the common
                // web view.
                it.setOnClickListener { v ->
                    ActivityNav.common().startCommonWebView(mActivity, item.url)
                }

                // Inserting at the loop index keeps rows in the same order as the server list.
                requireView().findViewById<LinearLayout>(R.id.store_view_area).addView(it, index)
            }
        }
    }


    /**
     * Parses a nullable string into an Int, returning 0 for null and for anything toInt rejects,
     * such as "abc" or "1.5".
     */
    private fun strCastInt(str: String?): Int {
        return try {
            str?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
    }


    /**
     * 返回金币折算的金额（元），最多保留两位小数
     */
    private fun calculateProfit(gold: Int): String {
        // The "#.###" pattern gives up to three decimals of gold/1000, then the text is cut after
        // two decimals rather than rounded: 12345 gives "12.345", then "12.34"; 1500 gives "1.5",
        // kept whole since fewer than two decimals follow; 2000 gives "2", which has no point. Any
        // exception yields an empty string.
        return try {
            val yuanText =
                DecimalFormat("#.###").format(gold.toDouble() / 1000)
            val indexOfDecimal = yuanText.indexOf(".")
            if (indexOfDecimal < 0 || indexOfDecimal + 3 > yuanText.length) yuanText.substring(
                0,
                yuanText.length
            ) else yuanText.substring(0, indexOfDecimal + 3)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Maps a 0 to 100 progress value to a color: 61 to 80 is orange, 81 to 100 is red, and
     * everything else, including out-of-range values, is green.
     */
    private fun calculateProgressColor(progress: Int): Int {
        return if (61 <= progress && 80 >= progress) {
            ContextCompat.getColor(mActivity, R.color.orange_FFBB33)
        } else if (81 <= progress && 100 >= progress) {
            ContextCompat.getColor(mActivity, R.color.red_FF524E)
        } else {
            ContextCompat.getColor(mActivity, R.color.green)
        }
    }


}
