/*
 * Formats Unix times and durations as display strings, most of them Chinese, and parses date
 * strings back into times. Most public helpers take seconds, multiply by 1000 and pass the result
 * to getDate, which builds a new SimpleDateFormat in the default locale and time zone on each
 * call. The relative labels ("今天", "昨天", "N天前") rest on getBeforeOrAfterDays, which compares local
 * midnights. getDayOfCurrentWeek and getWeekOrDate add weekday names on top of that. The duration
 * formatters work on plain second counts and never read the clock. The shared state is the static
 * dateFormater and DATA_FORMAT_TIME_STOP_SHARE, which updateStopShareTime replaces on every call.
 */
package cn.weltedex.app.utils;

import android.text.TextUtils;

import cn.weltedex.app.util.Log;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 说明：时间格式工具类 主要处理ui上看到的时间格式，显示相对时间等
 */
public class TimeUtils {
    /**
     * Twelve Chinese numerals for one to twelve, read by getYearCharacters at index value minus
     * one.
     */
    public static final String[] NUMBER_CHARTER = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    public static final java.text.SimpleDateFormat slashDateFormater = new java.text.SimpleDateFormat("yyyy/MM/dd");
    /**
     * One shared instance, used by getDriveReportDisplayTime and getHomeDisplayTime;
     * DateFormat.format(Object) takes the boxed long they pass as epoch milliseconds.
     */
    private static final java.text.SimpleDateFormat dateFormater = new java.text.SimpleDateFormat("yyyy-MM-dd");
    /**
     * The pattern constants below go to getDate or SimpleDateFormat; in them "MM" is the month and
     * "mm" is the minute, so the two must not be swapped.
     */
    public static final String FORMAT_YYYY_MM_SPRIT_ChINESE = "yyyy年MM月";
    public static final String FORMAT_HH = "HH";
    public static final String FORMAT_MM = "mm";
    public static final String FORMAT_SS = "ss";
    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_MM_DD_CHINESE = "MM月dd日";
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String FORMAT_MM_DD_HH_MM_CHINESE = "MM月dd日 HH:mm";
    public static final String FORMAT_MM_DD_HH_MM_LONG_STRING = "MM/dd HH:mm";
    public static final String FORMAT_MM_DD = "MM-dd";
    public static final String FORMAT_MM_DD_OTHER = "MM/dd";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_YYYY_MM_DD_SPRIT = "yyyy/MM/dd";
    public static final String FORMAT_YYYY_MM_SPRIT = "yyyy/MM";
    public static final String FORMAT_YYYY_M_D_HH_MM = "yyyy/M/d HH:mm";

    /**
     * yyyyMMdd(2013-12-12)
     *
     * @param time 秒
     * @return
     */
    public static String getYYYYMMDD(long time) {
        // The multiplication is long arithmetic, so large second values reach getDate as
        // milliseconds without int overflow; the date is in the device's local zone.
        return getDate(time * 1000, FORMAT_YYYY_MM_DD);
    }

    /**
     * HH:mm
     *
     * @param time 秒
     * @return
     */

    public static String getHHMM(long time) {
        return getDate(time * 1000, FORMAT_HH_MM);
    }

    /**
     * yyyy(2013)
     *
     * @param time 秒
     * @return
     */
    public static String getYYYY(long time) {
        return getDate(time * 1000, "yyyy");
    }

    /**
     * 得到月日
     *
     * @param time 秒
     * @return
     */
    public static String getMD(long time) {
        // Gives the same output as getMMddOther, because both use the slash month-day pattern, for
        // example "03/05".
        return getDate(time * 1000, FORMAT_MM_DD_OTHER);
    }

    public static String getMDCN(long time) {
        // Produces zero-padded Chinese month and day, for example "03月05日".
        return getDate(time * 1000, FORMAT_MM_DD_CHINESE);
    }

    /**
     * 得到月日
     *
     * @param time 秒
     * @return
     */
    public static String getMMdd(long time) {
        // Same month and day as getMD, but with a dash, for example "03-05".
        return getDate(time * 1000, FORMAT_MM_DD);
    }

    /**
     * 得到月日
     *
     * @param time 秒
     * @return
     */

    public static String getMMddOther(long time) {
        return getDate(time * 1000, FORMAT_MM_DD_OTHER);
    }

    /**
     * @param time 秒
     * @return
     */
    public static String getYYYYMM(long time) {
        return getDate(time * 1000, "yyyy-MM");
    }

