/*
 * Maps short detection-item keys to a localized title and description, and classifies detection
 * result levels. When the class initializes, a static block reads each title and description pair
 * from string resources through the application context. It stores each pair in a private map
 * under its key, and afterwards the map is only read through getItemDesc. The three level checks
 * compare a status value against the constants 1 (normal), 2 (notice) and 3 (deal).
 */
package cn.weltedex.app.ui.car.utils;

import android.content.Context;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;

import java.util.HashMap;

/**
 * All members are static, and the first access to the class runs the static block. Every resource
 * string is read at that moment, so the application context held by AppHelper must already be
 * available then.
 */
public class DetectDataUtils {
    /** 检测结果状态值：正常 */
    public static final int VAULE_DETECT_LEVEL_NORMAL = 1;

    /** 检测结果状态值：提示 */
    public static final int VAULE_DETECT_LEVEL_NOTICE = 2;

    /** 检测结果状态值：处理 */
    public static final int VAULE_DETECT_LEVEL_DEAL = 3;

    /** 车内环境 */
    public static final String KEY_LVE = "lve";

    /** 空调和附加暖风 */
    public static final String KEY_OFC = "ofc";

    /** 压缩机 */
    public static final String KEY_ENC = "enc";

    /** 发动机油压 */
    public static final String KEY_EFP = "efp";

    /** 进气压力 */
    public static final String KEY_AIRP = "airp";

    /** EGR阀门后位置 */
    public static final String KEY_AFL = "afl";

    /** 涡轮增压动作 */
    public static final String KEY_TVP = "tvp";

    /** 进气管进气温度数据 */
    public static final String KEY_EAP = "eap";

    /** 发动机电流 */
    public static final String KEY_EPL = "epl";

    /** 长时间运行率 */
    public static final String KEY_LTR = "ltr";

    /** 空气循环状态（进气时长比） */
    public static final String KEY_MIL = "mil";

    /** 油量消耗 */
    public static final String KEY_EFC = "efc";

    /** ECU大气压 */
    public static final String KEY_EATM = "eatm";

    /** 转力 */
    public static final String KEY_RPM = "rpm";

    /** 前氧传感器离浓缩比 */
    public static final String KEY_AFET = "afet";

    /** 发动机耗油率 */
    public static final String KEY_ENO = "eno";

    /** 节气门开度与时速 */
    public static final String KEY_SPE = "spe";

    /** 环境压力 */
    public static final String KEY_ENV = "env";

    /** 供压/回压 */
    public static final String KEY_PRF = "prf";

    /** 红外线字段信息 */
    public static final String KEY_RFL = "rfl";

    /** 点火位置 */
    public static final String KEY_CIAA = "ciaa";


    /** 真实存在的检测项目数据描述信息 */
    private static final HashMap<String, DetectItemDesc> DESCRIPTION_DATA = new HashMap<String, DetectItemDesc>();



    static {
        //   车内环境
        putDescItem(KEY_LVE, getString(R.string.data_item_title_lve),
                getString(R.string.data_item_des_lve));

        //   空调和附加暖风
        putDescItem(KEY_OFC, getString(R.string.data_item_title_ofc),
                getString(R.string.data_item_des_ofc));

        //   压缩机
        putDescItem(KEY_ENC, getString(R.string.data_item_title_enc),
                getString(R.string.data_item_des_enc));

        //   发动机油压数据
        putDescItem(KEY_EFP, getString(R.string.data_item_title_efp),
                getString(R.string.data_item_des_efp));

        //   进气管进气压力数据
        putDescItem(KEY_AIRP, getString(R.string.data_item_title_airp),
                getString(R.string.data_item_des_airp));

        //   EGR阀门后位置
        putDescItem(KEY_AFL, getString(R.string.data_item_title_afl),
                getString(R.string.data_item_des_afl));

        //   涡轮增压动作
        putDescItem(KEY_TVP, getString(R.string.data_item_title_tvp),
                getString(R.string.data_item_des_tvp));

        //   进气管进气温度数据
        putDescItem(KEY_EAP, getString(R.string.data_item_title_eap),
                getString(R.string.data_item_des_eap));

        //   发动机电流
        putDescItem(KEY_EPL, getString(R.string.data_item_title_epl),
                getString(R.string.data_item_des_epl));

        //   长时间运行率
        putDescItem(KEY_LTR, getString(R.string.data_item_title_ltr),
                getString(R.string.data_item_des_ltr));

        //   空气循环状态（进气时长比）
        putDescItem(KEY_MIL, getString(R.string.data_item_title_mil),
                getString(R.string.data_item_des_mil));

        //   油量消耗
        putDescItem(KEY_EFC, getString(R.string.data_item_title_efc),
                getString(R.string.data_item_des_efc));

        //   ECU大气压
        putDescItem(KEY_EATM, getString(R.string.data_item_title_eatm),
                getString(R.string.data_item_des_eatm));

        //   转力
        putDescItem(KEY_RPM, getString(R.string.data_item_title_rpm),
                getString(R.string.data_item_des_rpm));

        //   前氧传感器离浓缩比
        putDescItem(KEY_AFET, getString(R.string.data_item_title_afet),
                getString(R.string.data_item_des_afet));

        //   发动机耗油率
        putDescItem(KEY_ENO, getString(R.string.data_item_title_eno),
                getString(R.string.data_item_des_eno));

        //   节气门开度与时速
        putDescItem(KEY_SPE, getString(R.string.data_item_title_spe),
                getString(R.string.data_item_des_spe));

        //   环境压力
        putDescItem(KEY_ENV, getString(R.string.data_item_title_env),
                getString(R.string.data_item_des_env));

        //   供压/回压
        putDescItem(KEY_PRF, getString(R.string.data_item_title_prf),
                getString(R.string.data_item_des_prf));

        //   红外线字段信息
        putDescItem(KEY_RFL, getString(R.string.data_item_title_rfl),
                getString(R.string.data_item_des_rfl));

        //   点火位置
        putDescItem(KEY_CIAA, getString(R.string.data_item_title_ciaa),
                getString(R.string.data_item_des_ciaa));
    }


