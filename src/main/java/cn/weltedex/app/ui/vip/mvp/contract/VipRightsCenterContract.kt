/*
 * Defines the MVP pair for the rights-center page: one page-data request and two advert requests,
 * each with its own success callback and the shared error callbacks.
 */
package cn.weltedex.app.ui.vip.mvp.contract

import cn.weltedex.app.base.BasePresenter
import cn.weltedex.app.base.BaseView
import cn.weltedex.app.data.model.RightsCenterBean
import cn.weltedex.app.httpapi.task.GetRightsCenterAdvertTask

interface VipRightsCenterContract {

    interface View : BaseView {
        fun getPageInfoSuccess(result: RightsCenterBean.ResultBean?)
        fun getVipAdvertSuccess(result: GetRightsCenterAdvertTask.ResJO.ResultBean?)
        /**
         * Chairman adverts use the same ResultBean type as VIP adverts but arrive through a
         * separate callback.
         */
        fun getChairmanAdvertSuccess(result: GetRightsCenterAdvertTask.ResJO.ResultBean?)

        fun noneNetError()//无网络
        fun responseFailed(msg: String? = null)//服务器异常编码
    }


    /**
     * Each method maps one-to-one onto the View success callback of the same name.
     */
    interface Presenter : BasePresenter<View> {
        fun getPageInfo()
        fun getVipAdvert()
        fun getChairmanAdvert()
    }
}
