/*
 * Binds the car list, mixing car rows with an add-car row chosen by each item's itemType. The
 * shared selectCid decides which car row is drawn as chosen, and each car row then sets its device
 * and cloud tags from the car's bind, deviceType and mirror fields. Rows are reused, so each
 * branch sets visibility and background both ways instead of relying on layout defaults.
 */
package cn.weltedex.app.ui.car.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import cn.weltedex.app.R
import cn.weltedex.app.common.ImageLoaderHelper
import cn.weltedex.app.data.model.CarInfo
import cn.weltedex.app.data.model.MyCarInfo

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CarListAdapter : BaseProviderMultiAdapter<MyCarInfo>() {

    companion object{
        /**
         * Because it sits in the companion, one value is shared by every adapter instance. A row
         * matches only when its cid equals it, so a row whose carInfo is null never matches. A
         * change shows only after rows are bound again.
         */
        var selectCid= ""
    }

    init {
        addItemProvider(CommonCarProvider())
        addItemProvider(AddCarProvider())
    }

    /**
     * An itemType of 0 selects CommonCarProvider and 1 selects AddCarProvider, through their
     * itemViewType values.
     */
    override fun getItemType(data: List<MyCarInfo>, position: Int): Int = data[position].itemType

    class CommonCarProvider : BaseItemProvider<MyCarInfo>() {

        override val layoutId: Int get() = R.layout.item_car_list

        override val itemViewType: Int get() = 0

        override fun convert(helper: BaseViewHolder, data: MyCarInfo) {
            val carInfo = data.carInfo
            ImageLoaderHelper.displayCarAvatar(carInfo?.cbrand, helper.getView<ImageView>(R.id.iv_car_avatar))
            val carPlate = helper.getView<TextView>(R.id.tv_car_plate)
            carPlate.text = carInfo?.displayName
            val carTypeName = helper.getView<TextView>(R.id.tv_car_type_name)
            carTypeName.text = carInfo?.typename ?: ""
            val carCheck = helper.getView<RadioButton>(R.id.car_default_check)
            // The selected row gets a checked radio button, a visible default-car label and the
            // green background. Other rows get the label hidden and the white rounded background.
            carCheck.isChecked = carInfo?.cid == selectCid
            if(carInfo?.cid==selectCid){
                helper.getView<TextView>(R.id.tv_default_car).visibility=View.VISIBLE
                helper.getView<LinearLayout>(R.id.ll_car_list_root).setBackgroundResource(R.drawable.car_list_bg_green)
            }else{
                helper.getView<TextView>(R.id.tv_default_car).visibility=View.GONE
                helper.getView<LinearLayout>(R.id.ll_car_list_root).setBackgroundResource(R.drawable.bg_white_corner_fifteen)
            }
            val carBind = helper.getView<TextView>(R.id.tv_car_bind)

            // A bind of "1" shows the device tag in green, with deviceType 1 or 0 choosing between
            // two label texts. Any other deviceType leaves the text unchanged at this step.
            when(carInfo?.bind){
                "1"->{
                    carBind.visibility=View.VISIBLE
                    carBind.setBackgroundResource(R.drawable.bg_green_half_round)
                    if(carInfo!=null&&carInfo.deviceType==1){
                    carBind.text= context.getString(R.string.bind_car_device)
                    }else if(carInfo!=null&&carInfo.deviceType==0){
                        carBind.text= context.getString(R.string.bind_car_device_old)
                    }
                }
                else->{
                    carBind.visibility=View.GONE
                    carBind.setBackgroundResource(R.drawable.bg_gray_half_round)
                }
            }
            val carBindCloud = helper.getView<TextView>(R.id.tv_car_bind_cloud)


            // A mirror of 1 shows the cloud tag. Anything else, including a null carInfo, hides it
            // and sets the unbound text.
            when(carInfo?.mirror){
                1->{
                    carBindCloud.visibility=View.VISIBLE
                    carBindCloud.setBackgroundResource(R.drawable.bg_green_half_round)
                    carBindCloud.text=context.getString(R.string.bind_car_cloud)
                }
                else->{
                    carBindCloud.visibility=View.GONE
                    carBindCloud.setBackgroundResource(R.drawable.bg_gray_half_round)
                    carBindCloud.text=context.getString(R.string.unbind_car_cloud)
                }
            }
            // Elvis binds tighter than !=, so this reads (bind ?: "") != "1". A car with neither
            // bind "1" nor mirror 1 has its device tag shown again with the unbound label and the
            // gray background set above. For example, bind "0" with mirror 0 gives a visible gray
            // unbound tag and a hidden cloud tag.
            if (carInfo?.bind?:""!="1"){
              if (carInfo?.mirror!=1){
                  carBind.text=context.getString(R.string.unbind_car_device_old)
                  carBind.visibility=View.VISIBLE
              }

            }


        }
    }

    class AddCarProvider : BaseItemProvider<MyCarInfo>() {

        override val itemViewType: Int get() = 1

        override val layoutId: Int get() = R.layout.item_car_list_add

        /**
         * The add row binds no item data, so it shows its layout as it is.
         */
        override fun convert(helper: BaseViewHolder, data: MyCarInfo) {

        }
    }
}
