/*
 * Realm model of a video advert stored per user and play date, and queried by both together. Only
 * uid, adUrl and date are persisted; the fields marked @Ignore live only on the Java object and
 * are not stored, so a record read back from Realm has them unset.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Required;

import java.io.Serializable;
import java.util.List;

/**
 * description:视频广告信息
 */

public class VideoAdInfo extends RealmObject implements Serializable{
    /**
     * uid
     */
    public static final String FIELD_ID = "uid";

    /**
     * 广告地址
     */
    public static final String FIELD_URL = "adUrl";
    /**
     * 视频播放日期
     */
    public static final String FIELD_DATE = "date";
    /**
     * 用户ID
     */
    @Required
    public String uid;

    /**
     * 广告图标
     */
    @Ignore
    public String imageUrl;
    /**
     * 广告标题
     */
    @Ignore
    public String description;
    /**
     * 视频文件Url
     */
    @Required
    public String adUrl;
    /**
     * 视频跳转Url
     */
    @Ignore
    public String jumpUrl;

    /**
     * 播放日期
     */
    public String date;

    /**
     * 跳转Url名称
     */
    @Ignore
    public String jumpName;

    /**
     * Both equalTo conditions must hold, so adverts stored for the same uid on another date are
     * left out; the matches go through RealmDbUtils.copyFromRealm before the Realm closes.
     */
    public static List<VideoAdInfo> getVideoAdData(String uid,String date) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return RealmDbUtils.copyFromRealm(realm,
                    realm.where(VideoAdInfo.class)
                            .equalTo(FIELD_ID, uid)
                            .equalTo(FIELD_DATE, date)
                            .findAll());

        }
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public void realmSet$uid(String value) {
        this.uid = value;
    }

    public String realmGet$adUrl() {
        return adUrl;
    }

    public void realmSet$date(String value) {
        this.date = value;
    }
}
