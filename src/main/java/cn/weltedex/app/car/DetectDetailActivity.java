/*
 * Shows the details of a car detection result passed in the intent. A radio group of categories
 * chooses which check list the embedded DetectDetailFragment displays. The fault category is
 * selected at start, and that selection loads its list through onCheckedChanged.
 */
package cn.weltedex.app.car;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.utils.ToastUtils;

import java.util.ArrayList;

public class DetectDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup mRadioGroup;

    private DetectDetailFragment mDetailFragment;

    private GetCarDetectTask.ResJO.Result mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detect_detail);
        bindHeaderView();

        ButterKnife.bind(this);

        mResult = IntentExtra.getDetectData(getIntent());

        // With no result the screen stays open but empty: initView is skipped, so no listener is
        // attached and no list is ever loaded.
        if (mResult == null) {
            ToastUtils.show(mActivity, "数据错误");
            return;
        }

        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle("检测详情");
        // The fragment is looked up before the listener is set and the first check is made,
        // because onCheckedChanged uses it at once.
        mDetailFragment = (DetectDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detect_detail_fragment);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.title_fault);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ArrayList<GetCarDetectTask.CheckItem> list = null;
        switch (checkedId) {
            case R.id.title_fault:
                list = mResult.getFaultCheck();
                break;
            case R.id.title_coolant:
                list = mResult.getCoolantCheck();
                break;
            case R.id.title_battery:
                list = mResult.getBatteryCheck();
                break;
            case R.id.title_driving:
                list = mResult.getDrivingCheck();
                break;
            case R.id.title_obd:
                list = mResult.getObdCheck();
                break;
            // An unrecognised id leaves list null, which the fragment's adapter turns into an
            // empty list.
            default:
                break;
        }
        mDetailFragment.setData(list);
    }
}
