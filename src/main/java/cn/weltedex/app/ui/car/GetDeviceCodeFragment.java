/*
 * Fragment with two text fields, a device id and a serial number, plus a row that opens a page of
 * image tips. The host reads and fills the fields through getID/setID and getSN/setSN. getID
 * returns the trimmed id upper-cased. setID attaches the TextWatcher made in initView after
 * writing its text, so later edits to the id copy it into din. The remaining overrides forward
 * lifecycle and visibility events to Sensors analytics. BindDeviceImgTipsActivity is the tips page
 * itself: a header with a back title over a fixed layout.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

public class GetDeviceCodeFragment extends Fragment {
    /**
     * Set in onCreate, before the view exists. Used to start the tips page and to hide the
     * keyboard.
     */
    private Activity mActivity;

    @BindView(R.id.car_device_id) EditText mCarDeviceID;
    @BindView(R.id.car_device_sn) EditText mCarDeviceSN;

    //obd唯一标识，device id
    private String din = "";
    private TextWatcher mTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_code, container, false);
        // Fields must be bound before initView and the setters touch them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTextWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                din = GetDeviceCodeFragment.this.getID();
            }
        };
    }

    public String getID() {
        //转大写
        return mCarDeviceID.getText().toString().trim().toUpperCase(Locale.ENGLISH);
    }

    public void setID(final String id) {
        // Null leaves the field unchanged, while an empty string clears it.
        if (id != null) {
            // Detached so that setText does not run the watcher; it is attached again right after,
            // and from then on user edits update din.
            mCarDeviceID.removeTextChangedListener(mTextWatcher);
            mCarDeviceID.setText(id);
            mCarDeviceID.setSelection(id.length());
            mCarDeviceID.addTextChangedListener(mTextWatcher);
        }
    }

    public String getSN() {
        return mCarDeviceSN.getText().toString().trim();
    }

    public void setSN(final String sn) {
        // Null is ignored; the serial number is returned only trimmed, never upper-cased.
        if (sn != null) {
            mCarDeviceSN.setText(sn);
            mCarDeviceSN.setSelection(sn.length());
        }
    }

    @OnClick(R.id.relative_tips)
    void deviceTipsClick() {
        Intent intent = new Intent(mActivity, BindDeviceImgTipsActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 关闭软键盘
     */
    public void hiddenKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher if initView created it.
        if (mTextWatcher != null) mCarDeviceID.removeTextChangedListener(mTextWatcher);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Nested static activity started by deviceTipsClick. It only binds the header and sets the
     * back title over its layout.
     */
    public static class BindDeviceImgTipsActivity extends BaseActivity {
        @Override
        protected void init() {
            bindHeaderView();
            setLeftTitle();
        }

        @Override
        protected int getLayoutViewId() {
            return R.layout.activity_bind_device_img_tips;
        }
    }
}
