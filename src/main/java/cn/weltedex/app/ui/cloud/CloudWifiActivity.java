/*
 * Shows whether the phone is linked to the mirror over Wi-Fi, and lets the menu actions run only
 * while the shared FTP connection is open. init configures the FTPConnect singleton from the
 * intent's imei and registers a Wi-Fi broadcast receiver. The first onResume starts a connection,
 * and later resumes check it again. A Wi-Fi connection change closes any open FTP link. The
 * connect dialog offers either the device-connection screen or another attempt. isActive, set in
 * onResume and cleared in onStop, stops label and dialog updates while the screen is not visible.
 */
package cn.weltedex.app.ui.cloud;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.ftp.FTPCommandService;
import cn.weltedex.app.utils.ftp.FTPConnect;
import cn.weltedex.app.utils.ftp.ResultCallBack;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CloudWifiActivity extends BaseActivity {
    private final String TAG = CloudWifiActivity.class.getSimpleName();
    @BindView(R.id.text_cloud_connect)
    TextView mTextConnect;
    @BindView(R.id.text_car_name)
    TextView mTextName;
    @BindView(R.id.view_loading)
    View mLoadingView;

    private String cid;
    private String cName;
    private String imei;
    private AlertDialog mDialog;
    /**
     * True until the first onResume, which connects instead of checking again.
     */
    private boolean isFistLaunch = true;
    /**
     * Last Wi-Fi NetworkInfo state name seen; it is empty until the first broadcast, which is only
     * recorded and not acted on.
     */
    private String lastNetState = "";
    /**
     * True between onResume and onStop; label and dialog updates are skipped while it is false,
     * though FTP links are still closed.
     */
    private boolean isActive;

    private Handler mHandler = new Handler(Looper.myLooper());

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_wifi;
    }

    @Override
    protected void init() {
        initNavLayout();
        registerReceiver();
        cid = getIntent().getStringExtra(ActivityNavCloud.CLOUD_CAR_ID);
        cName = getIntent().getStringExtra(ActivityNavCloud.CLOUD_CAR_NAME);
        imei = getIntent().getStringExtra(ActivityNavCloud.CLOUD_MIRROR_IMEI);
        mTextName.setText(cName);
        // Must come after imei is read, since the FTP config is built from it; the connection
        // itself starts in onResume.
        initFtp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        if (isFistLaunch) {
            isFistLaunch = false;
            requestConnect();
            return;
        }
        // On Wi-Fi, asks FTPConnect whether the mirror is reachable and closes an FTP link that is
        // still open when it is not; off Wi-Fi, closes any link and shows the disconnected state.
        if (CloudUtil.isConnectToWifi()) {
            isMirrorConnect(value -> {
                if (isFTPConnect() && !value) {
                    FTPConnect.getInstance().closeConnect();
                }
                updateConnectMirrorState(value);
            });
        } else {
            if (isFTPConnect()) {
                FTPConnect.getInstance().closeConnect();
            }
            updateConnectMirrorState(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        // Closes the singleton's FTP connection, which would otherwise stay open after this
        // activity is gone.
        FTPConnect.getInstance().closeConnect();
        super.onDestroy();
        if (null != wifiStateReceiver) {
            unregisterReceiver(wifiStateReceiver);
        }

    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
    }

    private void initFtp() {
        FTPConnect.getInstance().setParam(CloudFtpConfig.createConfig(imei));

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // 监听wifi的打开与关闭，与wifi的连接无关
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 监听wifi的连接状态
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wi-Fi on/off changes are only logged; only connection-state changes affect the UI.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                Log.i("wifiStateReceiver", "WIFI_STATE:" + wifiState);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    boolean isWifi = info.getState() == NetworkInfo.State.CONNECTED;
                    String netState = info.getState().name();
                    // Acts only on a real change after the first broadcast: with lastNetState
                    // CONNECTED, a DISCONNECTED broadcast calls updateWifiState(false); while
                    // lastNetState is still empty, the state is only stored.
                    if (!netState.equals(lastNetState) && MyTextUtils.isNotBlank(lastNetState)) {
                        updateWifiState(isWifi);
                    }
                    lastNetState = netState;
                }
                Log.i("wifiStateReceiver", "NETWORK_STATE:" + info.getState());
            }

        }
    };


    private void updateWifiState(boolean isWifiConnect) {
        // Any connection change drops the FTP link, even while inactive; only a disconnect changes
        // the label, and a reconnect leaves the label as it is until the next resume or connect.
        if (isFTPConnect()) {
            FTPConnect.getInstance().closeConnect();
        }
        if (!isActive) {
            return;
        }
        if (!isWifiConnect) {
            updateConnectMirrorState(false);
        }

    }

    private void updateConnectMirrorState(boolean isConnect) {
        if (!isActive) {
            return;
        }
        // Black text for connected, red for disconnected.
        if (isConnect) {
            mTextConnect.setText("已连接云镜Wi-Fi");
            mTextConnect.setTextColor(Color.BLACK);
        } else {
            mTextConnect.setText("未连接云镜Wi-Fi");
            mTextConnect.setTextColor(Color.RED);
        }

    }

    private void isMirrorConnect(FTPConnect.OnConnectToMirrorCallback callback) {
        FTPConnect.getInstance().isConnectToMirror(callback);
    }


    private boolean isFTPConnect() {
        return FTPConnect.getInstance().isConnected();
    }

    private boolean isShowDialog() {
        // No dialog yet counts as not showing.
        return mDialog == null ? false : mDialog.isShowing();
    }


    private void showLoading() {
        ViewUtils.visible(mLoadingView);
    }

    private void dismissLoading() {
        ViewUtils.gone(mLoadingView);

    }

    /**
     * Gate for the menu actions: true with an open FTP link, otherwise it shows the connect dialog
     * and returns false.
     */
    private boolean isVerifyConnect() {
        if (isFTPConnect()) {
            return true;
        }
        showConnectDialog();
        return false;
    }

    @OnClick(R.id.cloud_menu_video)
    void clickMenuForVideo() {
        if (!isVerifyConnect()) {
            return;
        }
        showLoading();
        // The loading view stays until the command answers, and a toast reports success or the
        // error text.
        new FTPCommandService().requestDragVideo(0, imei, new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                dismissLoading();
                ToastUtils.show(mActivity, "发送成功");
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(mActivity, "发送失败:" + error);
            }
        });
    }

    @OnClick(R.id.cloud_menu_photo)
    void clickMenuForPhoto() {
        if (!isVerifyConnect()) {
            return;
        }
        showLoading();
        // Same flow as the video command, using requestDragPhoto.
        new FTPCommandService().requestDragPhoto(0, imei, new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                dismissLoading();
                ToastUtils.show(mActivity, "发送成功");
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(mActivity, "发送失败:" + error);
            }
        });
    }

    @OnClick(R.id.cloud_menu_file)
    void clickMenuForFile() {
        if (!isVerifyConnect()) {
            return;
        }
        // The file and setting screens open only with an open FTP link.
        ActivityNav.cloud().startCloudFileActivity(this, imei);
    }

    @OnClick(R.id.cloud_menu_setting)
    void clickMenuForSetting() {
        if (!isVerifyConnect()) {
            return;
        }
        ActivityNavCloud.getInstance().startCloudFtpSettingActivity(this, cid, imei);
    }

    private void showConnectDialog() {
        // At most one dialog at a time, and none while the activity is not visible.
        if (isShowDialog() || !isActive) {
            return;
        }
        mDialog = DialogUtils.showConnectDialogForCloud(mActivity, (dialog, which) -> {
            dialog.dismiss();
            // The positive button opens the device-connection screen; the other button retries
            // requestConnect, whose failure can show this dialog again.
            if (DialogInterface.BUTTON_POSITIVE == which) {
                ActivityNav.cloud().startCloudConnectDevice(mActivity);
            } else {
                requestConnect();
            }
            // Reports the chosen button to the analytics helper.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

        });
    }

    private void requestConnect() {
        showLoading();
        // Success marks the mirror connected; an error brings up the connect dialog.
        FTPConnect.getInstance().startConnect(new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                dismissLoading();
                updateConnectMirrorState(true);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                showConnectDialog();
            }
        });
    }


}
