/*
 * Edits a pay account's name and account. When the starting intent carries an id, the existing
 * values are fetched and filled in. The shared text watcher enables the button only while both
 * trimmed fields have text. Saving sends the id, name and account to the server while a blocking
 * dialog is shown, and closes the screen on success. Every request callback dismisses the dialog
 * first, and both callbacks answer acceptResp with whether the activity is still alive.
 */
package cn.weltedex.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetPayAccountInfoTask;
import cn.weltedex.app.httpapi.task.UpdatePayAccountTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;

public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_account)
    EditText mEditAccount;
    @BindView(R.id.add_btn)
    Button mAddBtn;

    private String mAccountId;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_add_alipay_account;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();

        mBlockDialog = new BlockDialog(mActivity);

        // Both fields share one watcher, so editing either one re-evaluates the button.
        mEditName.addTextChangedListener(mTextWatcher);
        mEditAccount.addTextChangedListener(mTextWatcher);

        // With no id the form starts empty and the id is later sent as is.
        mAccountId = IntentExtra.getId(this.getIntent());
        if(MyTextUtils.isNotEmpty(mAccountId)) {
            loadAccountInfo();
        }
    }

    private void loadAccountInfo(){
        // The dialog blocks the form until a callback dismisses it.
        mBlockDialog.show();

        UserWebServer.getInstance().getPayAccountInfo(mAccountId, new HttpTaskGetCallBack<GetPayAccountInfoTask.QueryParams, GetPayAccountInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetPayAccountInfoTask.QueryParams queryParams, Void aVoid, GetPayAccountInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A reply without a result leaves the fields untouched.
                if (resJO.result != null){
                    mEditName.setText(resJO.result.name);
                    mEditAccount.setText(resJO.result.account);
                }
            }

            @Override
            public void onFailure(GetPayAccountInfoTask.QueryParams queryParams, Void aVoid, GetPayAccountInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Answers false once the activity is destroyed.
                return !AddAccountActivity.this.isDestroyedCompat();
            }
        });
    }

    /**
     * Created when the activity object is built, so it already exists when init registers it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Trimming means whitespace alone counts as empty, e.g. name "Li" with account "  "
            // keeps the button disabled and grey.
            if (MyTextUtils.isAllNotEmpty(mEditName.getText().toString().trim(), mEditAccount.getText().toString().trim())) {
                mAddBtn.setEnabled(true);
                mAddBtn.setBackgroundResource(R.drawable.corner_8dp_bg_green);
            } else {
                mAddBtn.setEnabled(false);
                mAddBtn.setBackgroundResource(R.drawable.corner_8dp_bg_unclick);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @OnClick(R.id.add_btn)
    void onAddClick() {
        // Checked again on click, with a toast naming the first empty field; name is checked
        // before account.
        String name = mEditName.getText().toString().trim();
        if (MyTextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, getString(R.string.input_name));
            return;
        }
        String account = mEditAccount.getText().toString().trim();
        if (MyTextUtils.isEmpty(account)) {
            ToastUtils.show(mActivity, getString(R.string.input_account));
            return;
        }
        mBlockDialog.show();
        // mAccountId is passed as is, which is null or empty when the screen was opened without an
        // id.
        UserWebServer.getInstance().updatePayAccount(mAccountId, name, account, new HttpTaskPostCallBack<UpdatePayAccountTask.QueryParams, UpdatePayAccountTask.BodyJO, UpdatePayAccountTask.ResJO>() {

            @Override
            public void onSuccess(UpdatePayAccountTask.QueryParams queryParams, UpdatePayAccountTask.BodyJO bodyJO, UpdatePayAccountTask.ResJO resJO) {
               mBlockDialog.dismiss();
               // Only success closes the screen; failure and error keep the entered text for
               // another try.
               finish();

            }

            @Override
            public void onFailure(UpdatePayAccountTask.QueryParams queryParams, UpdatePayAccountTask.BodyJO bodyJO, UpdatePayAccountTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);

            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !AddAccountActivity.this.isDestroyedCompat();
            }
        });
    }
}
