/*
 * Stores chat and notification messages in a Realm database, keyed by msgId and scoped per user,
 * and provides static queries and bulk updates over them. Conversations are picked out in two
 * ways: by senderType for system-style senders, and by groupId for car conversations, where
 * hasAnyUnread passes each car's cid as the groupId. Most queries open their own Realm in
 * try-with-resources, so results are copied out before it closes, and the bulk status changes run
 * inside executeTransaction. A message counts as read only when msgReadStatus equals
 * MSG_READ_STATUS_READ, and outgoing messages move from sending to failed through
 * setMsgSendStatusFailed.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.data.utils.RealmObjectUpdater;
import cn.weltedex.app.utils.ListSortUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.cn_weltedex_app_data_model_MessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashSet;
import java.util.List;

/**
 * Implements the Realm proxy interface by hand: the realmGet$ and realmSet$ methods at the bottom
 * read and write the public fields, and a Realm proxy subclass overrides them for managed objects.
 */
public class Message extends RealmObject implements cn_weltedex_app_data_model_MessageRealmProxyInterface {
    public static final String MSG_TYPE_TEXT = "1";
    public static final String MSG_TYPE_INSTRUCT = "4";
    public static final String MSG_TYPE_NEWS_CARD = "6";

    /**
     * Values of msgSendStatus: SENDING is what setMsgSendStatusFailed looks for, and FAILED is
     * what it writes.
     */
    public static final String MSG_SEND_STATUS_SENT = "1";
    public static final String MSG_SEND_STATUS_SENDING = "3";
    public static final String MSG_SEND_STATUS_FAILED = "-1";

    // 收到的消息，未读
    public static final String MSG_READ_STATUS_UNREAD = "1";
    // 收到的消息，已读、发送（自己/车）
    public static final String MSG_READ_STATUS_READ = "10";

    /**
     * Realm field names used in the queries below; Realm looks fields up by these strings, so each
     * must match its field name exactly.
     */
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_MSG_ID = "msgId";

    public static final String FIELD_SENDER_TYPE = "senderType";
    public static final String FIELD_SENDER_ID = "senderId";
    public static final String FIELD_MSG_SEND_TIME = "msgSendTime";
    public static final String FIELD_MSG_SEND_STATUS = "msgSendStatus";
    public static final String FIELD_MSG_READ_STATUS = "msgReadStatus";

    public static final String FIELD_MSG_GROUP_ID = "groupId";
    public static final String FIELD_MSG_GROUP_TYPE = "groupType";

    /**
     * SENDER_TYPE_MYSELF marks outgoing messages, as isOutgoingMsg and setMsgSendStatusFailed test
     * it; the other codes are incoming kinds.
     */
    public static final String SENDER_TYPE_MYSELF = "-1";
    public static final String SENDER_TYPE_CAR = "2";
    public static final String SENDER_TYPE_GROUP_CAR = "3";
    public static final String SENDER_TYPE_SYS = "99";
    public static final String SENDER_TYPE_SECURITY = "98";
    public static final String SENDER_TYPE_BUSINESSES = "97";
    public static final String SENDER_TYPE_GOODS = "96";
    public static final String SENDER_TYPE_OLD_DRIVER = "95";

    /**
     * Holds every sender type except SENDER_TYPE_MYSELF, filled once by the static block; the set
     * is public and mutable.
     */
    public static final HashSet<String> SENDER_TYPES_VALID = new HashSet<>();

    static {
        SENDER_TYPES_VALID.add(SENDER_TYPE_CAR);
        SENDER_TYPES_VALID.add(SENDER_TYPE_SYS);
        SENDER_TYPES_VALID.add(SENDER_TYPE_SECURITY);
        SENDER_TYPES_VALID.add(SENDER_TYPE_BUSINESSES);
        SENDER_TYPES_VALID.add(SENDER_TYPE_GOODS);
        SENDER_TYPES_VALID.add(SENDER_TYPE_OLD_DRIVER);
        SENDER_TYPES_VALID.add(SENDER_TYPE_GROUP_CAR);
    }

