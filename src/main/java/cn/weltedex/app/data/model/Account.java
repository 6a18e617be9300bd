/*
 * Realm-stored user account with a login flag, plus static helpers that each open a Realm, query
 * accounts and close the Realm again.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.utils.MyTextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 用户账户.
 */

public class Account extends RealmObject {

    // 以下为字段列表(不可改、不可增、不可删)
    public static final String FIELD_STATUS = "status";//类型int
    // 以下字段值列表(不可改、不可增、不可删)
    public static final int VALUE_LOGIN_STATUS_IN = 10;
    public static final int VALUE_LOGIN_STATUS_OUT = 0;

    /**
     * Returns a copy of the first account whose status is 10. The copy is taken through
     * copyFromRealm so it stays readable after the finally block closes the Realm, since live
     * objects are unusable once their Realm is closed.
     */
    public static Account getLoggedInAccount() {
        Realm realm = RealmDbUtils.getRealm();

        try {
            Account account = RealmDbUtils.copyFromRealm(realm, realm.where(Account.class)
                    .equalTo(Account.FIELD_STATUS, Account.VALUE_LOGIN_STATUS_IN)
                    .findFirst());
            return account;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteAllAccount() {
        Realm realm = RealmDbUtils.getRealm();

        try {
            // Removes every Account row regardless of status, before the Realm is closed.
            RealmDbUtils.deleteAll(realm, realm.where(Account.class).findAll());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @PrimaryKey
    @Required
    public String uid;//用户id
    @Required
    public String sid;//用户站点id
    public int status;//类型int// 0:sign out 10:sign in

    public Account() {
        super();
        // New accounts start logged out (0) until setStatus changes them.
        status = VALUE_LOGIN_STATUS_OUT;//已注销
    }

    public boolean isLogined() {
        // All three are needed: status 10 and a non-blank uid and sid. For example, status 10 with
        // an empty sid still reports false.
        return status == VALUE_LOGIN_STATUS_IN && MyTextUtils.isNotBlank(uid) && MyTextUtils.isNotBlank(sid);
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    public void realmSet$sid(String value) {
        this.sid = value;
    }
}
