/*
 * Drives the home screen by sending requests through the UserWebServer singleton and routing each
 * asynchronous reply to the view. The three load methods share one shape: onSuccess hands the
 * response's result to the matching view callback, onFailure passes the response's msg to
 * responseFailed, and onError calls noneNetError. The view property is read only when a reply
 * arrives, so replies that come after it is set to null update nothing. The newcomer task click is
 * sent with empty handlers, so its outcome never reaches the view.
 */
package cn.weltedex.app.ui.home.mvp.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cn.weltedex.app.httpapi.UserWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack
import cn.weltedex.app.httpapi.task.GetHomeActivityTask
import cn.weltedex.app.httpapi.task.GetHomePageTask
import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask
import cn.weltedex.app.httpapi.task.GetNewcomerTaskClickTask
import cn.weltedex.app.ui.home.mvp.contract.HomeContract
import cn.weltedex.httpclient.appserver.AppServerResJO

class HomePresenter(view: HomeContract.View?) : HomeContract.Presenter {

    /**
     * Every callback goes through view?., so it acts on whatever value this holds when the reply
     * arrives, not when the request was sent.
     */
    override var view: HomeContract.View? = view

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun getPageInfo() {

        UserWebServer.getInstance().getEarnMoneyPageInfo(object : HttpTaskGetCallBack<GetHomePageTask.QueryParams, GetHomePageTask.ResJO>() {
            override fun onSuccess(queryParams: GetHomePageTask.QueryParams?, bodyParams: Void?, resJo: GetHomePageTask.ResJO?) {
                // A missing response body or result is still delivered, as
                // getPageInfoSuccess(null), rather than being skipped.
                view?.getPageInfoSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetHomePageTask.QueryParams?, bodyParams: Void?, resJo: GetHomePageTask.ResJO?) {
                // A failure reply with no body becomes responseFailed(null).
                view?.responseFailed(resJo?.msg)
            }

            override fun onError(throwable: Throwable?) {
                view?.noneNetError()
            }
        })
    }

    override fun getActivityInfo() {
        UserWebServer.getInstance().getEarnActivityInfo(object : HttpTaskGetCallBack<GetHomeActivityTask.QueryParams, GetHomeActivityTask.ResJO>() {
            override fun onSuccess(queryParams: GetHomeActivityTask.QueryParams?, bodyParams: Void?, resJo: GetHomeActivityTask.ResJO?) {
                view?.getActivityInfoSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetHomeActivityTask.QueryParams?, bodyParams: Void?, resJo: GetHomeActivityTask.ResJO?) {
                view?.responseFailed(resJo?.msg)
            }

            override fun onError(throwable: Throwable?) {
                view?.noneNetError()
            }
        })
    }

    /**
     * page and utdid are passed unchanged to the request, with no range or blank check here.
     */
    override fun getTaoXiListInfo(page: Int, utdid: String) {
        UserWebServer.getInstance().getEarnTaoXiList(page, utdid, object : HttpTaskGetCallBack<GetHomeTaoXiListTask.QueryParams, GetHomeTaoXiListTask.ResJO>() {
            override fun onSuccess(queryParams: GetHomeTaoXiListTask.QueryParams?, bodyParams: Void?, resJo: GetHomeTaoXiListTask.ResJO?) {
                view?.getTaoXiListSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetHomeTaoXiListTask.QueryParams?, bodyParams: Void?, resJo: GetHomeTaoXiListTask.ResJO?) {
                view?.responseFailed(resJo?.msg)
            }

            override fun onError(throwable: Throwable?) {
                view?.noneNetError()
            }
        })
    }

    override fun newcomerTaskClick() {
        UserWebServer.getInstance().queryClickTask(object : HttpTaskGetCallBack<GetNewcomerTaskClickTask.QueryParams, AppServerResJO>() {
            override fun onSuccess(queryParams: GetNewcomerTaskClickTask.QueryParams?, bodyParams: Void?, resJo: AppServerResJO?) {

            }

            override fun onFailure(queryParams: GetNewcomerTaskClickTask.QueryParams?, bodyParams: Void?, resJo: AppServerResJO?) {

            }

            // Unlike the other three requests, this onError takes a non-null Throwable.
            override fun onError(throwable: Throwable) {

            }
        })
    }

}
