/*
 * Event with no data, posted as a notice to add a vehicle.
 */
package cn.weltedex.app.common.eventbus.events;

public class AddCarEvent {
    // 发通知添加车辆
    public AddCarEvent() {
    }
}
