/*
 * Screen for adding or editing one emergency contact tied to an id read from the intent. init
 * decides the mode: without a contact extra it is an add screen with the delete button hidden, and
 * with one it prefills name and phone and shows delete. The header's right title submits through
 * addContact, and the delete button asks for confirmation before calling deleteRescueContact. Both
 * requests show a blocking dialog and dismiss it in every callback.
 */
package cn.weltedex.app.ui.cloud;

import android.content.DialogInterface;
import android.content.Intent;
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
import cn.weltedex.app.httpapi.task.AddContactTask;
import cn.weltedex.app.httpapi.task.DeleteContactTask;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UpdateContactActivity extends BaseActivity {
    @BindView(R.id.btn_delete)
    Button mCompleteBtn;
    @BindView(R.id.rescue_contact_name)
    EditText mContactName;
    @BindView(R.id.rescue_contact_phone)
    EditText mContactPhone;
    private RescueInfo.Contact mContact;
    /**
     * Id from the intent, sent with both the add and the delete request.
     */
    private String mMirrorId;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_update_contact;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setRightTitle(getString(R.string.complete));
        mBlockDialog = new BlockDialog(mActivity);

        Intent intent = getIntent();
        mMirrorId = IntentExtra.getId(intent);
        mContact = IntentExtra.getContactInfo(intent);
        if (mContact == null) {
            ViewUtils.gone(mCompleteBtn);
            return;
        }
        ViewUtils.visible(mCompleteBtn);
        mContactName.setText(mContact.name);
        mContactPhone.setText(mContact.phone);
    }

    @Override
    protected void onRightTitleClick() {
        String name = mContactName.getText().toString().trim();
        String phone = mContactPhone.getText().toString().trim();
        // Name is checked before phone, so with both empty only the name hint is shown.
        if (MyTextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, getString(R.string.rescue_contact_name_hint));
            return;
        }
        if (MyTextUtils.isEmpty(phone)) {
            ToastUtils.show(mActivity, getString(R.string.input_phone_num));
            return;
        }
        // Editing with nothing changed closes the screen without sending a request.
        if (mContact != null && mContact.name.equals(name) && mContact.phone.equals(phone)) {
            finish();
            return;
        }
        // Null id for a new contact and the existing id when editing; the same addContact call
        // carries either.
        String contactId = mContact == null ? null : mContact.id;
        mBlockDialog.show();
        UserWebServer.getInstance().addContact(mMirrorId, contactId, name, phone, new HttpTaskPostCallBack<AddContactTask.QueryParams, AddContactTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(AddContactTask.QueryParams params, AddContactTask.BodyJO body, AppServerResJO resp) {
                mBlockDialog.dismiss();
                // The screen closes only on success; on failure or error it stays open with the
                // entered text kept.
                finish();
            }

            @Override
            public void onFailure(AddContactTask.QueryParams params, AddContactTask.BodyJO body, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp);
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }


    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        DialogUtils.showAlertDialogChoose(mActivity,"","确定删除紧急联系人？",getString(R.string.cancel), getString(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            // Deletion runs only when the dialog reports BUTTON_NEGATIVE; for any other button the
            // dialog just closes. The choice is recorded for analytics after it is handled.
            if (DialogInterface.BUTTON_NEGATIVE == which) {
                deleteContact();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
    }

    private void deleteContact() {
        mBlockDialog.show();
        // Dereferences mContact, which is non-null here because the delete button leading here is
        // shown only in edit mode.
        UserWebServer.getInstance().deleteRescueContact(mMirrorId, mContact.id, new HttpTaskGetCallBack<DeleteContactTask.QueryParams, AppServerResJO>() {
            @Override
            public void onSuccess(DeleteContactTask.QueryParams params, Void resultObj, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, getString(R.string.delete_success));
                // Success shows a toast and closes the screen, while failure and error keep it
                // open.
                finish();
            }

            @Override
            public void onFailure(DeleteContactTask.QueryParams params, Void resultObj, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp);
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }
}
