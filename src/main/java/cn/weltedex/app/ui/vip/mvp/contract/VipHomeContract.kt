/*
 * Defines the MVP pair for the VIP home screen. The presenter's methods each start one data
 * request, and the view receives a matching success callback. Any request can instead end in
 * noneNetError or responseFailed.
 */
package cn.weltedex.app.ui.vip.mvp.contract

import android.util.SparseArray
import cn.weltedex.app.base.BasePresenter
import cn.weltedex.app.base.BaseView
import cn.weltedex.app.data.model.GetVipRadioBean
import cn.weltedex.app.data.model.VipPropsBean
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.httpapi.task.GetBannerListTask

interface VipHomeContract {

    /**
     * Each Success method answers one Presenter request. getRewardGoldSuccess and
     * getDriveExperienceSuccess carry no payload.
     */
    interface View : BaseView {
        fun getDriveExperienceSuccess()
        /**
         * Besides the raw bean, the view gets a SparseArray of menu tips, so lookups go by int key
         * rather than list position.
         */
        fun getVipUserStatusSuccess(userStatusInfo: VipUserStatusBean?, allMenuTip: SparseArray<VipUserStatusBean.ResultBean.MenuTipsBean>)
        /**
         * Rights, menus and welfare items each come in their own SparseArray next to the full
         * basicData bean.
         */
        fun getVipBasicDataSuccess(basicData: VipUserBasicDataBean?, allRights: SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>, allMenus: SparseArray<VipUserBasicDataBean.ResultBean.MenusBeanXX>, allWelfare: SparseArray<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>)
        fun getVipPropsSuccess(result: VipPropsBean.ResultBean?)
        fun getRewardGoldSuccess() //领金币
        fun getAdvertDataSuccess(result: List<GetBannerListTask.ResJO.BannerBean>?)
        fun getRadioDataSuccess(result: List<GetVipRadioBean.ResultBean>?)

        fun noneNetError()//无网络
        /**
         * msg defaults to null, so callers may report a failure without a server message.
         */
        fun responseFailed(msg: String? = null)//服务器异常编码
    }


    /**
     * Implementations hold the View given through BasePresenter and answer each call through the
     * View callbacks above.
     */
    interface Presenter : BasePresenter<View> {
        fun getDriveExperience()//获取驾驶体验
        fun getVipUserStatus()//获取会员个人中心数据
        /**
         * isRefresh defaults to false, so a plain call asks for a normal load.
         */
        fun getVipUserBasicData(isRefresh:Boolean=false)//获取会员个人中心基本数据
        fun getVipProps()//获取会员道具
        fun getRewardGold() //领金币
        fun getAdvertData() //获取广告数据
        fun getRadioData() //获取电台数据
    }
}
