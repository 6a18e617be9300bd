/*
 * Event naming the sender of the latest offline message for the session list; the one-argument
 * constructor leaves senderId null.
 */
package cn.weltedex.app.common.eventbus.events;

/**
 * 更新会话列表最有一条消息(用于离线消息)
 *
 */
public class MsgUpdateEvent {

    /**
     * 发送端Id
     */
    public String senderId;
    /**
     * 发送端类型
     */
    public String senderType;

    public MsgUpdateEvent(String senderId, String senderType) {
        this.senderId = senderId;
        this.senderType = senderType;
    }

    public MsgUpdateEvent(String senderType) {
        this.senderType = senderType;
    }

}
