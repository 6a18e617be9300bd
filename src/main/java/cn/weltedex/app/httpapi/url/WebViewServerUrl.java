/*
 * Builds the absolute addresses of the app's web pages as static strings by appending fixed paths
 * to hostAppView, or to hostAppServer for MESSAGE_LOVE; the class reads both host values from its
 * superclass BaseServerUrl. Every field stays null until initUrl runs, so it must be called once
 * the hosts are set and before any field or getter is read. Calling it again rebuilds all fields
 * from the current hosts. The getters add query parameters to these stored bases at call time, and
 * two of them also add a millisecond timestamp.
 */
package cn.weltedex.app.httpapi.url;

import cn.weltedex.app.common.AppHelper;

/**
 * 需要加载工作的url
 */
public class WebViewServerUrl extends BaseServerUrl {
    // 商家入驻url
    public static String BUSINESS_COOPERATION;
    // 关于用户和使用范围url
    public static String USER_AGREEMENT;
    // 商家商城列表页面
    public static String MALL_INDEX;
    /**
     * 帮助中心
     */
    public static String HELP_CENTER;
    /**
     * 保证金退款
     */
    public static String SECURITY_MONEY;

    /**
     * 查询提现详情流程
     */
    public static String WITHDRAWAL_DETAIL;

    /**
     * 车怎么用？
     */
    public static String INTRODUCTION;
    /**
     * 提现记录
     */
    public static String WITHDRAWAL_RECORD;

    /**
     * 互助基金
     */
    public static String MUTUAL_AID_INDEX;

    /**
     * 资讯中心
     */
    public static String INFO_CENTER;

    /**
     * 收益中心 主驾车主收益
     */
    public static String INCOME_DRIVING_CAR;

    /**
     * 收益中心 任务收益
     */
    public static String INCOME_TASK;

    /**
     * 收益中心  推广收益
     */
    public static String INCOME_PROMOTE;

    /**
     * 收益中心  团队收益
     */
    public static String INCOME_TEAM;

    /**
     * 收益中心  其他收益
     */
    public static String INCOME_OTHER;

    /**
     * 个人中心 帮助与反馈
     */
    public static String PERSONAL_CENTER_HELP;

    /**
     * 安全密钥 介绍
     */
    public static String INTRODUCTION_SECURITY_KEY;

    /**
     * 安全 车 协议
     */
    public static String SECURITY_AGREEMENT;

    /**
     * 互助约定
     */
    public static String MUTUAL_AID_AGREEMENT;

    /**
     * 绿色分享
     */
    public static String GREEN_SHARE;

    /**
     * 黑色分享
     */
    public static String BLACK_SHARE;

    /**
     * 期望收益
     */
    public static String HOPE_INCOME;

    /**
     * 新人任务
     */
    public static String NEWCOMER_TASK;

    /**
     * 驾驶经历
     */
    public static String DRIVING_EXPERIENCE;

    /**
     * 申请人
     */
    public static String UPGRADE_CHAIRMAN;

    /**
     * 我的公会
     */
    public static String MY_GUILD;
    /**
     * 我的公会 黄卡
     */
    public static String MY_GUILD_TWO;

    /**
     * 设备介绍
     */
    public static String DEVICE_INTRODUCE;

    /**
     * 邀请记录
     */
    public static String INVITATION_RECORD;

    /**
     * 我的订单
     */
    public static String MY_ORDER;

    /**
     * 地址管理
     */
    public static String MY_ADDRESS;

    /**
     * 分享介绍
     */
    public static String SHARE_INTRODUCE;

    /**
     * 预加载
     */
    public static String WEB_PRELOAD;

    /**
     * 更多 普通项目
     */
    public static String MORE_PROJECT;

    /**
     * 更多 我的权益
     */
    public static String MORE_RIGHT;

    /**
     * 更多 车管家
     */
    public static String CAR;

    /**
     * 更多 生活服务
     */
    public static String LIFE;

    /**
     * 消息 察览
     */
    public static String MESSAGE_FIND;

    /**
     * 消息-顺手爱 跳转中间页
     */
    public static String MESSAGE_LOVE;

    /**
     * 顺路购/顺道购
     */
    public static String MESSAGE_LIVE;

    /**
     * 里程兑现
     */
    public static String MILEAGE_REALIZATION;

    /**
     * 会员权益
     */
    private static String MEMBERSHIP_INTERESTS;

    /**
     * 加油卡
     */
    public static String OIL_COUPON;

    /**
     * 不加油洗车挑战
     */
    public static String CAR_WASHING_CHALLENGE;

    /**
     * 里程赚钱
     */
    public static String MILEAGE_MONEY;

