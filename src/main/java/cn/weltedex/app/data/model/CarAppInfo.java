package cn.weltedex.app.data.model;

/**
 * 车应用信息
 */

public class CarAppInfo {

    // 以下字段值列表(不可改、不可增、不可删)
    public static final int VALUE_TYPE_FROM_SERVER = 0; // 服务器的推送
    public static final int VALUE_TYPE_LOCAL_DETECT = 1;//检测 本地
    public static final int VALUE_TYPE_LOCAL_REPORT = 2; //举报
    public static final int VALUE_TYPE_LOCAL_SHARE_POSITION = 3;//分享定位
    public static final int VALUE_TYPE_LOCAL_TRACK = 4;//轨迹
    public static final int VALUE_TYPE_LOCAL_SEARCH_CAR = 5;//找车
    /**
     * 99 is kept well clear of the local types 1–5 and the server type 0.
     */
    public static final int VALUE_TYPE_LOCAL_MORE = 99;//显示更多

    /**
     * Value 1 is also used for AUTHENTICATED and RED_DOT_SHOW, so what it means depends on which
     * field it is compared with.
     */
    public static final int VALUE_STATUS_APP_FAILURES = 1;//无效//app 失效

    public static final int VALUE_STATUS_APP_AUTHENTICATED = 1;//认证
    public static final int VALUE_STATUS_APP_UNAUTHORIZED = 0;//未认证

    public static final int VALUE_STATUS_APP_NARMAL = 0;//未失效
    public static final int VALUE_STATUS_RED_DOT_SHOW = 1;//显示红点
    public static final int VALUE_STATUS_RED_DOT_HIDE = 0; //隐藏红点

    public static final int VALUE_SHOW_APP_ICON = 0;//进行展示的appIcon
    public static final int VALUE_SHOW_APP_CONTENT = 1;//进行展示的appContent

    public String app_id;//app唯一 识别标示

    public String name;//名字
    public String app_org;
    public String app_detail;
    public String app_intro;

    public String imgUrl;//icon
    public String appUrl;
    public int order;//不用的
    /**
     * Stays 0 (server push) unless the int constructor sets a local type.
     */
    public int type = CarAppInfo.VALUE_TYPE_FROM_SERVER;//默认为 服务器推送的
    public int orderType;//默认为 app 查询车辆服务 排列// 1查询车辆位置 2查询车辆故障信息 3查询年检、保养、置换信息



    public CarAppInfo() {

    }

    /**
     * Used for locally built entries, such as the detect, report or "more" items.
     */
    public CarAppInfo(int type) {
        this.type = type;
    }


}