    /**
     * 保存指定描述信息
     *
     * @param key {@link DetectDataUtils#KEY_CIAA} 以及类似的常量
     * @param title 标题
     * @param description 描述
     */
    private static void putDescItem(
            final String key,
            final String title,
            final String description
    ) {
        DetectItemDesc itemDesc = new DetectItemDesc(title, description);
        // A repeated key replaces the earlier entry, so each key maps to at most one description.
        // Keys must stay distinct across the static block for all items to be kept.
        DESCRIPTION_DATA.put(key, itemDesc);
    }



    /**
     * 获取指定的检测项目描述信息
     *
     * @param key {@link DetectDataUtils#KEY_CIAA} 以及类似的常量
     * @return 不存在，返回null
     */
    public static DetectItemDesc getItemDesc(Context context, final String key) {
        // The context argument is not used, and the lookup is a plain map get. For example, "lve"
        // yields the lve title and description, while any key not registered in the static block,
        // such as "xyz" or null, returns null.
        return DESCRIPTION_DATA.get(key);
    }



    /**
     * 判断是否正常
     * @param vaule 返回状态值，
     *              {@link DetectDataUtils#VAULE_DETECT_LEVEL_NORMAL}
     * @return 是则返回true
     */
    public static boolean isNormal(final int vaule) {
        // This is an exact comparison with 1, so any other value, including 0 or a negative
        // number, counts as not normal.
        return DetectDataUtils.VAULE_DETECT_LEVEL_NORMAL == vaule;
    }



    /**
     * 判断是否需要处理
     * @param vaule 返回状态值，
     *              {@link DetectDataUtils#VAULE_DETECT_LEVEL_DEAL}
     * @return 是则返回true
     */
    public static boolean isNeedDeal(final int vaule) {
        // Returns true only for 3. The three checks test distinct constants, so at most one of
        // them is true for any value, and a value outside 1 to 3 makes all three false.
        return DetectDataUtils.VAULE_DETECT_LEVEL_DEAL == vaule;
    }



    /**
     * 判断是否需要提示
     * @param vaule 返回状态值，
     *              {@link DetectDataUtils#VAULE_DETECT_LEVEL_NOTICE}
     * @return 是则返回true
     */
    public static boolean isNeedNotice(final int vaule) {
        // Returns true only for 2; a value of 3 is reported by isNeedDeal instead, not here.
        return DetectDataUtils.VAULE_DETECT_LEVEL_NOTICE == vaule;
    }



    /**
     * 获取指定资源字符串
     *
     * @param resId 指定的资源ID
     * @return 结果
     */
    private static String getString(final int resId) {
        // Resolves the id against the application context from AppHelper, so strings are taken in
        // that context's locale at class initialization. They are not refreshed later if the
        // locale changes.
        return AppHelper.getInstance()
                .getContext()
                .getString(resId);
    }



    /** 说明：检测项目数据的描述信息 */
    public static final class DetectItemDesc {
        /** 标题 */
        public String t = "";

        /** 描述 */
        public String d = "";

        /**
         * 构造函数
         *
         * @param title 标题
         * @param description 描述
         */
        public DetectItemDesc(final String title, final String description) {
            // Fields t and d are public and mutable, and the map hands out this same object. A
            // caller that changes them therefore alters what every later getItemDesc call returns
            // for that key.
            this.t = title;
            // The empty-string defaults are overwritten here, so a null argument leaves the field
            // null.
            this.d = description;
        }
    }
}
