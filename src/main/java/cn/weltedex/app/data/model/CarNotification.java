/*
 * Holds a car's notification switches as int flags. Each of six events (machine plug, flame out,
 * ignition, fault, driving behavior, car report) has three flags: a plain message switch, an audio
 * switch and a push switch. The eighteen VALUE_TYPE_ strings name the same eighteen switches, in
 * the same order as the fields. A flag is read through isOpen, where VALUE_SWITCH_OPEN means on.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public class CarNotification implements Serializable {
    public static final String VALUE_TYPE_DEVICE = "machine_plug_msg";
    public static final String VALUE_TYPE_DEVICE_AUDIO = "machine_plug_audio_msg";
    public static final String VALUE_TYPE_DEVICE_PUSH = "machine_plug_push_msg";

    public static final String VALUE_TYPE_FLAME_OUT = "flame_out_msg";
    public static final String VALUE_TYPE_FLAME_OUT_AUDIO = "flame_out_audio_msg";
    public static final String VALUE_TYPE_FLAME_OUT_PUSH = "flame_out_push_msg";

    public static final String VALUE_TYPE_IGNITION = "ignition_msg";
    public static final String VALUE_TYPE_IGNITION_AUDIO = "ignition_audio_msg";
    public static final String VALUE_TYPE_IGNITION_PUSH = "ignition_push_msg";

    public static final String VALUE_TYPE_FAULT = "fault_msg";
    public static final String VALUE_TYPE_FAULT_AUDIO = "fault_audio_msg";
    public static final String VALUE_TYPE_FAULT_PUSH = "fault_push_msg";

    public static final String VALUE_TYPE_DRIVING = "driving_behavior_msg";
    public static final String VALUE_TYPE_DRIVING_AUDIO = "driving_behavior_audio_msg";
    public static final String VALUE_TYPE_DRIVING_PUSH = "driving_behavior_push_msg";

    public static final String VALUE_TYPE_REPORT = "car_report_msg";
    public static final String VALUE_TYPE_REPORT_AUDIO = "car_report_audio_msg";
    public static final String VALUE_TYPE_REPORT_PUSH = "car_report_push_msg";

    public static final int VALUE_SWITCH_OPEN = 1;
    public static final int VALUE_SWITCH_CLOSE = 0;

    /**
     * Only exactly 1 counts as open; 0, a field that was never set (which is 0), or any other
     * number such as 2 gives false.
     */
    public static boolean isOpen(int value) {
        return VALUE_SWITCH_OPEN == value;
    }

    /**
     * Each int pairs with the VALUE_TYPE_ string for the same event and channel, for example
     * flameOutAudioMsg with "flame_out_audio_msg".
     */
    public int machinePlugMsg;
    public int machinePlugAudioMsg;
    public int machinePlugPushMsg;

    public int flameOutMsg;
    public int flameOutAudioMsg;
    public int flameOutPushMsg;

    public int ignitionMsg;
    public int ignitionAudioMsg;
    public int ignitionPushMsg;

    public int faultMsg;
    public int faultAudioMsg;
    public int faultPushMsg;

    public int drivingBehaviorMsg;
    public int drivingBehaviorAudioMsg;
    public int drivingBehaviorPushMsg;

    public int carReportMsg;
    public int carReportAudioMsg;
    public int carReportPushMsg;
}
