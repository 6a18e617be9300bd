/*
 * Full-screen error overlay with a retry button that covers a page's root layout. attach adds it
 * over the given root and remove takes it off again. The attached flag makes repeat calls do
 * nothing. The retry listener set through setRetryRefresh is read at click time, so it may be set
 * before or after attaching.
 */
package cn.weltedex.app.ui.vip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import cn.weltedex.app.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NetErrorPageView(context: Context) : FrameLayout(context) {

    private var customListener: ((View) -> Unit)? = null

    /**
     * Tracks whether this overlay is currently added, so attach and remove each run at most once
     * in a row.
     */
    private var attached: Boolean = false

    init {
        val root: View = View.inflate(context, R.layout.layout_net_error_view, this)
        val retry: Button? = root.findViewById<Button>(R.id.bt_net_error_load)
        retry?.setOnClickListener { v ->
            customListener?.invoke(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun setRetryRefresh(listener: (View) -> Unit) {
        this.customListener = listener
    }

    /**
     * 使其显示在当前页面的根布局上
     */
    fun attach(rootView: View) {
        // A second attach is ignored, because adding a view that already has a parent would throw.
        if (attached) return
        attached = true
        // MATCH_PARENT on both axes makes the overlay fill and cover the whole root.
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (rootView as ViewGroup).addView(this, params)
    }

    fun remove(rootView: View) {
        if (!attached) return
        attached = false
        (rootView as ViewGroup).removeView(this)
    }
}
