/*
 * Keeps the car-side endpoint addresses as public static strings that stay null until initUrl()
 * joins each path onto hostAppServer. Any code reading a field before that call gets null, so
 * initUrl must run after the host is settled and before any car request is built. The endpoints
 * cover car records, device binding, trip tracks and reports, brand, type and model lookups, live
 * status with position sharing, gas stations and cloud-mirror binding.
 */
package cn.weltedex.app.httpapi.url;

/**
 * Extending BaseServerUrl only gives unqualified access to hostAppServer. That host is one static
 * field shared with the user and message URL classes, so changing it affects all of them once each
 * class's initUrl is called again.
 */
public class CarAppServerUrl extends BaseServerUrl {

    /**
     * 添加车辆
     */
    public static String ADD_CAR;


    /**
     * 删除车辆
     */
    public static String DELETE_CAR;

    /**
     * 获取车辆列表
     */
    public static String GET_CAR_LIST;

    /**
     * 获取车辆信息
     */
    public static String GET_CAR_INFO;

    /**
     *  更新车辆信息
     */
    public static String UPDATE_CAR_INFO;

    /**
     * 设备绑定
     */
    public static String DEVICE_BIND;

    /**
     * 设备解绑
     */
    public static String DEVICE_UNBIND;

    /**
     * 车辆检测
     */
    public static String GET_CAR_DETECTION;

    /**
     * 获取车辆历史轨迹
     */
    public static String GET_HISTORY_TRACK_LIST;

    /**
     * 获取骑行路线具体的轨迹点
     */
    public static String GET_CAR_TRACK_POINTS;

    /**
     * 获取骑行路线的驾驶行为列表
     */
    public static String DRIVE_ACTION;

    /**
     * 获取骑行路线的统计数据
     */
    public static String GET_CAR_TRACK_INFO;

    /**
     * 获取车辆日报
     */
    public static String CAR_REPORT;

    /**
     * 控制gps上传速率
     */
    public static String CONTROL_GPS;

    /**
     * 获取车辆品牌列表
     */
    public static String GET_CAR_BRAND_LIST;

    /**
     * 获取车辆类型列表
     */
    public static String GET_CAR_TYPE_LIST;

    /**
     * 获取车辆型号列表
     */
    public static String GET_CAR_MODEL_LIST;

    /**
     * 图片识别
     */
    public static String LICENSE_RECOGNIZE;

    /**
     * 获取保险公司列表
     */
    public static String GET_INSURANCE;

    /**
     * 获取车辆实时状态
     */
    public static String GET_CAR_DYNAMIC;

    /**
     * 添加分享人做位置共享
     */
    public static String LAUNCH_POSITION_SHARE;

    /**
     * 获得车辆的健康度
     */
    public static String GET_CAR_HEALTH;

    /**
     * 加油站列表
     */
    public static String GAS_STATION;

    /**
     * 关闭位置共享
     */
    public static String SHARE_END;

    /**
     *查询位置共享的状态
     * 车主可以查看，自己为哪些分享人打开共享
     */
    public static String POSITION_SHARE_QUERY;

    /**
     * 查看别人分享过来的车辆位置
     */
    public static String SHARE_INFO_QUERY;

    /**
     * 获取用户临时车
     */
    public static String GET_TEMP_CAR;

    /**
     * 查询保养或维修进度
     */
    public static String GET_CAR_MAINTAIN_PROCESS;

    /**
     * 绑定云镜
     */
    public static String BIND_CLOUD_MIRROR;

    /**
     * 解绑云镜
     */
    public static String UNBIND_CLOUD_MIRROR;

