/*
 * Validates entered mobile numbers, plate numbers, VINs, mileage and driver licence numbers
 * against precompiled patterns. Each check returns false for null and trims the input before
 * matching. The licence check also verifies the check character of the 18-character ID form.
 */
package cn.weltedex.app.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public final class MyRegExUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 车牌号：省份简称 + 发牌机关字母 + 5 位（字母不含 I、O；末位可为挂/学/警/港/澳），
     * 或新能源 6 位（D/F + 字母数字 + 4 位数字，或 5 位数字 + D/F）
     */
    private static final Pattern CAR_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]"
                    + "|[DF][A-HJ-NP-Z0-9]\\d{4}"
                    + "|\\d{5}[DF])$");

    /** 车辆识别代号：17 位，不含 I、O、Q */
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");

    /** 驾驶证号即身份证号：18 位（末位可为 X）或 15 位数字 */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(?:19|20)\\d{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * The month and day ranges are checked but not calendar validity, so a date part of 0231
     * passes here and in the 18-character form.
     */
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{7}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])\\d{3}$");

    /** 里程（公里）：最多 7 位整数，可带 1-2 位小数 */
    private static final Pattern MILEAGE = Pattern.compile("^\\d{1,7}(?:\\.\\d{1,2})?$");

    /**
     * The weights for the first 17 digits pair with the table below: the weighted sum modulo 11
     * picks the expected last character.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private MyRegExUtils() {
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean checkCarPlate(String plate) {
        // Trimming accepts surrounding spaces, but nothing is upper-cased, so a plate with
        // lower-case letters fails.
        return plate != null && CAR_PLATE.matcher(plate.trim()).matches();
    }

    public static boolean checkVin(String vin) {
        // The VIN is upper-cased before matching, so lower-case input is accepted; I, O and Q are
        // still rejected after conversion.
        return vin != null && VIN.matcher(vin.trim().toUpperCase()).matches();
    }

    public static boolean checkMileage(String mileage) {
        // For example, "1234567.89" passes, while "12345678" (eight integer digits) and "1.234"
        // (three decimals) fail.
        return mileage != null && MILEAGE.matcher(mileage.trim()).matches();
    }

    /**
     * 驾驶证号：18 位时还要核对末位校验码
     */
    public static boolean checkDriverLicenseNo(String no) {
        if (no == null) {
            return false;
        }
        // Upper-casing turns a trailing 'x' into 'X', so it can equal the 'X' entry in the check
        // code table.
        String id = no.trim().toUpperCase();
        // The 15-digit form has no check character, so a pattern match alone accepts it.
        if (ID_CARD_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(id).matches()) {
            return false;
        }
        // The ID_CARD_18 match above guarantees the first 17 characters are digits, so subtracting
        // '0' gives each digit's value. For example, a sum with remainder 2 requires the last
        // character to be 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return ID_CARD_CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
