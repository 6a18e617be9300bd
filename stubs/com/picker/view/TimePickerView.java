// Stands in for the picker library's time picker: a date dialog that starts at the held date, keeps to
// the range, and hands the confirmed Date to the listener. Fields not picked keep the held date's values.
package com.picker.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.picker.TimePickerInterfaceContract;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final TimePickerInterfaceContract.OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, TimePickerInterfaceContract.OnTimeSelectListener listener,
                          boolean[] type, Calendar startDate, Calendar endDate) {
        mContext = context;
        mListener = listener;
        mType = type;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    /** A null date means now. */
    public void setDate(Calendar date) {
        mDate = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        // The dialog shows year, month and day whatever mType holds, unlike the library, which
        // hides the unpicked fields; here a pick in an unpicked field is ignored, and mType[3..5]
        // are never read, so hour, minute and second keep the held date's values.
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) mDate.clone();
                int day = mType[2] ? dayOfMonth : mDate.get(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, 1);
                if (mType[0]) picked.set(Calendar.YEAR, year);
                if (mType[1]) picked.set(Calendar.MONTH, month);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                mDate = picked;
                if (mListener != null) {
                    mListener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mStartDate != null) dialog.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
        if (mEndDate != null) dialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
        dialog.show();
    }
}
