package cn.weltedex.app.utils;

/**
 * 日历工具
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * 一周从 firstDayOfWeek 开始时，dayOfWeek 之前空出的天数。
     * 两个参数都是 {@link java.util.Calendar#DAY_OF_WEEK} 的取值（SUNDAY=1 … SATURDAY=7）。
     */
    public static int getDaySpacingStartForWeek(int dayOfWeek, int firstDayOfWeek) {
        return ((dayOfWeek - firstDayOfWeek) % 7 + 7) % 7;
    }
}
