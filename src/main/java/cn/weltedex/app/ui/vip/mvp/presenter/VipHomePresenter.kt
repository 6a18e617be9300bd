/*
 * Presenter for a VIP home screen. Each public get method sends one request through the
 * UserWebServer singleton and passes the outcome to the nullable view, turning failures into
 * responseFailed or noneNetError. Basic data comes from the VipUserBasicDataBean cache unless a
 * refresh is asked for or the cache is empty. Handling basic data always starts getVipUserStatus
 * next, so a status request follows every basic-data load. Lists in both responses are indexed by
 * id into SparseArrays before the view gets them. The collect and handle helpers send no requests;
 * they only reshape beans that were already fetched.
 */
package cn.weltedex.app.ui.vip.mvp.presenter

import android.util.SparseArray

import cn.weltedex.app.data.model.CollectIncomeBean
import cn.weltedex.app.data.model.CollectRewardTaskBean
import cn.weltedex.app.data.model.GetVipRadioBean
import cn.weltedex.app.data.model.NewComerGiftBean
import cn.weltedex.app.data.model.VipPropsBean
import cn.weltedex.app.data.model.VipUserBasicDataBean
import cn.weltedex.app.data.model.VipUserStatusBean
import cn.weltedex.app.httpapi.UserWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack
import cn.weltedex.app.httpapi.task.GetBannerListTask
import cn.weltedex.app.httpapi.task.GetDrivingExperienceTask
import cn.weltedex.app.httpapi.task.GetRewardGoldTask
import cn.weltedex.app.httpapi.task.GetVipPropsTask
import cn.weltedex.app.httpapi.task.GetVipRadioTask
import cn.weltedex.app.httpapi.task.GetVipUserBasicDataTask
import cn.weltedex.app.httpapi.task.GetVipUserStatusTask
import cn.weltedex.app.ui.vip.mvp.contract.VipHomeContract
import cn.weltedex.httpclient.appserver.AppServerResJO

/**
 * The view is a nullable var and each callback reads it when the response arrives, so once it is
 * cleared, late results are dropped rather than delivered.
 */
class VipHomePresenter(override var view: VipHomeContract.View?) : VipHomeContract.Presenter {

    override fun getVipUserStatus() {
        UserWebServer.getInstance().getVipUserStatus(object : HttpTaskGetCallBack<GetVipUserStatusTask.QueryParams, VipUserStatusBean>() {
            override fun onSuccess(queryParams: GetVipUserStatusTask.QueryParams?,
                                   bodyParams: Void?, resJo: VipUserStatusBean?) {
                // Built even when result or menuTips is null, so the view gets an empty array, not
                // null; tips sharing an id keep only the last one put.
                val tips = SparseArray<VipUserStatusBean.ResultBean.MenuTipsBean>()
                resJo?.result?.apply {
                    menuTips?.apply {
                        (0 until size).forEach {
                            val tip = get(it)
                            tips.put(tip.id, tip)
                        }
                    }
                }
                // resJo is passed on as received and may be null, alongside the derived tips
                // array.
                view?.getVipUserStatusSuccess(resJo, tips)
            }

            override fun onFailure(queryParams: GetVipUserStatusTask.QueryParams?,
                                   bodyParams: Void?, resJo: VipUserStatusBean?) {
                view?.responseFailed(resJo?.msg)
            }

            // Throwables go to noneNetError here, while getRewardGold and getDriveExperience map
            // them to responseFailed with no message.
            override fun onError(throwable: Throwable) {
                view?.noneNetError()
            }
        })
    }

    /**
     * With isRefresh false and a cached value present, no request is sent and handleData runs at
     * once, still chaining the status request; otherwise the cache is reloaded over the network.
     */
    override fun getVipUserBasicData(isRefresh: Boolean) {
        val vipUserBasicData: VipUserBasicDataBean? = VipUserBasicDataBean.getData()
        if(vipUserBasicData != null && !isRefresh) {
            handleData(vipUserBasicData)
        }else {
            UserWebServer.getInstance()
                    .getVipBasicData(object : HttpTaskPostCallBack<GetVipUserBasicDataTask.QueryParams, Void, VipUserBasicDataBean>() {
                        override fun onSuccess(queryParams: GetVipUserBasicDataTask.QueryParams?, bodyParams: Void?, resJo: VipUserBasicDataBean?) {
                            // resJo is ignored and the cache is read again; if getData() still
                            // returns null, a NullPointerException is thrown inside this callback
                            // and the view is never told.
                            val vipData = VipUserBasicDataBean.getData() ?: throw NullPointerException()
                            handleData(vipData)
                        }

                        override fun onFailure(queryParams: GetVipUserBasicDataTask.QueryParams?, bodyParams: Void?, resJo: VipUserBasicDataBean?) {
                            view?.responseFailed(resJo?.msg)
                        }

                        override fun onError(throwable: Throwable) {
                            view?.noneNetError()
                        }

                    })
        }

    }

