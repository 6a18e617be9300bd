/*
 * Groups the days shown for one month and sums their driving figures. Days are appended in display
 * order with addDay or addAllDays. countTotalDataAndMedal then adds each non-null day's duration,
 * mileage, fuel and price to the month totals that the getters return.
 */
package cn.weltedex.app.ui.car.report.model;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonth {

    private int mYear;

    private int mMonth;

    private List<CalendarDay> mDays;

    public double mTotalDuration = 0;
    private double mTotalMile = 0;
    private double mTotalOil = 0;
    private double mTotalPrice = 0;

    public CalendarMonth(int year, int month) {
        this.mYear = year;
        this.mMonth = month;

        // Capacity for six rows of seven cells, the most weeks a month grid can span.
        mDays = new ArrayList<>(6 * 7);
    }

    public double getTotalDuration() {
        return mTotalDuration;
    }

    public double getTotalMile() {
        return mTotalMile;
    }

    public double getTotalOil() {
        return mTotalOil;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public void addDay(CalendarDay day) {
        if (mDays != null) {
            mDays.add(day);
        }
    }

    public void addAllDays(List<CalendarDay> days) {
        if (mDays != null && days != null) {
            mDays.addAll(days);
        }
    }

    public void countTotalDataAndMedal() {
        if (mDays == null) {
            return;
        }

        // Totals add onto their current values, so a second call doubles them; call this once,
        // after all days are added.
        for (CalendarDay day : mDays) {
            if (day == null) {
                continue;
            }
            mTotalDuration += day.getDuration();
            mTotalMile += day.getMile();
            mTotalOil += day.getOil();
            mTotalPrice += day.getPrice();
        }
    }

    public List<CalendarDay> getDays() {
        return mDays;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public boolean isSameMonth(int year, int month) {
        return (mYear == year && mMonth == month);
    }
}
