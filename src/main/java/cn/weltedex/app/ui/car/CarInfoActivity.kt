/*
 * Shows one car's details for a car id taken from the launching intent, and links each section row
 * to its own screen. init checks the id, wires click handlers, builds a tip module around the main
 * layout, and starts the first fetch. Each successful response is cached in mCarInfo and drawn by
 * updateView. The device and cloud mirror handlers read that cache, so they do nothing until a
 * response with a result arrives. isFirst limits the tip module's success, failure and
 * network-error states to the initial load, and also enables refetching on resume.
 */
package cn.weltedex.app.ui.car

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseActivity
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.common.IntentExtra
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.common.nav.ActivityNavCar
import cn.weltedex.app.data.model.CarInfo
import cn.weltedex.app.httpapi.CarWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack
import cn.weltedex.app.httpapi.task.GetCarInfoTask
import cn.weltedex.app.utils.MyTextUtils
import cn.weltedex.app.utils.ToastUtils
import cn.weltedex.app.widget.emptyview.ViewTipModule
import cn.weltedex.app.widget.image.RoundedImageView

class CarInfoActivity : BaseActivity() {

    /**
     * Last car returned by the server. It stays null until a response carries a result, and
     * nothing here clears it afterwards.
     */
    private var mCarInfo: CarInfo? = null
    /**
     * Car id read from the intent; init finishes the activity when it is empty.
     */
    private var mCarId: String? = null
    private var mViewTipModule: ViewTipModule? = null
    /**
     * True until the first successful response. It gates both the onResume refetch and every
     * tip-module state change.
     */
    private var isFirst = true

    override fun getLayoutViewId(): Int {
        return R.layout.activity_car_info
    }


    override fun init() {
        bindHeaderView()
        mCarId = IntentExtra.getCarId(intent)
        // An empty id shows a toast and finishes the activity before any click handler, tip module
        // or fetch is set up.
        if (MyTextUtils.isEmpty(mCarId)) {
            ToastUtils.show(mActivity, getString(R.string.data_abnormal))
            finish()
            return
        }
        setHeaderTitle("车辆信息")
        setLeftTitle()
        clickEvent()
        // The retry callback runs the same fetch, so a retry follows the same isFirst rules as the
        // first load.
        mViewTipModule = ViewTipModule.Builder(mActivity)
                .rootView(findViewById<FrameLayout>(R.id.car_detail_main_layout))
                .setRetryListener(object : ViewTipModule.Callback {
                    override fun getData() {
                        requestCarInfo()
                    }
                })
                .build()
        requestCarInfo()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because init has already fetched. Later resumes, such as
        // returning from a screen opened here, refetch the car. If the first fetch failed, isFirst
        // stays true, so resumes do not refetch and only the retry button reloads.
        if (!isFirst) {
            requestCarInfo()
        }
    }

