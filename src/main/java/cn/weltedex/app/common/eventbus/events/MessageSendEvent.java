/*
 * Event carrying the group ids and the id map for user-triggered messages to send at once. The
 * constructor copies both inputs into its own collections, but only when both are non-null;
 * otherwise the event holds two empty collections. The getters return those internal collections
 * directly, so a subscriber that edits them changes this event's contents.
 */
package cn.weltedex.app.common.eventbus.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 非离线消息立即发送事件，此处的消息指的是用户主动触发的消息
 *
 */
public class MessageSendEvent {

    /**
     * 对应的会话（群）列表
     */
    private final HashSet<String> mGroupIds = new HashSet<>();
    /**
     * 对应的会话（群）ID和离线消息ID对应的Map
     */
    private final HashMap<String, String> mMsgIdToGroupId = new HashMap<>();

    public MessageSendEvent(Set<String> groupIds, Map<String, String> msgIdToGroupId) {
        if (groupIds != null && msgIdToGroupId != null) {
            this.mGroupIds.addAll(groupIds);
            this.mMsgIdToGroupId.putAll(msgIdToGroupId);
        }
    }

    /**
     * 获取对应的会话（群）列表
     *
     * @return 对应的会话（群）列表
     */
    public Set<String> getGroupIds() {
        return mGroupIds;
    }

    /**
     * 获取对应的会话（群）ID和离线消息ID对应的Map
     *
     * @return 对应的会话（群）ID和离线消息ID对应的Map
     */
    public Map<String, String> getMsgIdToGroupId() {
        return mMsgIdToGroupId;
    }
}
