/*
 * Shows a VIP upgrade prompt whose title, description and button label come from an
 * UpgradePopBean, with an empty string for any missing value. Callers chain setData and
 * setClickListener before the view is built, because convertView reads them only then. Pressing
 * the button or the close icon runs that control's callback with this dialog. The dialog then
 * dismisses itself and reports the click to Sensors Data analytics.
 */
package cn.weltedex.app.widget.dialog

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.widget.dialogFragment.BaseNiceDialog
import cn.weltedex.app.widget.dialogFragment.ViewHolder

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 *  vip升级弹框
 */
class VipUpgradeDialog : BaseNiceDialog(){

    private var tvTitle:TextView?=null
    private var tvDes:TextView?=null
    private var btn:Button?=null
    private var negativeBtn:ImageView?=null

    private var mData:VipUserStatusBean.ResultBean.UpgradePopBean?=null
    /**
     * Called with this dialog when the main button is pressed, before the dialog is dismissed.
     */
    private var btnListener:((VipUpgradeDialog)->Unit)?=null
    private var negativeListener:((VipUpgradeDialog)->Unit)?=null

    override fun intLayoutId(): Int {
        return R.layout.dialog_vip_upgrade
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        tvTitle=holder.getView<TextView>(R.id.tv_vip_upgrade_title)
        tvDes=holder.getView<TextView>(R.id.tv_vip_upgrade_des)
        btn=holder.getView<Button>(R.id.bt_vip_upgrade)
        negativeBtn=holder.getView<ImageView>(R.id.iv_vip_upgrade_delete)
        tvTitle?.text=mData?.upgradeTip?:""
        tvDes?.text=mData?.des?:""
        btn?.text=  mData?.btn?:""
        // The callback runs before dismissAllowingStateLoss, which can still close the dialog
        // after the host has saved its state.
        btn?.setOnClickListener {
             btnListener?.invoke(this)
             dismissAllowingStateLoss()
             SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        negativeBtn?.setOnClickListener {
            negativeListener?.invoke(this)
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 设置数据
     */
    fun setData(data:VipUserStatusBean.ResultBean.UpgradePopBean?):VipUpgradeDialog{
        mData=data
        return this
    }

    fun setClickListener(listener:(VipUpgradeDialog)->Unit):VipUpgradeDialog{
        btnListener=listener
        return this
    }

    /**
     * Clears the button's click handler and its callback, so the destroyed view no longer holds
     * the caller's lambda.
     */
    override fun onDestroyView() {
        btn?.setOnClickListener(null)
        btnListener=null
        super.onDestroyView()
    }




}
