/*
 * Shows the detail of a car detection result split into four check groups: fault, OBD, battery and
 * coolant. The result comes from the intent; each group's CheckItem list goes to its own
 * DetectDetailFragment placed in one of four FrameLayouts. Four CheckBoxes show or hide their
 * matching frame, and every check change is also passed to the SensorsData auto-track helper. If
 * the intent holds no result, a toast is shown and neither the fragments nor the checkbox
 * listeners are set up.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class DetectDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.title_fault)
    CheckBox mTitleFault;
    @BindView(R.id.title_obd)
    CheckBox mTitleObd;
    @BindView(R.id.title_battery)
    CheckBox mTitleBattery;
    @BindView(R.id.title_coolant)
    CheckBox mTitleCoolant;

    @BindView(R.id.ly_fault)
    FrameLayout mFlFault;
    @BindView(R.id.ly_obd)
    FrameLayout mFlObd;
    @BindView(R.id.ly_coolant)
    FrameLayout mFlCoolant;
    @BindView(R.id.ly_battery)
    FrameLayout mFlBattery;

    private GetCarDetectTask.ResJO.Result mResult;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_detect_detail2;
    }

    @Override
    protected void init() {
        bindHeaderView();
        changeHeaderThemeWhite();
        setHeaderTitle("检测详情");
        setLeftTitle();

        // On a missing result the method returns early, so the screen stays open with empty frames
        // and inert checkboxes.
        mResult = IntentExtra.getDetectData(getIntent());
        if (mResult == null) {
            ToastUtils.show(mActivity, "数据错误");
            return;
        }

        initFragment();

        // Attaching a listener does not fire it for the current state, so each frame's starting
        // visibility is whatever the layout sets.
        mTitleFault.setOnCheckedChangeListener(this);
        mTitleObd.setOnCheckedChangeListener(this);
        mTitleCoolant.setOnCheckedChangeListener(this);
        mTitleBattery.setOnCheckedChangeListener(this);
    }

    private void initFragment() {
        addFragment(R.id.ly_fault, mResult.getFaultCheck());
        addFragment(R.id.ly_obd, mResult.getObdCheck());
        addFragment(R.id.ly_battery, mResult.getBatteryCheck());
        addFragment(R.id.ly_coolant, mResult.getCoolantCheck());
    }

    /**
     * Creates a DetectDetailFragment through its no-argument constructor and puts it in the
     * container, replacing any fragment already there. commitNow applies the transaction before
     * returning. init must come before setData because setData uses the adapter that init creates.
     */
    private void addFragment(int id, ArrayList<GetCarDetectTask.CheckItem> data) {
        DetectDetailFragment fragment = (DetectDetailFragment) Fragment.instantiate(mActivity, DetectDetailFragment.class.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(id, fragment)
                .commitNow();
        fragment.init();
        fragment.setData(data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case maps one checkbox to its frame: checked makes the frame VISIBLE, unchecked
        // makes it GONE, so a hidden group takes no space.
        switch (buttonView.getId()) {
            case R.id.title_battery:
                if (isChecked) {
                    mFlBattery.setVisibility(View.VISIBLE);
                } else {
                    mFlBattery.setVisibility(View.GONE);
                }
                break;
            case R.id.title_coolant:
                if (isChecked) {
                    mFlCoolant.setVisibility(View.VISIBLE);
                } else {
                    mFlCoolant.setVisibility(View.GONE);
                }
                break;
            case R.id.title_fault:
                if (isChecked) {
                    mFlFault.setVisibility(View.VISIBLE);
                } else {
                    mFlFault.setVisibility(View.GONE);
                }
                break;
            case R.id.title_obd:
                if (isChecked) {
                    mFlObd.setVisibility(View.VISIBLE);
                } else {
                    mFlObd.setVisibility(View.GONE);
                }
                break;
        }
        // Runs for every change, including ids no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Empty body, so any call to set the status bar colour has no effect in this activity.
     */
    @Override
    protected void setStatusBarColor(int statusBarColor, boolean isDefaultColor) {

    }
}
