/*
 * Runs the screen where a user sets a new login password, checked by an SMS verification code. The
 * embedded code fragment receives the mobile number from the intent and later supplies the entered
 * code. Both password fields drop any typed character outside printable ASCII, and each keystroke
 * redraws that field's strength icon. On submit, the code and both passwords are validated in a
 * fixed order. The password is then encrypted and sent with the number and code. A blocking dialog
 * stays up until the server answers.
 */
package cn.weltedex.app.ui.user;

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
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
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

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.update_password_new_pwd)
    EditText mNewPwd;
    @BindView(R.id.update_password_confirm_new_pwd)
    EditText mConfirmPwd;
    @BindView(R.id.update_password_new_security_level)
    ImageView mNewSecurityLevel;
    @BindView(R.id.update_password_confirm_security_level)
    ImageView mConfirmSecurityLevel;

    /**
     * Read from the launching intent in init; it is passed both to the verify-code fragment and to
     * the reset request.
     */
    private String mMobileNo;
    private GetVerifyCodeFragment mFragment;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void init() {
        bindHeaderView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mMobileNo = IntentExtra.getMobileNo(getIntent());
        initView();
    }

    private void initView() {
        setHeaderTitle(getString(R.string.password_modify));
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // The cast assumes the layout's verify_code_fragment is a GetVerifyCodeFragment.
        // onSubmitClick later reads the entered code from it.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setMobileNumber(mMobileNo);
        mFragment.setReqType("2");
        addEditTextListener(mNewPwd);
        addEditTextListener(mConfirmPwd);
    }

    /**
     * Adds a second watcher beside the one bound to the same field, so filtering and the strength
     * icon both run on each change.
     */
    private void addEditTextListener(EditText editText) {
        if (editText == null) return;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Pure deletions (count 0) and an emptied field need no filtering.
                if (count <= 0 || length <= 0) return;

                boolean isInputMethod = true;
                // Only the count characters inserted at start are checked.
                for (int i = start; i < start + count; i++) {
                    char ch = s.charAt(i);
                    // Accepts the range from space to '~'. A single character outside it marks the
                    // whole inserted run for removal.
                    if (ch >= ' ' && ch <= '~') continue;
                    //不是半角字符
                    isInputMethod = false;
                }

                if (!isInputMethod) {//不是半角字符
                    //过滤非法字符
                    editText.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, length));
                    //光标定位到最后
                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.update_password_new_pwd)
    void newPwdTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including the one setText makes after filtering. The icon
        // therefore reflects the filtered text.
        int level = passwordSecurityLevels(s.toString());
        mNewSecurityLevel.setImageResource(getSecurityLevelDrawable(level));
    }

    /**
     * Levels other than 2 or 3, including 1, show the low-strength drawable.
     */
    protected int getSecurityLevelDrawable(int lev) {
        switch (lev) {
            case 3:
                return R.drawable.password_grade_high;
            case 2:
                return R.drawable.password_grade_middle;
            case 1:
            default:
                return R.drawable.password_grade_low;
        }
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.update_password_confirm_new_pwd)
    void confirmPwdTextChanged(CharSequence s, int start, int before, int count) {
        int level = passwordSecurityLevels(s.toString());
        mConfirmSecurityLevel.setImageResource(getSecurityLevelDrawable(level));
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.update_password_new_visible)
    void newVisibleClick(CompoundButton button, boolean checked) {
        changeEditTextPasswordVisible(mNewPwd, checked);
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.update_password_confirm_visible)
    void confirmVisibleClick(CompoundButton button, boolean checked) {
        changeEditTextPasswordVisible(mConfirmPwd, checked);
    }

    /**
     * Switching between visible and masked password types keeps the text. The selection is then
     * set to the end so typing continues after the last character.
     */
    private void changeEditTextPasswordVisible(EditText editText, boolean visible) {
        if (editText == null) return;
        if (visible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //光标定位到最后
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.update_password_submit)
    void onSubmitClick() {
        // The code is checked first, then non-empty, then equal fields, then the format rules.
        // Only the first failure is reported.
        if (MyTextUtils.isEmpty(mFragment.getCode())) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        String firstPwd = mNewPwd.getText().toString();
        String secondPwd = mConfirmPwd.getText().toString();
        if (MyTextUtils.isEmpty(firstPwd)) {
            ToastUtils.showFailure(mActivity, "请输入密码！");
            return;
        }
        if (!secondPwd.equals(firstPwd)) {
            ToastUtils.showFailure(mActivity, "两次密码不一致，请重新设置！");
            return;
        }
        // The length must be 8 to 30, every character must be '!' to '~', and at least one
        // lowercase letter, uppercase letter and digit are required. For example, "Abcdefg1"
        // passes, but "abcdefg1" fails the uppercase check.
        if (firstPwd.length() < 8 || firstPwd.length() > 30 || !checkPassword(secondPwd) || !checkPasswordReg(secondPwd)) {
            ToastUtils.show(mActivity, getString(R.string.update_password_prompt));
            return;
        }
        // Only the encrypted form of the password leaves this screen.
        modificationLoginPaw(AppUtils.encryptPassword(secondPwd));
    }

    /**
     * 校验密码
     *
     * @param pwd 密码字符串
     * @return true 为合格密码
     */
    private boolean checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 1) return false;
        for (char str : pwd.toCharArray()) {
            // A space falls below '!' and fails here, even though the input filter lets a space
            // through.
            if (str < '!' || str > '~') return false;
        }
        return true;
    }

    /**
     * 校验密码
     *
     * @param pwd 密码字符串
     * @return true 为合格密码
     */
    private boolean checkPasswordReg(String pwd) {
        Pattern smallA = Pattern.compile("[a-z]+");
        Pattern bigA = Pattern.compile("[A-Z]+");
        Pattern num = Pattern.compile("[0-9]+"); //数字

        // One matcher is reused: reset clears the previous search before usePattern swaps the
        // pattern, and each find looks anywhere in pwd.
        Matcher matcher = smallA.matcher(pwd);
        if (!matcher.find()) return false;
        matcher.reset().usePattern(bigA);
        if (!matcher.find()) return false;
        matcher.reset().usePattern(num);
        if (!matcher.find()) return false;
        return true;
    }

    private void modificationLoginPaw(String pwd) {
        // Every callback below dismisses this dialog, so it closes on success, server failure or
        // error alike.
        mBlockDialog.show();
        UserWebServer.getInstance().resetLoginPassword(mMobileNo, mFragment.getCode(), pwd, new HttpTaskPostCallBack<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(ResetLoginPwdTask.QueryParams qp, ResetLoginPwdTask.BodyJO jo, AppServerResJO o) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, getString(R.string.update_success));
                // On success the user is sent to the account screen with a clear-top start.
                ActivityNav.user().startMyAccountClearTop(mActivity);

            }

            @Override
            public void onFailure(ResetLoginPwdTask.QueryParams qp, ResetLoginPwdTask.BodyJO jo, AppServerResJO o) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, o);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Reports whether the activity is still alive, so a response that arrives after
                // destruction is not accepted.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * 传入密码，返回具体的密码强度值
     *
     * @param password 需要校验的密码
     * @return pwdLevel 强度值 1:简单（低强度），2:中等密码，3:安全（高强度）
     */
    private int passwordSecurityLevels(String password) {
        char[] mPassword = password.toCharArray();
        // Anything shorter than 8 characters is level 1, whatever its contents.
        if (mPassword.length < 8) return 1;

        int digitCount = 0, letterCount = 0, otherCount = 0;
        for (char k : mPassword) {
            // ASCII digits and letters are counted. Every other char, including non-ASCII, counts
            // as "other".
            if (k > '/' && k < ':') digitCount++;                // 0~9   48-57
            else if ((k > '@' && k < '[') || (k > '`' && k < '{')) letterCount++;   // A~Z   65-90    a~z   97-122
            else otherCount++;                                 // 特殊字符
        }
        // All three classes give 3, exactly two give 2, and one gives 1. Example: "abcd1234" has 4
        // digits and 4 letters and scores 2, while "Abcd123!" adds one other character and scores
        // 3.
        if ((digitCount * letterCount * otherCount) > 0) return 3;              // 包含所有
        else if ((digitCount * letterCount) > 0 || (digitCount * otherCount) > 0 || (letterCount * otherCount) > 0) return 2;   // 包含其中任意两种
        return 1;
    }
}
