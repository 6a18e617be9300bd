/*
 * Bottom sheet with a wheel of four fixed mileage values; confirming dismisses the sheet and
 * passes the selected value's string to OnDoneListener, and setCarMileage moves the wheel to a
 * matching value beforehand.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MileageActionSheetDialog extends ActionSheetDialog {

    /**
     * Array order defines the wheel indices 0 to 3 used both by the adapter and by the confirm
     * button.
     */
    private static final String[] mCarMileageArr = new String[]{"15000", "10000", "7500", "5000"};
    private View rootView;
    private Context mContext;
    private OnDoneListener onDoneListener;
    AbstractWheel mileageSelectAW;

    public MileageActionSheetDialog(Context context) {
        super(context);
        mContext = context;
        initCarMileageView();
    }

    public void setOnDoneListener(OnDoneListener listener) {
        this.onDoneListener = listener;
    }

    void initCarMileageView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.mileage_action_sheet, null);
        mileageSelectAW = rootView.findViewById(R.id.mileage_select_cwv);
        ArrayWheelAdapter<String> carMileageAdapter = new ArrayWheelAdapter<>(mContext, mCarMileageArr);
        carMileageAdapter.setItemResource(R.layout.common_wheel_item);
        carMileageAdapter.setItemTextResource(R.id.common_wheel_item_text);
        mileageSelectAW.setViewAdapter(carMileageAdapter);
        mileageSelectAW.setCurrentItem(0);
        mileageSelectAW.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                // Tapping an item scrolls the wheel to it with animation.
                wheel.setCurrentItem(itemIndex, true);
            }
        });
        Button sureBtn = rootView.findViewById(R.id.mileage_select_submit_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MileageActionSheetDialog.this.dismiss();
                if (onDoneListener != null) {
                    // The wheel index is read back into the same array, so adapter and array must
                    // stay the same length and order.
                    int item = mileageSelectAW.getCurrentItem();
                    onDoneListener.onDone(mCarMileageArr[item]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setContentView(rootView);
    }

    public void setCarMileage(String mileage) {
        // Unmatched input keeps index 3: "8000", or null since equals(null) is false, selects
        // "5000".
        int index = 3;
        for (int i = 0, size = mCarMileageArr.length; i < size; i++) {
            if (mCarMileageArr[i].equals(mileage)) {
                index = i;
                break;
            }
        }
        mileageSelectAW.setCurrentItem(index);
    }


    public interface OnDoneListener {
        void onDone(String mileage);
    }

}