    public static String getYYYYMMCN(long time) {
        return getDate(time * 1000, FORMAT_YYYY_MM_SPRIT_ChINESE);
    }

    public static String getYYYYMMDDCNHM(long time) {
        // Using a constant that is declared further down is valid here, because static final
        // fields are set before any static method can run.
        return getDate(time * 1000, FORMAT_YYYY_MM_DD_ALL_HH_MM);
    }

    public static String getYYYYMMDDCN(long time) {
        return getDate(time * 1000, FORMAT_YYYY_MM_DD_ALL);
    }

    public static final String FORMAT_YYYY_MM_DD_ALL = "yyyy年MM月dd日";
    public static final String FORMAT_YYYY_MM_DD_ALL_HH_MM = "yyyy年MM月dd日 HH:mm";

    /**
     * @param time 秒
     * @return
     */
    public static String getYYYYCN(long time) {
        return getDate(time * 1000, "yyyy年");
    }

    public static String timeConvert(String time) {
        // Returns "" for empty input and for any string that StringToDate cannot parse.
        if (MyTextUtils.isNotEmpty(time)) {
            Date date;
            if ((date = StringToDate(time, FORMAT_YYYY_MM_DD)) != null) {
                // The parsed date is local midnight, and the result is its epoch seconds as a
                // decimal string; parsing is lenient by default, so a month of 13 rolls into
                // January of the next year.
                return String.valueOf(date.getTime() / 1000);
            }
        }
        return "";
    }

    /**
     * Zero-pads month and day to two digits; the month is written as given, so callers pass a
     * 1-based month, for example (2020, 3, 5) gives "2020-03-05".
     */
    public static String carDateFormat(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-");
        if (month < 10) {
            sb.append(0).append(month);
        } else {
            sb.append(month);
        }
        sb.append("-");
        if (day < 10) {
            sb.append(0).append(day);
        } else {
            sb.append(day);
        }
        return sb.toString();
    }

