// Stands in for the picker library's callback contract: the date the user confirmed.
package com.picker;

import android.view.View;

import java.util.Date;

public interface TimePickerInterfaceContract {

    interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
