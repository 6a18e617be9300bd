package cn.weltedex.app.ui.home

import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.ui.webview.CustomUrlDataUtils
import cn.weltedex.app.widget.dialog.VipUpgradeDialog

/**
 * Runs when the VIP upgrade dialog's button fires and opens the popup's btnUrl in the host
 * fragment's activity. The dialog argument itself is not used.
 */
internal class VipUpgradeDialogClickListener(private val data: VipUserStatusBean.ResultBean.UpgradePopBean,private val fragment:VIPFragment):(VipUpgradeDialog) -> Unit{
    override fun invoke(it: VipUpgradeDialog) {
        // A null or empty btnUrl skips the call, so nothing opens.
        if (!data.btnUrl.isNullOrEmpty()) {
            CustomUrlDataUtils.openUrl(fragment.mActivity,data.btnUrl, "jump_mode_normal")
        }
    }
}
