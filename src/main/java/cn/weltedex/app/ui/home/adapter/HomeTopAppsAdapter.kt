/*
 * Binds each top-app entry from the home page response into an item_top_apps row. Each row gets
 * the entry's name, its image loaded through ImageLoaderHelper with the car-brand default options,
 * and an optional tip label.
 */
package cn.weltedex.app.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomePageTask

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeTopAppsAdapter : BaseQuickAdapter<GetHomePageTask.ResJO.ResultBean.TopAppsBean, BaseViewHolder>(R.layout.item_top_apps, null) {

    override fun convert(helper: BaseViewHolder, item: GetHomePageTask.ResJO.ResultBean.TopAppsBean) {


        helper.getView<TextView>(R.id.tv_top_apps_name).text = item.name ?: ""
        ImageLoaderHelper.displayImage(item.imgUrl,helper.getView(R.id.iv_top_apps),ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT)

        val tvTip = helper.getView<TextView>(R.id.tv_top_apps_tip)
        val tip = item.tip
        // An absent or empty tip hides the label with GONE so it takes no space. Otherwise the
        // label is shown and filled, which also makes a recycled row visible again if it was
        // hidden before.
        if (tip.isNullOrEmpty()) {
            tvTip.visibility = View.GONE
        } else {
            tvTip.visibility = View.VISIBLE
            tvTip.text = item.tip
        }



    }
}
