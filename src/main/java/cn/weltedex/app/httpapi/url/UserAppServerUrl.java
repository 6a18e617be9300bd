/*
 * Keeps the user-side endpoint addresses as public static strings. They cover login and accounts,
 * notification settings, adverts and the home page, invitations and withdrawals, check-in tasks,
 * membership, mutual aid, and cloud-mirror capture and emergency contacts. initUrl() fills every
 * one by joining a path onto hostAppServer; until it runs each is null, which is the value
 * UploadUserDataTask would pass if built too early. Changing the host afterwards leaves the stored
 * strings untouched until initUrl is called again.
 */
package cn.weltedex.app.httpapi.url;

/**
 * Declaration order differs from assignment order in initUrl; for example, LOGIN_BY_WX is declared
 * near the end but assigned fourth. Find entries by name, not position, when adding or moving one.
 * A field declared here but not assigned in initUrl would stay null. Some comments inside initUrl
 * word a field's purpose differently from its declaration.
 */
public class UserAppServerUrl extends BaseServerUrl {
    /**
     * 获取验证码
     */
    public static String GET_VALIDATION_CODE;

    /**
     * 短信登录
     */
    public static String LOGIN_BY_VALIDATION_CODE;

    /**
     * 密码登录
     */
    public static String LOGIN_BY_PASSWORD;

    /**
     * 个人中心
     */
    public static String USER_INFO;

    /**
     * 用户密码重置
     */
    public static String RESET_LOGIN_PWD;

    /**
     * 退出登录
     */
    public static String LOGIN_OUT;


    /**
     * 更新用户信息
     */
    public static String UPDATE_USER_INFO;


    /**
     * 获取车联第三方app
     */
    public static String GET_CAR_THIRD_APP;

    /**
     * 更新token
     */
    public static String UPDATE_APP_TOKEN;


    /**
     * 图片上传
     */
    public static String UPLOAD_FILE;

    /**
     * 获取消息配置
     */
    public static String GET_NOTIFICATION_CONFIG;

    /**
     * 更新消息配置
     */
    public static String UPDATE_NOTIFICATION_CONFIG;

    /**
     * 获取车辆消息配置
     */
    public static String GET_CAR_NOTIFICATION_CONFIG;

    /**
     * 更新车辆消息配置
     */
    public static String UPDATE_CAR_NOTIFICATION_CONFIG;

    /**
     * 广告banner
     */
    public static String GET_BANNER_LIST;

    /**
     * 开屏广告
     */
    public static String GET_SPLASH_ADVERT;

    /**
     * 弹屏广告
     */
    public static String GET_ALTER_ADVERT;


    /**
     * 上报广告数据
     */
    public static String REPORT_ADVERT_DATA;


    /**
     * 检查更新
     */
    public static String CHECK_VERSION_UPDATE;


    /**
     *根据车型获取配置
     */
    public static String GET_CUSTOMIZED_DATA;


    /**
     * 客服中心url
     */
    public static String CUSTOM_SERVICE_CENTER;


    /**
     * 上传用户数据
     */
    public static String UPLOAD_USER_DATA;



    /**
     * 首页列表
     */
    public static String GET_HOME_PAGE;

    /**
     * 首页活动挂件
     */
    public static String GET_HOME_ACTIVITY;

    /**
     * 绑定微信
     */
    public static String BIND_WX;

    /**
     * 解绑微信
     */
    public static String UNBIND_WX;

    /**
     * 获取首页桃息列表
     */
    public static String GET_HOME_TAO_XI_LIST;

    /**
     * 上传淘宝用户信息
     */
    public static String UPLOAD_TAO_BAO_USER_INFO;

    /**
     * 获取账户信息
     */
    public static String GET_SECURITY_MONEY;

    /**
     * 申请提现
     */
    public static String APPLY_WITHDRAWAL;

    /**
     * 更新提现账号
     */
    public static String UPDATE_PAY_ACCOUNT;

    /**
     * 提现账号信息
     */
    public static String GET_PAY_ACCOUNT_INFO;

    /**
     * 车卡激活
     */
    public static String ACTIVATE_CARD;


    /**
     * 获取邀请码
     */
    public static String GET_INVITATION_CODE;



    /**
     * 获取分享内容
     */
    public static String GET_SHARE_CONTENT;