    /**
     * Assigns every field declared above by concatenating hostAppServer with a fixed path. For a
     * host value H, ADD_CAR becomes H + "/car/car_add" and GET_CAR_DYNAMIC becomes H +
     * "/carDynamic/api/status/car/state/get". Every path starts with a slash, so a host ending in
     * a slash would yield a doubled separator. The only input is the host, so repeated calls
     * rebuild the same strings for the same host. Paths fall into families: "/car/..." for records
     * and lookups, "/car/api/locus/..." for tracks, "/carDynamic/api/status/car/state/..." for
     * live state and sharing, and "/gasstation/..." for stations.
     */
    public static void initUrl() {

        /**
         * 添加车辆
         */
        ADD_CAR = hostAppServer + "/car/car_add";


        /**
         * 删除车辆
         */
        DELETE_CAR = hostAppServer + "/car/car_delete";


        /**
         * 获取车辆列表
         */
        GET_CAR_LIST = hostAppServer + "/car/my_car/list";


        /**
         * 获取车辆信息
         */
        GET_CAR_INFO = hostAppServer + "/car/my_car/info";


        /**
         *  更新车辆信息
         */
        UPDATE_CAR_INFO = hostAppServer + "/car/car_edit";


        /**
         * 设备绑定
         */
        DEVICE_BIND = hostAppServer + "/car/bind_car";

        /**
         * 设备解绑
         */
        DEVICE_UNBIND = hostAppServer + "/car/unbind_car";


        /**
         * 车辆检测
         */
        GET_CAR_DETECTION = hostAppServer + "/car/car_detect";


        /**
         * 获取车辆历史轨迹
         */
        GET_HISTORY_TRACK_LIST = hostAppServer + "/car/api/locus/list/page";


        /**
         * 获取骑行路线具体的轨迹点
         */
        GET_CAR_TRACK_POINTS = hostAppServer + "/car/api/locus/points/list";


        /**
         *获取骑行路线的驾驶行为列表
         */
        DRIVE_ACTION = hostAppServer + "/car/api/locus/event/v111";


        /**
         * 获取骑行路线的统计数据
         */
        GET_CAR_TRACK_INFO = hostAppServer + "/car/api/locus/statistics/get";


        /**
         * 获取车辆日报
         */
        CAR_REPORT = hostAppServer + "/car/api/reprt/reportDay/get";


        /**
         * 控制gps上传速率
         */
        CONTROL_GPS = hostAppServer + "/car/set_gpsDesSamp";


        /**
         * 获取车辆品牌列表
         */
        GET_CAR_BRAND_LIST = hostAppServer + "/car/brand/list";

        /**
         * 获取车辆类型列表
         */
        GET_CAR_TYPE_LIST = hostAppServer + "/car/type/list";


        /**
         * 获取车辆型号列表
         */
        GET_CAR_MODEL_LIST = hostAppServer + "/car/model/list/year";


        /**
         * 图片识别
         */
        LICENSE_RECOGNIZE = hostAppServer + "/car/license/recognize/v2";
        // Insurance-company list. It is the last entry in the "/car/" family before the
        // live-status and position-share entries under "/carDynamic/".
        GET_INSURANCE = hostAppServer + "/car/insurance/list";

        /**
         * 获取车辆实时状态
         */
        GET_CAR_DYNAMIC = hostAppServer + "/carDynamic/api/status/car/state/get";


        /**
         * 添加分享人做位置共享
         */
        LAUNCH_POSITION_SHARE = hostAppServer + "/carDynamic/api/status/car/state/launch";

        /**
         * 获得车辆的健康度
         */
        GET_CAR_HEALTH = hostAppServer + "/car/car_health";

        /**
         * 加油站列表
         */
        GAS_STATION = hostAppServer + "/gasstation/app_main_list";

        /**
         * 关闭位置共享
         */
        SHARE_END = hostAppServer + "/carDynamic/api/status/car/state/closeshare";


        /**
         *查询位置共享的状态
         * 车主可以查看，自己为哪些分享人打开共享
         */
        POSITION_SHARE_QUERY = hostAppServer + "/carDynamic/api/status/car/state/queryshare";


        /**
         * 查看别人分享过来的车辆位置
         */
        SHARE_INFO_QUERY = hostAppServer + "/carDynamic/api/status/car/state/share";


        /**
         * 获取用户临时车
         */
        GET_TEMP_CAR = hostAppServer + "/car/query/temp/car";


        /**
         * 查询保养或维修进度
         */
        GET_CAR_MAINTAIN_PROCESS = hostAppServer + "/car/maintain/process";


        /**
         * 绑定云镜
         */
        BIND_CLOUD_MIRROR = hostAppServer + "/car/bind_mirror";


        /**
         * 解绑云镜
         */
        UNBIND_CLOUD_MIRROR = hostAppServer + "/car/unbind_mirror";


    }
}
