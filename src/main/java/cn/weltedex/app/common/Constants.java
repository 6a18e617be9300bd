/*
 * Holds app-wide constant values: the code marking Android as the app source, on and off switch
 * values, custom map style modes, the invalidation-type codes that tell why a token expired, and
 * the default login of the experience mode. All of them are compile-time constants, so their
 * values are inlined into the code that reads them.
 */
package cn.weltedex.app.common;

/**
 * Value items Constants
 *
 */
public class Constants {

    /**
     * app 来源（android）
     */
    public static final String APP_OS = "2";

    // 开关关闭
    /**
     * 切换状态为关闭
     */
    public static final int VALUE_SWITCH_CLOSE = 0;

    /**
     * 切换状态为开启
     */
    public static final int VALUE_SWITCH_OPEN = 1;

    /**
     * 地图渲染模式，暗色模式
     */
    public static final int CUSTOM_MAP_STYLE_MODE_DARK = 0;
    /**
     * 地图渲染模式，粉色模式
     */
    public static final int CUSTOM_MAP_STYLE_MODE_MACAROON = 1;

    //过期Token类型
    /**
     * 重新登录法码
     */
    public static final String INVALIDATION_TYPE_LOGIN_OR_REGISTER = "1";
    /**
     * 登录密码或法码有变化
     */
    public static final String INVALIDATION_TYPE_UPDATE_LOGIN_PASSWORD = "2";
    /**
     * 车端设备被解绑法码
     */
    public static final String INVALIDATION_TYPE_UNBAND_CAR_DEVICE = "3";
    /**
     * 车端设备被云端解绑法码
     */
    public static final String INVALIDATION_TYPE_UNBIND_CLOUD_DEVICE = "26";

    //体验模式默认数据
    public static final String EXPERIENTIAL_MODEL_ACCOUNT = "guest";
    public static final String EXPERIENTIAL_MODEL_PASSWORD = "guest123";
}
