/*
 * Holds two text inputs for a vehicle device ID and a serial number, with getters that return
 * trimmed input and setters that fill a field and move the cursor to its end. ButterKnife injects
 * the views in onCreateView before initView builds a watcher that copies the normalized ID into
 * din after each edit. The watcher is attached to the ID field only by setID. setID detaches it
 * while writing, so the programmatic text does not trigger it, and reattaches it afterwards.
 */
package cn.weltedex.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

import java.util.Locale;

public class GetDeviceCodeFragment extends Fragment {

    /**
     * Both EditText fields are assigned by the generated binding during onCreateView and are null
     * before that.
     */
    EditText mCarDeviceID;
    EditText mCarDeviceSN;
    private String din = "";
    private Activity mActivity;
    private TextWatcher mTextWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached here and later used by deviceTipsClick and hiddenKeyboard.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_code, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                din = getID();
            }
        };
    }

    public String getID() {
        // Example: input " ab12 " returns "AB12"; Locale.ENGLISH keeps the upper-casing
        // independent of the device locale.
        return mCarDeviceID.getText().toString().trim().toUpperCase(Locale.ENGLISH);
    }

    public void setID(@Nullable String s) {
        // A null argument leaves the field unchanged, while an empty string clears it.
        if (null == s) {
            return;
        }
        // Removing the watcher first is a no-op on the first call; on later calls it prevents both
        // a duplicate registration and a din update caused by the setText below.
        mCarDeviceID.removeTextChangedListener(mTextWatcher);
        mCarDeviceID.setText(s);
        mCarDeviceID.setSelection(s.length());
        mCarDeviceID.addTextChangedListener(mTextWatcher);
    }

    public String getSN() {
        return mCarDeviceSN.getText().toString().trim();
    }

    public void setSN(@Nullable String s) {
        if (null == s) {
            return;
        }
        // Unlike the ID field, the serial field has no watcher to suspend.
        mCarDeviceSN.setText(s);
        mCarDeviceSN.setSelection(s.length());
    }

    void deviceTipsClick() {
        Intent intent = new Intent(mActivity, BindDeviceImgTipsActivity.class);
        mActivity.startActivity(intent);
    }

    public void hiddenKeyboard() {
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTextWatcher is null only if onCreateView never ran, and in that case no listener exists
        // to remove.
        if (null != mTextWatcher) {
            mCarDeviceID.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Shows a static tips layout with the shared header; deviceTipsClick opens it.
     */
    public static class BindDeviceImgTipsActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bind_device_img_tips);
            bindHeaderView();
            setLeftTitle();
        }
    }
}
