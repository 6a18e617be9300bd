/*
 * Event carrying the clicked calendar day, set in the constructor and read only through
 * getCalendarDay.
 */
package cn.weltedex.app.common.eventbus.events;

import cn.weltedex.app.ui.car.report.model.CalendarDay;

/**
 * 日历空间某一天被点击
 */
public class CalendarClickEvent {
    private CalendarDay mDay;

    public CalendarClickEvent(CalendarDay day) {
        mDay = day;
    }

    public CalendarDay getCalendarDay() {
        return mDay;
    }
}
