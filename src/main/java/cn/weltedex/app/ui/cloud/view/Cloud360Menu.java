/*
 * Builds a row of five icon-only radio buttons and reports the selected one as a zero-based index
 * through On360MenuChangeListener. Each button's view id is the drawable resource id of its top
 * icon, so onCheckedChanged maps a checked id back to its position in mIds. onClick remembers the
 * last clicked id, and tapping the already-checked button again clears the group and calls
 * onUnChecked, so the menu works as a toggle.
 */
package cn.weltedex.app.ui.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class Cloud360Menu extends RadioGroup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public Cloud360Menu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public Cloud360Menu(Context context) {
        super(context);
        initLayout();
    }

    /**
     * Runs from both constructors after field initializers, so mIds is already filled. Each button
     * gets weight 1 so all five share the width, and it has no radio circle, only its selector on
     * top.
     */
    void initLayout() {
        setOnCheckedChangeListener(this);
        for (Integer mId : mIds) {
            int id = mId;
            RadioButton rb = new RadioButton(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Reusing the drawable id as the view id lets onCheckedChanged find the index without
            // a second table.
            rb.setId(id);
            rb.setLayoutParams(params);
            rb.setPadding(0, ViewUtils.dip2px(getContext(), 13), 0, 0);
            rb.setButtonDrawable(null);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(id), null, null);
            rb.setOnClickListener(this);
            addView(rb);
        }
    }

    private Integer[] mIds = {
            R.drawable.radio_mebu_360_1_selector,
            R.drawable.radio_mebu_360_2_selector,
            R.drawable.radio_mebu_360_3_selector,
            R.drawable.radio_mebu_360_4_selector,
            R.drawable.radio_mebu_360_5_selector,
    };

    private On360MenuChangeListener mChangeListener;

    public void setChangeListener(On360MenuChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        Log.d("onCheckedChanged", "checkId=" + i);
        if (mChangeListener != null) {
            // Stays -1 when no button matches, which is what the listener gets after clearCheck.
            // Checking the third button gives index 2.
            int selectIndex = -1;
            for (int j = 0; j < mIds.length; j++) {
                int id = mIds[j];
                if (id != i) {
                    continue;
                }
                selectIndex = j;
                break;
            }
            mChangeListener.onCheckedChanged(selectIndex);
        }
        // Both callbacks also pass the event to the analytics tracking helper.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    /**
     * Starts at 0 and becomes -1 after a toggle-off, so the next click on any button is stored
     * rather than clearing the group.
     */
    private int lasCheckID;

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // A second click in a row on the same button clears the group. clearCheck fires
        // onCheckedChanged first, so the listener sees -1 before onUnChecked.
        if (viewID == lasCheckID) {
            this.lasCheckID = -1;
            if (view instanceof RadioButton) {
                this.clearCheck();
                if (mChangeListener != null) mChangeListener.onUnChecked();
            }
        } else {
            lasCheckID = view.getId();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface On360MenuChangeListener {
        void onCheckedChanged(int position);

        void onUnChecked();
    }
}
