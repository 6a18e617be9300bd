/*
 * Realm model of a pushed server message keyed by its id, with static helpers that test whether an
 * id is already stored and that insert a record, each working through RealmDbUtils.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.utils.MyTextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * description: 服务器推送消息
 */

public class ServerNotif extends RealmObject {
    /**
     * 消息ID，唯一键
     */
    public static final String FIELD_ID = "id";
    @PrimaryKey
    @Required
    /** 消息ID，唯一键 */
    public String id;

    /**
     * 判断消息ID在本地是否存在
     */
    public static boolean isNotifExist(String id) {
        // A blank id counts as absent, and no Realm is opened.
        if (MyTextUtils.isBlank(id)) {
            return false;
        }
        try (Realm realm = RealmDbUtils.getRealm()) {
            ServerNotif notif = RealmDbUtils.copyFromRealm(realm, realm.where(ServerNotif.class).equalTo(FIELD_ID, id).findFirst());
            return null != notif;
        }
    }

    /**
     * 向本地 DB 插入一条记录
     */
    public static boolean insertNotif(ServerNotif notif) {
        try {
            RealmDbUtils.insert(notif);
            return true;
        } catch (Throwable e) {
            // Any Throwable from the insert, even an Error, becomes false, and its cause is
            // dropped.
            return false;
        }
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public void realmSet$id(String value) {
        this.id = value;
    }
}
