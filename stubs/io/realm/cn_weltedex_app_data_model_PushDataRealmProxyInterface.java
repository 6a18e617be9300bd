/*
 * Stand-in for the accessor interface Realm's build step generates for the app's PushData model.
 */
package io.realm;

public interface cn_weltedex_app_data_model_PushDataRealmProxyInterface {
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$token();
    void realmSet$token(String value);
    Long realmGet$last_reg_time();
    void realmSet$last_reg_time(Long value);
    String realmGet$last_error();
    void realmSet$last_error(String value);
    Long realmGet$last_error_time();
    void realmSet$last_error_time(Long value);
}
