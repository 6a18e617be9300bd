/*
 * Static entry point that returns each area's navigator (common, user, car, cloud) from that
 * class's getInstance; car and cloud each give a single lazily created instance.
 */
package cn.weltedex.app.common.nav;

public class ActivityNav {

    //通用
    public static ActivityNavCommon common() {
        return ActivityNavCommon.getInstance();
    }

    //用户相关
    public static ActivityNavUser user() {
        return ActivityNavUser.getInstance();
    }

    //车辆相关
    public static ActivityNavCar car() {
        return ActivityNavCar.getInstance();
    }

    //云镜相关
    public static ActivityNavCloud cloud() {
        return ActivityNavCloud.getInstance();
    }


}
