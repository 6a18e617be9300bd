/*
 * Carries a share-poster request: a type code string and an optional parameter holding text.
 * getType maps some newer codes onto older ones.
 */
package cn.weltedex.app.ui.webview.data;

import cn.weltedex.app.utils.MyTextUtils;

public class SharePosterData {
    /**
     * Codes are compared as strings, so a value such as "01" matches no case and falls to the
     * default.
     */
    public static final String POSTER_TYPE_INVITATION_FRIEND = "1";
    public static final String POSTER_TYPE_INVITATION_OWNER = "2";
    public static final String POSTER_TYPE_GRADE_5 = "3";
    public static final String POSTER_TYPE_GRADE_10 = "4";
    public static final String POSTER_TYPE_GRADE_15 = "5";
    public static final String POSTER_TYPE_GOODS_EXCHANGE = "6";
    public static final String POSTER_TYPE_WEEKLY = "7";
    public static final String POSTER_TYPE_GREEN_CARD = "8";
    public static final String POSTER_TYPE_BLACK_CARD = "9";
    public static final String POSTER_TYPE_CAR_WASHING_CHALLENGE = "10";
    public static final String POSTER_TYPE_OIL_COUPON_CARD = "11";
    public static final String POSTER_TYPE_MILEAGE_MONEY = "12";
    public static final String POSTER_TYPE_CAR_SECURITY = "13";
    public static final String POSTER_TYPE_CAR_WASHING_99 = "14";
    public static final String POSTER_TYPE_BLACK_CARD_NEW = "15";
    public static final String POSTER_TYPE_SUPER_VIP = "16";
    public static final String POSTER_TYPE_CAR_DYNAMIC_MILE = "98";
    public static final String POSTER_TYPE_CAR_DYNAMIC_TRACK = "99";

    /**
     * type 分享海报类型，取值见 POSTER_TYPE_* 常量
     */

    public String type;
    /**
     * May stay null; nothing here checks it.
     */
    public ParamItem param;

    public static class ParamItem {
        public String txt;
    }

    /**
     * Maps a type in one step, with no chaining. For example, "16" gives "9", but passing "9"
     * again gives "2". Null or empty input, "1" to "7", "98", "99" and any unknown code all give
     * "1".
     */
    public static String getType(String type) {
        if (MyTextUtils.isEmpty(type)) {
            return POSTER_TYPE_INVITATION_FRIEND;
        }
        switch (type) {
            case POSTER_TYPE_BLACK_CARD_NEW:
                return POSTER_TYPE_GREEN_CARD;
            case POSTER_TYPE_SUPER_VIP:
                return POSTER_TYPE_BLACK_CARD;
            case POSTER_TYPE_OIL_COUPON_CARD:
                return POSTER_TYPE_GRADE_5;
            case POSTER_TYPE_CAR_WASHING_99:
                return POSTER_TYPE_GOODS_EXCHANGE;
            case POSTER_TYPE_MILEAGE_MONEY:
                return POSTER_TYPE_GRADE_10;
            case POSTER_TYPE_CAR_SECURITY:
                return POSTER_TYPE_GRADE_15;
            case POSTER_TYPE_CAR_WASHING_CHALLENGE:
                return POSTER_TYPE_WEEKLY;
            case POSTER_TYPE_BLACK_CARD:
                return POSTER_TYPE_INVITATION_OWNER;
            case POSTER_TYPE_GREEN_CARD:
                return POSTER_TYPE_INVITATION_FRIEND;
            default:
                return POSTER_TYPE_INVITATION_FRIEND;
        }
    }
}