    /**
     * HOME获取任务
     */
    public static String GET_SIGN_TASK;

    /**
     * 签到
     */
    public static String SIGN_IN;

    /**
     * 会员中心-会员状态
     */
    public static String VIP_USER_STATUS;

    /**
     * 会员中心-黑卡信息
     */
    public static String VIP_USER_BASIC_DATA;

    /**
     * 会员车道
     */
    public static String VIP_PROPS;


    /**
     * 会员权益中心数据
     */
    public static String VIP_RIGHTS_CENTER;


    /**
     * 领取激活金币
     */
    public static String GET_REWARD_GOLD;

    /**
     * 领取体验时间
     */
    public static String GET_DRIVING_EXPERIENCE;

    /**
     * 获取互助信息
     */
    public static String GET_MUTUAL_AID_INFO;

    /**
     * 更新互助信息
     */
    public static String UPDATE_MUTUAL_AID_INFO;

    /**
     * 购买黑卡
     */
    public static String BUY_VIP_BLACK;


    /**
     * vip电台分类列表
     */
    public static String VIP_RADIO;


    /**
     * 获取申请互助信息
     */
    public static String GET_MUTUAL_AID_APPLY_INFO;

    /**
     * 申请互助
     */
    public static String APPLY_MUTUAL_AID;

    /**
     * 反馈
     */
    public static String FEED_BACK;

    /**
     * 弹窗广告
     */
    public static String GET_POP_MSG_COMMON_ALERT;

    /**
     * 报告弹窗状态
     */
    public static String POP_MSG_COMMON_ALERT_STATUS;



    /**
     * 会员权益广告
     */
    public static String VIP_RIGHTS_CENTER_ADVERT;

    /**
     * 周报获取
     */
    public static String WEEKLY_INDEX;

    /**
     * 签到加时长
     */
    public static String ADD_TIME_DURATION;


    /**
     * 签到分享到朋友
     */
    public static String GET_SIGN_SHARE_FRIEND;

    /**
     * 视频看完调用
     */
    public static String GET_SIGN_SEE_VIDEO;

    /**
     * 浏览文章
     */
    public static String GET_SIGN_BROWSE_INFO;

    /**
     * 浏览商品
     */
    public static String GET_SIGN_BROWSE_GOODS;

    /**
     * 签到完成
     */
    public static String GET_SIGN_TASK_FINISH;


    /**
     * 副屏领取金币
     */
    public static String NAVIGATION_GOLD;
    /**
     * 使用兑换码登录
     */
    public static String LOGIN_BY_INVITE_CODE;

    /**
     * 新手任务
     */
    public static String NEWCOMER_TASK_CLICK;

    /**
     * 获取签到的视图地址
     */
    public static String GET_VIEW_H5;


    /**
     * 意图解析
     */
    public static String GET_ALTER_COMMAND;


    /**
     * 查询音频更新
     */
    public static String GET_NEW_INTERACT;


    /**
     * 获取RobotTip
     */
    public static String GET_ROBOT_TIP;

    /**
     * 第三方登录
     */
    public static String LOGIN_BY_WX;



    /**
     * 绑定手机号
     */
    public static String BIND_MOBILE_BY_WX;

    /**
     * 获取云镜状态
     */
    public static String CLOUD_MIRROR_STATE;

    /**
     * 启动推流
     */
    public static String START_CLOUD_PUSH;

    /**
     * 结束推流
     */
    public static String STOP_CLOUD_PUSH;

    /**
     * 实时抓拍
     */
    public static String GET_CLOUD_DRAG;

    /**
     * 历史抓拍
     */
    public static String GET_CLOUD_CAPTURE;

    /**
     * 删除抓拍
     */
    public static String DELETE_CLOUD_CAPTURE;

    /**
     * 历史回放
     */
    public static String GET_CLOUD_PLAY_BACK;

    /**
     * 历史抓拍详情
     */
    public static String GET_CLOUD_BACK_DETAIL;

    /**
     * 云镜消息中心
     */
    public static String GET_CLOUD_MESSAGE;

    /**
     * 查询状态
     */
    public static String GET_CLOUD_SETTING;

    /**
     * 修改状态
     */
    public static String SET_CLOUD_SETTING;


