/*
 * JSON field names of an instruct message and the instruct codes that MessageProcessFactory
 * recognises when building conversation previews.
 */
package cn.weltedex.app.message;

public final class InstructConstants {

    // 指令字段
    public final static String INSTRUCT_CODE_FIELD_NAME = "instruct";// 消息code字段 json中定义
    public final static String INSTRUCT_TXT_FIELD_NAME = "txt";// 消息文本字段
    public final static String INSTRUCT_CNT_FIELD_NAME = "cnt";// 消息内容字段

    public static final String HISTORY_TRACE_LIST = "car_tracks";// 车辆轨迹
    public static final String CAR_CHAECK = "car_check";// 车辆检测
    public final static String CAR_REPORT = "car_report";// 车辆报告
}