    /**
     * A successful response carries no data the view uses; only a signal is sent.
     */
    override fun getRewardGold() {
        UserWebServer.getInstance().getRewardGold(object : HttpTaskGetCallBack<GetRewardGoldTask.QueryParams, AppServerResJO>() {
            override fun onSuccess(queryParams: GetRewardGoldTask.QueryParams?,
                                   bodyParams: Void?,
                                   resJo: AppServerResJO?) {
                view?.getRewardGoldSuccess()
            }

            override fun onFailure(queryParams: GetRewardGoldTask.QueryParams?,
                                   bodyParams: Void?, resJo: AppServerResJO?) {
                view?.responseFailed(resJo?.msg)
            }

            // No message is available from a throwable, so the view gets a bare failure.
            override fun onError(throwable: Throwable) {
                view?.responseFailed()
            }
        })
    }

    /**
     * Same shape as getRewardGold: success is a bare signal and errors become responseFailed
     * without a message.
     */
    override fun getDriveExperience() {
        UserWebServer.getInstance().getDrivingExperience(object : HttpTaskGetCallBack<GetDrivingExperienceTask.QueryParams, AppServerResJO>() {
            override fun onSuccess(queryParams: GetDrivingExperienceTask.QueryParams?,
                                   bodyParams: Void?,
                                   resJo: AppServerResJO?) {
                view?.getDriveExperienceSuccess()
            }

            override fun onFailure(queryParams: GetDrivingExperienceTask.QueryParams?,
                                   bodyParams: Void?,
                                   resJo: AppServerResJO?) {
                view?.responseFailed(resJo?.msg)
            }

            override fun onError(throwable: Throwable) {
                view?.responseFailed()
            }
        })
    }

    override fun getAdvertData() {
        // The literal 6 is passed as the first argument to getBannerList as it stands; the view
        // receives resJo?.result, which is null when the response or its result is missing.
        UserWebServer.getInstance().getBannerList(6,
                object : HttpTaskPostCallBack<GetBannerListTask.QueryParams, GetBannerListTask.BodyJO, GetBannerListTask.ResJO>() {
                    override fun onSuccess(queryParams: GetBannerListTask.QueryParams?, bodyParams: GetBannerListTask.BodyJO?, resJo: GetBannerListTask.ResJO?) {
                        view?.getAdvertDataSuccess(resJo?.result)
                    }

                    override fun onFailure(queryParams: GetBannerListTask.QueryParams?, bodyParams: GetBannerListTask.BodyJO?, resJo: GetBannerListTask.ResJO?) {

                        // Unlike getVipUserStatus, the server message in resJo is not forwarded.
                        view?.responseFailed()
                    }

                    override fun onError(throwable: Throwable) {
                        view?.responseFailed()
                    }
                })
    }

    override fun getRadioData() {
        // Success passes resJo?.result, possibly null; failure and error both give a bare
        // responseFailed.
        UserWebServer.getInstance().getVipRadio(object : HttpTaskPostCallBack<GetVipRadioTask.QueryParams, Void, GetVipRadioBean>() {
            override fun onSuccess(queryParams: GetVipRadioTask.QueryParams?, bodyParams: Void?, resJo: GetVipRadioBean?) {
                view?.getRadioDataSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetVipRadioTask.QueryParams?, bodyParams: Void?, resJo: GetVipRadioBean?) {
                view?.responseFailed()
            }

            override fun onError(throwable: Throwable) {
                view?.responseFailed()
            }
        })
    }

    override fun getVipProps() {
        // Same pattern as getRadioData: result or null on success, bare responseFailed otherwise.
        UserWebServer.getInstance().getVipProps(object : HttpTaskPostCallBack<GetVipPropsTask.QueryParams, Void, VipPropsBean>() {
            override fun onSuccess(queryParams: GetVipPropsTask.QueryParams?, bodyParams: Void?, resJo: VipPropsBean?) {
                view?.getVipPropsSuccess(resJo?.result)
            }

            override fun onFailure(queryParams: GetVipPropsTask.QueryParams?, bodyParams: Void?, resJo: VipPropsBean?) {
                view?.responseFailed()
            }

            override fun onError(throwable: Throwable) {
                view?.responseFailed()
            }
        })
    }

    /**
     * Turns the three lists of the basic data into id-keyed SparseArrays, hands them with the raw
     * bean to the view, then asks for user status. A null resJo or result yields three empty
     * arrays and a null bean for the view; duplicate ids keep the last item.
     */
    private fun handleData(resJo: VipUserBasicDataBean?) {

        val result = resJo?.result
        val rightArray = SparseArray<VipUserBasicDataBean.ResultBean.RightsBean>()
        val menuArray = SparseArray<VipUserBasicDataBean.ResultBean.MenusBeanXX>()
        val welfareExchangeArray = SparseArray<VipUserBasicDataBean.ResultBean.WelfareExchangesBean>()

        result?.apply {
            rights?.apply {
                (0 until size).forEach {
                    val right = get(it)
                    rightArray.put(right.id, right)
                }
            }
        }

        result?.apply {
            menus?.apply {
                (0 until size).forEach {
                    val menu = get(it)
                    menuArray.put(menu.id, menu)
                }
            }
        }

        result?.apply {
            welfareExchanges?.apply {
                (0 until size).forEach {
                    val welfareExchange = get(it)
                    welfareExchangeArray.put(welfareExchange.id, welfareExchange)
                }
            }
        }

        // The view receives basic data before the status request starts, so
        // getVipUserStatusSuccess always arrives after getVipBasicDataSuccess for the same load.
        view?.getVipBasicDataSuccess(resJo, rightArray, menuArray, welfareExchangeArray)
        // This runs on the cached path too, so every getVipUserBasicData call ends in a status
        // request.
        getVipUserStatus()
    }

