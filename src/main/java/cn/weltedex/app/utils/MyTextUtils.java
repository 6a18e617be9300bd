/*
 * Null-tolerant emptiness and blankness checks, a character count where non-ASCII counts double,
 * mobile masking, and clipboard read and write. Every clipboard method gets the service through
 * the application instance. When the service is unavailable, each one returns false or an empty
 * string, or does nothing.
 */
package cn.weltedex.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.weltedex.app.IOVApplication;

/**
 * 字符串与剪贴板工具
 */
public final class MyTextUtils {

    private MyTextUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 为 null、空串或只含空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // A null value counts as blank, just like an empty string or one made only of whitespace.
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * An empty argument list returns true, and a null element counts as empty.
     */
    public static boolean isAllNotEmpty(CharSequence... strs) {
        for (CharSequence str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first non-blank value; with no arguments the result is true.
     */
    public static boolean isAllBlank(CharSequence... strs) {
        for (CharSequence str : strs) {
            if (isNotBlank(str)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllNotBlank(CharSequence... strs) {
        for (CharSequence str : strs) {
            if (isBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符计数：中文等非 ASCII 字符算 2 个，其余算 1 个
     */
    public static int counterChars(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // The count is taken over UTF-16 code units, so a character outside the Basic
            // Multilingual Plane is two surrogates and counts 4. For example, "ab中" gives 1 + 1 +
            // 2 = 4.
            count += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return count;
    }

    /**
     * 隐藏手机号中间四位：138****8000
     */
    public static String getHideMobileNo(String mobile) {
        // Null or shorter input is returned unchanged. Longer input keeps everything from index 7
        // on, so extra trailing characters stay visible.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // For example, "13812348000" becomes "138" + "****" + "8000".
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean setClipboard(String text) {
        ClipboardManager cm = getClipboardManager();
        if (cm == null) {
            return false;
        }
        // The clip has a null label and replaces any existing primary clip.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static String getClipboardText() {
        ClipboardManager cm = getClipboardManager();
        // Only the first item is read. A non-text item yields a null text, which becomes an empty
        // string.
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard() {
        ClipboardManager cm = getClipboardManager();
        if (cm != null) {
            // Clearing stores an empty plain-text clip instead of removing the clip, so
            // hasPrimaryClip still reports true afterwards.
            cm.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    private static ClipboardManager getClipboardManager() {
        // Until the application instance is set, every clipboard method takes the null path.
        Context context = IOVApplication.getInstance();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
