/*
 * Event wrapping the offline message whose content changed; the reference is fixed at construction
 * and returned as is.
 */
package cn.weltedex.app.common.eventbus.events;

import cn.weltedex.app.data.model.Message;

/**
 * 离线消息(单车app扩展消息)内容改变事件
 *
 */
public class MsgChangeEvent {

    private final Message message;

    public MsgChangeEvent(Message message) {
        this.message = message;
    }

    /**
     * 获取离线消息
     *
     * @return 离线消息
     */
    public Message getMessage() {
        return message;
    }
}
