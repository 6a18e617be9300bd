package cn.weltedex.app.car.utils;

/**
 * 车状态
 */
public enum CarState {
	/**
	 * 正常
	 */
	NORMAL,
	/**
	 * 未熄火
	 */
	NO_FIRE,
	/**
	 * 无网络
	 */
	NO_GPRS,
	/**
	 * 未定位
	 */
	NO_GPS,
	/**
	 * 无网络，无GPS
	 */
	NO_SIGNAL
}
