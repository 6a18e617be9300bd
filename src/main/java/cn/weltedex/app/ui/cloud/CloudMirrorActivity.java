/*
 * Runs the mirror-device screen for the selected car: it plays live video from up to three
 * cameras, shows the device state and gates the feature buttons behind checks on the car, its
 * binding and its online state. CloudMirrorCtrl does the loading and reports back through the
 * OnCloudMirrorCallBack methods: car info, camera list, device state and push state, which update
 * the fields this screen reads. Playback is two-step: the play button only asks the controller to
 * start a push, and a player starts when onUpdatePushState delivers a non-blank URL. Cameras 1 and
 * 2 play in SuperPlayerView; camera 3 plays in Player360View with its projection menu. The volume
 * receiver lives from onResume to onStop, onPause stops all streaming, and EventBus car events
 * make the controller reload.
 */
package cn.weltedex.app.ui.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarInfoUpdateEvent;
import cn.weltedex.app.common.eventbus.events.CarListUpdateEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.cloud.control.CloudMirrorCtrl;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.control.ICloudMirror;
import cn.weltedex.app.ui.cloud.model.Camera;
import cn.weltedex.app.ui.cloud.view.Cloud360Menu;
import cn.weltedex.app.ui.cloud.view.CloudReConnectPopView;
import cn.weltedex.app.ui.cloud.view.FakeButton;
import cn.weltedex.app.ui.cloud.view.MyCheckBox;
import cn.weltedex.app.ui.cloud.view.play360.I360PlayCallBack;
import cn.weltedex.app.ui.cloud.view.play360.IPlayer360Menu;
import cn.weltedex.app.ui.cloud.view.play360.Player360View;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.garsavex.medialib.auth.AuthManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：云镜主界面
 */
