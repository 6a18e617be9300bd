/*
 * Per-user counters of how often an ad was shown and clicked, kept in Realm. getAdvertInfo returns
 * a detached copy for reading. update finds the live row by uid and aid and lets RealmDbUtils
 * apply a caller-supplied updater to it. The Realm is closed in both cases.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.data.utils.RealmObjectUpdater;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 广告简要信息to本地数据库
 */

public class AdvertInfo extends RealmObject {
    // 以下为字段列表(不可改、不可增、不可删)
    public static final String FIELD_USER_ID = "uid";
    public static final String FIELD_AID = "aid";
    public static final String FIELD_EXPOSURE_NUM = "exposureNum";//曝光量
    public static final String FIELD_CLICK_NUM = "clickNum";//点击量

    public static AdvertInfo getAdvertInfo(String uid, String aid) {
        Realm realm = RealmDbUtils.getRealm();
        try {
            // Matches on both uid and aid, so a row stored for another uid is not returned even
            // when aid matches.
            AdvertInfo advertInfo = RealmDbUtils.copyFromRealm(realm, realm.where(AdvertInfo.class)
                    .equalTo(FIELD_USER_ID, uid)
                    .equalTo(FIELD_AID, aid)
                    .findFirst());
            return advertInfo;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
    /**
     * 广告Id
     */
    @PrimaryKey
    @Required
    public String aid;
    /**
     * 用户Id
     */
    @Required
    public String uid;

    /**
     * The live object is passed, not a copy, so the updater's changes are written through that
     * Realm. The result is whatever RealmDbUtils.update reports. Any Throwable, including one
     * thrown while opening the Realm, is printed and turned into false.
     */
    public static boolean update(String uid, String aid, RealmObjectUpdater<AdvertInfo> updater) {
        try {
            Realm realm = RealmDbUtils.getRealm();

            try {
                AdvertInfo realmObject = realm.where(AdvertInfo.class)
                        .equalTo(FIELD_USER_ID, uid)
                        .equalTo(AdvertInfo.FIELD_AID, aid)
                        .findFirst();

                return RealmDbUtils.update(realm, realmObject, updater);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    /**
     * 当前曝光量 (达到总曝料量值,停止曝光)
     * 0已看-1最大值
     */
    public int exposureNum;

    /**
     * 广告当前点击量(达到总点击量值,停止点击)
     * 0已看-1最大值
     */
    public int clickNum;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public AdvertInfo() {
        super();
    }

    /**
     * Sets both lookup keys for a new row; both counters start at 0.
     */
    public AdvertInfo(String uid, String aid) {
        super();
        this.uid = uid;
        this.aid = aid;
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public int realmGet$exposureNum() {
        return exposureNum;
    }

    public void realmSet$exposureNum(int value) {
        this.exposureNum = value;
    }

    public int realmGet$clickNum() {
        return clickNum;
    }

    public void realmSet$clickNum(int value) {
        this.clickNum = value;
    }
}
