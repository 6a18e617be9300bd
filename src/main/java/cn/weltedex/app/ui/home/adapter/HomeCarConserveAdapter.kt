/*
 * Binds the car service grid on the home page. Each cell gets an optional tip label, then either a
 * remote icon and name for a regular entry or a fixed "more" icon and label for the TYPE_MORE
 * entry.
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

class HomeCarConserveAdapter :
    BaseQuickAdapter<GetHomePageTask.ResJO.ResultBean.CarAppsBean, BaseViewHolder>(
        R.layout.item_home_car_conserve
    ){

    override fun convert(
        helper: BaseViewHolder,
        item: GetHomePageTask.ResJO.ResultBean.CarAppsBean
    ) {

        var tv_car_conserve_name  = helper.getView<TextView>(R.id.tv_car_conserve_name)
        var iv_car_conserve  = helper.getView<ImageView>(R.id.iv_car_conserve)
        var tv_car_conserve_name_tip  = helper.getView<TextView>(R.id.tv_car_conserve_name_tip)


        // A null or empty tip hides the label. Both branches set visibility, so a recycled holder
        // does not keep an earlier item's tip.
        if (item.tip.isNullOrEmpty()){
            tv_car_conserve_name_tip.visibility = View.GONE
        }else{
            tv_car_conserve_name_tip.visibility = View.VISIBLE
            tv_car_conserve_name_tip.text = item.tip
        }



        // A type that matches neither constant leaves the image and name as the holder last had
        // them.
        when (item.type) {
            //固定状态
            GetHomePageTask.ResJO.ResultBean.CarAppsBean.TYPE_COMMON -> {
                ImageLoaderHelper.displayImage(
                    item.imgUrl, iv_car_conserve,
                    ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
                )
                tv_car_conserve_name.text = item.name ?: ""
            }
            //更多
            GetHomePageTask.ResJO.ResultBean.CarAppsBean.TYPE_MORE -> {
                iv_car_conserve.setImageResource(R.drawable.ic_conserve_more)
                tv_car_conserve_name.text = "更多"
            }
        }




    }


}