public class CloudMirrorActivity extends BaseActivity
        implements CloudMirrorCtrl.OnCloudMirrorCallBack,
        RadioGroup.OnCheckedChangeListener, Cloud360Menu.On360MenuChangeListener {
    /**
     * Starts as OFFLINE, so play and full screen are refused until the controller reports a state.
     * Only onCloudMirrorState writes it.
     */
    private CloudMirrorCtrl.CloudMirrorState mState = CloudMirrorCtrl.CloudMirrorState.OFFLINE;
    private ICloudMirror mCloudCtrl;
    /**
     * Stays null until the first onUpdateCamera; while null, updateCameraLayout leaves the radio
     * group as the layout defined it.
     */
    private List<Camera> mCameras;
    /**
     * Created lazily on the first show request in dealReconnectState and then reused for every
     * later show or dismiss.
     */
    private CloudReConnectPopView mReConnectPopView;
    /**
     * When false, verifyCloudAll passes without any check; nothing in this class changes it, so
     * every check runs.
     */
    private boolean isNeedVerify = true; //是否需要进行验证，默认为需要

    //设置pop
    private PlayerSettingPopView mSettingPopView;
    /**
     * Re-read from the window each time the settings pop opens, so the slider starts at the
     * brightness currently in effect.
     */
    private float mBrightness = 0.5f;

    @BindView(R.id.player_view)
    SuperPlayerView mPlayerView;
    @BindView(R.id.button_cloud_break_play)
    FakeButton mButtonBreak;
    @BindView(R.id.player_view_360)
    Player360View mPlayerView360;
    @BindView(R.id.cloud_360_menu)
    Cloud360Menu mCloud360Menu;

    @BindView(R.id.image_msg_tip)
    ImageView mImageTip;
    @BindView(R.id.button_title_switch)
    ImageButton mButtonSwitch;
    @BindView(R.id.text_car_name)
    TextView mTextName;
    @BindView(R.id.radio_group_camera)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_camera1)
    RadioButton mRadioCamera1;
    @BindView(R.id.radio_camera2)
    RadioButton mRadioCamera2;
    @BindView(R.id.radio_camera3)
    RadioButton mRadioCamera3;
    /**
     * Reused as the device-state indicator: it is checked only in ONLINE, its text names the
     * state, and it is visible only while the current car is bound.
     */
    @BindView(R.id.radio_state)
    RadioButton mRadioState;
    @BindView(R.id.container_view1)
    View mLinCamera;
    /**
     * Its height is switched between MATCH_PARENT in full screen and 0 in portrait by the
     * full-screen handlers.
     */
    @BindView(R.id.lin_play)
    View mLinPlay;
    @BindView(R.id.lin_menu_normal)
    View mLinNormal; //全屏时候不显示
    @BindView(R.id.progress_cloud_player_loadding)
    View mProgressPlay;
    @BindView(R.id.button_cloud_player_play)
    View mButtonPlay;
    @BindView(R.id.button_cloud_player_full_exit)
    View mButtonExitFull;
    @BindView(R.id.button_cloud_player_full)
    View mButtonFull;
    /**
     * Its setCanChecked is false until updateCurrentCar finds a bound car.
     */
    @BindView(R.id.button_play_mute)
    MyCheckBox mCheckMute;
    /**
     * Toggled by buttonForMute and applied to both players at once, so switching between normal
     * and 360 cameras keeps the same mute state.
     */
    private boolean isMute;
    /**
     * Cached by onConfigurationChanged; the playing callbacks of both players read it to put the
     * break button into its fake-gone state in landscape.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT; // 默认是竖屏


    private CarInfo mCurrentCar;
    /**
     * Set from the car count in onUpdateCarInfo; false before the first report, so verifyCarInfo
     * shows the add-car dialog until then.
     */
    private boolean isHaveCar;
    /**
     * Radio button view id of the last clicked camera; clickRadioButton1 compares against it to
     * stop the player of the camera being left.
     */
    private int currentCameraID;
    /**
     * Camera constant passed to every push and drag request; set only in the RadioGroup
     * onCheckedChanged.
     */
    private int currentCameraType;
    private boolean isOnline;

    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    /**
     * Volume change broadcast action, given as a literal string and matched by the receiver below.
     */
    private final static String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Extra carrying the changed stream type, so the receiver can ignore streams other than media.
     */
    private final static String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_mirror;
    }

    /**
     * Left empty so the base class's version does nothing here; status bar colour and system UI
     * are set in onConfigurationChanged instead.
     */
    @Override
    protected void setTranslucentStatus(boolean on) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume; registerReceiver first unregisters an existing receiver, so
        // repeated resumes never stack receivers.
        registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Everything that streams is stopped when the screen leaves the foreground: the reconnect
        // pop (whose timer keeps re-requesting pushes), both players and the controller's recycler
        // push.
        if (mReConnectPopView != null && mReConnectPopView.isShowing()) {
            mReConnectPopView.dismiss();
        }
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.resetPlayer();
        }
        if (mPlayerView360 != null) mPlayerView360.stopPlayManual();
        if (mCloudCtrl != null) mCloudCtrl.stopCloudMirrorRecyclerPush();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume; unregisterReceiver swallows the failure if
        // nothing is registered.
        unregisterReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the EventBus subscription made in initData; guarded so an instance that is not
        // registered is not unregistered.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        mCloudCtrl.destroy();
        if (mPlayerView != null) mPlayerView.release();
        if (mPlayerView360 != null) mPlayerView360.release();
    }

    //竖屏 全屏 切换时会回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored before branching so the player callbacks see the new orientation when they decide
        // how to show the break button.
        orientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            // Landscape is full screen: the navigation bar is hidden with the immersive flag and
            // the status bar turns black; portrait restores visible system UI with a white status
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide nav bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
            setStatusBarColor(Color.BLACK, false);
        } else {// 竖屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setStatusBarColor(Color.WHITE, true);
        }
    }

    @Override
    protected void init() {
        // initData runs before the controller is created so mBlockDialog, the radio listener and
        // the camera defaults exist before loading starts, since the controller's callbacks use
        // them.
        initNavLayout();
        initData();
        mCloudCtrl = new CloudMirrorCtrl(this, this);
        mCloudCtrl.initData();
        mCloudCtrl.getAvailableCamera();
        // Player callbacks call mCloudCtrl.stopCloudMirrorRecyclerPush, so they are attached after
        // the controller exists.
        initPlayerView();
    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
        updateRightTitle();
    }

    /**
     * The right title matches the two branches of rightBindCloudMirror: a bound car offers the
     * connect flow, an unbound car or no car offers the scan-to-bind flow.
     */
    public void updateRightTitle() {
        if (isBindCloud()) {
            setRightTextAndIcon(getString(R.string.cloud_mirror_activity_title_right_connect),
                    R.drawable.icon_cloud_connect);
        } else {
            setRightTextAndIcon(getString(R.string.cloud_mirror_activity_title_right),
                    R.drawable.ic_bind_scan);
        }
    }

    public void initData() {
        EventBusManager.global().register(this);
        mBlockDialog = new BlockDialog(mActivity);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so checking camera 1 fires onCheckedChanged and lays out
        // the normal player; type and id are then also set directly so the defaults do not depend
        // on that callback.
        mRadioCamera1.setChecked(true);
        // Mute stays disabled until updateCurrentCar sees a bound car.
        mCheckMute.setCanChecked(false);
        currentCameraType = Camera.CAM_1;
        currentCameraID = R.id.radio_camera1;
    }

    /**
     * 广播
     */
    public void registerReceiver() {
        // Unregisters any previous receiver before creating a new one, so at most one instance
        // receives volume broadcasts.
        if (mVolumeBroadcastReceiver != null) unregisterReceiver();
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        //过滤声音改变广播
        filter.addAction(VOLUME_CHANGED_ACTION);
        registerReceiver(mVolumeBroadcastReceiver, filter);
    }

    public void unregisterReceiver() {
        // The platform throws IllegalArgumentException when unregistering a receiver that is not
        // registered, for example after a second onStop; the try/catch only prints it.
        try {
            unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPlayerView() {
        mCloud360Menu.setChangeListener(this);
        mPlayerView.setStrongShowWindowPlayer(false);
        // Maps SuperPlayerView states onto three overlays: the loading spinner, the play button
        // and the break button. The screen is kept on from play start and released on stop or
        // error.
        mPlayerView.setPlayerCallback(new SuperPlayerObserver() {
            @Override
            public void onPlayStart() {
                super.onPlayStart();
                ViewUtils.visible(mProgressPlay);
                ViewUtils.gone(mButtonPlay);
                CloudUtil.setScreenKeepOn(mActivity, true);
            }

            @Override
            public void onPlayPre(String url) {
                super.onPlayPre(url);
                ViewUtils.gone(mButtonPlay);
                ViewUtils.visible(mProgressPlay);
            }

            @Override
            public void onPlaying(String url) {
                super.onPlaying(url);
                ViewUtils.gone(mButtonPlay, mProgressPlay);
                mButtonBreak.setVisibility(View.VISIBLE);
                // The break button is made visible first, then in landscape put in its fake-gone
                // state as clickFullScreen does; clickExitFullScreen later calls
                // setVisibleFromFake on it.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) mButtonBreak.setFakeGone();
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay);
            }

            @Override
            public void onPlayStop() {
                super.onPlayStop();
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay, mButtonBreak);
                // Stopping playback also ends the recycler push started in startPlay for SHEEP
                // state and lets the screen turn off again.
                mCloudCtrl.stopCloudMirrorRecyclerPush();
                CloudUtil.setScreenKeepOn(mActivity, false);
            }

            @Override
            public void onPlayLoading() {
                super.onPlayLoading();
                ViewUtils.visible(mProgressPlay);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay, mButtonBreak);
                // An error is handled like a stop, so a failed stream neither keeps pushing nor
                // keeps the screen awake.
                mCloudCtrl.stopCloudMirrorRecyclerPush();
                CloudUtil.setScreenKeepOn(mActivity, false);
            }
        });

        //360
        mPlayerView360.setCallback(new I360PlayCallBack() {
            @Override
            public void onPlayStart() {
                ViewUtils.visible(mProgressPlay);
                ViewUtils.gone(mButtonPlay);
                CloudUtil.setScreenKeepOn(mActivity, true);
            }

            @Override
            public void onPlaying() {
                ViewUtils.gone(mButtonPlay, mProgressPlay);
                mButtonBreak.setVisibility(View.VISIBLE);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) mButtonBreak.setFakeGone();
            }

            @Override
            public void onPlayPause() {
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay);
            }

            @Override
            public void onPlayProgress(long progress, long total) {
            }

            @Override
            public void onPlayLoading() {
                ViewUtils.visible(mProgressPlay);
            }


            @Override
            public void onPlayEnd() {
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay, mButtonBreak);
                mCloudCtrl.stopCloudMirrorRecyclerPush();
                CloudUtil.setScreenKeepOn(mActivity, false);
            }

            @Override
            public void onPlayError() {
                ToastUtils.show(mActivity, "拉取直播失败，请重试");
                ViewUtils.visible(mButtonPlay);
                ViewUtils.gone(mProgressPlay, mButtonBreak);
                mCloudCtrl.stopCloudMirrorRecyclerPush();
                CloudUtil.setScreenKeepOn(mActivity, false);
            }
        });
    }

    /**
     * A null car shows a placeholder name and disables mute, state and tip. For a car, the tip is
     * hidden when the car is unbound or has a blank IMEI but is never shown here (only onUpdateMsg
     * shows it), and a bound car starts IMEI authorization.
     */
    public void updateCurrentCar(CarInfo car) {
        mCurrentCar = car;
        if (mCurrentCar != null) {
            updateRightTitle();
            mTextName.setText(mCurrentCar.getDisplayName());
            mCheckMute.setCanChecked(mCurrentCar.isBindMirror());
            mRadioState.setVisibility(mCurrentCar.isBindMirror() ? View.VISIBLE : View.GONE);
            if (!mCurrentCar.isBindMirror() ||
                    MyTextUtils.isBlank(mCurrentCar.realmGet$mirrorImei()))
                mImageTip.setVisibility(View.GONE);
            if (mCurrentCar.isBindMirror()) authImei();
        } else {
            updateRightTitle();
            mTextName.setText("未添加车辆");
            mCheckMute.setCanChecked(false);
            mRadioState.setVisibility(View.GONE);
            mImageTip.setVisibility(View.GONE);
        }
    }

    public String getCurrentImei() {
        // Returns an empty string when there is no car; for an unbound car it returns whatever
        // IMEI the record holds.
        return mCurrentCar == null ? "" : mCurrentCar.realmGet$mirrorImei();
    }

    public boolean isBindCloud() {
        // Binding requires a car, so this is false while no car is loaded.
        return mCurrentCar != null && mCurrentCar.isBindMirror();
    }

    public boolean isOnline() {
        return mState == CloudMirrorCtrl.CloudMirrorState.ONLINE;
    }

    public boolean isSheep() {
        return mState == CloudMirrorCtrl.CloudMirrorState.SHEEP;
    }

    public boolean isOFFLine() {
        return mState == CloudMirrorCtrl.CloudMirrorState.OFFLINE;
    }

    /**
     * Shows one radio button per camera: for example, a size of 2 shows cameras 1 and 2 and hides
     * camera 3, and a size of 0 hides the whole group. A size above 3 matches no branch and leaves
     * visibility unchanged.
     */
    private void updateCameraLayout() {
        if (mCameras == null) {
            return;
        }
        if (mCameras.size() == 0) {
            ViewUtils.gone(mRadioGroup);
        } else if (mCameras.size() == 1) {
            ViewUtils.visible(mRadioGroup, mRadioCamera1);
            ViewUtils.gone(mRadioCamera2, mRadioCamera3);
        } else if (mCameras.size() == 2) {
            ViewUtils.visible(mRadioGroup, mRadioCamera1, mRadioCamera2);
            ViewUtils.gone(mRadioCamera3);
        } else if (mCameras.size() == 3) {
            ViewUtils.visible(mRadioGroup, mRadioCamera1, mRadioCamera2, mRadioCamera3);
        }
    }

    /**
     * Checks in order: no car opens the add-car dialog, an unbound car opens the bind dialog with
     * its cid. Returns true only for a loaded, bound car.
     */
    public boolean verifyCarInfo() {
        if (!isHaveCar) {
            DialogUtils.showAddCarDialogForCloud(mActivity);
            return false;
        }
        if (!isBindCloud()) {
            DialogUtils.showBindCarDialogForCloud(mActivity, mCurrentCar.realmGet$cid());
            return false;
        }
        return true;
    }

    /**
     * Only ONLINE passes, so SHEEP and OFFLINE both get the toast; the play button has its own
     * check that lets SHEEP through.
     */
    public boolean verifyCloudDevice() {
        if (!isOnline()) {
            ToastUtils.show(mActivity, "云镜设备还未在线，请稍后再试");
            return false;
        }
        return true;
    }

    public boolean verifyCloudAll() {
        // Returns at the first failure, so the user sees only one dialog or toast per tap.
        if (!isNeedVerify) return true;
        if (!verifyCarInfo()) return false;
        if (!verifyCloudDevice()) return false;
        return true;
    }

    /**
     * Authorizes the current IMEI with AuthManager. The result is only logged: success needs a
     * non-null bean and data whose status code equals the literal compared; every other outcome
     * logs a failure with the message if a bean exists.
     */
    public void authImei() {
        // 云眼授权
        AuthManager.auth(getCurrentImei(), bean -> {
            if (bean == null || bean.data == null || !bean.data.statusCode.equals("101")) {
                Log.i("CloudMirrorActivity", "imei授权失败 :" + (bean != null ? bean.message : ""));
            } else Log.i("CloudMirrorActivity", "imei授权成功 :" + getCurrentImei());
        });
    }

    private void dismissReconnectPopView(boolean delay) {
        dealReconnectState(false, delay);
    }

    private void showReconnectPopView() {
        dealReconnectState(true, false);
    }

    private void dealReconnectState(boolean isShow, boolean delay) {
        // A dismiss request when no pop view was ever created has nothing to close, so no view is
        // built just to be dismissed.
        if (mReConnectPopView == null && !isShow) return;
        if (mReConnectPopView == null) {
            mReConnectPopView = new CloudReConnectPopView(this);
            // On each timer tick the push request is sent again for the current camera and IMEI,
            // with false as the third argument where the play button passes true; when the timer
            // ends a failure toast is shown.
            mReConnectPopView.setTimeViewListener(new CloudReConnectPopView.OnTimeViewListener() {
                @Override
                public void onTimeEnd() {
                    ToastUtils.show(mActivity, "重连失败");
                }

                @Override
                public void onTimeProgress(long time) {
                    mCloudCtrl.startCloudMirrorPush(currentCameraType, getCurrentImei(), false);
                }
            });
        }
        // A hide request closes the view, after a delay when delay is true and at once otherwise.
        if (isShow && !mReConnectPopView.isShowing()) {
            mReConnectPopView.popView();
        } else if (delay) {
            mReConnectPopView.delayDismiss();
        } else {
            mReConnectPopView.dismiss();
        }
    }

    /**
     * Camera 3 plays in the 360 view with "&imei=" plus the IMEI appended to the URL, so the URL
     * must already carry a query string; other cameras go to SuperPlayerView after
     * CloudUtil.parserFlvUrl. The recycler push that starts in SHEEP state is stopped again by a
     * state change, a stop, an error or onPause.
     */
    private void startPlay(int type, String url) {
        if(type == Camera.CAM_3) {
            ViewUtils.gone(mPlayerView);
            ViewUtils.visible(mPlayerView360);
            mPlayerView360.startLivePlay(url + "&imei=" + getCurrentImei());
        } else {
            ViewUtils.gone(mPlayerView360);
            ViewUtils.visible(mPlayerView);
            mPlayerView.play(CloudUtil.parserFlvUrl(url));
        }
        if (mState == CloudMirrorCtrl.CloudMirrorState.SHEEP) {
            mCloudCtrl.startCloudMirrorRecyclerPush(currentCameraType, getCurrentImei());
        }
    }

    private void stopCurrentPlay() {
        // Picks the player from the current camera type; the normal player is reset only if it is
        // playing, the 360 player is stopped unconditionally.
        if(currentCameraType == Camera.CAM_3) {
            if (mPlayerView360 != null) mPlayerView360.stopPlayManual();
        } else {
            if (mPlayerView.isPlaying()) mPlayerView.resetPlayer();
        }
    }

    /**
     * Only portrait and landscape are handled; any other value leaves the requested orientation
     * unchanged.
     */
    private void rotateScreenOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    private void updateCurrentVolume() {
        // Called from the volume receiver; it only refreshes the slider while the settings pop is
        // open, since buttonForSetting reloads the volume on every open.
        if (mSettingPopView != null && mSettingPopView.isShowing()) {
            mSettingPopView.setVolume(mCloudCtrl.getStreamVolume());
        }
    }

    /**
     * 点击右上角添加车辆
     */
    @Override
    protected void onRightTitleClick() {
        // The header's right title does the same as tapping lin_right.
        rightBindCloudMirror();
    }

    /**************************click**************************/
    @OnClick(R.id.lin_right)
    void rightBindCloudMirror() {
        // Without a car the add-car dialog opens; an unbound car goes to the bind flow with its
        // cid, and a bound car goes to the WiFi connection screen with cid, display name and IMEI.
        if (!isHaveCar || mCurrentCar == null) {
            DialogUtils.showAddCarDialogForCloud(mActivity);
            return;
        }
        if (!isBindCloud()) {
            ActivityNavCloud.getInstance().startBindCloudMirror(this, mCurrentCar.realmGet$cid());
        } else {
            // 进入WiFi连接
            ActivityNavCloud.getInstance().startCloudWifiActivity(this, mCurrentCar.realmGet$cid(),
                    mCurrentCar.getDisplayName(), mCurrentCar.realmGet$mirrorImei());
        }
    }

    @OnClick(R.id.button_cloud_break_play)
    void breakPushPlay() {
        stopCurrentPlay();
    }

    /**
     * Requires a loaded bound car and rejects only OFFLINE, so SHEEP may enter full screen. Since
     * mButtonFull is visible only for camera 3 on a bound car, this path full-screens the 360
     * view.
     */
    @OnClick(R.id.button_cloud_player_full)
    void clickFullScreen() {
        if (!verifyCarInfo()) return;
        if (isOFFLine()) {
            ToastUtils.show(mActivity,"云镜设备处于离线，请稍后再试");
            return;
        }
        // Hides every part outside the player, including the state indicator and the camera
        // radios, and shows the exit button.
        ViewUtils.gone(mHeaderView, mLinCamera, mButtonFull, mRadioState, mLinNormal);
        ViewUtils.visible(mButtonExitFull);
        mButtonBreak.setFakeGone();

        ViewGroup.LayoutParams playParams = mLinPlay.getLayoutParams();
        playParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLinPlay.setLayoutParams(playParams);

        ConstraintLayout.LayoutParams menuParams = (ConstraintLayout.LayoutParams) mCloud360Menu.getLayoutParams();
        // Anchoring both top and bottom to lin_play and clearing the chained constraints moves the
        // menu inside the player, centred vertically, as a 70dp wide column with 20dp left
        // padding.
        menuParams.topToTop = R.id.lin_play;
        menuParams.bottomToBottom = R.id.lin_play;
        menuParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        menuParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        menuParams.width = ViewUtils.dip2px(this,70);
        menuParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mCloud360Menu.setLayoutParams(menuParams);

        mCloud360Menu.setPadding(ViewUtils.dip2px(this,20),0, 0,0);
        mCloud360Menu.setOrientation(LinearLayout.VERTICAL);

        rotateScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Reverses clickFullScreen; the state indicator's visibility is recomputed from the binding
     * instead of being restored blindly.
     */
    @OnClick(R.id.button_cloud_player_full_exit)
    void clickExitFullScreen() {
        ViewUtils.visible(mHeaderView, mLinCamera, mButtonFull, mLinNormal);
        ViewUtils.gone(mButtonExitFull);
        mRadioState.setVisibility(isBindCloud() ? View.VISIBLE : View.GONE);
        mButtonBreak.setVisibleFromFake();

        ViewGroup.LayoutParams playParams = mLinPlay.getLayoutParams();
        // Height 0 undoes the MATCH_PARENT set on entering full screen.
        playParams.height = 0;
        mLinPlay.setLayoutParams(playParams);

        ConstraintLayout.LayoutParams menuParams = (ConstraintLayout.LayoutParams) mCloud360Menu.getLayoutParams();
        // Puts the menu back between the player and the normal menu, full width and 55dp tall,
        // laid out horizontally without padding.
        menuParams.topToBottom = R.id.lin_play;
        menuParams.bottomToTop = R.id.lin_menu_normal;
        menuParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        menuParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        menuParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        menuParams.height = ViewUtils.dip2px(this, 55);
        mCloud360Menu.setLayoutParams(menuParams);

        mCloud360Menu.setPadding(0, 0, 0, 0);
        mCloud360Menu.setOrientation(LinearLayout.HORIZONTAL);

        rotateScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Maps the 360 menu index to a projection: 0 circle, 1 two-screen, 2 four-screen, 3
     * hemisphere, 4 cylinder. Negative indexes return early and indexes above 4 do nothing; an
     * unloaded or unbound car stops at verifyCarInfo.
     */
    @Override
    public void onCheckedChanged(int checked) {
        if (!verifyCarInfo()) return;
        if (checked < 0) return;
        switch (checked) {
            case 0:
                mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_CIRCLE);
                break;
            case 1:
                mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_2_SCREEN);
                break;
            case 2:
                mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_4_SCREEN);
                break;
            case 3:
                mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_HEMISPHERE);
                break;
            case 4:
                mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_CYLINDER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnChecked() {
        // Clearing the menu selection returns the 360 view to its source image, with no car check.
        mPlayerView360.onChangeShowType(IPlayer360Menu.MenuType.TYPE_SRC);
    }

    /**
     * Rejects a missing or unbound car and OFFLINE. In SHEEP the reconnect pop starts its retry
     * timer first; the stream itself starts only when onUpdatePushState returns a URL.
     */
    @OnClick(R.id.button_cloud_player_play)
    void buttonForStartPush() {
        if (!verifyCarInfo()) return;
        if (isOFFLine()) {
            ToastUtils.show(mActivity,"云镜设备处于离线，请稍后再试");
            return;
        }
        if (isSheep()) showReconnectPopView();
        mCloudCtrl.startCloudMirrorPush(currentCameraType, getCurrentImei(), true);
    }

    @OnClick(R.id.button_title_drag_photo)
    void buttonForDragPhoto() { //拖拍
        // Drag photo and drag video need the full check, including ONLINE; the controller reports
        // a drag video through onStartDragVideo, which stops the current stream.
        if (!verifyCloudAll()) return;
        mCloudCtrl.startDragPhoto(currentCameraType, getCurrentImei());
    }

    @OnClick(R.id.button_title_drag_video)
    void buttonForDragVideo() { //拖录
        if (!verifyCloudAll()) return;
        mCloudCtrl.startDragVideo(currentCameraType, getCurrentImei());
    }

    @OnClick(R.id.button_play_mute)
    void buttonForMute() {
        if (!verifyCarInfo()) return;
        // Mute is applied to both players regardless of which one is showing.
        isMute = !isMute;
        if (mPlayerView != null) mPlayerView.setMute(isMute);
        if (mPlayerView360 != null) mPlayerView360.setMute(isMute);
    }

    @OnClick(R.id.button_play_set)
    void buttonForSetting() {
        if (!verifyCarInfo()) return;
        // The pop view and its listener are made once; the listener treats type 1 as volume and
        // every other type as brightness.
        if (mSettingPopView == null) {
            mSettingPopView = new PlayerSettingPopView(this);
            // type 1 调节音量，其他调节亮度
            mSettingPopView.setPopViewListener((type, value) -> {
                if (type == 1) {
                    mCloudCtrl.setStreamVolume(value);
                } else {
                    mCloudCtrl.setScreenBrightness(this, value);
                }
            });
        }
        // Brightness and volume are reloaded on every open so the sliders match changes made
        // outside the pop.
        mBrightness = mCloudCtrl.getScreenBrightnessOfWindow(this);
        mSettingPopView.setBrightness(mBrightness);
        mSettingPopView.setVolume(mCloudCtrl.getStreamVolume());
        mSettingPopView.popView();
    }


    @OnClick({R.id.radio_camera1, R.id.radio_camera2, R.id.radio_camera3})
    void clickRadioButton1(View v) {
        // Tapping the selected camera again does nothing. Otherwise the player of the previous
        // camera (360 for camera 3, normal for the others) is stopped before the new id is stored.
        if (currentCameraID == v.getId()) return;
        if (currentCameraID == R.id.radio_camera3) {
            if (mPlayerView360 != null) mPlayerView360.stopPlayManual();
        } else {
            if (mPlayerView.isPlaying()) mPlayerView.resetPlayer();
        }
        currentCameraID = v.getId();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Camera 3 swaps in the 360 view and its menu and shows the full-screen button only for a
        // bound car; cameras 1 and 2 hide all three. The selection is then reported to the
        // analytics helper.
        if (id == R.id.radio_camera1) {
            currentCameraType = Camera.CAM_1;
            ViewUtils.gone(mCloud360Menu, mPlayerView360, mButtonFull);
            ViewUtils.visible(mPlayerView);
        } else if (id == R.id.radio_camera2) {
            currentCameraType = Camera.CAM_2;
            ViewUtils.gone(mCloud360Menu, mPlayerView360, mButtonFull);
            ViewUtils.visible(mPlayerView);
        } else if (id == R.id.radio_camera3) {
            currentCameraType = Camera.CAM_3;
            ViewUtils.visible(mCloud360Menu, mPlayerView360);
            ViewUtils.gone(mPlayerView);
            if (isBindCloud()) ViewUtils.visible(mButtonFull);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup,id);
    }

    @OnClick(R.id.button_title_drag)
    void menuForDrag() { //拖录拖拍列表
        // Every menu entry below except the guide requires a bound car with an ONLINE device
        // before it opens its screen with the IMEI or the car's ids.
        if (!verifyCloudAll()) return;
        ActivityNavCloud.getInstance().startCloudMirrorDragList(this, getCurrentImei());
    }

    @OnClick(R.id.button_title_msg)
    void menuForMsg() { //云镜消息列表
        if (!verifyCloudAll()) return;
        // Opening messages clears the new-message dot and has the controller record the update
        // time before the list opens.
        mImageTip.setVisibility(View.GONE);
        mCloudCtrl.recordMessageUpdateTime();
        ActivityNavCloud.getInstance().startCloudMessageActivity(this, getCurrentImei());
    }

    @OnClick(R.id.button_title_play)
    void menuForBac() { //回放列表
        if (!verifyCloudAll()) return;
        ActivityNavCloud.getInstance().startCloudMirrorPlayBackList(this, getCurrentImei());
    }

    @OnClick(R.id.button_title_save)
    void menuForSave() { //救援
        if (!verifyCloudAll()) return;
        ActivityNavCloud.getInstance().startCloudRescue(mActivity,
                mCurrentCar.realmGet$cid(), mCurrentCar.realmGet$mirrorId());
    }

    @OnClick(R.id.button_title_set)
    void menuForSet() { //设置
        if (!verifyCloudAll()) return;
        ActivityNavCloud.getInstance().startCloudSettingActivity(this, mCurrentCar.realmGet$cid(), mCurrentCar.realmGet$mirrorId());
    }

    @OnClick(R.id.button_title_guide)
    void menuForInstruction() {
        // The guide is a static page, so it needs no car or device check.
        ActivityNav.common().startCommonWebView(this, WebViewServerUrl.CLOUD_INSTRUCTION);
    }

    @OnClick(R.id.button_title_switch)
    void switchCar() {
        // The controller switches the car and reports it through onUpdateCarInfo; the stream of
        // the old car is stopped here.
        mCloudCtrl.switchCar();
        stopCurrentPlay();
    }

    /**
     * CloudMirrorCtrl.OnCloudMirrorCallBack
     * Start
     */

    @Override
    public void onUpdateCamera(List<Camera> cameras) {
        // Stores the list and redraws the camera radios from its size.
        mCameras = cameras;
        updateCameraLayout();
    }

    @Override
    public void onCloudMirrorState(CloudMirrorCtrl.CloudMirrorState state) {
        // ONLINE and OFFLINE dismiss the reconnect pop after a delay; SHEEP leaves it running so
        // its retries continue. The recycler push is stopped in every state except SHEEP.
        mState = state;
        isOnline = (state == CloudMirrorCtrl.CloudMirrorState.ONLINE);
        switch (mState) {
            case ONLINE:
                mRadioState.setChecked(true);
                mRadioState.setText("在线");
                dismissReconnectPopView(true);
                break;
            case SHEEP:
                mRadioState.setChecked(false);
                mRadioState.setText("休眠");
                break;
            case OFFLINE:
                mRadioState.setChecked(false);
                mRadioState.setText("离线");
                dismissReconnectPopView(true);
                break;
            default:
                break;
        }
        if(mState != CloudMirrorCtrl.CloudMirrorState.SHEEP)
            mCloudCtrl.stopCloudMirrorRecyclerPush();
    }

    @Override
    public void onUpdatePushState(String status, String playUrl) {
        // A blank URL is ignored. Playback starts when the device is ONLINE whatever the status,
        // or in SHEEP only when status is "1"; for example SHEEP with any other status does
        // nothing, and OFFLINE never plays.
        if (MyTextUtils.isBlank(playUrl)) return;
        if (isOnline() || ("1".equals(status) && isSheep())) {
            dismissReconnectPopView(true);
            startPlay(currentCameraType, playUrl);
        }
    }

    @Override
    public void onUpdateCarInfo(CarInfo car, int size) {
        // The car is stored first so getCurrentImei returns the new car's IMEI for the state
        // request. The switch button appears only when there is more than one car.
        updateCurrentCar(car);
        mCloudCtrl.startRequestState(getCurrentImei());
        isHaveCar = (size > 0);
        if (size <= 1) ViewUtils.gone(mButtonSwitch);
        else ViewUtils.visible(mButtonSwitch);
    }

    @Override
    public void onShowLoading(boolean show) {
        // Shows or hides the blocking dialog created in initData while the controller is loading.
        if (show) mBlockDialog.show();
        else mBlockDialog.dismiss();
    }

    @Override
    public void onUpdateMsg(boolean hasNew) {
        mImageTip.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartDragVideo() {
        // A started drag video stops the live stream of the current camera.
        stopCurrentPlay();
    }

    /**
     * CloudMirrorCtrl.OnCloudMirrorCallBack
     * End
     */


    /**************************EventBus***********************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoUpdateEvent(CarInfoUpdateEvent event) {
        // Runs on the main thread; the controller reloads only the car with the event's cid.
        if (event == null) return;
        mCloudCtrl.updateCar(event.cid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarListUpdateEvent(CarListUpdateEvent event) {
        if (event == null) return;
        // A changed car list reloads the controller's data as init does, which reports the current
        // car again.
        mCloudCtrl.initData();
    }

    //广播接收器
    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //媒体音量改变才通知
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) &&
                    (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC)) {
                updateCurrentVolume();
            }
        }
    }
}