    private fun clickEvent() {
        // Rows that need only the id navigate right away. The device and cloud mirror rows depend
        // on the cached car and its bind flags.
        findViewById<LinearLayout>(R.id.ll_car_detail_edit).setOnClickListener { ActivityNav.car().startEditCarInfo(mActivity, mCarId) }
        findViewById<RelativeLayout>(R.id.car_device_layout).setOnClickListener {
            // Taps before any car has loaded are ignored. A bound car opens the unbind screen with
            // cid and din; otherwise the bind screen opens with cid alone.
            if (mCarInfo == null) return@setOnClickListener
            if (mCarInfo != null && mCarInfo!!.isBind) { //绑定
                ActivityNav.car().startUnBindCarDevice(mActivity, mCarInfo?.cid, mCarInfo?.din)
            } else {//未绑定
                ActivityNav.car().startBindCarDevice(mActivity, mCarInfo?.cid)
            }
        }
        //车险
        findViewById<RelativeLayout>(R.id.insurance_layout).setOnClickListener { ActivityNav.car().startCarInsurance(mActivity, mCarId) }
        //行驶证
        findViewById<RelativeLayout>(R.id.license_layout).setOnClickListener { ActivityNav.car().startCarLicense(mActivity, mCarId) }
        //车辆保养
        findViewById<RelativeLayout>(R.id.maintain_layout).setOnClickListener { ActivityNavCar.getInstance().startCarMaintain(mActivity, mCarId) }
        //年检
        findViewById<RelativeLayout>(R.id.inspect_annually_layout).setOnClickListener { ActivityNav.car().startCarAnnual(mActivity, mCarId) }
        //车辆评估
        findViewById<RelativeLayout>(R.id.valuation_layout).setOnClickListener { ActivityNav.car().startCarValuation(mActivity, mCarId) }
        //云镜
        findViewById<RelativeLayout>(R.id.cloud_mirror_layout).setOnClickListener {
            // Same pattern for the cloud mirror: a bound car opens the unbind screen with cid and
            // mirrorImei, and an unbound car opens the bind screen with cid.
            if (mCarInfo == null) return@setOnClickListener
            if (mCarInfo != null && mCarInfo!!.isBindMirror) { //绑定
                ActivityNav.cloud().startUnBindCloudMirror(mActivity, mCarInfo?.cid, mCarInfo?.mirrorImei)
            } else {//未绑定
                ActivityNav.cloud().startBindCloudMirror(mActivity, mCarInfo?.cid)
            }
        }
    }

