/*
 * Shows a contact screen with four tappable entries: online customer service, a business
 * cooperation web page, the feedback screen, and a phone dialer preset with the customer service
 * number. Each tap opens its destination and then reports the click to the Sensors Data analytics
 * SDK.
 */
package cn.weltedex.app.ui.user

import android.widget.RelativeLayout
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.base.BaseActivity
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.utils.ActivityIntentHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 联系我们
 */
class ContactUsActivity : BaseActivity() {

    override fun getLayoutViewId(): Int {
        return R.layout.activity_contact_us
    }

    override fun init() {
        bindHeaderView()
        // Every listener navigates first and tracks second, so the analytics call runs only if
        // starting the destination returns without throwing.
        findViewById<RelativeLayout>(R.id.rl_contact_online).setOnClickListener {
            ActivityNav.user().startMyCustomService(mActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<RelativeLayout>(R.id.rl_contact_business).setOnClickListener {
            val url = WebViewServerUrl.getBusinessCooperationUrl()
            ActivityNav.common().startCommonWebView(mActivity, url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<RelativeLayout>(R.id.rl_contact_feedback).setOnClickListener {
            ActivityNav.user().startFeedBack(mActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_contact_tel).setOnClickListener {
            // The number is read from string resources each time the entry is tapped.
            val tel = getString(R.string.customer_service_no)
            mActivity.startActivity(ActivityIntentHelper.getTelephoneIntent(mActivity, tel))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