    /**
     * 用户ID
     */
    @Required
    public String userId;
    /**
     * 消息类型(msg_type:1-文字，2-语音，3-图片，4-文字指令，6-图文,7-车机导航信息, 9 运单卡片)
     */
    @Required
    public String msgType;
    /**
     * 消息ID
     */
    @PrimaryKey
    @Required
    public String msgId;
    /**
     * 会话发出方Uid 发送方类型(sender_uid: 2-车， 3-群车, 97-商家，96-货运，95-老司机，98-安全APP，99-对讲助手)
     */
    @Required
    public String senderType;
    /**
     * 会话Uid(数字) 发消息时，服务器处理成senderType型后会丢掉senderID
     */
    public String senderId;
    /**
     * 发送消息时间
     */
    public long msgSendTime;
    /**
     * 消息发送状态（1:已发送,3:发送中,-1:发送失败）
     */
    public String msgSendStatus;
    /**
     * 消息阅读状态（1:未读 10:已读、发送（自己/车））
     */
    public String msgReadStatus;
    /**
     * 群ID
     */
    public String groupId;
    /**
     * 群类型： 1-车队群，2-俱乐部群，3-媒体群
     */
    public String groupType;
    /**
     * 会话体
     */
    public String msgBody;

    /**
     * Realm proxy subclasses run through this constructor; for a plain new Message() the
     * instanceof check is false, so detached instances skip context injection.
     */
    public Message() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public static Message  getMessage(String userId,String msgId) {
        // msgId alone is the primary key, so at most one row matches, and the userId filter keeps
        // a message stored under another user from being returned. The copy is made while the
        // Realm is still open, because the try block closes it on return.
        try (Realm realm = RealmDbUtils.getRealm()) {//msgId是pk
            return RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(FIELD_USER_ID, userId)
                    .equalTo(FIELD_MSG_ID, msgId)
                    .findFirst());
        }
    }

    /**
     * Sorted newest first by msgSendTime, then passed through ListSortUtils.reverse before return.
     * The limit argument does not affect the query.
     */
    public static List<Message> getMessageList(String userId, long limit, String senderType) {
        // The managed results are copied out before the try closes the Realm. No exception is
        // caught here, so query failures reach the caller.
        try (Realm realm = RealmDbUtils.getRealm()) {
            return ListSortUtils.reverse(RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(FIELD_USER_ID, userId)
                    .equalTo(FIELD_SENDER_TYPE, senderType)
                    .sort(FIELD_MSG_SEND_TIME, Sort.DESCENDING)
                    .findAll()));
        }
    }

    /**
     * Same shape as getMessageList, but the conversation is chosen by groupId instead of
     * senderType, so it returns rows of any sender type, including SENDER_TYPE_MYSELF, stored
     * under that group.
     */
    public static List<Message> getCarMessageList(String userId, String groupId,long limit) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return ListSortUtils.reverse(RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(FIELD_USER_ID, userId)
                    .equalTo(FIELD_MSG_GROUP_ID, groupId)
                    .sort(FIELD_MSG_SEND_TIME, Sort.DESCENDING)
                    .findAll()));
        }
    }


    /**
     * 设置消息为已读
     *
     * @param userId
     * @param senderType
     */
    public static void setMessageRead(String userId, String senderType) {
        // This matches FIELD_SENDER_TYPE, not the group field. setCarMsgRead matches
        // FIELD_MSG_GROUP_ID instead.
        try (Realm realm = RealmDbUtils.getRealm()) {
            // The bulk setString must run inside executeTransaction because Realm rejects writes
            // outside a transaction; the notEqualTo filter limits the update to rows not already
            // read.
            realm.executeTransaction(realm1 -> {
                realm1.where(Message.class)
                        .equalTo(Message.FIELD_USER_ID, userId)
                        .equalTo(Message.FIELD_SENDER_TYPE, senderType)
                        .notEqualTo(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ)
                        .findAll()
                        .setString(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ);
            });
        } catch (Throwable e) {
            // Any failure, including a failed transaction, is printed and swallowed, so the caller
            // cannot tell whether the rows were marked.
            e.printStackTrace();
        }
    }

    /**
     * 设置车的消息为已读
     *
     * @param userId
     * @param groupId
     */
    public static void setCarMsgRead(String userId, String groupId) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // Mirrors setMessageRead but keys on groupId, the same key getCarMsgUnreadCount counts
            // on, so marking a car conversation read clears that count.
            realm.executeTransaction(realm1 -> {
                realm1.where(Message.class)
                        .equalTo(Message.FIELD_USER_ID, userId)
                        .equalTo(Message.FIELD_MSG_GROUP_ID, groupId)
                        .notEqualTo(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ)
                        .findAll()
                        .setString(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ);
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回结果： 如果没有返回null
     *
     * @param userId
     * @param senderType
     */
    public static Message getLastMessage(String userId,
                                         String senderType) {
        // The newest message by send time wins.
        try (Realm realm = RealmDbUtils.getRealm()) {
            // Sorting descending and taking findFirst picks the row with the greatest msgSendTime;
            // when nothing matches, findFirst yields null.
            return RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(FIELD_USER_ID, userId)
                    .equalTo(FIELD_SENDER_TYPE, senderType)
                    .sort(FIELD_MSG_SEND_TIME, Sort.DESCENDING)
                    .findFirst());
        }
    }

    public static Message getLastCarMessage(String userId, String carId) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // carId is matched against groupId, so this gives the newest row of that group by
            // msgSendTime, whatever its sender type.
            return RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_MSG_GROUP_ID, carId)
                    .sort(Message.FIELD_MSG_SEND_TIME, Sort.DESCENDING)
                    .findFirst());
        }
    }


    public boolean isMsgSending() {
        // Reads through realmGet$ rather than the field, so on a managed proxy the value comes
        // from the database.
        return MSG_SEND_STATUS_SENDING.equals(realmGet$msgSendStatus());
    }

    public boolean isOutgoingMsg() {
        return SENDER_TYPE_MYSELF.equals(realmGet$senderType());
    }

    /**
     * 将发出超过2分钟仍在发送中的消息置为发送失败
     */
    public static void setMsgSendStatusFailed(String userId) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // The cutoff is the current time in seconds minus 120, so msgSendTime is compared as
            // seconds. At System.currentTimeMillis() = 500,000 the cutoff is 500 − 120 = 380: a
            // sending message at 379 becomes FAILED, and one at 380 stays SENDING because lessThan
            // is strict. Only this user's outgoing SENDER_TYPE_MYSELF rows are touched.
            realm.executeTransaction(realm1 -> realm1.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_SENDER_TYPE, SENDER_TYPE_MYSELF)
                    .equalTo(Message.FIELD_MSG_SEND_STATUS, Message.MSG_SEND_STATUS_SENDING)
                    .lessThan(Message.FIELD_MSG_SEND_TIME, System.currentTimeMillis() / 1000 - 2*60)
                    .findAll()
                    .setString(Message.FIELD_MSG_SEND_STATUS, Message.MSG_SEND_STATUS_FAILED)
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据对象
     *
     * @param userId
     * @param msgId
     * @param updater
     * @return
     */
    public static boolean updateMessage(String userId, String msgId, RealmObjectUpdater<Message> updater) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // findFirst gives null when no such message exists, and that result goes to
            // RealmDbUtils.update with the updater while the Realm is still open. Any exception
            // from the lookup or the update turns into false.
            return RealmDbUtils.update(realm, realm.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_MSG_ID, msgId)
                    .findFirst(), updater);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean insertMessage(Message msg) {
        try {
            // Goes through RealmDbUtils.insert rather than the insertOrUpdate that PushData uses;
            // any Throwable is printed and reported as false.
            RealmDbUtils.insert(msg);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getMsgUnreadCount(String userId, String type) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // Unread here means any msgReadStatus other than READ, not only UNREAD, so rows
            // holding another status value also count. count() runs in the database without
            // copying rows.
            return realm.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_SENDER_TYPE, type)
                    .notEqualTo(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ)
                    .count();
        }
    }

    public static Message getLastUnreadCarMessage(String userId, String carId) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            // Unlike getCarMsgUnreadCount, this requires msgReadStatus to equal UNREAD exactly, so
            // a row counted there because it holds some other non-READ value is not returned here.
            return RealmDbUtils.copyFromRealm(realm, realm.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_MSG_GROUP_ID, carId)
                    .equalTo(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_UNREAD)
                    .sort(Message.FIELD_MSG_SEND_TIME, Sort.DESCENDING)
                    .findFirst());
        }
    }

    public static long getCarMsgUnreadCount(String userId, String carId) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return realm.where(Message.class)
                    .equalTo(Message.FIELD_USER_ID, userId)
                    .equalTo(Message.FIELD_MSG_GROUP_ID, carId)
                    .notEqualTo(Message.FIELD_MSG_READ_STATUS, Message.MSG_READ_STATUS_READ)
                    .count();
        }
    }

    /**
     * 未读状态查找 sender_uid 为 99,98,97,96,95 的消息，和所有车机的消息，(群聊消息是一条条和发送者对应一对一的消息)
     */
    public static boolean hasAnyUnread(String userId) {
        // The checks run in order and return at the first positive count, so later queries run
        // only when earlier ones find nothing. SENDER_TYPE_CAR and SENDER_TYPE_GROUP_CAR are not
        // checked by sender type; car conversations are covered by the groupId loop below.
        if (Message.getMsgUnreadCount(userId, SENDER_TYPE_SYS) > 0) return true;
        if (Message.getMsgUnreadCount(userId, SENDER_TYPE_SECURITY) > 0) return true;
        if (Message.getMsgUnreadCount(userId, SENDER_TYPE_BUSINESSES) > 0) return true;
        if (Message.getMsgUnreadCount(userId, SENDER_TYPE_GOODS) > 0) return true;
        if (Message.getMsgUnreadCount(userId, SENDER_TYPE_OLD_DRIVER) > 0) return true;

        // Each of the user's cars is checked by passing its cid as the groupId, and a null list
        // from CarInfo.getAll counts as no cars.
        List<CarInfo> carInfos = CarInfo.getAll(userId);
        if (carInfos != null) {
            for (CarInfo carInfo : carInfos) {
                if (Message.getCarMsgUnreadCount(userId, carInfo.realmGet$cid()) > 0) return true;
            }
        }
        return false;
    }

    /**
     * Plain field accessors required by the proxy interface; on a detached instance they act
     * directly on the public fields.
     */
    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public String realmGet$groupType() {
        return groupType;
    }

    @Override
    public String realmGet$msgBody() {
        return msgBody;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public String realmGet$msgReadStatus() {
        return msgReadStatus;
    }

    @Override
    public String realmGet$msgSendStatus() {
        return msgSendStatus;
    }

    @Override
    public long realmGet$msgSendTime() {
        return msgSendTime;
    }

    @Override
    public String realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$senderId() {
        return senderId;
    }

    @Override
    public String realmGet$senderType() {
        return senderType;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$groupType(String groupType) {
        this.groupType = groupType;
    }

    @Override
    public void realmSet$msgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    @Override
    public void realmSet$msgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$msgReadStatus(String msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    @Override
    public void realmSet$msgSendStatus(String msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    @Override
    public void realmSet$msgSendTime(long msgSendTime) {
        this.msgSendTime = msgSendTime;
    }

    @Override
    public void realmSet$msgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$senderId(String senderId) {
        this.senderId = senderId;
    }

    @Override
    public void realmSet$senderType(String senderType) {
        this.senderType = senderType;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
