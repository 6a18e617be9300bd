/*
 * Event naming, by its final carId, the car whose messages changed.
 */
package cn.weltedex.app.common.eventbus.events;

public class CarMsgUpdateEvent {
    public final String carId;

    public CarMsgUpdateEvent(String carId) {
        this.carId = carId;
    }
}