    /**
     * 云镜查询紧急联系人
     */
    public static String GET_CLOUD_RESCUE;

    /**
     * 删除紧急联系人
     */
    public static String DELETE_CLOUD_CONTACT;

    /**
     * 添加紧急联系人
     */
    public static String ADD_CLOUD_CONTACT;

    /**
     * 保存医疗卡信息
     */
    public static String UPDATE_CLOUD_RESCUE_CARD;



    /**
     * Every field is built from hostAppServer, including paths in other families such as
     * "/extenduser/", "/extendtask/", "/extendactivity/", "/ustore/" and "/mirror/". There is no
     * separate host per family, so all of them move together when the host changes. For a host H,
     * UPLOAD_USER_DATA becomes H + "/user/data/upload", the address UploadUserDataTask sends to.
     * This method fills only this class; CarAppServerUrl and MessageAppServerUrl each need their
     * own initUrl call. The mirror bind and unbind addresses live in CarAppServerUrl, not here.
     * Repeated calls just rebuild each string from the current host.
     */
    public static void initUrl() {

        /**
         * 获取验证码
         */
        GET_VALIDATION_CODE = hostAppServer + "/user/authorize/authcode/get";

        /**
         * 短信登录
         */
        LOGIN_BY_VALIDATION_CODE = hostAppServer + "/user/authorize/authcode/login";

        /**
         * 密码登录
         */
        LOGIN_BY_PASSWORD = hostAppServer + "/user/authorize/pwd/login";

        /**
         * 微信登录
         */
        LOGIN_BY_WX = hostAppServer +  "/user/authorize/wx/login";


        /**
         * 绑定手机号
         */
        BIND_MOBILE_BY_WX = hostAppServer + "/user/authorize/mobile/bind";


        /**
         * 个人中心
         */
        USER_INFO = hostAppServer + "/user/info/get";


        /**
         * 用户密码重置
         */
        RESET_LOGIN_PWD = hostAppServer + "/user/authorize/pwd/reset";


        /**
         * 退出登录
         */
        LOGIN_OUT = hostAppServer + "/user/authorize/logout";



        /**
         * 更新用户信息
         */
        UPDATE_USER_INFO = hostAppServer + "/user/info/update";


        /**
         * 获取车联第三方app
         */
        GET_CAR_THIRD_APP = hostAppServer +  "/user/third/party/app/list";

        /**
         * 更新token
         */
        UPDATE_APP_TOKEN = hostAppServer +  "/user/token/update";


        /**
         * 图片上传
         */
        UPLOAD_FILE = hostAppServer +  "/user/image/upload";


        /**
         * 获取消息配置
         */
        GET_NOTIFICATION_CONFIG = hostAppServer + "/user/user_msg/config/get";

        /**
         * 更新消息配置
         */
        UPDATE_NOTIFICATION_CONFIG = hostAppServer + "/user/user_msg/config/set";

        /**
         * 获取车辆消息配置
         */
        GET_CAR_NOTIFICATION_CONFIG = hostAppServer + "/user/car_msg/config/get";

        /**
         * 更新车辆消息配置
         */
        UPDATE_CAR_NOTIFICATION_CONFIG = hostAppServer + "/user/car_msg/config/set";


        /**
         * 广告banner
         */
        GET_BANNER_LIST = hostAppServer + "/user/banner/list";


        /**
         * 开屏广告
         */
        GET_SPLASH_ADVERT = hostAppServer + "/user/flash/list";


        /**
         * 弹屏广告
         */
        GET_ALTER_ADVERT = hostAppServer + "/user/pop/list";


        /**
         * 上报广告数据
         */
        REPORT_ADVERT_DATA = hostAppServer + "/user/advert/data/report";


        /**
         * 检查更新
         */
        CHECK_VERSION_UPDATE = hostAppServer + "/user/config/version/update/get";


        /**
         * 根据车型获取配置
         */
        GET_CUSTOMIZED_DATA = hostAppServer + "/user/menu/list";


        /**
         * 客服中心url
         */
        CUSTOM_SERVICE_CENTER = hostAppServer + "/user/app/redirect/ai800ing";


        /**
         * 上传用户数据
         */
        UPLOAD_USER_DATA = hostAppServer + "/user/data/upload";


        /**
         * 首页列表
         */
        GET_HOME_PAGE = hostAppServer + "/user/home/page";



        /**
         * 首页活动挂件
         */
        GET_HOME_ACTIVITY = hostAppServer + "/user/home/activities";


        /**
         * 绑定微信
         */
        BIND_WX = hostAppServer +  "/user/wx/bind/user";


        /**
         * 解绑定微信
         */
        UNBIND_WX = hostAppServer +  "/user/wx/unbind/user";

        /**
         *
         * 首页获取桃息列表
         */
        GET_HOME_TAO_XI_LIST = hostAppServer +  "/user/home/guessTao";


        /**
         *
         *  上传淘宝用户信息
         */
        UPLOAD_TAO_BAO_USER_INFO = hostAppServer +  "/ustore/taobao/login";


        /**
         *
         *  获取账户信息
         */
        GET_SECURITY_MONEY = hostAppServer +  "/extenduser/withdraw/index";

        /**
         *  申请提现
         */
        APPLY_WITHDRAWAL = hostAppServer +  "/extenduser/withdraw/apply";


        /**
         * 更新提现账号
         */
        UPDATE_PAY_ACCOUNT = hostAppServer +  "/extenduser/withdraw/account/save";


        /**
         * 提现账号信息
         */
        GET_PAY_ACCOUNT_INFO = hostAppServer +  "/extenduser/withdraw/account/info";


        /**
         * 车卡激活
         */
        ACTIVATE_CARD = hostAppServer +  "/extenduser/card/activate";


        /**
         * 获取邀请码
         */
        GET_INVITATION_CODE = hostAppServer +  "/extenduser/invite/code/get";

        /**
         * 获取分享内容
         */
        GET_SHARE_CONTENT = hostAppServer +  "/extenduser/invite/code/share";


        /**
         * ​HOME获取任务
         */
        GET_SIGN_TASK = hostAppServer +  "/extendtask/task/dailyClockDetail";


        /**
         * ​签到
         */
        SIGN_IN = hostAppServer +  "/extendtask/task/clickDailyClockTask";


        /**
         * ​会员中心接口-会员状态
         */
        VIP_USER_STATUS = hostAppServer +  "/extenduser/home/page/status";


        /**
         * ​会员中心接口-黑卡信息
         */
        VIP_USER_BASIC_DATA = hostAppServer +  "/extenduser/home/page/basic/data";



        /**
         * ​会员车道
         */
        VIP_PROPS = hostAppServer +  "/extenduser/props/list";


        /**
         * ​权益数据
         */
        VIP_RIGHTS_CENTER = hostAppServer +  "/extenduser/vip/home/data";


        /**
         * ​领取激活金币
         */
        GET_REWARD_GOLD = hostAppServer +  "/extenduser/receive/active/gold";


        /**
         * ​领取体验时间
         */
        GET_DRIVING_EXPERIENCE = hostAppServer +  "/extenduser/receive/drive/experience";


        /**
         * ​获取互助信息
         */
        GET_MUTUAL_AID_INFO = hostAppServer +  "/extenduser/mutual-aid/perfect/get";

        /**
         * ​更新互助信息
         */
        UPDATE_MUTUAL_AID_INFO = hostAppServer +  "/extenduser/mutual-aid/perfect/info";


        /**
         * 购买黑卡
         */
        BUY_VIP_BLACK = hostAppServer +  "/extenduser/card/goto/createOrder";


        /**
         * vip电台分类列表
         */
        VIP_RADIO = hostAppServer +  "/extenduser/radio/ridioInfo";


        /**
         * 获取申请互助信息
         */
        GET_MUTUAL_AID_APPLY_INFO = hostAppServer +  "/extenduser/mutual-aid/apply/record/detail";


        /**
         * 申请互助
         */
        APPLY_MUTUAL_AID = hostAppServer +  "/extenduser/mutual-aid/apply";


        /**
         * 反馈
         */
        FEED_BACK = hostAppServer + "/extendactivity/feedback/addFeedback";


        /**
         * 整点弹窗
         */
        GET_POP_MSG_COMMON_ALERT = hostAppServer + "/user/popMsg/list";

        /**
         * 报告弹窗状态
         */
        POP_MSG_COMMON_ALERT_STATUS = hostAppServer + "/user/popMsg/got";


        /**
         * vip权益中心广告
         */
        VIP_RIGHTS_CENTER_ADVERT = hostAppServer + "/user/extend/advert";


        /**
         * 获取周报信息
         */
        WEEKLY_INDEX = hostAppServer + "/extenduser/report/week/index";


        /**
         * 签到加时长
         */
        ADD_TIME_DURATION = hostAppServer + "/extendtask/task/timeTask";


        /**
         * 签到分享
         */
        GET_SIGN_SHARE_FRIEND = hostAppServer + "/extendtask/task/clickShare";


        /**
         * 签到视频看完
         */
        GET_SIGN_SEE_VIDEO = hostAppServer + "/extendtask/task/clickSeeVideo";

        /**
         *
         * 签到浏览文章
         */
        GET_SIGN_BROWSE_INFO = hostAppServer + "/extendtask/task/clickBrowseInfo";

        /**
         *
         * 签到浏览商品
         */
        GET_SIGN_BROWSE_GOODS = hostAppServer + "/extendtask/task/clickBrowseGoods";


        /**
         * 签到完成
         */
        GET_SIGN_TASK_FINISH = hostAppServer + "/extendtask/task/finishTask";


        /**
         * 副屏领取金币
         */
        NAVIGATION_GOLD = hostAppServer +  "/extenduser/navigation/gold";


        /**
         * 兑换码登录
         */
        LOGIN_BY_INVITE_CODE =  hostAppServer + "/user/authorize/activate/green/card";


        /**
         * 新手任务
         */
        NEWCOMER_TASK_CLICK = hostAppServer + "/extendtask/task/queryClickTaskV2";


        /**
         * 获取签到的视图地址
         */
        GET_VIEW_H5 =  hostAppServer + "/extendtask/task/clickTask";



        /**
         * 语义解析
         */
        GET_ALTER_COMMAND =  hostAppServer + "/extenduser/password/analysis";


        /**
         * 查询音频更新
         */
        GET_NEW_INTERACT =  hostAppServer + "/extendactivity/article/isUpdate";


        /**
         * 获取机器人提示语
         */
        GET_ROBOT_TIP =  hostAppServer + "/user/text/btn/list";


        /**
         * ​获取云镜状态
         */
        CLOUD_MIRROR_STATE = hostAppServer + "/mirror/online";


        /**
         * ​启动推流
         */
        START_CLOUD_PUSH = hostAppServer + "/mirror/video/start";


        /**
         * ​结束推流
         */
        STOP_CLOUD_PUSH = hostAppServer + "/mirror/video/end";


        /**
         * ​实时抓拍
         */
        GET_CLOUD_DRAG = hostAppServer + "/mirror/capture";


        /**
         * ​历史抓拍
         */
        GET_CLOUD_CAPTURE = hostAppServer + "/mirror/capture/list";



        /**
         *​ 删除抓拍
         */
        DELETE_CLOUD_CAPTURE = hostAppServer + "/mirror/delete";


        /**
         *​ 历史回放
         */
        GET_CLOUD_PLAY_BACK = hostAppServer + "/mirror/history/capture";


        /**
         *​ 历史抓拍详情
         */
        GET_CLOUD_BACK_DETAIL = hostAppServer + "/mirror/history/detail";


        /**
         * ​消息中心
         */
        GET_CLOUD_MESSAGE = hostAppServer + "/mirror/capture/message";


        /**
         * ​获取云镜设置-紧急联系人
         */
        GET_CLOUD_SETTING = hostAppServer + "/mirror/getSet";


        /**
         * ​修改云镜设置-紧急联系人设置
         */
        SET_CLOUD_SETTING = hostAppServer + "/mirror/set";


        /**
         * ​获取救援信息
         */
        GET_CLOUD_RESCUE = hostAppServer + "/mirror/urgent/pageInfo";


        /**
         * ​删除紧急联系人
         */
        DELETE_CLOUD_CONTACT = hostAppServer + "/mirror/urgent/del";


        /**
         * ​保存紧急联系人
         */
        ADD_CLOUD_CONTACT = hostAppServer + "/mirror/urgent/save/contact";


        /**
         * ​保存用户信息
         */
        UPDATE_CLOUD_RESCUE_CARD = hostAppServer + "/mirror/urgent/save/medical/card";

    }
}
