package cn.weltedex.app.data.model;

import java.io.Serializable;

/**
 * 轨迹点
 */
public class TrackPoint implements Serializable {

    /**
     * Plain serializable holder, and its fields are read and written directly.
     */
    public double lat; // 纬度
    public double lng; // 经度
    public long time; // 时间
    public double speed; // 速度
    public double head; // 方向角
}