    private fun requestCarInfo() {
        // The request uses mCarId. acceptResp ties response handling to the activity not being
        // destroyed.
        CarWebServer.getInstance().getCarInfo(mCarId, object : HttpTaskGetCallBack<GetCarInfoTask.QueryParams?, GetCarInfoTask.ResJO>() {
            override fun onSuccess(queryParams: GetCarInfoTask.QueryParams?, bodyParams: Void?, resJo: GetCarInfoTask.ResJO?) {
                // The first success switches the tip module to success and clears isFirst, even
                // when the body has no result.
                if (isFirst) {
                    mViewTipModule?.showSuccessState()
                    isFirst = false
                }
                // A null result leaves the cached car and the views as they were.
                if (resJo?.result != null) {
                    mCarInfo = resJo.result
                    updateView(resJo.result!!)
                }
            }

            override fun onFailure(queryParams: GetCarInfoTask.QueryParams?, bodyParams: Void?, resJo: GetCarInfoTask.ResJO?) {
                // Failures and errors change the tip module only before the first success. Later
                // refreshes that fail keep the data already shown.
                if (isFirst) {
                    mViewTipModule?.showFailedStateNoBtn(resJo?.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                if (isFirst) {
                    mViewTipModule?.showNetErrorState()
                }
            }

            override fun acceptResp(): Boolean {
                return !isDestroyedCompat()
            }
        })
    }

    /**
     * Fills the avatar, plate, type name, bind badges and section status chips from one CarInfo.
     * Device binding is tested with the string bind against "1". Mirror binding is tested with the
     * integer mirror against 1.
     */
    private fun updateView(carInfo: CarInfo) {
        ImageLoaderHelper.displayCarAvatar(carInfo.cbrand, findViewById<RoundedImageView>(R.id.iv_car_detail_avatar))
        findViewById<TextView>(R.id.tv_car_detail_plate).text = carInfo.displayName
        findViewById<TextView>(R.id.tv_car_detail_type_name).text = carInfo.typename.orEmpty()
        when (carInfo.bind) {//是否绑定车载设备
            "1" -> {
                findViewById<TextView>(R.id.tv_car_detail_bind).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_car_detail_bind).setBackgroundResource(R.drawable.bg_green_half_round)
                // deviceType 1 and 0 pick different labels. Any other value leaves whatever text
                // the badge already had.
                if (carInfo.deviceType == 1) {
                    findViewById<TextView>(R.id.tv_car_detail_bind).text = mActivity.getString(R.string.bind_car_device)
                } else if (carInfo.deviceType == 0) {
                    findViewById<TextView>(R.id.tv_car_detail_bind).text = mActivity.getString(R.string.bind_car_device_old)

                }
                //绑定
                findViewById<TextView>(R.id.car_device_bind_status_tv).text = getString(R.string.bind)
                findViewById<TextView>(R.id.car_device_bind_status_tv).setBackgroundResource(R.drawable.bg_green_half_round)
            }
            else -> {
                // Unbound device: the badge is hidden, and the status chip shows un_bind on a gray
                // background.
                findViewById<TextView>(R.id.tv_car_detail_bind).visibility = View.GONE
                findViewById<TextView>(R.id.tv_car_detail_bind).setBackgroundResource(R.drawable.bg_gray_half_round)
                //未绑定
                findViewById<TextView>(R.id.car_device_bind_status_tv).text = getString(R.string.un_bind)
                findViewById<TextView>(R.id.car_device_bind_status_tv).setBackgroundResource(R.drawable.bg_gray_half_round)
            }
        }

        when (carInfo.mirror) {//是否绑定云镜
            1 -> {
                findViewById<TextView>(R.id.tv_car_cloud_bind).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_car_cloud_bind).setBackgroundResource(R.drawable.bg_green_half_round)
                findViewById<TextView>(R.id.tv_car_cloud_bind).text = mActivity.getString(R.string.bind_car_cloud)
                //绑定
                findViewById<TextView>(R.id.cloud_mirror_status_tv).text = getString(R.string.bind)
                findViewById<TextView>(R.id.cloud_mirror_status_tv).setBackgroundResource(R.drawable.bg_green_half_round)
            }
            else -> {
                // Unbound mirror: the badge is hidden but still gets the unbound text and a gray
                // background.
                findViewById<TextView>(R.id.tv_car_cloud_bind).visibility = View.GONE
                findViewById<TextView>(R.id.tv_car_cloud_bind).setBackgroundResource(R.drawable.bg_gray_half_round)
                findViewById<TextView>(R.id.tv_car_cloud_bind).text = mActivity.getString(R.string.unbind_car_cloud)
                //未绑定
                findViewById<TextView>(R.id.cloud_mirror_status_tv).text = getString(R.string.un_bind)
                findViewById<TextView>(R.id.cloud_mirror_status_tv).setBackgroundResource(R.drawable.bg_gray_half_round)
            }
        }

        // This check reads isBind and isBindMirror, not the bind and mirror fields used above.
        // When both are false, the device badge is made visible again with the unbound-device
        // text, overriding the GONE set earlier.
        if (!carInfo.isBind && !carInfo.isBindMirror) {
            findViewById<TextView>(R.id.tv_car_detail_bind).text = mActivity.getString(R.string.unbind_car_device_old)
            findViewById<TextView>(R.id.tv_car_detail_bind).visibility = View.VISIBLE
        }

        // Each section chip reflects only its own perfected flag.
        setTextAndColor(findViewById(R.id.car_license_status_tv), carInfo.isLicensePerfected)//行驶证
        setTextAndColor(findViewById(R.id.insurance_info_status_tv), carInfo.isInsurancePerfected)//车险
        setTextAndColor(findViewById(R.id.maintain_info_status_tv), carInfo.isMaintainPerfected)//车辆保养
        setTextAndColor(findViewById(R.id.annually_info_status_tv), carInfo.isAnnuallyPerfected)//年检
        setTextAndColor(findViewById(R.id.valuation_status_tv), carInfo.isValuationPerfected)//车辆评估
    }

    /**
     * A null TextView is skipped. true gives perfected text on green, and false gives un_perfect
     * on gray.
     */
    private fun setTextAndColor(textView: TextView?, isPerfected: Boolean) {
        if (isPerfected) {
            textView?.text = getString(R.string.perfected)
            textView?.setBackgroundResource(R.drawable.bg_green_half_round)
        } else {
            textView?.text = getString(R.string.un_perfect)
            textView?.setBackgroundResource(R.drawable.bg_gray_half_round)
        }
    }

}
