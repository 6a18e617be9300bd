/*
 * Screen with a customer service call option and a membership button: tapping the call text starts
 * a telephone intent for the number held in string resources, and the button hands the membership
 * interests URL from WebViewServerUrl to CustomUrlDataUtils.openUrl.
 */
package cn.weltedex.app.ui.car

import android.widget.Button
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.base.BaseActivity
import cn.weltedex.app.httpapi.url.WebViewServerUrl
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.utils.ActivityIntentHelper

class ConnectDeviceActivity : BaseActivity() {
    override fun init() {
        bindHeaderView()
        findViewById<TextView>(R.id.tv_connect_device_call).setOnClickListener {
            val callNumber = getString(R.string.customer_service_no)
            mActivity.startActivity(
                ActivityIntentHelper.getTelephoneIntent(mActivity,
                    callNumber
                )
            )
        }

        findViewById<Button>(R.id.bt_connect_buy_vip).setOnClickListener {
            // The "black" argument goes to the URL builder as it is, and the mode string is the
            // same "jump_mode_normal" used by the home click listeners.
            CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.getMembershipInterestsUrl("black"), "jump_mode_normal")
        }
    }

    override fun getLayoutViewId(): Int {
        return  R.layout.activity_connect_device
    }
}
