/*
 * Stores one health-check result per car in Realm, keyed by the car's cid, with the level, score
 * and check time of that result. The static get opens a Realm, looks up the row whose cid equals
 * the argument, and hands it to RealmDbUtils.copyFromRealm before the try block closes the
 * instance. The FIELD_ constants are the query names of the persisted fields, so they must keep
 * matching those field names.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class CarHealthResult extends RealmObject implements Serializable {
    public static final String FIELD_CID = "cid";
    public static final String FIELD_CHECKTIME = "checkTime";
    public static final String FIELD_LEVEL = "level";
    public static final String FIELD_SCORE = "score";

    public static final String NEED_SHOW_GUIDE_CID = "NEED_SHOW_GUIDE_CID";

    public static final String VALUE_MILE_MODIFY_NOT = "1";
    public static final String CAR_DEVICE_BIND_STATUS_NO = "2"; //车机：未绑定

    @PrimaryKey
    @Required
    public String cid;

    public int level;
    public int score;
    public long checkTime;

    public CarHealthResult() {
    }

    public CarHealthResult(String cid) {
        this.cid = cid;
    }

    public static CarHealthResult get(String cid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return RealmDbUtils.copyFromRealm(realm,
                    realm.where(CarHealthResult.class).equalTo(FIELD_CID, cid).findFirst());
        }
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public void realmSet$cid(String value) {
        this.cid = value;
    }

    public int realmGet$level() {
        return level;
    }

    public void realmSet$level(int value) {
        this.level = value;
    }

    public int realmGet$score() {
        return score;
    }

    public void realmSet$score(int value) {
        this.score = value;
    }

    public long realmGet$checkTime() {
        return checkTime;
    }

    public void realmSet$checkTime(long value) {
        this.checkTime = value;
    }
}
