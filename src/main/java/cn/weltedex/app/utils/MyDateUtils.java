/*
 * Converts between timestamps and date text for display and storage. Second-based values are
 * multiplied by 1000 and formatted through timestampToDate, while parsing uses SimpleDateFormat
 * with the patterns declared here and yields seconds. Both directions use the default locale and
 * time zone. Failures do not throw: they print a stack trace and give 0 or an empty string.
 */
package cn.weltedex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyDateUtils {

    public static final String VIDEO_DATE_FORMAT_STRING   = "yyyy/MM/dd HH:mm:ss";
    public static final String VIDEO_DATE_FORMAT_STRING2 = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_DATE_FORMAT_STRING_2  = "HH:mm:ss";
    public static final String CAR_DATE_FORMAT_STRING = "yyyy-MM-dd";
    public static final String USER_DATE_FORMAT_STRING = "yyyy-MM-dd";
    public static final String TIME_DATE_FORMAT_STRING = "yyyy/MM/dd";
    /**
     * 86,400,000 ms; the product fits in int before widening to long.
     */
    private static final long TIMESTAMP_ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * A flat 365 days, used only to choose which pattern a span is shown with.
     */
    private static final long TIMESTAMP_ONE_YEAR = 365 * TIMESTAMP_ONE_DAY;

    /**
     * 转换成活动时间（参数为秒级时间戳）：时长不足一天时表示为 04-20 周三 05:30-12:30；时长不足一年时表示为 04-20 05:30 ~ 04-21 12:30；
     * 否则表示为 2016-04-20 05:30 ~ 2017-04-21 12:30；结束早于开始时返回空串
     */
    public static String toActivityTime(long startTimestampSecond, long endTimestampSecond) {
        long startTimestamp = startTimestampSecond * 1000;
        long endTimestamp = 1000 * endTimestampSecond;
        long diff = endTimestamp - startTimestamp;
        String activityTime = "";
        // Example: a start of 3600 s and an end of 10800 s give a diff of 7,200,000 ms, under one
        // day, so the first form is used. The replace turns a long weekday name from the E field
        // into its short form.
        if (diff >= 0 && diff < TIMESTAMP_ONE_DAY) {
            activityTime = timestampToDate(startTimestamp, "MM-dd E HH:mm").replace("星期", "周") + "-" + timestampToDate(endTimestamp, "HH:mm");
        } else if (diff >= TIMESTAMP_ONE_DAY && diff < TIMESTAMP_ONE_YEAR) {
            activityTime = timestampToDate(startTimestamp, "MM-dd HH:mm") + " ~ " + timestampToDate(endTimestamp, "MM-dd HH:mm");
        } else if (diff >= TIMESTAMP_ONE_YEAR) {
            activityTime = timestampToDate(startTimestamp, "yyyy-MM-dd HH:mm") + " ~ " + timestampToDate(endTimestamp, "yyyy-MM-dd HH:mm");
        }
        return activityTime;
    }

    public static String toActivityIssueTime(long issueTimestamp) {
        // The argument is in seconds.
        long issueTimestampMillis = 1000L * issueTimestamp;
        long timeDiff = System.currentTimeMillis() - issueTimestampMillis;
        String issueTime = "";
        // The today label covers anything less than 24 hours before the current clock, counted
        // from now rather than from midnight; a timestamp in the future gives a negative diff and
        // returns an empty string.
        if (timeDiff >= 0 && timeDiff < TIMESTAMP_ONE_DAY) {
            issueTime = "今天 " + timestampToDate(issueTimestampMillis, "HH:mm");
        } else if (timeDiff >= TIMESTAMP_ONE_DAY && timeDiff < TIMESTAMP_ONE_YEAR) {
            issueTime = timestampToDate(issueTimestampMillis, "MM-dd HH:mm");
        } else if (timeDiff >= TIMESTAMP_ONE_YEAR) {
            issueTime = timestampToDate(issueTimestampMillis, "yyyy-MM-dd HH:mm");
        }
        return issueTime;
    }

    /**
     * 格式化生日
     */
    public static String userBirthdayFormat(int year, int month, int day) {
        // The year is appended as given and the month and day are padded to two digits, so 5, 3, 7
        // gives "5-03-07"; carDateFormat builds the same string.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year);
        stringBuffer.append("-");
        if (month < 10) {
            stringBuffer.append(0);
            stringBuffer.append(month);
        } else {
            stringBuffer.append(month);
        }
        stringBuffer.append("-");
        if (day < 10) {
            stringBuffer.append(0);
            stringBuffer.append(day);
        } else {
            stringBuffer.append(day);
        }
        return stringBuffer.toString();
    }

    /**
     * @Title: getCurrentAgeByBirthday
     * @Description: 计算生日获取年龄
     */
    public static int getCurrentAgeByBirthday(String birthDate) {
        int age = 0;
        try {
            // The date is parsed at local midnight of that day and passed to the millisecond
            // overload; a parse failure returns 0.
            return getCurrentAgeByBirthday(new SimpleDateFormat(USER_DATE_FORMAT_STRING).parse(birthDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    public static int getCurrentAgeByBirthday(long birthdayMillis) {
        Calendar birthday = new GregorianCalendar();
        birthday.setTime(new Date(birthdayMillis));
        Calendar now = Calendar.getInstance();
        int age = 0;
        // Calendar.MONTH is zero-based in both values, so the differences are unaffected.
        int day = now.get(Calendar.DATE) - birthday.get(Calendar.DATE);
        int month = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 按照减法原理，先day相减，不够向month借；然后month相减，不够向year借；最后year相减。
        if (day < 0) {
            month -= 1;
            // Example: a birthday on the 20th of month index 4 and now on the 10th of month index
            // 2, 24 years apart. The day of -10 borrows the length of the month before now, the
            // month becomes -3 and then 9 after the wrap below, and the year drops to 23, which is
            // returned.
            now.add(Calendar.MONTH, -1);// 得到上一个月，用来得到上个月的天数。
            day = day + now.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }
        // A birthday later than now leaves a negative year, which is clamped to 0.
        if (year < 0) {
            age = 0;
        } else {
            age = year;
        }
        return age;
    }

    /**
     * 格式化爱车年份
     */
    public static String carDateFormat(int year, int month, int day) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(year);
        stringBuffer.append("-");
        if (month < 10) {
            stringBuffer.append(0);
            stringBuffer.append(month);
        } else {
            stringBuffer.append(month);
        }
        stringBuffer.append("-");
        if (day < 10) {
            stringBuffer.append(0);
            stringBuffer.append(day);
        } else {
            stringBuffer.append(day);
        }
        return stringBuffer.toString();
    }

    /**
     * 获取用户日期当天00:00对应的秒级时间戳，无效输入返回0
     */
    public static Integer getUserTime(String date) {

        // The literal text "null" is treated like a missing value, as is empty text.
        if (date == null || "".equals(date) || "null".equals(date)) {
            return 0;
        } else {
            return getTime(date, USER_DATE_FORMAT_STRING);
        }
    }

    /**
     * 获取爱车日期当天00:00对应的秒级时间戳，无效输入返回0
     */
    public static Integer getCarTime(String date) {

        if (date == null || "".equals(date) || "null".equals(date)) {
            return 0;
        } else {
            return getTime(date, CAR_DATE_FORMAT_STRING);
        }
    }

    /**
     * 按指定格式解析时间，返回秒级时间戳，解析失败返回0
     */
    public static Integer getTime(String date, String dateFormatString) {

        SimpleDateFormat formater = new SimpleDateFormat(dateFormatString);
        int timestamp = 0;
        try {
            // Seconds are computed as a long and then narrowed to int. Unparseable text gives 0,
            // the same value as the epoch itself.
            timestamp = (int) (formater.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    public static String getUserDateFormatString(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(USER_DATE_FORMAT_STRING);
        String dateTime = "";
        try {
            // Parsing and formatting with the same pattern normalizes the text: a one-digit month
            // or day gains a leading zero. Because the formatter is lenient by default, an
            // out-of-range field such as month 13 rolls into the following year. Invalid text
            // returns "".
            Date date = new Date(formatter.parse(dateStr).getTime());
            dateTime = formatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getCarDateFormatString(String dateStr) {

        SimpleDateFormat formatter = new SimpleDateFormat(CAR_DATE_FORMAT_STRING);
        String dateTime = "";
        try {

            // This is the same normalization as getUserDateFormatString, using the car pattern.
            Date date = new Date(formatter.parse(dateStr).getTime());
            dateTime = formatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * 秒级时间戳按指定格式转换
     */
    public static String timestampToTimeDateString(long seconds, String formatString) {
        return timestampToDate(seconds * 1000, formatString);
    }

    /**
     * 秒级时间戳转换为 yyyy/MM/dd 格式
     */
    public static String timestampToTimeDateString(long seconds) {
        return timestampToDate(seconds * 1000, TIME_DATE_FORMAT_STRING);
    }

    /**
     * 秒级时间戳转换为用户日期格式
     */
    public static String timestampToUserDateString(Long seconds) {
        // The boxed argument is unboxed for the multiplication, so it must not be null.
        return timestampToDate(seconds * 1000, USER_DATE_FORMAT_STRING);
    }

    /**
     * 爱车时间格式
     */
    public static String timestampToCarDateString(long seconds) {
        return timestampToDate(seconds * 1000, CAR_DATE_FORMAT_STRING);
    }

    /**
     * 秒级时间戳转换为 yyyy/MM/dd HH:mm:ss 格式
     */
    public static String videoTampToTimeDateString(long seconds) {
        return timestampToDate(seconds * 1000, VIDEO_DATE_FORMAT_STRING);
    }

    /**
     * 毫秒时间戳转时间
     */
    public static String timestampToDate(long millis, String formatString) {
        String textTime = "";
        // The formatter is built outside the try, so a malformed pattern throws to the caller
        // instead of returning "". Month names and the E field follow the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.getDefault());
        Date date = new Date(millis);
        try {
            textTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textTime;
    }

    // 毫秒时长转换为天数
    private static int convertTime2Day(long timestamp) {
        // Whole days are floored: 90,000,000 ms is 1500 min, which is 25 h, which is 1 day.
        long mins = timestamp / 1000 / 60;
        long hours = mins / 60;
        long days = hours / 24;
        return (int) days;
    }

    public static String getCurrentDateFormatString() {

        // Today's local date in yyyy-MM-dd form.
        SimpleDateFormat formatter = new SimpleDateFormat(USER_DATE_FORMAT_STRING);
        String dateTime = "";
        try {

            Date date = new Date(System.currentTimeMillis());
            dateTime = formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }
}
