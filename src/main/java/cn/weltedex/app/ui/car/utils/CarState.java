package cn.weltedex.app.ui.car.utils;

/**
 * Car status categories. Every value except NORMAL names a kind of fault.
 */
public enum CarState {
    /**
     * 正常
     */
    NORMAL,

    /**
     * 无开火异常
     */
    NO_FIRE,

    /**
     * gprs异常
     */
    NO_GPRS,

    /**
     * gps异常
     */
    NO_GPS,

    /**
     * 信号缺失
     */
    NO_SIGNAL;
}
