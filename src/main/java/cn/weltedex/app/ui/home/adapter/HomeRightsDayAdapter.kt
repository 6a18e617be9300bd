/*
 * Binds the rights-day cards on the home page, three to each screen width. Each bind sets the card
 * width, name, remark and image. It shows the divider line on every card except the last one in
 * data.
 */
package cn.weltedex.app.ui.home.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.utils.ImageUtils
import cn.weltedex.app.utils.ViewUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeRightsDayAdapter :
    BaseQuickAdapter<GetHomePageTask.ResJO.ResultBean.RightsDaysBean, BaseViewHolder>(
        R.layout.item_rights_day
    ) {

    override fun convert(
        helper: BaseViewHolder,
        item: GetHomePageTask.ResJO.ResultBean.RightsDaysBean
    ) {
        // This cast throws if the adapter is used with a context that is not an Activity.
        val activity = (context as Activity)
        setWidth(activity, helper.itemView)
        helper.getView<TextView>(R.id.tv_rights_day_name).text = item.name ?: ""
        helper.getView<TextView>(R.id.tv_rights_day_remark).text = item.remark ?: ""

        ImageLoaderHelper.displayImage(
            item.imgUrl, helper.getView(R.id.iv_rights_day),
            ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT
        )

        // Divider is hidden after the last item only; recycled holders must show it again
        helper.getView<View>(R.id.line_rights_day).visibility =
            if (helper.adapterPosition == data.size - 1) View.GONE else View.VISIBLE
    }

    /**
     * 设置宽度
     */
    private fun setWidth(context: Activity, rootView: View) {
        val screenWidth = ViewUtils.getScreenWidth(context)
        val mParams = rootView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
        val homeRightPadding = ImageUtils.dip2px(context, 20f)
        // The card width is the screen width less 20dp on each side, divided by three as integers.
        // For example, 1080px with 20dp = 60px gives (1080 - 120) / 3 = 320.
        val itemWidth = (screenWidth - homeRightPadding * 2) / 3

        mParams.width = itemWidth
        rootView.layoutParams = mParams
    }


}
