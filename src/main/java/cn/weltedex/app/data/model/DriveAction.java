/*
 * One event point on a drive track: an event code (one of the eight constants, 1 to 8), plus the
 * time, latitude, longitude, a head value and an id.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

/**
 * 用于轨迹速度类型点的选择展示
 */

public class DriveAction implements Serializable {
    /**
     * Holds one of the codes below; nothing here rejects other ints.
     */
    public int event;

    public static final int SPEED_UP = 1;

    public static final int SPEED_LOW = 2;

    public static final int QUICK_TURN = 3;

    public static final int SPEED_EMPTY = 4;

    public static final int DRIVER_TIRED = 5;

    public static final int SPEED_OVER = 6;

    public static final int SPEED_PARK = 7;

    //注水
    public static final int SPEED_WATER = 8;

    public long time;
    public double lat;
    public double lng;
    public double head;
    public String id;
}
