/*
 * Logs every broadcast it receives and shows a fixed toast when the action is DownloadManager's
 * download-complete broadcast.
 */
package cn.weltedex.app.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ToastUtils;

public class DownLoadFileBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = DownLoadFileBroadcastReceiver.class.getSimpleName();
    /**
     * For example "cn.weltedex.app.service.DownLoadFileBroadcastReceiverDOWNLOAD", with no separator.
     */
    public static final String EXTRA_RECEIVER_NAME = DownLoadFileBroadcastReceiver.class.getName() + "DOWNLOAD";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, String.format("onReceive intent:%s", intent == null ? "null" : intent.toString()));
        if (intent == null) {
            return;
        }
        // The download id carried in the intent is not read, so any completed download shows the
        // same text; other actions are only logged.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) { //下载完成
            ToastUtils.show(context,"视频下载完成");
        }
    }


}
