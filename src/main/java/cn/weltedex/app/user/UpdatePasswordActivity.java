/*
 * Lets a user set a new login password. The code comes from an embedded fragment, and the mobile
 * number comes from the launching intent. onCreate binds the views first, then initView hands the
 * number to the fragment and attaches a character filter to both password fields. Strength icons
 * are refreshed by the bound text callbacks on every edit. On submit the inputs are checked in a
 * fixed order and the first failure shows a toast. If all checks pass, the encrypted password is
 * sent to the server behind a blocking dialog, and success leads to the account screen.
 */
package cn.weltedex.app.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.ResetLoginPwdTask;
import cn.weltedex.app.utils.AppUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 修改密码
public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Found in the layout by initView; its code is read both when submitting and when building the
     * reset request.
     */
    private GetVerifyCodeFragment mFragment;

    /**
     * Read from the intent in onCreate, before initView passes it to the fragment; it is reused in
     * the reset request.
     */
    private String mMobileNo;

    @BindView(R.id.update_password_new_pwd)
    EditText mNewPwd;
    @BindView(R.id.update_password_confirm_new_pwd)
    EditText mConfirmPwd;
    @BindView(R.id.update_password_new_security_level)
    ImageView mNewSecurityLevel;// 新密码强度等级 图片
    @BindView(R.id.update_password_confirm_security_level)
    ImageView mConfirmSecurityLevel;// 确认密码强度等级 图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        bindHeaderView();
        // Must run before initView: addEditTextListener skips a null field silently, so binding
        // later would leave the fields unfiltered.
        ButterKnife.bind(this);

        // 软键盘弹出时不遮挡输入框
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMobileNo = IntentExtra.getMobileNo(getIntent());

        initView();
    }

    private void initView() {
        setHeaderTitle(getString(R.string.password_modify));
        setLeftTitle();
        // Shown when the reset request starts and dismissed in each of its three callback
        // outcomes.
        mBlockDialog = new BlockDialog(mActivity);

        // The layout must hold this fragment, because the next line calls it without a null check.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setMobileNumber(mMobileNo);
        mFragment.setReqType("2");

        addEditTextListener(mNewPwd);
        addEditTextListener(mConfirmPwd);
    }

    /**
     * Rejects any insertion that contains a character outside printable ASCII 0x20–0x7E, and drops
     * the whole insertion. Example: the field holds "ab" and "cé" is pasted at 2, so start=2 and
     * count=2. 'é' fails the check, delete(2,4) leaves "ab", and the cursor returns to 2, so the
     * valid 'c' is lost as well.
     */
    private void addEditTextListener(final EditText editText) {
        if (null == editText) {
            return;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence inputStr, int start, int before, int count) {
                int strLen = inputStr.length();
                // Pure deletions (count 0) are never checked. The setText below re-enters with
                // only accepted characters, so it does not loop.
                if (count <= 0 || strLen <= 0) {
                    return;
                }

                boolean isOK = true;
                for(int i = start; i < start + count; i++) {
                    char c = inputStr.charAt(i);
                    // 32-126的ASCII可打印英文字符
                    if (c < 0x20 || c > 0x7E) {
                        isOK = false;
                    }
                }
                // On a rejected insertion the inserted count characters at start are removed.
                // setText fires every watcher on the field again, including the
                // strength watcher, so the icon ends up matching the shortened text.
                if (!isOK) {
                    CharSequence inputTmpStr = new StringBuilder(inputStr).delete(start, start + count);
                    editText.setText(inputTmpStr);
                    // setText leaves the cursor at the start; move it back to where the insertion
                    // began so typing continues there.
                    editText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs through the binding's watcher on every change, deletions included, so the icon always
     * reflects the full current text.
     */
    @OnTextChanged(value = R.id.update_password_new_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void newPwdTextChanged(CharSequence s, int start, int before, int count) {
        int icon = getSecurityLevelDrawable(passwordSecurityLevels(s.toString()));
        mNewSecurityLevel.setImageResource(icon);
    }

    @OnTextChanged(value = R.id.update_password_confirm_new_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void confirmPwdTextChanged(CharSequence s, int start, int before, int count) {
        int icon = getSecurityLevelDrawable(passwordSecurityLevels(s.toString()));
        mConfirmSecurityLevel.setImageResource(icon);
    }

    @OnCheckedChanged(R.id.update_password_new_visible)
    void newVisibleClick(CompoundButton button, boolean isChecked) {
        changeEditTextPasswordVisible(mNewPwd, isChecked);
    }

    @OnCheckedChanged(R.id.update_password_confirm_visible)
    void confirmVisibleClick(CompoundButton button, boolean isChecked) {
        changeEditTextPasswordVisible(mConfirmPwd, isChecked);
    }

    /**
     * setInputType can move the cursor, so the selection is reset to the end of the text after the
     * variation switch.
     */
    private void changeEditTextPasswordVisible(EditText editText, boolean isChecked) {
        if (null == editText) {
            return;
        }

        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        CharSequence etextValue = editText.getText();
        if (etextValue instanceof Spannable) {
            Spannable spanText = (Spannable) etextValue;
            Selection.setSelection(spanText, etextValue.length());
        }
    }

    /**
     * Order of checks: the code is non-empty, the password is non-empty, both fields match, then
     * length and characters. Example: "Abcdefg1" has 8 chars, all printable non-space, with lower,
     * upper and digit, so it is encrypted and sent.
     */
    @OnClick(R.id.update_password_submit)
    void onSubmitClick() {
        if (MyTextUtils.isEmpty(mFragment.getCode())) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        String newPwd = mNewPwd.getText().toString();
        String confirmPwdStr = mConfirmPwd.getText().toString();
        if (MyTextUtils.isEmpty(newPwd)) {
            ToastUtils.showFailure(mActivity, "请输入密码！");
            return;
        }
        if (!confirmPwdStr.equals(newPwd)) {
            ToastUtils.showFailure(mActivity, "两次密码不一致，请重新设置！");
            return;
        }
        // A space passes the typing filter (0x20) but fails checkPassword, whose lower bound is
        // 0x21, so a password with a space is refused here. Length counts chars, giving 8..30
        // inclusive.
        if (newPwd.length() < 8 || newPwd.length() > 30 || !checkPassword(confirmPwdStr) || !checkPasswordReg(confirmPwdStr)) {
            ToastUtils.show(mActivity, getString(R.string.update_password_prompt));
            return;
        } else {
            modificationLoginPaw(AppUtils.encryptPassword(confirmPwdStr));
        }
    }

    /**
     * 密码字符验证
     * @param pwd
     * @return
     */
    private boolean checkPassword(String pwd) {
        // Null or empty input fails before the per-character scan.
        if (null == pwd || pwd.length() < 1) {
            return false;
        } else {
            char[] checkingPwChars = pwd.toCharArray();

            for (char c : checkingPwChars) {
                if (c < 0x21 || c > 0x7E) {// ASCII 字符可见底限
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 必须同时包含大写字母,小写字母和数字
     * @param pwd
     * @return
     *  true:符合规则，false:不符合规则
     */
    private boolean checkPasswordReg(String pwd) {
        // find() looks for any occurrence anywhere in the string, so the '+' makes no difference;
        // each class only needs one character. Example: "abcDEF12" gives true, while "abcdef12"
        // fails at the uppercase step.
        String patternSmallStr = "[a-z]+";
        Pattern pattern = Pattern.compile(patternSmallStr);
        Matcher matcher = pattern.matcher(pwd);

        if (matcher.find()) {
            String patternBigStr = "[A-Z]+";
            pattern = Pattern.compile(patternBigStr);
            // reset() starts the search again from the beginning; without it the next find() would
            // continue after the previous match.
            matcher.reset().usePattern(pattern);
            if (matcher.find()) {
                String patternDigitStr = "[0-9]+";
                pattern = Pattern.compile(patternDigitStr);
                matcher.reset().usePattern(pattern);
                if (matcher.find()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Takes the already encrypted password. Each outcome (success, server failure, error)
     * dismisses the dialog before showing its message.
     */
    private void modificationLoginPaw(String newNew) {
        mBlockDialog.show();
        UserWebServer.getInstance().resetLoginPassword(mMobileNo, mFragment.getCode(), newNew,
                new HttpTaskPostCallBack<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(ResetLoginPwdTask.QueryParams queryParams, ResetLoginPwdTask.BodyJO bodyJO,
                            AppServerResJO appServerResJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.update_success));
                        // After the toast, the app opens the account screen with clear-top.
                        ActivityNav.user().startMyAccountClearTop(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once isDestroyedCompat reports the activity destroyed.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onFailure(ResetLoginPwdTask.QueryParams queryParams, ResetLoginPwdTask.BodyJO bodyJO,
                            AppServerResJO resErrorJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resErrorJO);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                });
    }

    /**
     * 密码强度控制
     * @param pwd
     * @return
     */
    private int passwordSecurityLevels(String pwd) {
        // Strength levels: fewer than 8 chars is 1. Otherwise each char is counted as an ASCII
        // digit, an ASCII letter of either case, or anything else. All three classes gives 3,
        // exactly two gives 2, and one gives 1. Example: "abcdefg1" has 1 digit and 7 letters, so
        // 2; "abc$efg1" adds a symbol, so 3.
        char[] passwordChars = pwd.toCharArray();

        if (passwordChars.length < 8) {
            return 1;
        }

        int numberStrenghCount = 0;
        int stringStrenghCount = 0;
        int chartacterStrenghCount = 0;

        for (char c : passwordChars) {
            if (c > 47 && c < 58) {
                numberStrenghCount += 1;
            } else if ((c > 64 && c < 91) || (c > 96 && c < 123)) {
                stringStrenghCount += 1;
            } else {
                chartacterStrenghCount += 1;
            }
        }
        // Counts are never negative, so a product is above zero only when every factor in it is
        // non-zero.
        if (numberStrenghCount * stringStrenghCount * chartacterStrenghCount > 0) {
            return 3;
        } else if (numberStrenghCount * stringStrenghCount > 0 || numberStrenghCount * chartacterStrenghCount > 0
                || stringStrenghCount * chartacterStrenghCount > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Any level other than 2 or 3, including 1, falls through to the low icon.
     */
    protected int getSecurityLevelDrawable(int level) {
        switch (level) {
            case 2:
                return R.drawable.password_grade_middle;
            case 3:
                return R.drawable.password_grade_high;
            default:
                return R.drawable.password_grade_low;
        }

    }
}
