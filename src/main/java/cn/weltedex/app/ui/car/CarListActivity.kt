/*
 * Shows the signed-in user's cars as a list and handles opening, adding, editing, deleting and
 * choosing a default car. The rows are rebuilt from local CarInfo records on every resume and
 * after each delete. The chosen default is kept in two places that are kept in step:
 * SharedPreferences and the adapter-wide CarListAdapter.selectCid. A delete goes through an action
 * dialog and then a confirm dialog, then a server request, then a local delete, and ends with a
 * list refresh.
 */
package cn.weltedex.app.ui.car

import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import cn.weltedex.app.R
import cn.weltedex.app.base.BaseActivity
import cn.weltedex.app.common.nav.ActivityNav
import cn.weltedex.app.data.model.CarInfo
import cn.weltedex.app.data.model.MyCarInfo
import cn.weltedex.app.httpapi.CarWebServer
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack
import cn.weltedex.app.httpapi.task.DeleteCarTask
import cn.weltedex.app.httpapi.task.GetMyCarListTask
import cn.weltedex.app.ui.car.adapter.CarListAdapter
import cn.weltedex.app.ui.car.utils.CarDataUtils
import cn.weltedex.app.utils.DialogUtils
import cn.weltedex.app.utils.SharedPreferencesUtils
import cn.weltedex.app.utils.ToastUtils
import cn.weltedex.app.widget.BlockDialog
import cn.weltedex.app.widget.RecyclerItemClickListener
import cn.weltedex.app.widget.dialog.ActionDialogAdapter
import cn.weltedex.app.widget.dialog.CommonActionDialog
import cn.weltedex.httpclient.appserver.AppServerResJO
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_car_list.*

class CarListActivity : BaseActivity() {
    // Holds the raw CarInfo records behind the current list; it is passed to CarDataUtils.addCar
    // when the add row is tapped.
    val mData = mutableListOf<CarInfo>()
    // Holds the adapter rows: one type-0 row for each car, plus a trailing type-1 add row when
    // there are fewer than two rows.
    private val mCarList = ArrayList<MyCarInfo>()

    private var mCarListAdapter: CarListAdapter? = null

    override fun getLayoutViewId(): Int = R.layout.activity_car_list

    override fun init() {
        bindHeaderView()
        setHeaderTitle(getString(R.string.my_car))
        setLeftTitle()
        mBlockDialog = BlockDialog(mActivity)
        initCarList()
    }

    // Reloads on every resume, so the list shows changes made on screens opened from it, such as
    // the car info or add-car screens.
    override fun onResume() {
        super.onResume()
        getCarListInfo()
    }

