/*
 * Base class for items shown in cloud file lists. Subclasses supply the name, date, size, camera
 * and addresses, and this class derives display strings from them. getHMS and getYMD first look
 * for an underscore, eight digits, an underscore and six digits in the file name. If none is
 * found, they parse getDate as a numeric timestamp instead. The results are cached in timeHMS and
 * timeYMD, and getTitleDesc joins the time with the size.
 */
package cn.weltedex.app.ui.cloud.model;

import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CloudItem<T> implements Serializable, Cloneable {

    public boolean isCheck;
    public boolean isSection;
    public int position;        //所属的分组

    public String timeHMS;      //缓存的时分秒
    public String timeYMD;      //缓存的年月日

    public abstract int getCam();

    public abstract void setCam(int cam);

    /**
     * 上传时间
     */
    public abstract String getDate();

    /**
     * 文件大小
     */
    public abstract int getSize();

    /**
     * 文件名称
     */
    public abstract String getFileName();

    /**
     * 获得拍摄照片文件的本地地址
     */
    public abstract String getFileAddress();

    /**
     * 文件在云端存储的地址
     */
    public abstract String getAddress();

    /**
     * 设置文件在云端存储的地址
     */
    public abstract void setAddress(String address);

    /**
     * 获得拍摄的时间
     */
    public String getHMS() {
        // A non-blank cached value wins, so assigning timeHMS directly overrides parsing. A blank
        // result is never cached and is recomputed on each call.
        if (MyTextUtils.isNotBlank(timeHMS)) {
            return timeHMS;
        }

        // Example: "_12345678_123456" gives lastIndexOf 9 and the six digits "123456". Inserting
        // at 4 gives "1234:56", then inserting at 2 gives "12:34:56". The higher index goes first
        // so the earlier insert does not shift it.
        Pattern c = Pattern.compile("_\\d{8}_\\d{6}");
        Matcher m = c.matcher(getFileName());

        if (m.find()) {
            final String ans = m.group();

            final int index = ans.lastIndexOf("_");
            StringBuilder tmp = new StringBuilder(ans.substring(index + 1, index + 7));
            tmp.insert(4, ":");
            tmp.insert(2, ":");
            timeHMS = tmp.toString();
        } else if (MyTextUtils.isBlank(getDate())) {
            return "";
        } else {
            // A non-numeric date makes Long.parseLong throw, and nothing here catches it, so the
            // exception reaches the caller.
            timeHMS = MyDateUtils.timestampToTimeDateString(Long.parseLong(getDate()), "HH:mm:ss");
        }

        return timeHMS;
    }

    /**
     * 获得拍摄的年月日
     */
    public String getYMD() {
        if (MyTextUtils.isNotBlank(timeYMD)) {
            return timeYMD;
        }

        Pattern c = Pattern.compile("_\\d{8}_\\d{6}");
        Matcher m = c.matcher(getFileName());

        if (m.find()) {
            final String ans = m.group();

            // The match always starts with the underscore, so index is 0 and the eight digits are
            // taken. "12345678" becomes "123456/78" and then "1234/56/78".
            int index = ans.indexOf("_");
            StringBuilder tmp = new StringBuilder(ans.substring(index + 1, index + 1 + 8));
            tmp.insert(6, "/");
            tmp.insert(4, "/");

            timeYMD = tmp.toString();
        } else if (MyTextUtils.isBlank(getDate())) {
            return "";
        } else {
            timeYMD = MyDateUtils.timestampToTimeDateString(Long.parseLong(getDate()), "yyyy/MM/dd");
        }

        return timeYMD;
    }

    public String getTitleDesc() {
        // The size is divided by 1024 and shown with two decimals. For example, 2048 gives
        // "12:34:56/2.00M".
        float showsize = getSize() / 1024f;
        return String.format("%s/%.2fM", getHMS(), showsize);
    }

    @Override
    public Object clone() {
        try {
            // Cloneable is implemented, so super.clone returns a shallow copy, cached time strings
            // included. The null branch only satisfies the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }


}
