/*
 * Event with no data, posted to ask for the system message list to refresh.
 */
package cn.weltedex.app.common.eventbus.events;

public class SysMsgUpdateEvent {
    public SysMsgUpdateEvent() {
        // 发通知刷新系统消息列表
    }
}