    /**
     * Picks the source of homeTasks and gradeRewards by user type: only mUserType 0 reads
     * basicDataBean, while null or any other value reads userStatusBean. For example, mUserType 2
     * takes both lists from userStatusBean; mUserType 0 with a null basicDataBean leaves both
     * fields null.
     */
    fun collectReWardAndTask(mUserType: Int? = null
                             ,basicDataBean: VipUserBasicDataBean? = null
                             ,userStatusBean: VipUserStatusBean? = null): CollectRewardTaskBean {

        val reward = CollectRewardTaskBean()

        if(mUserType == null || mUserType != 0) {

            reward.homeTasks = userStatusBean?.result?.homeTasks
            reward.gradeRewards = userStatusBean?.result?.gradeRewards

        }else {
            reward.homeTasks = basicDataBean?.result?.homeTasks
            reward.gradeRewards = basicDataBean?.result?.gradeRewards
        }


        return reward

    }


    /**
     * Every profit field except lastSevenDaysProfit falls back to 0 when the bean, its result or
     * the field is null; lastSevenDaysProfit stays null in that case.
     */
    fun collectIncomeBean(userStatusBean: VipUserStatusBean? = null): CollectIncomeBean {
        val bean = CollectIncomeBean()
        bean.lastSevenDaysProfit = userStatusBean?.result?.lastSevenDaysProfit
        bean.driveCarProfit = userStatusBean?.result?.driveCarProfit?: 0
        bean.taskProfit = userStatusBean?.result?.taskProfit?: 0
        bean.extendProfit = userStatusBean?.result?.extendProfit?: 0
        bean.groupProfit = userStatusBean?.result?.groupProfit?: 0
        bean.otherProfit = userStatusBean?.result?.otherProfit?: 0
        return bean
    }

    /**
     * Builds at most four gift entries in a fixed order: security, car, help, novice. An entry is
     * added only when its task object in newGiftBag is non-null, with status defaulting to 0. For
     * example, a bag holding only drivingExpTask and completeNoviceTask gives [TYPE_CAR,
     * TYPE_NOVICE]; null data or a null bag gives an empty list.
     */
    fun handleNewComerBean(data: VipUserStatusBean.ResultBean? = null): List<NewComerGiftBean> {

        val giftList: MutableList<NewComerGiftBean> = mutableListOf()

        if(data?.newGiftBag != null && data.newGiftBag?.activeSecurityTask != null) {
            val bean: NewComerGiftBean = NewComerGiftBean()
            bean.type = NewComerGiftBean.TYPE_SECURITY
            bean.status = data.newGiftBag?.activeSecurityTask?.status ?: 0
            bean.title = data.newGiftBag?.activeSecurityTask?.title
            bean.desc = data.newGiftBag?.activeSecurityTask?.desc
            giftList.add(bean)
        }

        if(data?.newGiftBag != null && data.newGiftBag?.drivingExpTask != null) {
            val bean: NewComerGiftBean = NewComerGiftBean()
            bean.type = NewComerGiftBean.TYPE_CAR
            bean.status = data.newGiftBag?.drivingExpTask?.status ?: 0
            bean.title = data.newGiftBag?.drivingExpTask?.title
            // The driving-experience entry always gets an empty description and takes no desc from
            // the task, unlike the other three.
            bean.desc = ""
            giftList.add(bean)
        }

        if(data?.newGiftBag != null && data.newGiftBag?.applyHelpEachOtherTask != null) {
            val bean: NewComerGiftBean = NewComerGiftBean()
            bean.type = NewComerGiftBean.TYPE_HELP
            bean.status = data.newGiftBag?.applyHelpEachOtherTask?.status ?: 0
            bean.title = data.newGiftBag?.applyHelpEachOtherTask?.title
            bean.desc = data.newGiftBag?.applyHelpEachOtherTask?.desc
            giftList.add(bean)
        }

        if(data?.newGiftBag != null && data.newGiftBag?.completeNoviceTask != null) {
            val bean: NewComerGiftBean = NewComerGiftBean()
            bean.type = NewComerGiftBean.TYPE_NOVICE
            bean.status = data.newGiftBag?.completeNoviceTask?.status ?: 0
            bean.title = data.newGiftBag?.completeNoviceTask?.title
            bean.desc = data.newGiftBag?.completeNoviceTask?.desc
            giftList.add(bean)
        }

        return giftList
    }

}
