/*
 * Serializable snapshot of a vehicle's live state: speed, current point and trace, today's totals
 * and link status. gpsvalid and gprs start at -1, so an unset value differs from 0 and 1.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDynamicData implements Serializable {
    public double speed;
    public TrackPoint current;
    public ArrayList<TrackPoint> trace;

    public int duration;
    public double mile;
    public double fuel;

    /** 滴滴打车 */
    public double hfuel;

    public double price;

    /** 十六进制（欧曼）\n今日统计：行驶时长(秒)，行驶里程(km)，油耗(km/h)，费用(元) */
    public Today today;

    /** 定位 */
    public int gpsvalid = -1;

    /** 智能车 gprs 状态(0:不在线 1:在线) */
    public int gprs = -1;

    /** 智能车 不在线时长(分钟) */
    public int nogprsduration;

    /** 智能车 定位无效时长(分钟) */
    public int invalidduration;

    /** 上下线时间 */
    public long flameout;
    public long ignition;
    public long endTime;

    /** GPS精度 */
    public double accuracy;

    /**加速度*/
    public String acc;

    /** 联网数量 */
    public int onlinecnt;

    /**
     * Must be Serializable too, since the outer object holds a Today field and Java serialization
     * fails on a non-serializable field value.
     */
    public static class Today implements Serializable {
        /**
         * 里程(km)
         */
        public double mile;
        public long duation;
        /**
         * 油耗(km/h)
         */
        public double fule;
        public double price;
        //高德 用到了
        public String gold;
    }

    /**
     * 是否显示 price (price 为 -1 时不显示)
     */
    public boolean isShowPrice() {
        // Exact comparison: only a price of exactly -1 hides it, while 0 or -1.5 still shows.
        return this.price != -1;
    }
}
