/*
 * JSON keys of an instruct message body, and the values its "type" field can hold, such as car
 * position or opening a link.
 */
package cn.weltedex.app.ui.session.message;

public final class InstructConstants {

    public static final String INSTRUCT_TXT_FIELD_NAME = "txt";
    public static final String INSTRUCT_CNT_FIELD_NAME = "cnt";
    /**
     * Instruct codes are read from the "type" key, not from a key named "code".
     */
    public static final String INSTRUCT_CODE_FIELD_NAME = "type";

    public static final String CAR_POSITION = "car_loc";
    public static final String CAR_CHECK = "car_check";
    public static final String CAR_REPORT = "car_report";
    public static final String TEXT_CMD_LIST = "cmd_list";
    public static final String HISTORY_TRACE_LIST = "car_tracks";
    public static final String OPEN_URL = "open_url";
    public static final String CAR_DETAIL = "view_car_detail";
}
