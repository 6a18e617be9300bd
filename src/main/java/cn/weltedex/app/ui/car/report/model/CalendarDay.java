/*
 * Holds one calendar date for the report grid together with that day's driving totals. The
 * constructor snapshots year, one-based month, day of month, weekday and the instant in seconds
 * from a Calendar. setDayData later copies duration, mileage, fuel and price from a report record
 * and sets the has-data flag. getKey prefers the report's time, and getTimeCalendar rebuilds a
 * Calendar from the stored date fields.
 */
package cn.weltedex.app.ui.car.report.model;

import cn.weltedex.app.httpapi.task.GetCarReportTask;

import java.util.Calendar;

public class CalendarDay {
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mDayOfWeek;
    private boolean mSelected;
    private boolean mHasData;

    private long mDaySeconds;//日期对应的秒数

    private GetCarReportTask.ResJO.DayData mDayData;
    private double mDuration;
    private double mMile;
    private double mOil;
    private double mPrice;

    public CalendarDay(Calendar day, boolean isSelected) {
        mYear = day.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a value of 2 is stored as 3; getTimeCalendar subtracts
        // 1 again.
        mMonth = day.get(Calendar.MONTH) + 1;
        mDay = day.get(Calendar.DAY_OF_MONTH);
        mDayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        if (isSelected) {
            mSelected = true;
        }
        // Integer division truncates, so 12345 ms becomes 12 s.
        mDaySeconds = day.getTimeInMillis() / 1000;
    }

    public long getDaySeconds() {
        return mDaySeconds;
    }

    public void setDaySeconds(long daySeconds) {
        mDaySeconds = daySeconds;
    }

    public GetCarReportTask.ResJO.DayData getDayData() {
        return mDayData;
    }

    public final void setDayData(GetCarReportTask.ResJO.DayData dayData) {
        // A null argument leaves earlier data in place. A non-null one without a record is stored
        // but changes no totals or flag.
        if (dayData == null) {
            return;
        }
        mDayData = dayData;
        if (mDayData.record != null) {
            // Only a positive duration counts as data, so a record with zero duration but some
            // mileage shows no icon.
            if (mDayData.record.duation > 0) {
                mHasData = true;
            } else {
                mHasData = false;
            }
            mDuration = mDayData.record.duation;
            mMile = mDayData.record.mile;
            mOil = mDayData.record.fule;
            mPrice = mDayData.record.price;
        }
    }

    public double getDuration() {
        return mDuration;
    }

    public double getOil() {
        return mOil;
    }

    public double getMile() {
        return mMile;
    }

    public double getPrice() {
        return mPrice;
    }

    public boolean hasData() {
        return mHasData;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        mDayOfWeek = dayOfWeek;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }


    /**
     * In seconds: the time from the day data (milliseconds) once it is set, otherwise this day's own seconds.
     */
    public long getKey() {
        if (mDayData != null) {
            return mDayData.time / 1000;
        }
        return getTimestamp();
    }

    /**
     * @return 秒
     */
    public long getTimestamp() {
        return mDaySeconds;
    }

    public Calendar getTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day keeps the current time from
        // getInstance.
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar;
    }

}