    private fun initCarList() {
        mCarListAdapter = CarListAdapter()
        rv_car_list?.layoutManager = LinearLayoutManager(mActivity)
        rv_car_list?.adapter = mCarListAdapter
        rv_car_list?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            mCarListAdapter = CarListAdapter().apply {
                // A row of type 0 opens that car's info screen, and a row of type 1 starts adding
                // a car; the add row has no carInfo, so its carId falls back to an empty string.
                setOnItemClickListener { _, view, position ->
                    val carId = (data[position] as MyCarInfo).carInfo?.cid ?: ""
                    when ((data[position] as MyCarInfo).itemType) {
                        0 -> {
                            ActivityNav.car().startCarInfo(mActivity, carId)
                        }
                        1 -> {
                            CarDataUtils.addCar(mActivity, mData)
                        }
                    }
                }
                addChildClickViewIds(R.id.fl_car_default_check, R.id.tv_car_delete, R.id.tv_car_edit)
                setOnItemChildClickListener { _, view, position ->
                    val carId = (data[position] as MyCarInfo).carInfo?.cid ?: ""
                    when (view.id) {
                        R.id.tv_car_edit -> {
                            ActivityNav.car().startCarInfo(mActivity, carId)
                        }
                        R.id.tv_car_delete -> {
                            (data[position] as MyCarInfo).carInfo?.let { deleteCarDialog(it, carId) }
                        }
                        // Marks this car as the default in preferences and in the adapter-wide
                        // selection, then redraws every row so only this row shows as checked.
                        R.id.fl_car_default_check -> {
                            SharedPreferencesUtils.saveDefaultCar(mActivity, carId)
                            CarListAdapter.selectCid = carId
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            adapter = mCarListAdapter
        }
    }


    // Rebuilds both lists from the local records for the current user. With zero cars the list is
    // just the add row; with one car it is that car plus the add row; with two or more cars there
    // is no add row.
    private fun getCarListInfo() {
        val carInfoList = CarInfo.getAll(getUserId_2())
        mData.clear()
        mCarList.clear()
        if (null != carInfoList && carInfoList.isNotEmpty()) {
            val defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId_2())
            for (carInfo in carInfoList) {
                mCarList.add(MyCarInfo(0).apply { this.carInfo = carInfo })
                // Brings the adapter selection in line with the stored default when the stored car
                // is still among the records.
                if (carInfo.cid == defaultCar) {
                    CarListAdapter.selectCid = carInfo.cid
                }
            }
            if (mCarList.size > 0) {
                setCarDefault()
            }
            mData.addAll(carInfoList)
        }
        // Counts rows, not cars, so the add row only appears while the car rows are fewer than
        // two.
        if (mCarList.size < 2) {
            mCarList.add(MyCarInfo(1))
        }

        mCarListAdapter?.replaceData(mCarList)
    }

    // Needs at least one type-0 row in mCarList, because it reads mCarList[0] when no row matches.
    private fun setCarDefault() {
        val defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId_2())
        var result = false
        mCarList.forEach {
            if (it.carInfo?.cid == defaultCar) {
                result = true
            }
        }
        // If the stored default matches none of the cars (for example it was unset or points at a
        // removed car), the first car becomes the default in both preferences and the adapter.
        if (!result) {
            SharedPreferencesUtils.saveDefaultCar(mActivity, mCarList[0].carInfo?.cid)
            CarListAdapter.selectCid = mCarList[0].carInfo?.cid ?: ""
        }

    }

    private var mDeleteCarDialog: CommonActionDialog? = null
    /**
     * 删除弹窗
     */
    internal fun deleteCarDialog(carInfo: CarInfo, carId: String) {
        // The dialog and its single red delete item are built only once and reused on later calls.
        if (null == mDeleteCarDialog) {
            mDeleteCarDialog = CommonActionDialog(mActivity)
            val item = mutableListOf<ActionDialogAdapter.FontColor>()
            item.add(ActionDialogAdapter.FontColor(getString(R.string.delete_car), R.color.red))
            mDeleteCarDialog?.addDialogContent(item)
        }
        // The click listener is registered on each call, so it works with this call's carInfo and
        // carId.
        mDeleteCarDialog?.addOnClickListener(object : RecyclerItemClickListener {
            override fun onRecyclerItemClick(position: Int) {
                mDeleteCarDialog?.takeIf { it.isShowing }?.let { mDeleteCarDialog?.dismiss() }
                // A car that is still bound cannot be deleted directly; its dialog leads to the
                // unbind screen instead.
                if (carInfo.isBind) {
                    DialogUtils.showAlertDialogChoose(
                        mActivity,
                        getString(R.string.tip),
                        getString(R.string.delete_car_prompt_isbind),
                        getString(R.string.cancel),
                        getString(R.string.go_unbind),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                ActivityNav.car().startUnBindCarDevice(mActivity, carId, carInfo.din)
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                } else {
                    DialogUtils.showAlertDialogChoose(
                        mActivity,
                        getString(R.string.tip),
                        getString(R.string.delete_car_prompt),
                        getString(R.string.cancel),
                        getString(R.string.delete),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // Only this button starts the server delete; any other choice just
                            // closes the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                requestDeleteCar(carId)
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        })
                }
            }
        })
        mDeleteCarDialog?.takeIf { !it.isShowing }?.let { mDeleteCarDialog?.show() }
    }

    // Shows the blocking dialog for the length of the request; every callback below dismisses it.
    internal fun requestDeleteCar(carId: String) {
        mBlockDialog.show()

        CarWebServer.getInstance().deleteCar(
            carId,
            object : HttpTaskPostCallBack<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO>() {
                override fun onSuccess(
                    queryParams: DeleteCarTask.QueryParams,
                    bodyParams: DeleteCarTask.BodyJO,
                    resJo: AppServerResJO
                ) {
                    mBlockDialog.dismiss()
                    CarInfo.delete(carId)
                    ToastUtils.show(mActivity, getString(R.string.delete_success))
                    //	删除默认车辆时，需要设置一个默认车辆
                    val defaultCar = SharedPreferencesUtils.getDefaultCar(mActivity, getUserId_2())
                    // When the deleted car was the default, the first remaining local record
                    // becomes the new default. If none are left, the stored value is not changed
                    // here.
                    if (defaultCar == carId) {
                        val data = CarInfo.getAll(getUserId_2())
                        if (null != data && data.isNotEmpty()) {
                            SharedPreferencesUtils.saveDefaultCar(mActivity, data[0]?.cid)
                        }
                    }
                    // Runs only after the local delete and the default update, so the rebuilt list
                    // already reflects both.
                    refreshCarList()
                }

                override fun onFailure(
                    queryParams: DeleteCarTask.QueryParams,
                    bodyParams: DeleteCarTask.BodyJO,
                    resJo: AppServerResJO
                ) {
                    mBlockDialog.dismiss()
                    ToastUtils.showFailure(mActivity, resJo)
                }

                override fun onError(throwable: Throwable) {
                    mBlockDialog.dismiss()
                    ToastUtils.showError(mActivity)
                }

                // Reports whether this activity is still alive, so responses arriving after it is
                // destroyed can be ignored.
                override fun acceptResp(): Boolean {
                    return !isDestroyedCompat
                }
            })
    }

    // Asks the server for the car list, but every outcome (success, failure or error) ends by
    // rebuilding the list from local records in the same way.
    private fun refreshCarList() {
        CarWebServer.getInstance().getCarList(object :
            HttpTaskGetCallBack<GetMyCarListTask.QueryParams, GetMyCarListTask.ResJO>() {
            override fun onSuccess(queryParams: GetMyCarListTask.QueryParams, bodyParams: Void?, resJo: GetMyCarListTask.ResJO) {
                getCarListInfo()
            }

            override fun onFailure(queryParams: GetMyCarListTask.QueryParams, bodyParams: Void?, resJo: GetMyCarListTask.ResJO) {
                // 获取车辆失败时，用本地数据重建列表
                getCarListInfo()
            }

            override fun onError(throwable: Throwable) {
                getCarListInfo()
            }

        })
    }
}
