/*
 * Binds grade rewards into rows with grade text, description and an icon decoded from a base64
 * string. The row shows either a lock overlay or a reward button, depending on unlock. Button taps
 * are handled by the owning fragment through the bt_vip_reward child click id.
 */
package cn.weltedex.app.ui.vip.adapter

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.weltedex.app.R
import cn.weltedex.app.data.model.GradeRewardsBean
import cn.weltedex.app.utils.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：等级奖励适配器
 */
class LevelRewardAdapter :
    BaseQuickAdapter<GradeRewardsBean, BaseViewHolder>(R.layout.item_level_reward,
        null) {

    override fun convert(helper: BaseViewHolder, item: GradeRewardsBean) {
        helper.getView<TextView>(R.id.tv_reward_content).text = item.grade ?: ""
        helper.getView<TextView>(R.id.tv_reward_des).text = item.des ?: ""
        val iconView = helper.getView<ImageView>(R.id.iv_vip_reward)
        // The icon field holds base64 image data; null is passed on as an empty string.
        iconView.setImageDrawable(ImageUtils.base64ToDrawable(context, item.icon ?: ""))
        val btnReward = helper.getView<Button>(R.id.bt_vip_reward)
        val flLock = helper.getView<FrameLayout>(R.id.fl_vip_reward_lock)
        // unlock 0 means locked, which shows the lock overlay and hides the button. Any other
        // value shows the button with its btn label. Both branches set visibility, so recycled
        // rows never keep the previous item's state.
        if (item.unlock == 0) {
            flLock.visibility = View.VISIBLE
            btnReward.visibility = View.GONE
        } else {
            flLock.visibility = View.GONE
            btnReward.visibility = View.VISIBLE
            btnReward.text = item.btn ?: ""
        }
    }
}
