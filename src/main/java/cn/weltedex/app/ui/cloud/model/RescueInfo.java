/*
 * Rescue configuration: an on/off switch, a medical card, an agreement value, emergency contacts
 * and selectable voice entries. Numeric constants name setting types 1 to 5.
 */
package cn.weltedex.app.ui.cloud.model;

import java.io.Serializable;
import java.util.List;

public class RescueInfo implements Serializable {

    public static final int VALUE_SETTING_TYPE_TOTAL = 1;
    public static final int VALUE_SETTING_TYPE_WARNING_VIDEO = 2;
    public static final int VALUE_SETTING_TYPE_VIDEO_NOTIFY = 3;
    public static final int VALUE_SETTING_TYPE_ACTIVE_RESCUE = 4;
    public static final int VALUE_SETTING_TYPE_VIDEO_COMMIT = 5;


    /**
     * mac地址
     */
    public String avId;
    /**
     * 1 ON 0 OFF
     */
    public int activeRescue;
    /**
     * 医疗卡
     */
    public MedicalCard medical;
    /**
     * 是否同意
     */
    public String agmt;

    public List<Contact> contactUsers;

    /**
     * These are primitive ints that default to 0, unlike the nullable Integer fields of
     * CloudSetSetting.
     */
    public int subVedio;
    public int alarmVoice;

    public List<Voice> voices;

    public static class Contact implements Serializable {
        public String id;
        public String name;
        public String phone;
    }

    public static class Voice {
        public int id;
        public int sel;
        public String content;
    }
}
