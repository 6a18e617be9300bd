/*
 * Collects feedback text and an optional phone number, checks them, then sends them together with
 * an empty list. A blocking dialog is shown during the request, and each of the three outcomes
 * dismisses it. Success shows a toast and finishes the screen, a server failure passes the
 * response to the failure toast, and an error shows a generic message.
 */
package cn.weltedex.app.ui.user;

import android.widget.EditText;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.FeedbackTask;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.ArrayList;

/**
 * 意见反馈: the user's text and an optional contact phone go to the server; the screen closes once
 * they are accepted.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mContentEt;
    private EditText mPhoneEt;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.feedback_title);
        // Created here, before any submit can show it.
        mBlockDialog = new BlockDialog(mActivity);
        mContentEt = findViewById(R.id.feedback_content_et);
        mPhoneEt = findViewById(R.id.feedback_phone_et);
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> submit());
    }

    /**
     * The text must not be blank; a phone, when given, must be a valid mobile number.
     */
    private void submit() {
        String content = mContentEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        // content is already trimmed, so whitespace-only text is rejected; the phone check runs
        // only when the phone is not empty, so an empty phone passes.
        if (MyTextUtils.isBlank(content)) {
            ToastUtils.show(mActivity, getString(R.string.feedback_content_empty));
            return;
        }
        if (MyTextUtils.isNotEmpty(phone) && !MyRegExUtils.checkMobile(phone)) {
            ToastUtils.show(mActivity, getString(R.string.feedback_phone_error));
            return;
        }
        // Shown before the request goes out and dismissed in each of the three outcome callbacks
        // below.
        mBlockDialog.show();
        UserWebServer.getInstance().feedback(phone, content, new ArrayList<>(),
                new HttpTaskPostCallBack<FeedbackTask.QueryParams, FeedbackTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(FeedbackTask.QueryParams queryParams, FeedbackTask.BodyJO bodyJO, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.feedback_success));
                        finish();
                    }

                    @Override
                    public void onFailure(FeedbackTask.QueryParams queryParams, FeedbackTask.BodyJO bodyJO, AppServerResJO resJO) {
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
                        // Returns false once the activity is destroyed; the callbacks above use
                        // the activity's dialog and finish the activity.
                        return !isDestroyedCompat();
                    }
                });
    }
}
