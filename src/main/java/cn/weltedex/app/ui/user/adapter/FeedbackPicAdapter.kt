/*
 * Binds each feedback picture entry to one grid cell, showing either the loaded picture with its
 * delete control or the add button, depending on the entry's type.
 */
package cn.weltedex.app.ui.user.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.data.model.FeedBackPicBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FeedbackPicAdapter : BaseQuickAdapter<FeedBackPicBean, BaseViewHolder>(R.layout.item_feedback_pic) {

    override fun convert(helper: BaseViewHolder, item: FeedBackPicBean) {
        val ivPic = helper.getView<ImageView>(R.id.iv_feedback_pic)
        val flCancel = helper.getView<FrameLayout>(R.id.fl_feedback_delete)
        val llAdd = helper.getView<LinearLayout>(R.id.ll_feedback_add)
        // Only these two types change visibility, so any other type keeps whatever visibility the
        // recycled holder last had.
        if (item.type == FeedBackPicBean.TYPE_COMMON_PIC) {
            ivPic.visibility = View.VISIBLE
            flCancel.visibility = View.VISIBLE
            llAdd.visibility = View.GONE
            // The picture goes through the avatar display helper, which loads from the entry's url
            // into the cell.
            ImageLoaderHelper.displayUserAvatar(item.url, ivPic)
        }else if(item.type == FeedBackPicBean.TYPE_ADD){
            ivPic.visibility = View.GONE
            flCancel.visibility = View.GONE
            llAdd.visibility = View.VISIBLE
        }

    }

}
