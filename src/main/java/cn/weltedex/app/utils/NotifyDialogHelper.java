/*
 * A process-wide singleton that tracks at most one AdNotifyDialog and the activity it belongs to.
 * Alerts for the same activity while its dialog is showing are appended to that dialog. Otherwise
 * the tracked dialog is dismissed and a new one is created. The dismiss listener clears the
 * tracked state.
 */
package cn.weltedex.app.utils;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.widget.dialog.AdNotifyDialog;

/**
 * 弹窗提醒（广告、指令、通知）：同一时间只显示一个弹窗，弹窗显示中再来的提醒并入当前弹窗
 */
public final class NotifyDialogHelper {

    private static final NotifyDialogHelper sInstance = new NotifyDialogHelper();

    private AdNotifyDialog mDialog;
    /**
     * Holds a strong reference to the activity while a dialog is tracked; it is cleared on
     * dismiss.
     */
    private Activity mActivity;

    private NotifyDialogHelper() {
    }

    public static NotifyDialogHelper getInstance() {
        return sInstance;
    }

    public void showDialog(Activity activity, AlterData data) {
        if (data != null) {
            showDialog(activity, Collections.singletonList(data));
        }
    }

    public void showDialog(Activity activity, List<AlterData> dataList) {
        if (activity == null || activity.isFinishing() || dataList == null || dataList.isEmpty()) {
            return;
        }
        // Merging needs the very same activity instance; a different activity gets a fresh dialog.
        if (mDialog != null && mDialog.isShowing() && mActivity == activity) {
            mDialog.addData(dataList);
            return;
        }
        dismissDialog();
        final AdNotifyDialog dialog = new AdNotifyDialog(activity, dataList);
        dialog.setOnDismissListener(d -> {
            // The identity check stops an older dialog's late dismiss callback from clearing the
            // state of a newer dialog.
            if (mDialog == dialog) {
                mDialog = null;
                mActivity = null;
            }
        });
        mDialog = dialog;
        mActivity = activity;
        dialog.show();
    }

    public void dismissDialog() {
        AdNotifyDialog dialog = mDialog;
        // The fields are cleared before dismiss(), so when the listener fires its identity check
        // fails and it leaves them alone.
        mDialog = null;
        mActivity = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
