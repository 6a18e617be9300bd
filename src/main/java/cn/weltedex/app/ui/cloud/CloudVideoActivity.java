/*
 * Plays a cloud-recorded video clip and shows when and where it was captured. init reads the item
 * type from the intent, sets up the header, registers a download-complete receiver, and creates
 * the map and the player. It then plays the Capture passed as an intent extra, which fills the
 * time label, adds a map marker at its coordinates and hands its address to the player. The played
 * URL is kept in mUrl so the share icon's menu can download the same file. A second path asks the
 * server for a clip and, while the result is still empty, asks again every three seconds through
 * mDelayRunnable.
 */
package cn.weltedex.app.ui.cloud;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.base.basePop.BottomMenuPopView;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCloudVideoTask;
import cn.weltedex.app.service.DownLoadFileBroadcastReceiver;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.control.SDDelayRunnable;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.ui.cloud.model.PlayBackItem;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver;

public class CloudVideoActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    /**
     * Intent extra keys that callers must use; init reads the type (defaulting to 1) and the
     * Capture under them.
     */
    public static final String INTENT_EXTRA_IMEI_ = "imei";
    public static final String INTENT_EXTRA_ITEM_TYPE = "type";
    public static final String INTENT_EXTRA_CAPTURE_DATA = "capture";
    public static final String INTENT_EXTRA_PLAYBACK_DATA = "playBackItem";
    @BindView(R.id.player_view)
    SuperPlayerView mPlayerView;
    @BindView(R.id.text_video_time)
    TextView mTextTime;
    @BindView(R.id.container_view1)
    View mPlayLayout;
    @BindView(R.id.container_view2)
    View mInfoLayout;
    @BindView(R.id.container_view3)
    View mBottomLayout;

    private String mImei;
    /**
     * Item type from the intent: 1 when the extra is absent, while 2 and 3 hide the info panel and
     * set the playback title.
     */
    private int mType;
    /**
     * URL most recently handed to the player; startDownLoadVideo downloads it, so it stays null
     * until play has run.
     */
    private String mUrl;
    private PlayBackItem mBackItem;
    private Capture mCapture;
    /**
     * Capture currently on screen, either the intent's capture or the server's result.
     */
    private Capture mCurrentPlayItem;
    private MapManager mMapManager;

    private DownLoadFileBroadcastReceiver receiver;
    private BottomMenuPopView mMenuPopView;


    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.onUiResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerView != null) {
            mPlayerView.resetPlayer();
            mPlayerView.release();
        }
        // Cancels a pending three-second retry so requestVideo cannot fire after the activity is
        // destroyed; nulled so nothing reuses it.
        if (mDelayRunnable != null) {
            mDelayRunnable.removeDelay();
            mDelayRunnable = null;
        }
        // Paired with registerReceiver in init, which sets this field.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_video;
    }

    @Override
    protected void init() {
        // The dialog must exist before any requestVideo call, which shows and dismisses it.
        mBlockDialog = new BlockDialog(mActivity);
        // Read before initNavLayout and initData, which both branch on mType; the map and the
        // player are also created before initData, because it may start playback at once.
        mType = getIntent().getIntExtra(INTENT_EXTRA_ITEM_TYPE, 1);
        initNavLayout();
        registerReceiver();
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
        initPlayerView();
        initData();

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape hides the navigation bar in sticky immersive mode, turns the status bar black
        // and lets the player container fill the parent height; portrait restores visible system
        // UI, a white status bar and a container height of 0.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            setStatusBarColor(Color.BLACK, false);
            ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPlayLayout.setLayoutParams(layoutParams);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setStatusBarColor(getResources().getColor(R.color.white), true);
            ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
            layoutParams.height = 0;
            mPlayLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Empty override, so nothing happens when the base class calls it.
     */
    @Override
    protected void setTranslucentStatus(boolean on) {

    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
        setRightIcon(R.drawable.ic_share_black);
        // Types 2 and 3 get the playback title; other types keep the default header title.
        if (mType == 2 || mType == 3) {
            setHeaderTitle("视频回看");
        }
    }

    private void initPlayerView() {
        mPlayerView.showWindowProgressView(true);
        mPlayerView.showGoBackView(false);
        mPlayerView.showWindowAllScreenView(true);
        mPlayerView.showFullScreenLockView(false);
        mPlayerView.setPlayerViewCallback(this);
        // Keeps the screen on only while a clip plays: start turns it on, while stop and any
        // player error turn it off.
        mPlayerView.setPlayerCallback(new SuperPlayerObserver() {

            @Override
            public void onPlayStart() {
                super.onPlayStart();
                CloudUtil.setScreenKeepOn(mActivity, true);
            }

            @Override
            public void onPlayStop() {
                super.onPlayStop();
                CloudUtil.setScreenKeepOn(mActivity, false);
            }


            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                CloudUtil.setScreenKeepOn(mActivity, false);
            }
        });
    }

    @Override
    public void onStartFullScreenPlay() {
        // Full-screen play hides the header and the bottom panel; onStopFullScreenPlay shows both
        // again.
        ViewUtils.gone(mHeaderView, mBottomLayout);
    }

    @Override
    public void onStopFullScreenPlay() {
        ViewUtils.visible(mHeaderView, mBottomLayout);
    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    public void initData() {
        // Only types 2 and 3 change the layout, by hiding the info panel; type 1 and any other
        // value keep it.
        switch (mType) {
            default:
                break;
            case 1:
                break;
            case 2:
                ViewUtils.gone(mInfoLayout);
                break;
            case 3:
                ViewUtils.gone(mInfoLayout);
                break;
        }

        mCapture = (Capture) getIntent().getSerializableExtra(INTENT_EXTRA_CAPTURE_DATA);
        // Without a capture extra nothing plays and mUrl stays null, so the download menu does
        // nothing.
        if (mCapture != null) {
            mCurrentPlayItem = mCapture;
            play(mCapture);

        }
    }

    /**
     * Updates the time label and the map marker before playback starts; mUrl is set here so a
     * download takes the same address.
     */
    public void play(Capture capture) {
        setTime(capture.time);
        setMarker(capture.lat, capture.lng);
        mUrl = capture.address;
        Log.d("CloudVideoActivity", "playVideo:" + mUrl);
        mPlayerView.play(mUrl);

    }

    public void setTime(String time) {
        // A blank time leaves the previous label; non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (MyTextUtils.isBlank(time)) {
            return;
        }
        mTextTime.setText(MyDateUtils.timestampToTimeDateString(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss"));
    }

    public void setMarker(String lat, String lng) {
        // Nothing is drawn when the coordinates are blank; otherwise a marker is added through
        // addOverlayItem and the map is centred on it.
        if (MyTextUtils.isAllBlank(lat, lng)) {
            return;
        }

        MapLatLng latLng = new MapLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        MapMarker marker = new MapMarker();
        marker.setType("start_EndPoint");
        marker.setMarkerSrcId(getMarkerDrawable());
        marker.setLatLng(latLng);
        marker.setAnchor(0.5f, 0.8f);
        mMapManager.addOverlayItem(marker);
        mMapManager.setCenter(latLng);

    }

    private int getMarkerDrawable() {
        // The macaroon custom map style gets the white start-point icon and every other style the
        // default one, so the marker matches the user's map style.
        return SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2()) == Constants.CUSTOM_MAP_STYLE_MODE_MACAROON ? R.drawable.ic_track_start_point_white : R.drawable.ic_track_start_point;
    }

    /**
     * Target of the retry loop; each run reads cam, imei and fname from mBackItem and requests the
     * video again.
     */
    private SDDelayRunnable mDelayRunnable = new SDDelayRunnable() {

        @Override
        public void run() {
            requestVideo(mBackItem.cam, mBackItem.imei, mBackItem.fname);
        }
    };

    @OnClick(R.id.header_right_icon)
    public void clickRightIcon() {
        // The menu is built once and reused, and any item index starts the download.
        if (null == mMenuPopView) {
            mMenuPopView = new BottomMenuPopView(this);
            mMenuPopView.setOnBottomListCallBack(new BottomMenuPopView.OnBottomMenuCallBack() {
                @Override
                public void onClickItem(int index) {
                    startDownLoadVideo();
                }
            });
        }
        mMenuPopView.popView();


    }

    private void startDownLoadVideo() {
        // A blank URL means nothing has played yet, so no download starts.
        if (MyTextUtils.isBlank(mUrl)) {
            return;
        }
        ToastUtils.show(this, "视频开始下载..通知栏查看进度");
        // saveVideoToFile returns an id, and a negative id shows the error toast; otherwise, as
        // the first toast says, progress is shown in the notification area.
        long id = FileUtils.saveVideoToFile(mUrl, this);
        if (id < 0) {
            ToastUtils.show(this, "视频下载出错");
        }
    }

    private void registerReceiver() {
        receiver = new DownLoadFileBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for DownloadManager's download-complete broadcast until onDestroy unregisters
        // it.
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    // 视频地址还未生成时，延迟后重新请求
    private void requestVideoAgain() {
        // 3 * 1000 gives 3000 ms before mDelayRunnable calls requestVideo again.
        mDelayRunnable.runDelay(3 * 1000);
    }

    private void requestVideo(int cam, String imei, String time) {
        // Both imei and time must be non-blank; otherwise a parameter-error toast is shown and no
        // request is sent.
        if (!MyTextUtils.isAllNotBlank(imei, time)) {
            ToastUtils.show(mActivity, "请求参数出错");
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().getCloudVideoDetail(cam, imei, time, new HttpTaskGetCallBack<GetCloudVideoTask.QueryParams, GetCloudVideoTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudVideoTask.QueryParams params, Void vo, GetCloudVideoTask.ResJO response) {
                // A null result means the video is not ready yet: the dialog stays up and another
                // request is scheduled, so polling goes on until a result, a failure or an error
                // arrives.
                if (response.result != null) {
                    mBlockDialog.dismiss();
                    mCurrentPlayItem = response.result;
                    play(mCurrentPlayItem);

                } else {
                    requestVideoAgain();
                }

            }

            @Override
            public void onFailure(GetCloudVideoTask.QueryParams params, Void vo, GetCloudVideoTask.ResJO response) {
                // A failure or an error ends polling by dismissing the dialog without scheduling a
                // retry.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, response);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);

            }
        });
    }


}