    /**
     * 指定时间戳在本周内时返回星期几（1-7，周一为1），否则返回-1
     *
     * @param time 毫秒
     * @return
     */
    public static int getDayOfCurrentWeek(long time) {
        // Both calendars are cut to midnight, so only the day is compared and the time of day
        // never changes the result.
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time));
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Any day after today returns -1, so future dates never get a weekday label.
        if (target.after(calendar)) {
            return -1;
        }
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday-first numbering to Monday=1 through Sunday=7.
        switch (currentDayOfWeek) {
            case Calendar.SUNDAY:
                currentDayOfWeek = 7;
                break;
            case Calendar.MONDAY:
                currentDayOfWeek = 1;
                break;
            case Calendar.TUESDAY:
                currentDayOfWeek = 2;
                break;
            case Calendar.WEDNESDAY:
                currentDayOfWeek = 3;
                break;
            case Calendar.THURSDAY:
                currentDayOfWeek = 4;
                break;
            case Calendar.FRIDAY:
                currentDayOfWeek = 5;
                break;
            case Calendar.SATURDAY:
                currentDayOfWeek = 6;
                break;
        }
        // first becomes this week's Monday at midnight; on a Thursday (4) it moves back 1 - 4 = -3
        // days, and on a Monday it stays unchanged.
        Calendar first = (Calendar) calendar.clone();
        if (currentDayOfWeek > 1) {
            int day = 1 - currentDayOfWeek;
            first.add(Calendar.DAY_OF_MONTH, day);
        }
        // Together with the check above, this limits the result to days from this Monday up to
        // today; for example, last Sunday gives -1 when today is Tuesday.
        if (target.before(first)) {
            return -1;
        }
        int week = target.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                week = 7;
                break;
            case Calendar.MONDAY:
                week = 1;
                break;
            case Calendar.TUESDAY:
                week = 2;
                break;
            case Calendar.WEDNESDAY:
                week = 3;
                break;
            case Calendar.THURSDAY:
                week = 4;
                break;
            case Calendar.FRIDAY:
                week = 5;
                break;
            case Calendar.SATURDAY:
                week = 6;
                break;
        }
        return week;
    }

    /**
     * 时间字符串转秒
     * 动态格式：时间格式可自定义
     *
     * @param dateStr
     * @param dateFormat
     * @return
     */
    public static long stringToTime(String dateStr, String dateFormat) {
        SimpleDateFormat sdf;
        Calendar c = null;
        try {
            // The pattern is supplied by the caller; on a ParseException the method returns 0
            // instead of throwing.
            sdf = new SimpleDateFormat(dateFormat);
            c = Calendar.getInstance();
            c.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Epoch milliseconds divided by 1000 give whole seconds, for example "2020-01-02" with
        // "yyyy-MM-dd" gives the local midnight of that day in seconds.
        return c.getTimeInMillis() / 1000;
    }

    /**
     * These spans are in milliseconds (ONE_DAY is 86,400,000) and are used by
     * getBeforeOrAfterDays, getNotifyFormatDateString and addDay.
     */
    private static final long ONE_MINUTE = 1000 * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long TWO_DAY = ONE_DAY * 2;

    /**
     * 判断两个时间（秒）相差是否小于一分钟
     *
     * @param left
     * @param right
     * @return
     */
    public static boolean isLessOneMinutes(long left, long right) {
        // Both arguments are seconds; abs makes the argument order irrelevant, and a gap of
        // exactly 60 returns false.
        return Math.abs(right - left) < 60;
    }

    public static boolean isOverOneHour(long time) {
        // time is in seconds; a time in the future gives a negative difference, so the method
        // returns false for it.
        long now = System.currentTimeMillis() / 1000;
        return now - time > 3600;
    }

    /**
     * 判断传入时间是否为今天的
     *
     * @return
     */
    public static boolean isToday(long time) {
        // Compares the local yyyy-MM-dd strings for now and for time (in seconds), so any moment
        // from local midnight onward counts as today.
        return getDate(System.currentTimeMillis(), FORMAT_YYYY_MM_DD).equals(
                getYYYYMMDD(time));
    }

    public static boolean isOverNow(long time) {
        // Converts the seconds to milliseconds; a time equal to the current millisecond is not
        // over now.
        return time * 1000 > System.currentTimeMillis();
    }

    public static String getMyBreakRuletimer(long time) {
        // Unlike its neighbours, this takes milliseconds and puts two spaces between the date and
        // the time.
        return getDate(time, "yyyy/MM/dd  HH:mm");
    }


    /**
     * 时间戳转换成日期格式字符串
     *
     * @param millis 毫秒
     * @return
     */
    public static String getDate(long millis, String format) {
        Date date = new Date(millis);
        // A new formatter is created on each call, so callers share no formatter state; the
        // default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 获取当前时"HH"
     *
     * @param millis 毫秒
     * @return
     */
    public static int getDateHH(long millis) {
        // "HH" is the 24-hour field, so the result is 0–23; Integer.valueOf drops the leading
        // zero, so "07" becomes 7.
        String HH = getDate(millis, FORMAT_HH);
        return Integer.valueOf(HH);
    }

    /**
     * 获取当前分 ：“mm”
     *
     * @param millis 毫秒
     * @return
     */
    public static int getDatemm(long millis) {
        String mm = getDate(millis, FORMAT_MM);
        return Integer.valueOf(mm);
    }

    /**
     * 获取当前秒 “ss”
     *
     * @param millis 毫秒
     * @return
     */
    public static int getDateSS(long millis) {
        String ss = getDate(millis, FORMAT_SS);
        return Integer.valueOf(ss);
    }

    /**
     * 今天显示时分，否则显示月日
     *
     * @param seconds 秒
     * @return
     */
    public static String getMainTrackTime(long seconds) {
        // Today's times show as HH:mm and every other day, future days included, as MM/dd.
        return isToday(seconds) ? getHHMM(seconds) : getMD(seconds);
    }

    /**
     * 今天、本周内显示星期，否则显示完整日期
     *
     * @param seconds 秒
     * @return
     */
    public static String getChatTimestamp(long seconds) {
        String result;
        // Today shows "今天 HH:mm", earlier days of this week show the weekday and time, and
        // anything else, future days included, shows the full yyyy-MM-dd HH:mm.
        if (isToday(seconds)) {
            result = "今天 " + getHHMM(seconds);
        } else {
            result = getWeekOrDate(seconds);
            if (result == null) {
                result = getDate(seconds * 1000, FORMAT_YYYY_MM_DD_HH_MM);
            } else {
                result = result + " " + getHHMM(seconds);
            }
        }
        return result;
    }

    public static String getReminderHeaderDisplayTime(int time) {
        String result;
        // The int seconds are widened to long here and in getWeekOrDate, and the cast below makes
        // the * 1000 a long multiplication, so it cannot overflow int.
        if (isToday(time)) {
            result = "今天";
        } else {
            result = getWeekOrDate(time);
            if (result == null) {
                result = getDate((long) time * 1000, FORMAT_YYYY_MM_DD);
            }
        }

        return result;
    }

    /**
     * 相对天数显示的时间日期
     *
     * @return
     */
    public static String getDriveReportDisplayTime(long time) {
        String result = "";
        // Unlike the other relative formatters, the argument goes to getBeforeOrAfterDays and
        // dateFormater unscaled, so it is read as milliseconds.
        int day = getBeforeOrAfterDays(time);
        if (day == 0) {
            result = "今天 ";
        } else if (day == 1) {
            result = "昨天";
        } else if (day == 2) {
            result = "前天";
        } else if (day > 2 && day <= 7) {
            result = day + "天前";
        } else {
            result = dateFormater.format(time);
        }
        return result;
    }


    /**
     * @param seconds 秒
     * @return
     */
    private static String getWeekOrDate(long seconds) {
        String result = null;
        // getDayOfCurrentWeek returns -1 outside this week; that value matches no case, so result
        // stays null, and both callers check for null.
        int week = getDayOfCurrentWeek(seconds * 1000);
        switch (week) {
            case 1:
                result = "星期一";
                break;
            case 2:
                result = "星期二";
                break;
            case 3:
                result = "星期三";
                break;
            case 4:
                result = "星期四";
                break;
            case 5:
                result = "星期五";
                break;
            case 6:
                result = "星期六";
                break;
            case 7:
                result = "星期天";
                break;
        }
        return result;
    }


    /**
     * 将字符串转为时间 dateString = 2016-12-21 format = yyyy-MM-dd
     *
     * @param dateString
     * @return
     */
    public static Date StringToDate(String dateString, String format) {
        // Returns null for blank input and also when parsing fails, because the exception is only
        // printed.
        if (MyTextUtils.isBlank(dateString)) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将字符串转为时间 date = 2016-12-21 14:11:02 format = yyyy-MM-dd HH:mm:ss formatTo = yyyy-MM-dd
     *
     * @param date
     * @param format
     * @return
     */
    public static String stringToString(String date, String format, String formatTo) {
        // Returns "" for empty input but null when parsing fails, so callers must handle both
        // values.
        if (TextUtils.isEmpty(date))
            return "";
        DateFormat dateFormat = new SimpleDateFormat(format);
        DateFormat targetFormat = new SimpleDateFormat(formatTo);
        Date d = null;
        String ds = null;
        try {
            d = dateFormat.parse(date);
            ds = targetFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * 成对出现的单个时间转换
     *
     * @param timer 传入时间是秒
     * @return
     */
    public static String formatTimeToStr(int timer) {
        if (timer < 0) {
            return "";
        }
        // Splits the seconds into hours, minutes and seconds; for example 3725 gives 1, 2 and 5,
        // and so "01:02:05".
        int shi = timer / 3600;
        int fen = (timer - shi * 3600) / 60;
        int miao = (timer - shi * 3600) - fen * 60;
        String timeStr = "";
        // Hours are not capped, so 360000 seconds gives "100:00:00"; only values 0–9 get a leading
        // zero.
        if (shi >= 0 && shi <= 9) {
            timeStr = timeStr + "0" + shi;
        } else {
            timeStr = timeStr + shi;
        }

        if (fen >= 0 && fen <= 9) {
            timeStr = timeStr + ":0" + fen;
        } else {
            timeStr = timeStr + ":" + fen;
        }
        if (miao >= 0 && miao <= 9) {
            timeStr = timeStr + ":0" + miao;
        } else {
            timeStr = timeStr + ":" + miao;
        }
        return timeStr;
    }

    /**
     * 成对出现的单个时间转换
     *
     * @param seconds 传入时间是秒
     * @return
     */
    public static String secToTime(int seconds) {
        String timeStr;
        int hour;
        int minute;
        int second;
        // Zero and negative input both give "00:00:00".
        if (seconds <= 0) {
            return "00:00:00";
        } else {
            minute = seconds / 60;
            // Below one hour the hours field is fixed at "00", so 59 gives "00:00:59".
            if (minute < 60) {
                second = seconds % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Once the hour count passes 99 the output is clamped; 360000 seconds gives hour
                // 100 and therefore "99:59:59".
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                // For 3725 this gives minute 62, then hour 1, minute 2 and second 5, which is
                // "01:02:05".
                second = seconds - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 成对出现的单个时间转换
     *
     * @param i
     * @return
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0–9 to two digits; other values, including negatives, are printed as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String getDuration(int duration) {
        // Adding 30 seconds before dividing rounds to the nearest minute: 89 gives 119 and
        // "00:01", 90 gives 120 and "00:02", and 3570 gives "01:00".
        int hour = (duration + 30) / 3600;
        int minute = (duration + 30) % 3600 / 60;
        StringBuffer sb = new StringBuffer();
        sb.append(addZeroPrefix(hour)).append(":").append(addZeroPrefix(minute));
        return sb.toString();
    }

    /**
     * 成对出现的单个时间转换
     *
     * @param i
     * @return
     */
    public static String addZeroPrefix(int i) {
        // Values of 10 or more are returned without padding.
        return (i < 10 ? "0" : "") + i;
    }

    /**
     * month：正代表增加，负代表减少
     */
    public static long addMonth(long time, int month) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(time);
        // Calendar.add clamps the day of month, so Jan 31 plus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, month);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        // Identical millisecond values return true at once; other values are compared by local
        // year, month and day.
        if (time1 == time2) {
            return true;
        }
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(time1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(time2);
            return calendar1.get(Calendar.YEAR) == calendar2
                    .get(Calendar.YEAR)
                    && calendar1.get(Calendar.MONTH) == calendar2
                    .get(Calendar.MONTH)
                    && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2
                    .get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 获取时间按照规则显示
     *
     * 往年显示年月日，今天显示相对时间，昨天显示时分，其余显示月日
     *
     * @param time 秒
     * @return
     */
    public static String getDisplayTime(long time) {
        if (time < 1) {
            return "";
        }
        String result = "";
        // The seconds are turned into milliseconds once here, so the later calls divide by 1000
        // again before passing seconds to getYYYYMMDD, getHHMM and getMMdd.
        time = time * 1000;
        int day = getBeforeOrAfterDays(time);
        long currentMills = System.currentTimeMillis();
        // Checked before the day offset, so a date from last year shows the full yyyy-MM-dd even
        // when it was yesterday, for example Dec 31 seen on Jan 1.
        if (isBeforeYears(time)) {
            result = getYYYYMMDD(time / 1000);
        } else {
            if (day == 0) {
                long elapsedSeconds = (currentMills - time) / 1000;
                // A time up to 60 seconds ago shows "刚刚", and so does a later time today, because
                // its elapsed value is negative.
                if (elapsedSeconds <= 60) {
                    result = "刚刚";
                } else if (elapsedSeconds < 60 * 60) {
                    // Whole minutes rounded down, for example 150 seconds ago gives "2分钟前".
                    result = (int) (elapsedSeconds / 60) + "分钟前";
                } else {
                    result = "今天 " + getHHMM(time / 1000);
                }
            } else if (day == 1) {
                result = "昨天" + getHHMM(time / 1000);
            } else {
                // Two or more days back in this year, and any future day, show MM-dd.
                result = getMMdd(time / 1000);
            }
        }
        return result;
    }

    /**
     * 获取Carlooper时间按照规则显示
     *
     * @param time 秒
     * @return
     */
    public static String getCarlooperDisplayTime(long time) {
        if (time < 1) {
            return "";
        }
        String result = "";
        time = time * 1000;
        int day = getBeforeOrAfterDays(time);
        long currentMills = System.currentTimeMillis();
        // Same-day labels match getDisplayTime, but there is no check for the year.
        if (day == 0) {
            long elapsedSeconds = (currentMills - time) / 1000;
            if (elapsedSeconds <= 60) {
                result = "刚刚";
            } else if (elapsedSeconds < 60 * 60) {
                result = (int) (elapsedSeconds / 60) + "分钟前";
            } else {
                result = "今天 " + getHHMM(time / 1000);
            }
        } else if (day == 1) {// 如果是隔天
            result = "1天前";
        } else if (day == 2) {
            result = "2天前";
        } else {// 超过2天的数据 统一显示3天
            result = "3天前";
        }
        return result;
    }

    /***
     * 按相对天数显示时间，超过9天显示月日
     *
     * @param time 秒
     * @return
     */
    public static String getHomeCarDisplayTime(long time) {
        if (time < 1) {
            return "";
        }
        String result = "";
        time *= 1000;
        int beforeTime = getBeforeOrAfterDays(time);
        if (beforeTime == 0) {
            result = "今天";
        } else if (beforeTime == 1) {
            result = "昨天";
        } else if (beforeTime == 2) {
            result = "前天";
        } else if (beforeTime > 2 && beforeTime < 10) {
            result = beforeTime + "天前";
        } else {
            result = getDate(time, FORMAT_MM_DD);
        }
        return result;
    }

    public static String getHomeDisplayTime(long time) {
        if (time < 1) {
            return "";
        }
        String result;
        time = time * 1000;
        int day = getBeforeOrAfterDays(time);
        // Today keeps the clock time; days 1–7 back get relative words, and older or future dates
        // use the shared yyyy-MM-dd instance.
        if (day == 0) {
            result = "今天 " + getHHMM(time / 1000);
        } else if (day == 1) {
            result = "昨天";
        } else if (day == 2) {
            result = "前天";
        } else if (day > 2 && day <= 7) {
            result = day + "天前";
        } else {
            result = dateFormater.format(time);
        }
        return result;
    }

    public static String getTrackListPlaceDisplayTime(long time) {
        if (time < 1) {
            return "";
        }
        String result;
        time = time * 1000;
        int day = getBeforeOrAfterDays(time);
        // A new formatter is made on each call; today shows only HH:mm, and every other day,
        // future ones included, shows MM/dd HH:mm.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MM_DD_HH_MM_LONG_STRING);
        if (day == 0) {
            result = "" + getHHMM(time / 1000);
        } else {
            result = sdf.format(time);
        }
        return result;
    }

    /**
     * 今天、昨天显示文字，否则按传入格式显示
     *
     * @param currentTimer 时间（秒）
     * @param dataForma    时间格式
     * @return
     */
    public static String getTrackListDisplayTime(long currentTimer, SimpleDateFormat dataForma) {
        if (currentTimer < 1) {
            return "";
        }
        String result;
        currentTimer = currentTimer * 1000;
        int day = getBeforeOrAfterDays(currentTimer);
        if (day == 0) {
            result = "今天";
        } else if (day == 1) {
            result = "昨天";
        } else {
            // The caller's formatter receives the boxed long as epoch milliseconds.
            result = dataForma.format(currentTimer);
        }
        return result;
    }

    /***
     * 获取时间按照规则显示
     *
     * @param seconds    秒
     * @param dataFormat 输入的时间格式
     * @return
     */
    public static String getHomeDisplayTime(long seconds, SimpleDateFormat dataFormat) {
        if (seconds < 1) {
            return "";
        }
        String result;
        seconds = seconds * 1000;
        int day = getBeforeOrAfterDays(seconds);
        if (day == 0) {
            result = "今天 " + getHHMM(seconds / 1000);
        } else if (day == 1) {
            result = "昨天";
        } else if (day == 2) {
            result = "前天";
        } else if (day > 2 && day <= 7) {
            result = day + "天前";
        } else {
            // Same buckets as the one-argument getHomeDisplayTime, but older and future dates use
            // the caller's format.
            result = dataFormat.format(seconds);
        }
        return result;
    }

    /**
     * 获取指定时间与今天之间的天数差
     *
     * @param millis 毫秒
     * @return
     */
    public static int getBeforeOrAfterDays(long millis) {
        // Truncates both instants to local midnight and divides by ONE_DAY, rounding to the nearest
        // whole day, so any time yesterday
        // gives 1, today 0, tomorrow -1. Positive means past, negative means future.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Calendar nowC = Calendar.getInstance();
        nowC.set(Calendar.HOUR_OF_DAY, 0);
        nowC.set(Calendar.MINUTE, 0);
        nowC.set(Calendar.SECOND, 0);
        nowC.set(Calendar.MILLISECOND, 0);
        // Rounding instead of truncating keeps a 23- or 25-hour local day at one day: 23 hours /
        // 24 hours is about 0.958, which rounds to 1.
        int day = (int) Math.round((double) (nowC.getTimeInMillis() - c.getTimeInMillis()) / ONE_DAY);
        return day;
    }

    public static int getBeforeorAfterMonth(long millis) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(millis);
        Calendar nowCalendar = Calendar.getInstance();
        int diff;
        // Within one year the result is the month difference, for example March against May gives
        // -2; across years it is only the year difference, so last December against this January
        // gives -1. Future dates are positive, the opposite sign to getBeforeOrAfterDays.
        if (targetCalendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR) == 0) {
            diff = targetCalendar.get(Calendar.MONTH) - nowCalendar.get(Calendar.MONTH);
        } else {
            diff = targetCalendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR);
        }
        return diff;
    }

    /***
     * 判断时间是否在今年之前
     *
     * @param stat_time 毫秒
     * @return
     */
    public static boolean isBeforeYears(long stat_time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(stat_time);
        Calendar nowC = Calendar.getInstance();
        // The argument is milliseconds; the result is true only when its local year is before the
        // current year, so future years give false.
        int yearDiff = nowC.get(Calendar.YEAR) - c.get(Calendar.YEAR);
        return yearDiff > 0;
    }

    /**
     * Seconds are dropped. When hours and whole minutes are both zero, "1分钟" is used, so the result is never
     * empty: 30 gives "1分钟" and 5400 gives "1小时30分钟".
     */
    public static String getDurationHHMM(int duration) {
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分钟");
        } else if (hour == 0) {
            sb.append("1分钟");
        }
        return sb.toString();
    }

    public static String getYearCharacters(int year) {
        // Clamps the input to 1–12 before indexing, so 0 gives "一" and 15 gives "十二".
        int count = year;
        if (count < 1) {
            count = 1;
        }
        if (count > 12) {
            count = 12;
        }
        String result = NUMBER_CHARTER[count - 1];
        if (MyTextUtils.isBlank(result)) {
            result = "";
        }
        return result;
    }


    /**
     * Holds the pattern chosen by the last call to updateStopShareTime; each call replaces it
     * before formatting.
     */
    private static SimpleDateFormat DATA_FORMAT_TIME_STOP_SHARE;
    private static final int ONE_DAY_TIME_HOURS = 24;

    /**
     * 共享停止时间
     * 动态格式 算法
     *
     * @param seconds 秒
     * @return
     */
    public static String updateStopShareTime(int seconds) {
        // The label is picked from the clock hour and minute plus the added hours and minutes;
        // leftover seconds play no part in the choice.
        int nowhour = getDateHH(System.currentTimeMillis());
        int hour = seconds / 3600;
        //展示分钟数量
        int displayMinutes = seconds / 60 % 60;
        //展示小时数量
        int displayHour = nowhour + hour;
        int totalMinutes = getDatemm(System.currentTimeMillis()) + displayMinutes;
        // For example, at 22:50 with 5400 seconds: hour 1, displayMinutes 30, displayHour 23,
        // totalMinutes 80, so totalHours 24, which selects "明天", and the time shown is 00:20.
        int totalHours = totalMinutes / 60 + displayHour;
        //  当前时间与需要加上时间大于一天，显示时间
        if (totalHours < ONE_DAY_TIME_HOURS) {
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("HH:mm  停止", Locale.getDefault());
        } else if (totalHours >= 2 * ONE_DAY_TIME_HOURS) {
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("MM月dd日 HH:mm  停止", Locale.getDefault());
        } else {
            DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("明天 HH:mm  停止", Locale.getDefault());

        }
        // The time shown is now plus the given seconds, in the pattern chosen above.
        return DATA_FORMAT_TIME_STOP_SHARE.format(new Date(new Date().getTime() + seconds * 1000));
    }

    /**
     * 自动调整显示的日期格式
     */
    public static String getNotifyFormatDateString(long sourceDate) {
        String result = null;
        long now = System.currentTimeMillis();
        // The buckets below use elapsed milliseconds, not calendar days, so "今天" covers the last
        // 24 hours and "昨天" covers 24 to 48 hours ago.
        long deltaTime = now - sourceDate * 1000;

        if (deltaTime < ONE_MINUTE) {
            // Negative deltas from future times also land here and show "刚刚".
            result = "刚刚";
        } else if (deltaTime >= ONE_MINUTE && deltaTime < ONE_HOUR) {
            // Whole minutes rounded down, for example 150000 ms gives "2分钟前".
            result = (deltaTime / ONE_MINUTE) + "分钟前";
        } else if (deltaTime >= ONE_HOUR && deltaTime < ONE_DAY) {
            result = "今天" + getDate(sourceDate * 1000, FORMAT_HH_MM);
        } else if (deltaTime >= ONE_DAY && deltaTime < TWO_DAY) {
            result = "昨天" + getDate(sourceDate * 1000, FORMAT_HH_MM);
        } else {
            result = getDate(sourceDate * 1000, FORMAT_MM_DD);
        }
        Log.d("TimeUtils", "getNotifyFormatDateString() output=" + result);
        return result;
    }

    public static long getTodayZero() {
        Calendar todayStart = Calendar.getInstance(Locale.getDefault());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        // Returns the local midnight of today in seconds, not milliseconds.
        return todayStart.getTimeInMillis() / 1000;
    }

    /**
     * ONE_DAY is a long, so the product is long and large day counts do not overflow int before
     * being added to the millisecond time.
     */
    public static long addDay(long time, int day) {
        // time is in milliseconds and day may be negative; for example, -1 subtracts 86,400,000.
        return time + day * ONE_DAY;
    }

    public static String getMusicPlayTime(long played) {
        // played is in seconds and the minutes are not capped, so 3725 gives "62:05".
        long count = played / 60;
        long mod = played % 60;
        return String.format("%02d", count) + ":" + String.format("%02d", mod);
    }

    public static long getMusicTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long seconds = 0;
        // Expects "mm:ss"; for example "03:25" gives 3 * 60 + 25 = 205.
        String times[] = time.split(":");
        try {
            // A part that is missing or not a number throws, and the catch keeps whatever was
            // summed so far, so "3" gives 180.
            seconds = seconds + (Long.valueOf(times[0]) * 60L);
            seconds = seconds + Long.valueOf(times[1]);
        } catch (Exception e) {

        }
        return seconds;
    }

    public static String getNaviDisplayTime(double time) {
        // time is in seconds; anything below one second returns "".
        if (time < 1) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        final String minute = "分钟";
        final String hour = "小时";
        final String day = "天";
        String timeDisplay;
        if (time <= 0) {
            timeDisplay = "0" + minute;
        } else if (time < 60) {
            timeDisplay = "1" + minute;
        } else if (time <= 60 * 60 * 1.5) {
            double t = time % 60;
            if (t > 0) {
                timeDisplay = ((int) (time / 60) + 1) + minute;
            } else {
                String timer = new DecimalFormat("0").format(time / 60);
                timeDisplay = timer + minute;
            }
        } else if (time <= 60 * 60 * 90) {  //如果大于1.5小时
            String timer = df.format(time / 60 / 60);
            timeDisplay = timer + hour;
        } else if (time <= 60 * 60 * 24 * 365) {   //如果不大于1年
            String timer = df.format(time / 60 / 60 / 24);
            timeDisplay = timer + day;
        } else {
            timeDisplay = "365" + day;
        }
        return timeDisplay;
    }

    /**
     * The argument is seconds: 86400 is one day and 3600 one
     * hour. In the day range minutes are dropped, so 90061 gives "1天1小时". Below 3600 the value is
     * whole minutes with a floor of 1, so 59 gives "1分钟".
     */
    public static String getRoutePlanTime(int seconds) {
        if (seconds < 1) {
            return "";
        }
        String minuteS = "分钟";
        String houS = "小时";
        String daS = "天";
        String timeDisplay;
        // A positional pattern: first number, first unit, second number, second unit.
        final String format = "%1$d%2$s%3$d%4$s";
        if (seconds >= 60 * 24 * 60) { //天
            int day = seconds / (60 * 24 * 60);
            int temp = seconds % (60 * 24 * 60);
            int hour = temp / (60 * 60);
            if (temp == 0 || hour == 0) {
                timeDisplay = String.format("%d%s", day, daS);
            } else {
                timeDisplay = String.format(format, day, daS, hour, houS);
            }
        } else if (seconds >= 60 * 60) {//小时
            int hour = seconds / (60 * 60);
            int temp = seconds % (60 * 60);
            int minutes = temp / 60;
            // The minute part is dropped when it is zero, so 3630 gives "1小时" and 3660 gives
            // "1小时1分钟".
            if (temp == 0 || minutes == 0) {
                timeDisplay = String.format("%d%s", hour, houS);
            } else {
                timeDisplay = String.format(format, hour, houS, minutes, minuteS);
            }
        } else {//分钟
            int minutes = seconds / 60;
            timeDisplay = String.format("%d%s", minutes == 0 ? minutes + 1 : minutes, minuteS);
        }
        return timeDisplay;
    }
}
