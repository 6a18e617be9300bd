/*
 * Plays one 360-degree video in Player360View and keeps two control bars, a window one and a
 * full-screen one, in step with it. Player360View callbacks push loading, playing, pause, end and
 * progress into both bars, and the bars' Player.Callback sends pause, resume, seek and mode
 * switches back to the player. Cloud360Menu picks the projection, and rotating the screen re-lays
 * the menu in onConfigurationChanged. For type 1 a Capture extra supplies the URL, time and map
 * marker; other types read only a URL. The header's right icon opens a bottom menu that downloads
 * mUrl, and the receiver registered in init is unregistered in onDestroy.
 */
package cn.weltedex.app.ui.cloud;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.base.basePop.BottomMenuPopView;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.service.DownLoadFileBroadcastReceiver;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.ui.cloud.view.Cloud360Menu;
import cn.weltedex.app.ui.cloud.view.play360.I360PlayCallBack;
import cn.weltedex.app.ui.cloud.view.play360.IPlayer360Menu;
import cn.weltedex.app.ui.cloud.view.play360.Player360View;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.model.entity.VideoQuality;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.Player;
import com.tencent.liteav.demo.superplayer.ui.player.WindowPlayer;

public class Cloud360VideoActivity extends BaseActivity implements Cloud360Menu.On360MenuChangeListener {


    @BindView(R.id.player_view)
    Player360View mPlayerView;
    @BindView(R.id.superplayer_controller_fill)
    FullScreenPlayer mFullScreenPlayer;
    @BindView(R.id.superplayer_controller_small)
    WindowPlayer mWindowPlayer;
    @BindView(R.id.lin_360_play)
    View mPlayLayout;
    @BindView(R.id.cloud_360_menu)
    Cloud360Menu mCloud360Menu;
    @BindView(R.id.text_video_time)
    TextView mTextTime;
    @BindView(R.id.container_view2)
    View mInfoLayout;
    @BindView(R.id.container_view3)
    View mBottomLayout;
    @BindView(R.id.button_cloud_player_full_exit)
    View mButtonExitFull;

