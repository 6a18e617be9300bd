/*
 * Maps detection-data keys to display titles and descriptions loaded from string resources, and
 * classifies detection levels. The static block fills DESCRIPTION_DATA once when the class is
 * first used, and getItemDesc then looks entries up by key; each level check compares against one
 * of the three level constants.
 */
package cn.weltedex.app.car.utils;

import android.content.Context;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;

import java.util.HashMap;

/**
 * 探测数据
 */
public class DetectDataUtils {

    /**
     * Each key here has one title and description pair registered in the static block below, and
     * the same strings are the lookup keys for getItemDesc.
     */
    public static final String KEY_ENV = "env";
    public static final String KEY_SPE = "spe";
    public static final String KEY_ENO = "eno";
    public static final String KEY_AFET = "afet";
    public static final String KEY_RPM = "rpm";
    public static final String KEY_EATM = "eatm";
    public static final String KEY_EFC = "efc";
    public static final String KEY_MIL = "mil";
    public static final String KEY_LTR = "ltr";
    public static final String KEY_EPL = "epl";
    public static final String KEY_EAP = "eap";
    public static final String KEY_TVP = "tvp";
    public static final String KEY_AFL = "afl";
    public static final String KEY_AIRP = "airp";
    public static final String KEY_EFP = "efp";
    public static final String KEY_ENC = "enc";
    public static final String KEY_OFC = "ofc";
    public static final String KEY_LVE = "lve";
    public static final String KEY_PRF = "prf";
    public static final String KEY_RFL = "rfl";
    public static final String KEY_CIAA = "ciaa";

    /**
     * Levels are compared exactly, so a value outside 1 to 3 is neither normal, notice nor deal.
     */
    public static final int VAULE_DETECT_LEVEL_NORMAL = 1;
    public static final int VAULE_DETECT_LEVEL_NOTICE = 2;
    public static final int VAULE_DETECT_LEVEL_DEAL = 3;

    /**
     * Written only from the static block and only read afterwards.
     */
    private static final HashMap<String, DetectItemDesc> DESCRIPTION_DATA = new HashMap<>();

    static {
        // Strings are resolved through AppHelper's context at class load, so that context must be
        // available before this class is first touched, and the stored text does not follow later
        // locale changes.
        putDescItem(KEY_LVE, getString(R.string.data_item_title_lve), getString(R.string.data_item_des_lve));
        putDescItem(KEY_OFC, getString(R.string.data_item_title_ofc), getString(R.string.data_item_des_ofc));
        putDescItem(KEY_ENC, getString(R.string.data_item_title_enc), getString(R.string.data_item_des_enc));
        putDescItem(KEY_EFP, getString(R.string.data_item_title_efp), getString(R.string.data_item_des_efp));
        putDescItem(KEY_AIRP, getString(R.string.data_item_title_airp), getString(R.string.data_item_des_airp));
        putDescItem(KEY_AFL, getString(R.string.data_item_title_afl), getString(R.string.data_item_des_afl));
        putDescItem(KEY_TVP, getString(R.string.data_item_title_tvp), getString(R.string.data_item_des_tvp));
        putDescItem(KEY_EAP, getString(R.string.data_item_title_eap), getString(R.string.data_item_des_eap));
        putDescItem(KEY_EPL, getString(R.string.data_item_title_epl), getString(R.string.data_item_des_epl));
        putDescItem(KEY_LTR, getString(R.string.data_item_title_ltr), getString(R.string.data_item_des_ltr));
        putDescItem(KEY_MIL, getString(R.string.data_item_title_mil), getString(R.string.data_item_des_mil));
        putDescItem(KEY_EFC, getString(R.string.data_item_title_efc), getString(R.string.data_item_des_efc));
        putDescItem(KEY_EATM, getString(R.string.data_item_title_eatm), getString(R.string.data_item_des_eatm));
        putDescItem(KEY_RPM, getString(R.string.data_item_title_rpm), getString(R.string.data_item_des_rpm));
        putDescItem(KEY_AFET, getString(R.string.data_item_title_afet), getString(R.string.data_item_des_afet));
        putDescItem(KEY_ENO, getString(R.string.data_item_title_eno), getString(R.string.data_item_des_eno));
        putDescItem(KEY_SPE, getString(R.string.data_item_title_spe), getString(R.string.data_item_des_spe));
        putDescItem(KEY_ENV, getString(R.string.data_item_title_env), getString(R.string.data_item_des_env));
        putDescItem(KEY_PRF, getString(R.string.data_item_title_prf), getString(R.string.data_item_des_prf));
        putDescItem(KEY_RFL, getString(R.string.data_item_title_rfl), getString(R.string.data_item_des_rfl));
        putDescItem(KEY_CIAA, getString(R.string.data_item_title_ciaa), getString(R.string.data_item_des_ciaa));
    }

    /**
     * A repeated key would overwrite the earlier entry; each of the 21 keys is registered once.
     */
    private static void putDescItem(String key, String title, String desc) {
        DetectItemDesc detectTitleDesc = new DetectItemDesc(title, desc);
        DESCRIPTION_DATA.put(key, detectTitleDesc);
    }

    /**
     * The constructor stores the title in t and the description in d, replacing the empty-string
     * defaults.
     */
    public static final class DetectItemDesc {
        public String t = "";
        public String d = "";

        public DetectItemDesc(String title, String description) {
            t = title;
            d = description;
        }
    }

    /**
     * Returns null for a key that was never registered, so callers must handle a missing entry.
     */
    public static DetectItemDesc getItemDesc(Context activity, String key) {
        return DESCRIPTION_DATA.get(key);
    }

    /**
     * Uses AppHelper's context because the static block runs without any caller-supplied Context.
     */
    private static String getString(int resId) {
        return AppHelper.getInstance().getContext().getString(resId);
    }

    /**
     * True only for level 3; a level of 2, for example, gives false here and true from
     * isNeedNotice.
     */
    public static boolean isNeedDeal(int level) {
        return VAULE_DETECT_LEVEL_DEAL == level;
    }

    public static boolean isNeedNotice(int level) {
        return VAULE_DETECT_LEVEL_NOTICE == level;
    }

    public static boolean isNormal(int level) {
        return VAULE_DETECT_LEVEL_NORMAL == level;
    }
}
