/*
 * Carries no data; its type alone signals a car-list change.
 */
package cn.weltedex.app.common.eventbus.events;

/**
 * 车列表发生变化
 *
 */
public class CarListUpdateEvent {

    public CarListUpdateEvent() {
    }
}
