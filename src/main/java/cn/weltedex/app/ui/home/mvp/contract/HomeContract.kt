/*
 * Defines the home screen's presenter and view pair. The presenter starts three page loads and
 * reports a newcomer-task click. The view gets each load's result or one of two shared failure
 * callbacks.
 */
package cn.weltedex.app.ui.home.mvp.contract

import cn.weltedex.app.base.BasePresenter
import cn.weltedex.app.base.BaseView
import cn.weltedex.app.httpapi.task.GetHomeActivityTask
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask

interface HomeContract {

    interface Presenter : BasePresenter<View> {

        fun getPageInfo()

        fun getActivityInfo()

        fun getTaoXiListInfo(page: Int, utdid: String)

        //新人任务点击
        fun newcomerTaskClick()
    }

    interface View : BaseView {
        fun noneNetError()

        /**
         * msg defaults to null, so a caller may report a failure with no text.
         */
        fun responseFailed(msg: String? = null)

        fun getPageInfoSuccess(result: GetHomePageTask.ResJO.ResultBean?)

        fun getActivityInfoSuccess(result: GetHomeActivityTask.ResJO.ResultBean?)

        fun getTaoXiListSuccess(result: GetHomeTaoXiListTask.ResJO.ResultBean?)
    }
}
