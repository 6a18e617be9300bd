/*
 * Item model tagged COMMON_CAR or ADD_CAR, with an optional CarInfo attached.
 */
package cn.weltedex.app.data.model

class MyCarInfo(var itemType: Int) {

    companion object {
        const val COMMON_CAR = 0
        const val ADD_CAR = 1
    }

    var carInfo: CarInfo? = null

}