    /**
     * Set only for type 1, from the "capture" intent extra.
     */
    private Capture mCapture;
    private MapManager mMapManager;
    /**
     * Read in initPlayerView from INTENT_EXTRA_ITEM_TYPE and defaults to 1, so an intent without
     * the extra takes the capture path.
     */
    private int mType;
    /**
     * Last non-blank URL given to play; startDownLoadVideo downloads this value.
     */
    private String mUrl;
    public static final String INTENT_EXTRA_ITEM_TYPE = "type";
    public static final String INTENT_EXTRA_IMEI_ = "imei";
    private BottomMenuPopView mMenuPopView;
    private DownLoadFileBroadcastReceiver receiver;
    /**
     * Never assigned in this class.
     */
    private String mImei;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running video; a paused or stopped one is left in its state.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_video_360;
    }

    @Override
    protected void setTranslucentStatus(boolean on) {

    }

    @Override
    protected void onDestroy() {
        // Frees the player before the base teardown; receiver is non-null once init has run.
        if (mPlayerView != null) mPlayerView.release();
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the play area full height and moves the menu to a 70dp vertical column
        // anchored over it; any other orientation puts the menu back as a 55dp horizontal strip
        // below. Each branch sets to UNSET the anchors the other branch set, or both sets of
        // constraints would apply at once.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            setStatusBarColor(Color.BLACK, false);
            ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
            // MATCH_PARENT makes the play area fill the screen.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPlayLayout.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCloud360Menu.getLayoutParams();
            // Anchoring top and bottom to the play area centers the menu vertically over the
            // video.
            params.topToTop = R.id.lin_360_play;
            params.bottomToBottom = R.id.lin_360_play;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.width = ViewUtils.dip2px(this, 70);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mCloud360Menu.setLayoutParams(params);
            mCloud360Menu.setPadding(ViewUtils.dip2px(this, 20), 0, 0, 0);
            mCloud360Menu.setOrientation(LinearLayoutCompat.VERTICAL);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setStatusBarColor(getResources().getColor(R.color.white), true);
            ViewGroup.LayoutParams layoutParams = mPlayLayout.getLayoutParams();
            // In ConstraintLayout a height of 0 means match constraints, so the play area takes
            // its size from its layout constraints again.
            layoutParams.height = 0;
            mPlayLayout.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCloud360Menu.getLayoutParams();
            params.topToBottom = R.id.lin_360_play;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewUtils.dip2px(this, 55);
            mCloud360Menu.setLayoutParams(params);
            mCloud360Menu.setPadding(0, 0, 0, 0);
            mCloud360Menu.setOrientation(LinearLayoutCompat.HORIZONTAL);
        }
    }

    @Override
    protected void init() {
        // Order matters: initPlayerView reads mType, which initData then branches on, and
        // mMapManager must exist before initData calls setMarker.
        initNavLayout();
        mBlockDialog = new BlockDialog(mActivity);
        registerReceiver();
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
        initPlayerView();
        initData();
    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
        setRightIcon(R.drawable.ic_share_black);
    }

    public void initData() {
        // type 1: captured alarm video with time and location info
        if (mType == 1) {
            mCapture = (Capture) getIntent().getSerializableExtra("capture");
            // A missing capture extra leaves the screen without time, marker or video.
            if (mCapture != null) {
                setTime(mCapture.time);
                setMarker(mCapture.lat, mCapture.lng);
                play(mCapture.address);
            }
        } else {
            // Non-capture videos have no time or location, so the info block is hidden.
            ViewUtils.gone(mInfoLayout);
            play(getIntent().getStringExtra(ActivityNavCloud.CLOUD_VIDEO_URL));
        }
    }

    private void initPlayerView() {
        mCloud360Menu.setChangeListener(this);
        mType = getIntent().getIntExtra(INTENT_EXTRA_ITEM_TYPE, 1);
        // Both control bars share one callback, so actions from either reach the same player.
        mWindowPlayer.setCallback(mControllerCallback);
        mWindowPlayer.updatePlayType(SuperPlayerDef.PlayerType.VOD);
        mWindowPlayer.showGestureDetector(false);
        mWindowPlayer.showCanAutoHideView(false);
        mFullScreenPlayer.setCallback(mControllerCallback);
        mFullScreenPlayer.showLockButton(false);
        mFullScreenPlayer.showGestureDetector(false);
        mFullScreenPlayer.showBackButton(false);
        mFullScreenPlayer.showCanAutoHideView(false);
        mPlayerView.setCallback(new I360PlayCallBack() {
            @Override
            public void onPlayStart() {
                // Start shows LOADING, not PLAYING; onPlaying later moves both bars on, and the
                // screen is kept awake until end or error.
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.LOADING);
                mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.LOADING);
                CloudUtil.setScreenKeepOn(mActivity, true);
            }

            @Override
            public void onPlayLoading() {

            }


            @Override
            public void onPlaying() {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
            }

            @Override
            public void onPlayPause() {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
            }

            @Override
            public void onPlayProgress(long current, long max) {
                // Milliseconds to seconds: the duration is rounded, the position truncated. With
                // max 65500 and current 64999, duration becomes 66 and the position 64.
                long duration = Math.round(max / 1000f);
                mWindowPlayer.updateVideoProgress(duration, current / 1000);
                mFullScreenPlayer.updateVideoProgress(duration, current / 1000);
            }

            @Override
            public void onPlayEnd() {
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                CloudUtil.setScreenKeepOn(mActivity, false);
            }

            @Override
            public void onPlayError() {
                // An error is shown as END, so resume then goes to rePlay only if the player
                // reports isStop.
                mWindowPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                mFullScreenPlayer.updatePlayState(SuperPlayerDef.PlayerState.END);
                CloudUtil.setScreenKeepOn(mActivity, false);
            }
        });

    }


    private Player.Callback mControllerCallback = new Player.Callback() {

        @Override
        public void onPause() {
            mPlayerView.pause();
        }

        @Override
        public void onResume() {
            // Paused resumes where it stopped; stopped restarts from the beginning; in any other
            // state nothing happens.
            if (mPlayerView.isPause()) {
                mPlayerView.resume();
            } else if (mPlayerView.isStop()) {
                mPlayerView.rePlay();
            }
        }

        @Override
        public void onSeekTo(int position) {
            // The bars report seconds and the player takes milliseconds: 12 becomes 12000.
            mPlayerView.seekTo(position * 1000);
        }

        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playMode) {
            if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                //进入全屏模式
                ViewUtils.visible(mFullScreenPlayer, mButtonExitFull);
                ViewUtils.gone(mWindowPlayer, mHeaderView);
                // Requesting landscape triggers onConfigurationChanged, which re-lays the play
                // area and menu.
                rotateScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                //退出全屏模式
                ViewUtils.visible(mWindowPlayer, mHeaderView);
                ViewUtils.gone(mFullScreenPlayer, mButtonExitFull);
                rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
            switch (playMode) {
                // Back in window mode is ignored here; from full screen it only returns to window
                // mode.
                case WINDOW:
                    break;
                case FULLSCREEN:
                    onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                    break;
            }
        }

        @Override
        public void onQualityChange(VideoQuality item) {
        }

        @Override
        public void onSpeedChange(float speedLevel) {
        }

        @Override
        public void onMirrorToggle(boolean isMirror) {
        }

        @Override
        public void onHWAccelerationToggle(boolean isAccelerate) {
        }

        @Override
        public void onFloatPositionChange(int startPos, int CurPos) {
        }

        @Override
        public void onResumeLive() {
        }

        @Override
        public void onDanmuToggle(boolean show) {
        }

        @Override
        public void onSnapshot() {
        }
    };

    public void play(String url) {
        if (MyTextUtils.isBlank(url)) {
            // A blank URL is ignored and mUrl keeps its earlier value.
            return;
        }
        this.mUrl = url;
        mPlayerView.startVodPlay(mUrl);
    }

    @OnClick(R.id.header_right_icon)
    public void clickRightIcon() {
        // The pop view is created once and reused; every list position starts the same download.
        if (mMenuPopView == null) {
            mMenuPopView = new BottomMenuPopView(this);
            mMenuPopView.setOnBottomListCallBack(position -> startDownLoadVideo());
        }
        mMenuPopView.popView();
    }

    @OnClick(R.id.button_cloud_player_full_exit)
    void clickExitFullScreen() {
        ViewUtils.visible(mWindowPlayer, mHeaderView);
        ViewUtils.gone(mFullScreenPlayer, mButtonExitFull);
        rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCheckedChanged(int checkId) {
        // Maps positions 0 to 4 to projection types; negative or larger ids change nothing.
        if (checkId < 0) return;
        switch (checkId) {
            case 0:
                mPlayerView.onChangeShowType(IPlayer360Menu.MenuType.TYPE_CIRCLE);
                break;
            case 1:
                mPlayerView.onChangeShowType(IPlayer360Menu.MenuType.TYPE_2_SCREEN);
                break;
            case 2:
                mPlayerView.onChangeShowType(IPlayer360Menu.MenuType.TYPE_4_SCREEN);
                break;
            case 3:
                mPlayerView.onChangeShowType(IPlayer360Menu.MenuType.TYPE_HEMISPHERE);
                break;
            case 4:
                mPlayerView.onChangeShowType(IPlayer360Menu.MenuType.TYPE_CYLINDER);
                break;
        }
    }

    @Override
    public void onUnChecked() {
        // Passes 0 instead of a MenuType constant.
        mPlayerView.onChangeShowType(0);
    }

    private void startDownLoadVideo() {
        ToastUtils.show(this, "视频开始下载..请不要关闭当前页面");
        // Downloads whatever URL play last stored.
        FileUtils.saveVideoToFile(mUrl, this);
    }

    private void registerReceiver() {
        receiver = new DownLoadFileBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the system download-complete action used by DownloadManager.
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(receiver, filter);
    }

    private void rotateScreenOrientation(int screenOrientation) {

        // Maps a Configuration orientation to the matching requested orientation; other values are
        // ignored.
        switch (screenOrientation) {

            case Configuration.ORIENTATION_PORTRAIT:

                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;

            case Configuration.ORIENTATION_LANDSCAPE:

                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                break;

        }

    }

    public void setTime(String time) {
        if (MyTextUtils.isBlank(time)) {
            return;
        }
        // The time string must parse as a long timestamp; a non-numeric value throws
        // NumberFormatException.
        mTextTime.setText(MyDateUtils.timestampToTimeDateString(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss"));
    }

    public void setMarker(String lat, String lng) {
        // Both strings go to Double.parseDouble, so each must be numeric once this check passes.
        if (MyTextUtils.isAllBlank(lat, lng)) {
            return;
        }
        MapLatLng mapLatLng = new MapLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        MapMarker startMarker = new MapMarker();
        // Anchor (0.5, 0.8) is passed with the icon, and the map is centered on the same point.
        startMarker.setType("start_EndPoint");
        startMarker.setMarkerSrcId(getMarkerDrawable());
        startMarker.setLatLng(mapLatLng);
        startMarker.setAnchor(0.5f, 0.8f);
        mMapManager.addOverlayItem(startMarker);
        mMapManager.setCenter(mapLatLng);
    }

    private int getMarkerDrawable() {
        // The white icon is chosen only for the macaroon map style; every other style gets the
        // default icon.
        return SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2()) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON ? R.drawable.ic_track_start_point :
                R.drawable.ic_track_start_point_white;
    }

}
