/*
 * Shows the progress of an app update that DownloadManager is already fetching under a given id,
 * and reacts when it ends. show inflates the layout, binds the views and starts a handler loop.
 * Once a second the loop queries the download and updates the size text, percentage and bar. It
 * re-posts itself while the download is pending or running. On success the dialog closes and opens
 * the file as an APK. On failure or pause it shows the reason, removes the download and may offer
 * a restart dialog based on network type. The buttons cancel the download or leave it running in
 * the background.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.service.CheckAppUpdateService;
import cn.weltedex.app.utils.NetworkUtil;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * 升级下载进度条
 */
public class UpdateDownloadProgressDialog extends AlertDialog {

    @BindView(R.id.alert_dialog_title_tv)
    TextView mTitleTv;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_tv)
    TextView mProgressTv;
    @BindView(R.id.alert_dialog_left_btn)
    TextView mCancelTv;
    @BindView(R.id.alert_dialog_right_btn)
    TextView mBackgroundDownloadTv;
    @BindView(R.id.progress_tv_percent)
    TextView mProgressTvPercent;
    private Context mContext;
    /**
     * -1 means there is no download to track, and both the cancel branch and the poll loop check
     * it before using DownloadManager.
     */
    private long mDownloadId = -1;//下载id
    private String mTitle;
    private DownloadManager mDownloadManager;
    /**
     * 本地文件路径
     */
    private String mLocalUri;
    /**
     * Holds the update details: isForceUpdate decides the background button's behaviour, and the
     * object is passed on to the retry dialogs.
     */
    private CheckVersionUpdateTask.ResJO.Result mServerData;

    public UpdateDownloadProgressDialog(Context context, String title, long downloadId, CheckVersionUpdateTask.ResJO.Result serverData) {
        super(context);
        mContext = context;
        mDownloadId = downloadId;
        mServerData = serverData;
        mTitle = title;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void show() {
        // The context is cast to Activity here and later, so callers must pass an Activity, and
        // showing over a finishing one is skipped.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        setCanceledOnTouchOutside(false);
        super.show();
        // The views exist only after this layout is set, so binding and the listener setup must
        // come after it.
        setContentView(R.layout.update_version_dialog);
        ButterKnife.bind(this);
        mCancelTv.setOnClickListener(mClickListener);
        mBackgroundDownloadTv.setOnClickListener(mClickListener);
        setBackKeyListener();
        // The first poll runs one second after showing, and the runnable schedules itself again
        // while the download is active.
        mHandler.postDelayed(mRunnable, 1000);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons close the dialog before their own action runs.
            dismiss();
            switch (v.getId()) {
                case R.id.alert_dialog_left_btn:
                    if (mDownloadManager != null && mDownloadId != -1) {
                        // Cancel removes the download from DownloadManager, which stops it.
                        mDownloadManager.remove(mDownloadId);
                    }
                    break;
                case R.id.alert_dialog_right_btn:
                    // Records that the download continues in the background, and the poll runnable
                    // sets this back to false on success, failure or pause.
                    CheckAppUpdateService.saveBackgroundDownloading(true);
                    //强制更新后台下载需要退出app
                    if (mServerData.isForceUpdate()) {
                        // For a forced update, backgrounding sends the user to the home screen
                        // instead of leaving them in the app.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(homeIntent);
                    }

                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 监听返回键
     */
    private void setBackKeyListener() {
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first, non-repeated Back press acts like the background button, and returning
                // false still lets the dialog's default key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mBackgroundDownloadTv.callOnClick();
                }
                return false;
            }
        });
    }

    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without re-posting ends the poll loop.
            if (mDownloadId == -1 || mDownloadManager == null) {
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);
            Cursor cursor = mDownloadManager.query(query);
            // If the query finds no row, nothing re-posts the runnable, so polling stops.
            if (cursor != null && cursor.moveToFirst()) {
                //进度判断
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(statusIndex);

                //原因
                int reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);

                int titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                //本地文件路径
                int localUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                String title = cursor.getString(titleIndex);
                //大小
                int totalSize = cursor.getInt(totalSizeIndex);
                //已下载
                int downloadSize = cursor.getInt(bytesSoFarIndex);
                // Sizes are whole megabytes by integer division, so 5,500,000 bytes shows as 5.
                mProgressTv.setText(mContext.getString(R.string.download_progress, downloadSize / 1024 / 1024, totalSize / 1024 / 1024));
                // The ratio is computed in float and truncated to int, so 5,500,000 of 11,000,000
                // bytes gives 0.5 and then 50.
                int progress = (int) ((downloadSize / (float) totalSize) * 100);
                String progressStr = progress + "%";
                mProgressTvPercent.setText(progressStr);
                mProgressBar.setProgress(progress);

                // Only the running and pending states schedule another poll, and every other state
                // ends the loop.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    // A pause is treated like a failure: the reason code picks a message, the
                    // unknown text stays when no case matches, and the download is removed.
                    case DownloadManager.STATUS_FAILED:
                        //失败
                        int reason = cursor.getInt(reasonIndex);
                        String reasonText = mContext.getString(R.string.download_failed_reason_unknown);
                        switch (reason) {
                            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                reasonText = mContext.getString(R.string.download_failed_reason_wait_for_retry);
                                break;
                            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                reasonText = mContext.getString(R.string.download_failed_reason_wait_for_network);
                                break;
                            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                reasonText = mContext.getString(R.string.download_failed_reason_queued_for_wifi);
                                break;
                            default:
                                break;
                        }
                        CheckAppUpdateService.saveBackgroundDownloading(false);
                        ToastUtils.showFailure(mContext, mContext.getString(R.string.download_failed) + ":" + reasonText);
                        onDownloadFailed();
                        break;
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PENDING:
                        mHandler.postDelayed(mRunnable, 1000);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        CheckAppUpdateService.saveBackgroundDownloading(false);
                        // Sets the bar to full, because the truncated percentage above can stop
                        // short of 100.
                        mProgressBar.setProgress(100);
                        // The column holds a plain file path, which onDownloadSuccess wraps with
                        // Uri.fromFile.
                        mLocalUri = cursor.getString(localUriIndex);
                        onDownloadSuccess();
                    default:
                        break;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    };
    /**
     * Removes the download and closes the dialog, then offers a new attempt: the not-connected
     * dialog with no network, the not-Wi-Fi dialog with restart labels on mobile data, and nothing
     * for other network types.
     */
    private void onDownloadFailed() {
        //删除下载
        mDownloadManager.remove(mDownloadId);
        dismiss();
        int network = NetworkUtil.getInstance().getNetworkType();
        if (network == NetworkUtil.NETWORK_NONE) {
            CheckAppUpdateService.showNotConnectedDialog((Activity) mContext, mServerData);
        } else if (network == NetworkUtil.NETWORK_MOBILE) {
            CheckAppUpdateService.showNotWifiDialog((Activity) mContext, mServerData, R.string.restart_download, R.string.restart_download);
        }
    }

    /**
     * Passes the saved path to the system as an APK view intent so the package installer can open
     * it.
     */
    private void onDownloadSuccess() {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(mLocalUri)), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
