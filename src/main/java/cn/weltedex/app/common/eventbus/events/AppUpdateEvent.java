/*
 * Carries no data; its type alone signals an app update.
 */
package cn.weltedex.app.common.eventbus.events;

/**
 * 收到app更新事件
 */
public class AppUpdateEvent {

    public AppUpdateEvent() {
    }
}
