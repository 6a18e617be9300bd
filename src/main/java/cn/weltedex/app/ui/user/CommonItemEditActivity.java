/*
 * Edits a single text value for a caller and hands it back as the activity result. init reads the
 * current content and a request code from the launching intent, and initView picks the title,
 * hint, keyboard type and length limit from that code before filling the field. A text watcher
 * shows the clear button only while the trimmed text is non-empty. Saving through the header's
 * right title either finishes with no result when nothing changed, rejects a badly formed licence
 * number with a toast, or returns the trimmed text with RESULT_OK.
 */
package cn.weltedex.app.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

/**
 * 通用的编辑item
 */
public class CommonItemEditActivity extends BaseActivity {

    @BindView(R.id.common_item_input)
    EditText mCommonItemInput;

    @BindView(R.id.edit_clean_btn)
    ImageButton mCleanBtn;

    @BindView(R.id.header_right_title)
    TextView mRightTxt;

    /**
     * Set only for the two known request codes and null otherwise, so setHint then shows no hint.
     */
    private String mItemInputHint;
    private String mContent;
    private int requestCode;
    /**
     * Both known codes set this to false, so the empty check in onRightTitleClick only takes
     * effect for other codes.
     */
    private boolean isCheckEmpty = true;
    private boolean isCorrect = true;

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setRightTitle(getString(R.string.save));
        mBlockDialog = new BlockDialog(this);

        Intent intent = getIntent();

        // Read before initView, which needs both mContent and requestCode.
        mContent = IntentExtra.getContent(intent);
        requestCode = IntentExtra.getCode(intent);

        initView();
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.common_item_edit;
    }

    /**
     * Input is limited to 20 characters by default. Code REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM
     * takes digits only, up to 12. Any other code gets no title and no hint, and empty input is
     * refused.
     */
    private void initView() {

        // Worked example: a licence request ends with 12 and numeric input, while a nickname
        // request keeps 20.
        int maxLength = 20;
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM: {
                setHeaderTitle(getString(R.string.update_driver_license_num));
                mItemInputHint = getString(R.string.update_driver_license_num_hint);
                mCommonItemInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLength = 12;
                isCheckEmpty = false;
                break;
            }
            case ActivityRequestCode.REQUEST_CODE_NICKNAME: {
                setHeaderTitle(getString(R.string.user_info_nickName));
                mItemInputHint = getString(R.string.user_info_nick_name_tip);
                isCheckEmpty = false;
                break;
            }
        }

        mCommonItemInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Trimming first means whitespace-only text such as "   " hides the clear button.
                if (MyTextUtils.isNotEmpty(charSequence.toString().trim())) {
                    ViewUtils.visible(mCleanBtn);
                } else {
                    ViewUtils.gone(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The watcher is added before setText, so pre-filled non-blank content shows the clear
        // button at once.
        mCommonItemInput.setText(mContent);
        mCommonItemInput.setHint(mItemInputHint);

        // maxLength is 20 or 12 here, so the filter is installed in every case and replaces any
        // filters from the layout. Because it is set after setText, pre-filled content longer than
        // the limit is not cut; only further typing is blocked.
        if (maxLength > 0) {
            mCommonItemInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        mCommonItemInput.requestFocus();

    }

    @OnClick(R.id.edit_clean_btn)
    void onCleanText() {
        mCommonItemInput.setText("");
    }

    @Override
    protected void onRightTitleClick() {
        // The trimmed text is what gets checked, compared and returned, so surrounding spaces are
        // never sent back.
        String input = mCommonItemInput.getText().toString().trim();
        if (isCheckEmpty && MyTextUtils.isEmpty(input)) {
            switch (requestCode) {
                case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM: {
                    ToastUtils.show(mActivity, mItemInputHint);
                    break;
                }
                case ActivityRequestCode.REQUEST_CODE_NICKNAME: {
                    ToastUtils.show(mActivity, getString(R.string.user_info_nick_name_tip));
                    break;
                }
            }
            return;
        }
        // Unchanged input ends the screen without setResult, so the caller sees RESULT_CANCELED.
        // The comparison runs after trimming: with content "Tom", input " Tom " counts as
        // unchanged.
        if (mContent.equals(input)) {
            finish();
            return;
        }

        switch (requestCode) {
            case ActivityRequestCode.REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM: {
                isCorrect = MyRegExUtils.checkDriverLicenseNo(input);
                // Empty input skips the format rule and falls through, so an empty licence number
                // is still returned with RESULT_OK.
                if (MyTextUtils.isNotEmpty(input) && !isCorrect) {
                    ToastUtils.show(mActivity, mResources.getString(R.string.user_driver_license_num_error_tip));
                    return;
                }
                // a valid licence number is returned like a nickname
            }
            case ActivityRequestCode.REQUEST_CODE_NICKNAME: {
                Intent intent = new Intent();
                IntentExtra.setContent(intent, input);
                // The caller receives the trimmed text through IntentExtra's content entry.
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }

    }
}
