/*
 * Holds three push switches (total, system and sign-in) as ints and turns each into a boolean by
 * comparing it with Constants.VALUE_SWITCH_OPEN. The VALUE_SWITCH_TYPE codes 1, 2 and 3 name those
 * same switches.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.common.Constants;

import java.io.Serializable;

public class NewNotification implements Serializable {

    public static final int VALUE_SWITCH_TYPE_TOTAL = 1;
    public static final int VALUE_SWITCH_TYPE_SYS = 2;
    public static final int VALUE_SWITCH_TYPE_SIGN = 3;

    public int check;   // 3-签到, 值为1为开启推送
    public int sys;     // 2-系统,  值为1为开启推送
    public int total;   // 1-总开关,   值为1为开启推送


    public boolean isSignOpen() {
        return Constants.VALUE_SWITCH_OPEN == check;
    }

    public boolean isSysOpen() {
        return Constants.VALUE_SWITCH_OPEN == sys;
    }

    public boolean isTotalOpen() {
        return Constants.VALUE_SWITCH_OPEN == total;
    }
}
