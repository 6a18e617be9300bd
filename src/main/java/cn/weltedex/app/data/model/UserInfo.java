/*
 * Realm model of a user profile keyed by uid, with static helpers that read or update the stored
 * row and instance checks that sort the card and header values into kinds. get and isGuest read
 * the first row matching uid through RealmDbUtils.copyFromRealm, and update passes the live row
 * and an updater to RealmDbUtils.update. Each helper opens its own Realm in a try-with-resources
 * block, so that Realm is closed before the method returns.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.data.utils.RealmObjectUpdater;
import cn.weltedex.app.utils.MyTextUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * description:用户信息
 */

public class UserInfo extends RealmObject {
    /**
     * uid
     */
    public static final String FIELD_ID = "uid";

    public static final String FIELD_LEVEL = "level";

    /**
     * 头衔
     */
    public static final String FIELD_HEADER = "header";

    /**
     * 卡等级
     */
    public static final String FIELD_CARD = "card";

    /**
     * 头像地址
     */
    public String path;

    public long birthday;

    public String city;
    public int days;
    /**
     * 驾车里程
     */
    public double miles;
    /**
     * 金币
     */
    public int gold;
    /**
     * 头衔
     */
    public int header;
    public String mobile;
    /**
     * 用户昵称
     */
    public String nickname;
    public int sex;
    /**
     * 用户ID
     */
    @PrimaryKey
    @Required
    public String uid;
    /**
     * 开车年限
     */
    public int driveExp;
    /**
     * level
     */
    public int level;
    /**
     * vip到期时间
     */
    public long vipExpireTime;
    /**
     * 卡类型
     * wxBind：是否绑定微信
     */
    public int card;
    public int wxBind;
    public String inviteCode;


    /**
     * 绿卡
     */
    public static final int VALUE_CARD_GREEN = 1;
    /**
     * 黑卡会员
     */
    public static final int VALUE_CARD_BLACK = 2;
    /**
     * 伪头衔
     */
    public static final int VALUE_STATUS_HEADER = 1;
    /**
     * 黑卡会员的头衔
     */
    public static final int VALUE_STATUS_VIP = 2;
    /**
     * 过期黑卡会员
     */
    public static final int VALUE_STATUS_EXPIRE_VIP = 3;
    /**
     * 可以续期的头衔
     */
    public static final int VALUE_STATUS_EXPIRATION_HEADER = 4;
    /**
     * 男
     */
    public static final int VALUE_SEX_MALE = 1;
    /**
     * 女
     */
    public static final int VALUE_SEX_FEMALE = 2;

    /**
     * The row is looked up and handed to RealmDbUtils.update while the Realm is still open, and
     * that call's result is returned; any Throwable is printed and turned into false.
     */
    public static boolean update(String uid, RealmObjectUpdater<UserInfo> updater) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            UserInfo p = realm.where(UserInfo.class).equalTo(FIELD_ID, uid).findFirst();
            return RealmDbUtils.update(realm, p, updater);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * findFirst gives null when no row has this uid; the result is passed to
     * RealmDbUtils.copyFromRealm before the try block closes the Realm.
     */
    public static UserInfo get(String uid) {
        try (Realm realm = RealmDbUtils.getRealm()) {
            return RealmDbUtils.copyFromRealm(realm,
                    realm.where(UserInfo.class)
                            .equalTo(FIELD_ID, uid)
                            .findFirst());
        }
    }

    /**
     * 是否为游客
     */
    public static boolean isGuest(String uid) {
        UserInfo u = get(uid);
        // A user is a guest only when a stored row exists and its mobile is exactly "guest"; an
        // unknown uid or any other mobile gives false.
        return null != u && "guest".equals(u.mobile);
    }

    /**
     * 绿卡
     */
    public boolean isGreenCard() {
        return VALUE_CARD_GREEN == this.card;
    }

    /**
     * 黑卡
     */
    public boolean isBlackCard() {
        return VALUE_CARD_BLACK == this.card;
    }

    /**
     * 普通用户
     */
    public boolean isOrdinaryUser() {
        // Card values 0, 1 and 2 map to ordinary, green and black, so any other card value makes
        // all three of these checks false.
        return 0 == this.card;
    }

    //伪黑卡
    public boolean isHeader() {
        // Header values 1 and 4 both count as header here, 2 is what isVip checks, and 3 matches
        // neither method.
        return VALUE_STATUS_HEADER == this.header || VALUE_STATUS_EXPIRATION_HEADER == this.header;
    }

    //真黑卡
    public boolean isVip() {
        return VALUE_STATUS_VIP == this.header;
    }

    /**
     * 显示名称
     */
    public String getDisplayName() {
        // Falls back from nickname to mobile, then to ""; for example, an empty nickname with
        // mobile "guest" yields "guest".
        if (MyTextUtils.isEmpty(nickname)) {
            return MyTextUtils.isEmpty(mobile) ? "" : mobile;
        } else {
            return nickname;
        }
    }

    /**
     * Field accessors as Realm's build step adds them to a model class.
     */
    public String realmGet$path() {
        return path;
    }

    public void realmSet$path(String value) {
        this.path = value;
    }

    public long realmGet$birthday() {
        return birthday;
    }

    public void realmSet$birthday(long value) {
        this.birthday = value;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String value) {
        this.city = value;
    }

    public String realmGet$mobile() {
        return mobile;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String value) {
        this.nickname = value;
    }

    public int realmGet$sex() {
        return sex;
    }

    public void realmSet$sex(int value) {
        this.sex = value;
    }

    public int realmGet$driveExp() {
        return driveExp;
    }

    public int realmGet$card() {
        return card;
    }

    public int realmGet$wxBind() {
        return wxBind;
    }
}
