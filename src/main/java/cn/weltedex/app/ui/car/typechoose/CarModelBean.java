/*
 * Gson-mapped description of one car model year and its displacement options; fields without a
 * SerializedName map by their own names.
 */
package cn.weltedex.app.ui.car.typechoose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 车型号
 */
public class CarModelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final int VALUE_HAS_DPM = 1;

    /**
     * xx款名称
     */
    @SerializedName("year_name")
    public String  yearName;

    /** 燃料种类 */
    public String fuelType;

    /**
     * 是否具有排量信息 0没有DPM 1有DPM
     */
    @SerializedName("has_dpm")
    public int     hasDpm;

    /** 排量 */
    public String  interval;

    /** 品牌 品类ID级别 */
    public String  kid;

    /** 总排量KV */
    @SerializedName("all_dpm")
    public List<DpmItem> allDpm;


    @SerializedName("path")
    public String  carModelsPath;

    public boolean isChoose;

    /**
     * True only when hasDpm equals 1; any other value, including the default 0, means there is no
     * displacement data.
     */
    public boolean isHasDpm() {
        return VALUE_HAS_DPM == hasDpm;
    }


    /**
     * One entry of allDpm, mapped by field name.
     */
    public static class DpmItem implements Serializable {

        public String dpm;
        public String fuelType;
        public String interval;
        public String kid;
    }
}