    /**
     * 车车安
     */
    public static String CAR_SECURITY;


    /**
     * 车赠99
     */
    public static String CAR_WASHING_99;

    /**
     * 黑卡
     */
    public static String BLACK_CARD_NEW;

    /**
     * vip
     */
    public static String SUPER_VIP;

    /**
     * 车云设备
     */
    public static String DEVICE_INTRODUCTION;

    /**
     * 车云设备说明
     */
    public static String CLOUD_INSTRUCTION;

    /**
     * Assigns each field in one pass by plain concatenation; for example, a hostAppView of "H"
     * gives HELP_CENTER the value "H/carshop/help.html". No assignment reads another field, so
     * their order does not matter. Some bases share a path: MALL_INDEX and MESSAGE_FIND both end
     * in "/cheanyou2/#/find/find", and DEVICE_INTRODUCE and DEVICE_INTRODUCTION both end in
     * "/cheanyou2/#/share/zhinaoshare".
     */
    public static void initUrl() {
        // 商家入驻url
        BUSINESS_COOPERATION = hostAppView + "/carshop/business.html";
        // 关于用户和使用范围url
        USER_AGREEMENT = hostAppView + "/carshop/limit.html";
        // 商家商城列表页面
        MALL_INDEX = hostAppView + "/cheanyou2/#/find/find";

        // Paths under "/carshop/" name plain ".html" files, while those under "/cheanyou2/#/",
        // "/share/#/" and "/mallh/#/" put the page route after a '#', in the URL fragment.
        HELP_CENTER = hostAppView + "/carshop/help.html";
        SECURITY_MONEY = hostAppView + "/cheanyou2/#/account/index";
        WITHDRAWAL_DETAIL = hostAppView + "/cheanyou2/#/withdraw/process";
        WITHDRAWAL_RECORD = hostAppView + "/cheanyou2/#/withdraw/record";
        INTRODUCTION=hostAppView + "/cheanyou2/#/help/Introduction";
        MUTUAL_AID_INDEX=hostAppView + "/cheanyou2/#/communityfund/communityindex";
        INFO_CENTER=hostAppView + "/cheanyou2/#/help/paper";
        // 收益中心  主驾车主收益
        INCOME_DRIVING_CAR = hostAppView + "/cheanyou2/#/account/income/driverIncome";
        // 收益中心  任务收益
        INCOME_TASK = hostAppView + "/cheanyou2/#/account/income/taskIncome";
        // 收益中心  推广收益
        INCOME_PROMOTE = hostAppView + "/cheanyou2/#/account/income/extensionIncome";
        // 收益中心  团队收益
        INCOME_TEAM = hostAppView + "/cheanyou2/#/account/income/teamIncome";
        // 收益中心  其他收益
        INCOME_OTHER = hostAppView + "/cheanyou2/#/account/income/otherIncome";

        // 个人中心 帮助与反馈
        PERSONAL_CENTER_HELP = hostAppView + "/cheanyou2/#/help/helplist";

        // 安全密钥 介绍
        INTRODUCTION_SECURITY_KEY = hostAppView + "/cheanyou2/#/help/safesecretkey";
        // 安全 车
        SECURITY_AGREEMENT = hostAppView + "/cheanyou2/#/help/safepantxt";
        // 互助约定
        MUTUAL_AID_AGREEMENT = hostAppView + "/cheanyou2/#/help/hzjtxt";
        // 绿色分享
        GREEN_SHARE = hostAppView + "/share/#/greenshare";
        // 黑色分享
        BLACK_SHARE = hostAppView + "/share/#/blackshare";
        // 期望收益
        HOPE_INCOME = hostAppView + "/cheanyou2/#/account/income/hopeIncome";
        // 新人任务
        NEWCOMER_TASK = hostAppView + "/cheanyou2/#/task/newcomer";
        // 驾驶经历
        DRIVING_EXPERIENCE = hostAppView + "/cheanyou2/#/blackCard/blackcardexper";

        // Stored as a base only; getUpgradeChairmanUrl adds the status query to it.
        UPGRADE_CHAIRMAN = hostAppView + "/cheanyou2/#/president/application";

         // The two guild pages use different route prefixes, "laborUnion" and "president"; the
         // second prefix is also used by UPGRADE_CHAIRMAN.
         MY_GUILD = hostAppView + "/cheanyou2/#/laborUnion/index";
        //我的公会 黄卡
         MY_GUILD_TWO = hostAppView + "/cheanyou2/#/president/index";

        // 车限三  设备介绍
        DEVICE_INTRODUCE = hostAppView + "/cheanyou2/#/share/zhinaoshare";


        // 车云设备-  设备介绍
        DEVICE_INTRODUCTION = hostAppView + "/cheanyou2/#/share/zhinaoshare";
        // 车云设备-  云控说明
        CLOUD_INSTRUCTION = hostAppView + "/carshop/instructions.html";
        // 车瘾你 邀请记录
        INVITATION_RECORD = hostAppView + "/cheanyou2/#/communityfund/myextension";
        // 车瘾你  我的订单
        MY_ORDER = hostAppView + "/mallh/#/order/enter";
        // 车瘾你  地址管理
        MY_ADDRESS = hostAppView + "/cheanyou2/#/pay/addresslist";
        // 车瘾你  分享介绍
        SHARE_INTRODUCE = hostAppView + "/cheanyou2/#/help/shareintro";
        // 预加载
        WEB_PRELOAD = hostAppView + "/cheanyou2/#/index";
        // 更多 普通项目
        MORE_PROJECT = hostAppView + "/cheanyou2/#/more/moreproject";
        // 更多 我的权益
        MORE_RIGHT = hostAppView + "/cheanyou2/#/more/moreright";
        // 更多 车管家
        CAR = hostAppView + "/cheanyou2/#/more/morecar";
        // 更多 生活服务
        LIFE = hostAppView + "/cheanyou2/#/more/morelife";
        // 消息 察览
        MESSAGE_FIND = hostAppView + "/cheanyou2/#/find/find";
        // 顺手爱
        MESSAGE_LOVE = hostAppServer + "/user/goto/redirect";
        // 顺道购
        MESSAGE_LIVE = hostAppView + "/mallh/#/";
        //里程兑现
        MILEAGE_REALIZATION=hostAppView+"/cheanyou2/#/realize/index";
        //会员权益
        MEMBERSHIP_INTERESTS = hostAppView + "/cheanyou2/#/vipEquity/equity";
        //加油卡
        OIL_COUPON = hostAppView + "/share/#/refuel";
        //不加油洗车挑战
        CAR_WASHING_CHALLENGE = hostAppView + "/share/#/washFree";
        //里程赚钱
        MILEAGE_MONEY = hostAppView + "/share/#/mileage";
        //车车安
        CAR_SECURITY = hostAppView + "/share/#/insurance";
        //车赠99
        CAR_WASHING_99 = hostAppView + "/share/#/wash";
        //黑卡
        BLACK_CARD_NEW = hostAppView + "/share/#/blackreg";
        //vip
        SUPER_VIP = hostAppView + "/share/#/vipreg";
    }

