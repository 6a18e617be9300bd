/*
 * Builds a list of calendar months holding one CalendarDay per date, from a fixed start day up to
 * today or to the last day of the current month. Days are walked one at a time and grouped under a
 * year-month key. Each group then becomes a CalendarMonth, optionally preceded by null cells so
 * its first day lines up under its weekday column.
 */
package cn.weltedex.app.ui.car.report.util;

import cn.weltedex.app.ui.car.report.model.CalendarDay;
import cn.weltedex.app.ui.car.report.model.CalendarMonth;
import cn.weltedex.app.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class CalendarDateFactory {


	/**
	 * weekDayOfFirst is a Calendar weekday constant; it sets each calendar's first day of week and
	 * is used for the padding count. A day is marked as today by comparing it with the clock
	 * reading taken at the start of the call.
	 */
	public static ArrayList<CalendarMonth> getCalendarData(
			final int weekDayOfFirst,
			final boolean endedToToday,		// true: 日期连续，到今天结束, false: 到本月最后一天结束
			final boolean containsPaddingToAlignWeekDay) {
		final Calendar currentDate = Calendar.getInstance();
		final int currentYear = currentDate.get(Calendar.YEAR);
		final int currentMonth_1Based = currentDate.get(Calendar.MONTH) + 1;
		final int currentDayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);

        //车联网开始时间 2019-12-01
        Calendar indate = Calendar.getInstance();
        indate.set(2019, 11, 1,0,0,0);
        indate.setFirstDayOfWeek(weekDayOfFirst);

		// calBegin is the same object as indate, so advancing it below moves the start calendar
		// itself; a fresh one is built on every call, so nothing carries over between calls.
		final Calendar calBegin = indate;
		calBegin.setFirstDayOfWeek(weekDayOfFirst);

		final Calendar calEnd = Calendar.getInstance();
		calEnd.setFirstDayOfWeek(weekDayOfFirst);

        int thisyear = calEnd.get(Calendar.YEAR);

		// For example, in a 30-day month the 1st plus one month minus one day lands on the 30th;
		// when endedToToday is true, calEnd instead stays at the current instant.
		if (!endedToToday) {
			calEnd.set(thisyear , currentMonth_1Based - 1, 1, 0, 0, 0);

			// 此时calEnd是当月的1号0点0分0秒
			calEnd.add(Calendar.MONTH, 1);
			calEnd.add(Calendar.DAY_OF_MONTH, -1);
		}

		final HashMap<String, ArrayList<CalendarDay>> yearMonthCalendarMap = new HashMap<>();
		// The HashMap keeps no order, so this list records each key the first time it is seen,
		// which keeps the months in date order in the result.
		final ArrayList<String> yearMonthStrings = new ArrayList<>();

		// 按日遍历，包含结束日期
		while (calBegin.before(calEnd) || calBegin.equals(calEnd)) {
			final int year = calBegin.get(Calendar.YEAR);
			final int month_1Based = calBegin.get(Calendar.MONTH) + 1;
			final int dayOfMonth = calBegin.get(Calendar.DAY_OF_MONTH);

			final CalendarDay calendarDay = new CalendarDay(calBegin,
					year == currentYear
							&& month_1Based == currentMonth_1Based
							&& dayOfMonth == currentDayOfMonth);
			final String calDayYearMonthString = calendarDay.getYear() + "-" + calendarDay.getMonth();
			ArrayList<CalendarDay> forCurrentDayYearMonth = yearMonthCalendarMap.get(calDayYearMonthString);

			if (null == forCurrentDayYearMonth) {
				forCurrentDayYearMonth = new ArrayList<>();
				yearMonthCalendarMap.put(calDayYearMonthString, forCurrentDayYearMonth);
				yearMonthStrings.add(calDayYearMonthString);
			}
			forCurrentDayYearMonth.add(calendarDay);

			calBegin.add(Calendar.DAY_OF_MONTH, 1);
		}

		final ArrayList<CalendarMonth> result = new ArrayList<>();
		for (int i = 0; i < yearMonthStrings.size(); i++) {
			final String calDayYearMonthString = yearMonthStrings.get(i);
			final ArrayList<CalendarDay> tripDays = yearMonthCalendarMap.get(calDayYearMonthString);

			final CalendarDay firstTripDay = tripDays.get(0);
			final CalendarMonth calendarMonth = new CalendarMonth(firstTripDay.getYear(), firstTripDay.getMonth());

			final int spacingStartDay = CalendarUtils.getDaySpacingStartForWeek(firstTripDay.getDayOfWeek(), weekDayOfFirst);
			if (containsPaddingToAlignWeekDay) {
				for (int j = 0; j < spacingStartDay; j++) {
					calendarMonth.addDay(null);		// 空格处理
				}
			}

			calendarMonth.addAllDays(tripDays);
			result.add(calendarMonth);
		}

		return result;
	}

}
