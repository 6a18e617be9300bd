/*
 * Check box whose checked state changes only after setCanChecked(true). Until then, and whenever
 * the flag is false, every setChecked call is dropped, including the one CompoundButton's toggle
 * makes on a click.
 */
package cn.weltedex.app.ui.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MyCheckBox extends CompoundButton {

    private boolean isCanChecked;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanChecked(boolean canChecked) {
        isCanChecked = canChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (isCanChecked) {
            super.setChecked(checked);
        }
    }
}