    /**
     * Appends the current time in milliseconds as t, so every call returns a different URL and a
     * cache keyed on the full URL will not match an earlier copy. If initUrl has not yet run, the
     * result begins with the text "null".
     */
    public static String getWebPreloadUrl() {
        return WEB_PRELOAD + "?t=" + System.currentTimeMillis();
    }

    /**
     * 商家入驻url
     */
    public static String getBusinessCooperationUrl() {
        // Reads the user id from the AppHelper singleton on each call, then adds t as
        // getWebPreloadUrl does; for user 42 the result ends in "business.html?uid=42&t=" followed
        // by the milliseconds.
        return BUSINESS_COOPERATION + "?uid=" + AppHelper.getInstance().getUserId() + "&t=" + System.currentTimeMillis();
    }

    /**
     * rid：提现记录的流水id
     * showbtn:是否显示服务完成 1：显示0：不显示
     *
     * @return url
     */
    public static String getWithdrawalDetailUrl(String rid) {
        // rid is inserted as given, with no URL encoding, and showbtn is always 1 here. Because
        // the base contains '#', the whole query ends up inside the fragment.
        return WITHDRAWAL_DETAIL + "?rid=" + rid + "&showbtn=1";
    }

    /**
     * Appends status after '?', without encoding; status "1" gives a result ending in
     * "/#/president/application?status=1".
     */
    public static String getUpgradeChairmanUrl(String status){
        return UPGRADE_CHAIRMAN+"?status="+status;
    }


    /**
     * 会员权益参数
     *
     * @return url
     */
    public static String getMembershipInterestsUrl(String type) {
        // MEMBERSHIP_INTERESTS is private, so this getter is the only way other code obtains that
        // page, and it always carries a type parameter.
        return MEMBERSHIP_INTERESTS + "?type=" + type ;
    }

    /**
     * 今日热度参数
     *
     * @return url
     */
    public static String getTodayHotUrl(String type) {
        // Unlike the other getters, this builds on MESSAGE_LOVE, which points at
        // "/user/goto/redirect" on hostAppServer rather than on the web-view host; type is passed
        // through unencoded.
        return MESSAGE_LOVE + "?type=" + type ;
    }


}
