/*
 * Drives the rights-center page by sending three independent requests through the UserWebServer
 * singleton. Each request's callback forwards its outcome to the nullable view. A success passes
 * the response's result field, which may be null, to the matching View method. A server-side
 * failure calls responseFailed with no message, and a thrown error calls noneNetError. The
 * presenter keeps no state but the view reference, so the calls may run in any order.
 */
package cn.weltedex.app.ui.vip.mvp.presenter

import cn.weltedex.app.data.model.RightsCenterBean
import cn.weltedex.app.httpapi.UserWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack
import cn.weltedex.app.httpapi.task.GetRightsCenterAdvertTask
import cn.weltedex.app.httpapi.task.GetVipRightsCenterTask
import cn.weltedex.app.ui.vip.mvp.contract.VipRightsCenterContract

/**
 * view is a nullable var, and every callback uses a safe call, so responses that arrive after it
 * is set to null are dropped.
 */
class VipRightsCenterPresenter(override var view: VipRightsCenterContract.View?) : VipRightsCenterContract.Presenter {

    override fun getPageInfo() {
        // The page request takes no arguments from the presenter. A success hands resJo?.result to
        // the view, so a null body arrives as a null result.
        UserWebServer.getInstance().getVipRightsCenter(object : HttpTaskPostCallBack<GetVipRightsCenterTask.QueryParams, Void, RightsCenterBean>() {
            override fun onSuccess(queryParams: GetVipRightsCenterTask.QueryParams?, bodyParams: Void?, resJo: RightsCenterBean?) {
                view?.getPageInfoSuccess(resJo?.result)
            }

            // The response body is ignored here, so any server message is lost and the view gets
            // the default null msg.
            override fun onFailure(queryParams: GetVipRightsCenterTask.QueryParams?, bodyParams: Void?, resJo: RightsCenterBean?) {
                view?.responseFailed()
            }

            // Any throwable, not only a network failure, is reported to the view as noneNetError.
            override fun onError(throwable: Throwable) {
                view?.noneNetError()
            }
        })
    }

    override fun getVipAdvert() {
        // The string argument "10" picks the advert set, and its response goes to
        // getVipAdvertSuccess.
        UserWebServer.getInstance().getVipRightsCenterAdvert("10", object : HttpTaskPostCallBack<GetRightsCenterAdvertTask.QueryParams, Void, GetRightsCenterAdvertTask.ResJO>() {
            override fun onSuccess(queryParams: GetRightsCenterAdvertTask.QueryParams?, bodyParams: Void?, resJo: GetRightsCenterAdvertTask.ResJO?) {
                view?.getVipAdvertSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetRightsCenterAdvertTask.QueryParams?, bodyParams: Void?, resJo: GetRightsCenterAdvertTask.ResJO?) {
                view?.responseFailed()
            }

            override fun onError(throwable: Throwable) {
                view?.noneNetError()
            }
        })
    }

    override fun getChairmanAdvert() {
        // The same endpoint with "9" fetches the chairman advert set, reported through
        // getChairmanAdvertSuccess. Failure handling matches getVipAdvert.
        UserWebServer.getInstance().getVipRightsCenterAdvert("9", object : HttpTaskPostCallBack<GetRightsCenterAdvertTask.QueryParams, Void, GetRightsCenterAdvertTask.ResJO>() {
            override fun onSuccess(queryParams: GetRightsCenterAdvertTask.QueryParams?, bodyParams: Void?, resJo: GetRightsCenterAdvertTask.ResJO?) {
                view?.getChairmanAdvertSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetRightsCenterAdvertTask.QueryParams?, bodyParams: Void?, resJo: GetRightsCenterAdvertTask.ResJO?) {
                view?.responseFailed()
            }

            override fun onError(throwable: Throwable) {
                view?.noneNetError()
            }
        })
    }


}
