/*
 * A DatePicker that can hide its day spinner. It finds the spinner by searching its own view tree
 * for NumberPicker children in a depth-first search.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }

    /**
     * These are ordinal positions among NumberPicker siblings, not view ids.
     */
    public static final int YEAR_FIELD = 0;

    public static final int MONTH_FIELD = 1;

    public static final int DAY_FIELD = 2;

    /**
     * Does nothing if no matching picker is found.
     */
    public void setDayPickerVisible(int visibility) {
        NumberPicker dayNumberPicker = findDayNumberPicker(this, DAY_FIELD);
        if (dayNumberPicker != null) {
            dayNumberPicker.setVisibility(visibility);
        }
    }

    /**
     * The counter is local to each call, so it only counts NumberPickers that are direct children
     * of the same group. In a group holding three pickers, targetID 2 selects the third. A nested
     * group starts counting from zero again, and its first match stops the whole search.
     */
    private NumberPicker findDayNumberPicker(ViewGroup viewGroup, int targetID) {
        NumberPicker targetNumberPicker = null;
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            out_loop:
            for (int i = 0, flag = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);

                if (child instanceof NumberPicker) {
                    if (flag == targetID) {
                        targetNumberPicker = (NumberPicker) child;
                        break out_loop;
                    } else {
                        flag++;
                    }
                } else if (child instanceof ViewGroup) {
                    targetNumberPicker = findDayNumberPicker((ViewGroup) child, targetID);
                    if (targetNumberPicker != null)
                        break out_loop;
                }
            }
        }
        return targetNumberPicker;
    }
}
