/*
 * Stand-in for the accessor interface Realm's build step generates for the app's Message model.
 */
package io.realm;

public interface cn_weltedex_app_data_model_MessageRealmProxyInterface {
    String realmGet$userId();
    void realmSet$userId(String value);
    String realmGet$msgType();
    void realmSet$msgType(String value);
    String realmGet$msgId();
    void realmSet$msgId(String value);
    String realmGet$senderType();
    void realmSet$senderType(String value);
    String realmGet$senderId();
    void realmSet$senderId(String value);
    long realmGet$msgSendTime();
    void realmSet$msgSendTime(long value);
    String realmGet$msgSendStatus();
    void realmSet$msgSendStatus(String value);
    String realmGet$msgReadStatus();
    void realmSet$msgReadStatus(String value);
    String realmGet$groupId();
    void realmSet$groupId(String value);
    String realmGet$groupType();
    void realmSet$groupType(String value);
    String realmGet$msgBody();
    void realmSet$msgBody(String value);
}
