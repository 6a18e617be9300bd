/*
 * A bottom action sheet that holds a date picker with Done and Cancel buttons. It can be given an
 * earliest date, a latest date or both. When the user moves outside those bounds, the change
 * listener resets the picker to the nearest bound. Done reports the picked date with a 1-based
 * month to the OnDoneListener, and both buttons dismiss the sheet.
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

public class DateActionSheetDialog extends ActionSheetDialog {

    /**
     * 选择至精准时间的type
     */
    public static final String TYPE_NOW = "precise";

    /**
     * Either bound may be null, which leaves that side unlimited.
     */
    Calendar mMinCalendar;
    Calendar mMaxCalendar;
    DatePicker dp;
    private View rootView;
    private OnDoneListener onDoneListener;
    private Context mContext;

    public DateActionSheetDialog(Context context) {
        super(context);
        this.mContext = context;
        initDatePickerView();
    }

    /**
     * Month here is 0-based, as in Calendar.
     */
    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay) {
        super(context);
        this.mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        super(context);
        this.mContext = context;
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        // If the maximum is before the minimum, the maximum is set equal to the minimum, so only
        // one date can be picked.
        if (mMaxCalendar.before(mMinCalendar)) {
            mMaxCalendar.set(minYear, minMonth, minDay, 0, 0, 0);
        }
        initDatePickerView();
    }

    public DateActionSheetDialog(Context context, int minYear, int minMonth, int minDay, String type) {
        super(context);
        // The picker is built only when type equals TYPE_NOW. This constructor takes a 1-based
        // month and subtracts one.
        if (TYPE_NOW.equals(type)) {
            this.mContext = context;
            mMinCalendar = Calendar.getInstance();
            mMinCalendar.set(minYear, minMonth - 1, minDay, 0, 0, 0);
            initDatePickerView();
        }
    }

    /**
     * Sets only an upper bound, with a 0-based month.
     */
    public DateActionSheetDialog(Context context, int maxYear, int maxMonth, int maxDay, boolean type) {
        super(context);
        this.mContext = context;
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.set(maxYear, maxMonth, maxDay, 0, 0, 0);
        initDatePickerView();
    }

    private void initDatePickerView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.common_data_choose, null);
        dp = rootView.findViewById(R.id.day);
        Button doneBtn = rootView.findViewById(R.id.done_btn);
        Button cancelBtn = rootView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(mOnClickListener);
        doneBtn.setOnClickListener(mOnClickListener);
        // Starts at 1970-01-02 (month 0 is January). Clamping happens only when the date changes,
        // and re-initialising with this same listener keeps later changes clamped.
        dp.init(1970, 0, 2, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                if (mMaxCalendar != null && calendar.after(mMaxCalendar)) {
                    view.init(mMaxCalendar.get(Calendar.YEAR), mMaxCalendar.get(Calendar.MONTH), mMaxCalendar.get(Calendar.DAY_OF_MONTH), this);
                } else if (mMinCalendar != null && calendar.before(mMinCalendar)) {
                    view.init(mMinCalendar.get(Calendar.YEAR), mMinCalendar.get(Calendar.MONTH), mMinCalendar.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });
        setContentView(rootView);
    }


    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.done_btn) {
                if (onDoneListener != null) {
                    // Clearing focus makes the pickers apply any typed value before the getters
                    // read it.
                    dp.clearFocus();
                    // DatePicker months are 0-based, so one is added for the listener.
                    onDoneListener.onDone(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
                }
            }
            // Both buttons dismiss; only Done reports a date, and only when a listener is set.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setOnDoneListener(OnDoneListener listener) {
        onDoneListener = listener;
    }

    public interface OnDoneListener {
        public void onDone(int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Takes a 1-based month. updateDate notifies the change listener, so a date outside the bounds
     * is clamped.
     */
    public void setNowDate(int year, int month, int day) {
        try {
            dp.updateDate(year, month - 1, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts Calendar's 0-based month to 1-based because the overload subtracts one again.
     */
    public void setNowDate(Calendar nowCalendar) {
        if (nowCalendar == null) {
            return;
        }
        setNowDate(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH) + 1,
                nowCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
