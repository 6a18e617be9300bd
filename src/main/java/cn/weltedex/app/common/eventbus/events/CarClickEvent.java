/*
 * Event that hands the CarInfo of a clicked car to subscribers; the object is stored as passed and
 * returned unchanged.
 */
package cn.weltedex.app.common.eventbus.events;

import cn.weltedex.app.data.model.CarInfo;

public class CarClickEvent {
    private CarInfo mCarInfo;

    public CarClickEvent(CarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public CarInfo getCarInfo() {
        return mCarInfo;
    }
}
