/*
 * Shows a bottom sheet with a date picker whose choice is kept between an optional minimum and
 * maximum date and is reported to an OnDoneListener as year, one-based month and day. Each
 * constructor that reaches initDatePickerView inflates the layout, wires the done and cancel
 * buttons and installs a range-clamping change listener, which setBeginTime later replaces with
 * one that snaps dates instead. setModeWithoutDay hides the day column, pins the day to 15 and
 * saves the previous day in oldDay; the done button restores day mode and that day after
 * reporting.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

public class DateActionSheetWithoutDayPickerDialog extends ActionSheetDialog {
    /**
     * Values of selectMode; only the listener installed by setBeginTime reads the mode.
     */
    public static final int WITH_DAY = 1;

    public static final int WITHOUT_DAY = 2;

    /**
     * The fifth constructor builds its views only when dateTag equals this value.
     */
    public static final String TYPE_NOW = "precise";

    public interface OnDoneListener {
        void onDone(int year, int month, int day);
    }

    private View rootView;
    private Context mContext;
    private OnDoneListener onDoneListener;

    CustomDatePicker dp;
    Calendar mMinCalendar;
    Calendar mMaxCalendar;
    Button cancelBtn;
    int selectMode = WITH_DAY;
    /**
     * Day saved by setModeWithoutDay; zero means none was saved, so the done button falls back to
     * the picker's own day.
     */
    int oldDay;

    public DateActionSheetWithoutDayPickerDialog(Context context) {
        super(context);
        mContext = context;
        initDatePickerView();
    }

    /**
     * Month goes straight into Calendar.set, so callers pass a zero-based month; hours, minutes
     * and seconds are zeroed to match the dates built in the change listener.
     */
    public DateActionSheetWithoutDayPickerDialog(Context context, int minYear, int minMonth, int minDay) {
        super(context);
        mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        initDatePickerView();
    }

    public DateActionSheetWithoutDayPickerDialog(Context context, int minYear, int minMonth, int minDay,
                                                 int maxYear, int maxMonth, int maxDay) {
        super(context);
        mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        // An inverted range collapses to the minimum, e.g. min 2020-05-10 with max 2020-05-01
        // leaves both at 2020-05-10, so only that day can be picked.
        if (mMaxCalendar.before(mMinCalendar)) {
            mMaxCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        }
        initDatePickerView();
    }

    public DateActionSheetWithoutDayPickerDialog(Context context, int minYear, int minMonth, int minDay,
                                                 String dateTag) {
        super(context);
        if (TYPE_NOW.equals(dateTag)) {
            mContext = context;
            mMinCalendar = Calendar.getInstance();
            // Unlike the other constructors, this one takes a one-based month and subtracts one,
            // e.g. month 3 becomes Calendar month 2, which is March.
            mMinCalendar.set(minYear, minMonth - 1, minDay, 0, 0, 0);
            initDatePickerView();
        }
    }

    public DateActionSheetWithoutDayPickerDialog(Context context, int maxYear, int maxMonth, int maxDay,
                                                 boolean tag) {
        // Sets only a maximum; the boolean is not read.
        super(context);
        mContext = context;
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        initDatePickerView();
    }

    /**
     * @param visible {@link android.view.View#VISIBLE}, {@link android.view.View#GONE}
     */
    public void setDayPickerVisible(int visible) {
        dp.setDayPickerVisible(visible);
    }

    void initDatePickerView() {
        rootView = LayoutInflater
                .from(mContext)
                .inflate(R.layout.common_data_choose_can_hidden_day, null);
        dp = rootView.findViewById(R.id.day);
        Button doneBtn = rootView.findViewById(R.id.done_btn);
        cancelBtn = rootView.findViewById(R.id.cancel_btn);


        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The sheet is dismissed before the listener runs, so the callback sees it closed.
                dismiss();

                if (onDoneListener != null) {
                    dp.clearFocus();
                    // getMonth is zero-based, so one is added: picker month 0 reaches the listener
                    // as 1.
                    onDoneListener.onDone(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
                }
                //返回之后改回默认模式
                selectMode = WITH_DAY;
                //同时改回正常状态，显示天数
                setDayPickerVisible(View.VISIBLE);
                // setNowDate subtracts one again, so the month is unchanged; the day goes back to
                // the one saved before month-only mode, if any.
                setNowDate(dp.getYear(), dp.getMonth() + 1, oldDay > 0 ? oldDay : dp.getDayOfMonth());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 在DatePicker中 , 月份是从0开始 , 经常把月份搞错
        dp.init(1970, 1 - 1, 2, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar date = Calendar.getInstance();
                date.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                if (mMaxCalendar != null && date.after(mMaxCalendar)) {
                    // Re-initialising with the same listener keeps clamping active; the return
                    // skips the minimum check, which the maximum already satisfies unless the
                    // range is inverted.
                    view.init(mMaxCalendar.get(Calendar.YEAR),// 重置最大日期
                            mMaxCalendar.get(Calendar.MONTH), mMaxCalendar.get(Calendar.DAY_OF_MONTH), this);
                    return;
                }

                if (mMinCalendar != null && date.before(mMinCalendar)) {
                    view.init(mMinCalendar.get(Calendar.YEAR), // 重置最小日期
                            mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });

        setContentView(rootView);
    }


    /**
     * Takes a one-based month; calling init replaces the range-clamping listener, so the minimum
     * and maximum are no longer enforced afterwards.
     */
    public void setBeginTime(int year, int month, int day) {
        // 在DatePicker中 , 月份是从0开始 , 经常把月份搞错
        dp.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // In month-only mode every change is pinned to day 15 of the chosen month, e.g.
                // scrolling to March gives March 15.
                if (selectMode == WITHOUT_DAY) {
                    //选择月份的时候，不可选择每一个月的15号之后，即本月的15号
                    view.init(year, monthOfYear, 15, this);
                } else {
                    Calendar c = Calendar.getInstance();
                    // Resets to today when isNotAfterNow returns true.
                    if (isNotAfterNow(view)) {
                        view.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), this);
                    }
                }

            }

            // The picked date sits at midnight while now carries the current time, so today counts
            // as not after now; today and past dates reset to today, and only future dates are
            // kept.
            private boolean isNotAfterNow(DatePicker dp) {
                Calendar currentTime = Calendar.getInstance();
                Calendar time = Calendar.getInstance();
                time.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(), 0, 0, 0);
                return !time.after(currentTime);
            }
        });
    }


    public void setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    public void setNowDate(int year, int month, int day) {
        try {
            // month is one-based and converted for DatePicker; exceptions from updateDate are
            // printed, not thrown.
            dp.updateDate(year, month - 1, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNowDate(Calendar calendar) {
        if (calendar == null)
            return;

        // One is added because the other overload subtracts one.
        setNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选择月份，并且可选的天数为15号的
     */
    public void setModeWithoutDay() {
        selectMode = WITHOUT_DAY;
        setDayPickerVisible(View.GONE);
        // The day must be saved before it is forced to 15, or the done button could not restore
        // it.
        oldDay = dp.getDayOfMonth();
        setNowDate(dp.getYear(), dp.getMonth() + 1, 15);
    }

    /**
     * Shows the day column again but does not restore oldDay.
     */
    public void setModeWithDay() {
        selectMode = WITH_DAY;
        setDayPickerVisible(View.VISIBLE);
    }
}
