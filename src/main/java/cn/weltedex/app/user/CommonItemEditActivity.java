/*
 * Edits one text value passed in by intent and returns the edited text as the activity result. In
 * init, the request code from the intent picks the header title, hint, input type and length
 * limit. doSave runs from the header's right-hand save text; it validates the input, then either
 * finishes unchanged or sets RESULT_OK with the new content. A text watcher shows the clear button
 * only while the trimmed input is non-empty.
 */
package cn.weltedex.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

public class CommonItemEditActivity extends BaseActivity {

    EditText mCommonItemInput;
    ImageButton mCleanBtn;
    TextView mRightTxt;

    private int requestCode;
    private String mContent;
    /**
     * When true, an empty save is refused; init sets it false for both handled request codes.
     */
    private boolean isCheckEmpty = true;
    private String mItemInputHint;
    /**
     * Result of the last driver-licence check made in doSave.
     */
    private boolean isCorrect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_item_edit);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(this);
        Intent mIntent = getIntent();
        mContent = IntentExtra.getContent(mIntent);
        requestCode = IntentExtra.getCode(mIntent);
        init();
    }

    private void init() {
        // Default length limit, used for nicknames and any unhandled request code; the licence
        // case lowers it to 12 and switches to a numeric keypad.
        int maxLen = 20;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_NICKNAME: // 昵称
                setHeaderTitle(getString(R.string.user_info_nickName));
                mItemInputHint = getString(R.string.user_info_nick_name_tip);
                isCheckEmpty = false;
                break;
            case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM: // 驾驶证号
                setHeaderTitle(getString(R.string.update_driver_license_num));
                mItemInputHint = getString(R.string.update_driver_license_num_hint);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLen = 12;
                isCheckEmpty = false;
                break;
        }
        mCommonItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (MyTextUtils.isNotEmpty(s.toString().trim())) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is attached so the prefilled text already decides whether the
        // clear button shows.
        mCommonItemInput.setText(mContent);
        mCommonItemInput.setHint(mItemInputHint);

        if (maxLen > 0) {
            // LengthFilter truncates typed or pasted text beyond the limit, e.g. a 15-digit paste
            // in the licence case keeps 12 digits; setFilters replaces any earlier filters.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
            mCommonItemInput.setFilters(filters);
        }

        mCommonItemInput.requestFocus();
    }

    void onCleanText() {
        mCommonItemInput.setText("");
    }

    void doSave() {
        // Text is trimmed before every check, so typing "abc " counts as equal to an original
        // "abc".
        String content = mCommonItemInput.getText().toString().trim();
        if (isCheckEmpty && MyTextUtils.isEmpty(content)) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_NICKNAME:
                    ToastUtils.show(mActivity, getString(R.string.user_info_nick_name_tip));
                    break;
                case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM:
                    ToastUtils.show(mActivity, mItemInputHint);
                    break;
            }
            return;
        }

        // Unchanged text finishes without setResult, so the caller gets the default cancelled
        // result.
        if (mContent.equals(content)) {
            finish();
        } else {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_CODE_NICKNAME:
                    Intent intent = new Intent();
                    IntentExtra.setContent(intent, content);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM:
                    isCorrect = MyRegExUtils.checkDriverLicenseNo(content);
                    // Only non-empty invalid input is rejected: clearing the field, e.g. from
                    // "12345" to "", still returns RESULT_OK with an empty string.
                    if (MyTextUtils.isNotEmpty(content) && !isCorrect) {
                        ToastUtils.show(mActivity, mResources.getString(R.string.user_driver_license_num_error_tip));
                        return;
                    }
                    Intent driverLicenseIntent = new Intent();
                    IntentExtra.setContent(driverLicenseIntent, content);
                    setResult(RESULT_OK, driverLicenseIntent);
                    finish();
                    break;
            }
        }
    }
}
