/*
 * Shows a car's live position on a map and lets the owner start, show and end a position share for
 * it. The screen moves between three view states held in mViewType: 1 not shared, 2 sharing, 3
 * showing the share code inside a viewfinder. setShareView redraws the panels for the current
 * state, and each server reply or controller callback that changes the state calls it, except a
 * plain query result of state 2, whose panels appear when the controller next reports statistics.
 * A share query runs at start-up and again after a successful launch; its reply fills mShareId and
 * mShareUrl, which ending the share, social sharing and the poster then use.
 * MapCarDynamicController draws the map data, is switched between shared and normal data through
 * setShareData, and is resumed, paused and destroyed along with the activity.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LaunchPositionShareTask;
import cn.weltedex.app.httpapi.task.PositionShareEndTask;
import cn.weltedex.app.httpapi.task.PositionShareQueryTask;
import cn.weltedex.app.ui.car.utils.MapCarDynamicController;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.utils.share.listener.ShareListener;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.CustomViewfinder;
import cn.weltedex.app.widget.dialog.ShareDynamicPosterDialog;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆动态分享页面
 */

public class CarDynamicShareActivity extends BaseActivity {

    @BindView(com.quabetec.app.android.R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.look_number_layout)
    LinearLayout mLookLayout;
    @BindView(R.id.user_avatar_iv)
    RoundedImageView mUserAvatar; //用户头像
    @BindView(R.id.look_number)
    TextView mLookNumberTv; //正在观看人数
    @BindView(R.id.start_end_btn_layout)
    LinearLayout mStartEndBtnLayout;
    @BindView(R.id.end_share_btn)
    LinearLayout mEndShareBtn;
    @BindView(R.id.share_container)
    FrameLayout mShareContainer;
    @BindView(R.id.share_btn_layout)
    LinearLayout mShareBtnLayout;

    //地图地图管理类
    private MapManager mMapManager;
    //地图控制
    private MapCarDynamicController mCarDynamicController;

    //车辆ID
    private String mCarId;
    private UserInfo mUserInfo;

    private int mMapStyle;

    //ShowType 1未共享，2共享中默认状态，3二维码展示态
    private int mViewType;
    private ShareDynamicPosterDialog mPosterDialog;
    private String mShareUrl; //分享的url
    private String mShareId;  //分享的id

    //判断状态栏是否是black
    private boolean isStatusBarDarkTheme;
    private int mMaskColorId;
    private int mTextColorId;

    /**
     * Keeps the screen awake and lifts the keyguard while this page is in front, so the live track
     * stays visible.
     */
    @Override
    protected void setFlag() {
        /*
          屏幕保持不休眠
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*
          解除锁屏
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Reads the saved map style for the current user and picks from it the layout, the status bar
     * darkness and the viewfinder mask and text colours. The macaroon style gets the white layout
     * with a dark status bar; every other style gets the default layout. init later reads the
     * mMapStyle set here to choose the header theme.
     */
    @Override
    protected int getLayoutViewId() {
        /*
          根据地图样式选择布局
         */
        mMapStyle = SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2());
        int contentViewId;
        if (mMapStyle != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON) {
            contentViewId = R.layout.activity_car_dynamic_share;
            //状态栏是否深色主题
            isStatusBarDarkTheme = false;
            //取景框遮罩颜色
            mMaskColorId = R.color.blue_212a39;
            mTextColorId = R.color.white_f3;
        } else {
            contentViewId = R.layout.activity_car_dynamic_share_white;
            isStatusBarDarkTheme = true;
            //取景框遮罩颜色
            mMaskColorId = R.color.white;
            mTextColorId = R.color.txt_main;
        }
        return contentViewId;
    }

    @Override
    protected void setStatusBarColor(int colorResId, boolean isTheme) {
        // Ignores both arguments: the bar is always transparent, and its darkness comes from
        // isStatusBarDarkTheme, which was chosen together with the layout.
        super.setStatusBarColor(getResources().getColor(R.color.transparent), isStatusBarDarkTheme);
    }

    @Override
    protected void setTranslucentStatus(boolean isTrans) {
        // Always passes false, whatever the caller asks for.
        super.setTranslucentStatus(false);
    }

    @Override
    protected void init() {
        //设置状态栏占位高度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The placeholder view is given exactly the status bar height, so the content starts below
        // the transparent bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity);
        mStatusBarView.setLayoutParams(layoutParams);
        //绑定头部
        bindHeaderView();
        if (Constants.CUSTOM_MAP_STYLE_MODE_MACAROON == mMapStyle) {
            changeHeaderThemeBlack();
        } else {
            changeHeaderThemeWhite();
        }
        //设置标题
        setLeftTitle();
        //获取传递的数据
        mCarId = IntentExtra.getCarId(getIntent());
        // mUserInfo may be null; setStatisticsInfo then falls back to an empty avatar path.
        mUserInfo = UserInfo.get(getUserId_2());
        //获取屏幕的高宽
        int screenWidth = ViewUtils.getScreenWidth(mActivity); //获取屏幕的宽度
        int screenHeight = ViewUtils.getScreenHeight(mActivity); //获取屏幕的高度
        // Height of the map area in the share-code state: the screen width less 40 dp, scaled by
        // 250/335. On a 1080 by 2340 px screen where 40 dp is 120 px and 139 dp is 417 px, this is
        // 960 * 250 / 335 = 716 in integer maths, and mPaddingBottom becomes 2340 - 417 - 716 =
        // 1207.
        int mapZoomHeight = (screenWidth - ImageUtils.dip2px(mActivity, 40)) * 250 / 335;
        mPaddingBottom = screenHeight - ImageUtils.dip2px(mActivity, 139) - mapZoomHeight;
        //设置分享View
        setShareView();
        //初始化地图
        initMap();
        //进度框
        mBlockDialog = new BlockDialog(mActivity);
        //根据车Id查询是否在共享中
        queryCurrentShare(false);
    }

    /**
     * 查询分享位置信息
     *
     * @param isAfterOfLaunchShare 如果是点击开始共享调用查询接口，设置共享位置
     */
    private void queryCurrentShare(boolean isAfterOfLaunchShare) {
        // The progress dialog is dismissed in each of the three outcomes below. When this runs
        // after a successful launch, the dialog shown by onShareStartClick is still up and is
        // dismissed here.
        mBlockDialog.show();
        CarWebServer.getInstance().queryPositionShare(mCarId, new HttpTaskPostCallBack<
                PositionShareQueryTask.QueryParams, PositionShareQueryTask.BodyJO,
                PositionShareQueryTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                // Reports whether the reply should still be handled: only while the activity is
                // not destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(PositionShareQueryTask.QueryParams queryParams, PositionShareQueryTask.BodyJO bodyJO, PositionShareQueryTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Records that a query has answered successfully, which onResume requires before
                // it resumes the controller.
                isFirstLoadSuc = true;
                //正在共享中
                if (resJO != null && resJO.result != null) {
                    mShareId = resJO.result.shareId;
                    mShareUrl = resJO.result.url;
                    // Dropping the cached poster dialog makes the next poster click build a new
                    // one with the url just stored.
                    mPosterDialog = null;
                    // A share found at start-up goes to state 2 without a redraw here; the state 2
                    // panels appear when setStatisticsInfo next runs. After a launch, the page
                    // goes straight to the share-code state and is redrawn.
                    if (!isAfterOfLaunchShare) {
                        //已在共享中
                        mViewType = 2;
                    } else {
                        //change View
                        mViewType = 3;
                        setShareView();
                    }
                    // Switches the controller to the share's data, using its id and the start
                    // value the server returned.
                    if (mCarDynamicController != null) {
                        //需要设置数据
                        mCarDynamicController.setShareData(true, mShareId, resJO.result.start);
                    }
                } else {
                    //不展示
                    mViewType = 1;
                    //change View
                    setShareView();
                    //停止地图数据加载
                    if (mCarDynamicController != null) {
                        //正常地图数据
                        mCarDynamicController.setShareData(false, "", 0);
                    }
                }
            }

            @Override
            public void onFailure(PositionShareQueryTask.QueryParams queryParams, PositionShareQueryTask.BodyJO bodyJO, PositionShareQueryTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Shows the server's message; the view state stays as it was.
                ToastUtils.showFailure(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //初始化地图
        mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
        //得到地图加载控制
        mCarDynamicController = new MapCarDynamicController(mActivity, mCarId, mMapManager, true,
                new MapCarDynamicController.CarDataCallBack() {
                    @Override
                    public void setMapFrame(boolean isFirstFrameMap) {
                        // Only the first frame fits the map to its default frame. It clears the
                        // flag so that later frames take the else branch.
                        if (isFirstFrameMap) {
                            //设置首次加载完地图，后续后动画
                            mCarDynamicController.setIsFirstFrameMap(false);
                            //设置地图当前可视范围的状态
                            mCarDynamicController.setDrivingStatus();
                            //重新设置地图缩放区域
                            mCarDynamicController.setMapFrame();
                        } else {
                            // In the share-code state, later frames reuse the insets that
                            // setShareView applies, which keeps the track clear of the viewfinder
                            // and the bottom panel; in other states the map follows the car.
                            if (mViewType == 3) {
                                //分享二维码中 单位dp(转换px了哦)
                                mCarDynamicController.setMapFrame(ImageUtils.dip2px(mActivity, 20),
                                        ImageUtils.dip2px(mActivity, 20),
                                        ImageUtils.dip2px(mActivity, 139),
                                        mPaddingBottom);
                            } else {
                                //设置跟随状态
                                mCarDynamicController.setFollowStatus(true);
                            }
                        }
                    }
                    @Override
                    public void setStatisticsInfo(CarDynamicData data) {
                        // 设置最新一次的位置信息
                        if (data.onlinecnt > 0) {
                            //设置用户头像
                            ImageLoaderHelper.displayUserAvatar(mUserInfo != null ? mUserInfo.realmGet$path() : "", mUserAvatar);
                            // The avatar and the count update only when someone is watching; at
                            // zero these views are left unchanged.
                            mLookNumberTv.setText(data.onlinecnt + "人正在查看轨迹");
                        }
                        // Redraws the panels in state 2, which is how the sharing layout first
                        // appears after a start-up query finds a share.
                        if (mViewType == 2) {
                            setShareView();
                        }
                    }

                    @Override
                    public void onShareEnd() {
                        // The controller reports that the share has ended, so the page returns to
                        // the not-shared state.
                        mViewType = 1;
                        // 重新Changge作为状态
                        setShareView();
                    }
                });
    }

    /**
     * 设置View
     */
    private void setShareView() {
        // Any previous viewfinder is removed first, so repeated calls never stack a second one in
        // the container.
        if (customViewfinder != null) {
            mShareContainer.removeView(customViewfinder); //先移除，在重新添加
            customViewfinder = null;
        }
        //全部隐藏
        ViewUtils.gone(mStartEndBtnLayout, mLookLayout, mEndShareBtn, mShareBtnLayout, mShareContainer);
        // All five panels are hidden above, and only those of the current state are then shown. A
        // state outside 1 to 3, such as the initial 0 before the first query answers, leaves
        // everything hidden.
        switch (mViewType) {
            case 1:
                //默认状态
                ViewUtils.visible(mStartEndBtnLayout);
                break;
            case 2:
                //进入分享成功状态
                ViewUtils.visible(mStartEndBtnLayout, mLookLayout, mEndShareBtn);
                break;
            case 3:
                //二维码展示
                ViewUtils.visible(mShareContainer);
                // A new viewfinder is built on each call, with the mask and text colours picked
                // for the map style.
                customViewfinder = new CustomViewfinder(mActivity, mMaskColorId, mTextColorId);
                mShareContainer.addView(customViewfinder);
                ViewUtils.visible(mShareBtnLayout);
                //需要设置地图轨迹边距
                if (mCarDynamicController != null) {
                    //分享二维码中 单位dp(转换px了哦)
                    mCarDynamicController.setMapFrame(ImageUtils.dip2px(mActivity, 20),
                            ImageUtils.dip2px(mActivity, 20),
                            ImageUtils.dip2px(mActivity, 139),
                            mPaddingBottom);
                }
                break;
        }
    }

    /**
     * 开始共享点击事件
     */
    @OnClick(R.id.start_share_btn)
    void onShareStartClick() {
        // In state 2 a share already exists, so the click only shows the share code, without a
        // server call.
        if (mViewType == 2) {
            //如果在默认的状态下（已经成功共享了），需要显示二维码
            mViewType = 3;
            setShareView();
            return;
        }
        // On a launch success the dialog is left showing and handed on to queryCurrentShare, which
        // dismisses it.
        mBlockDialog.show();
        CarWebServer.getInstance().launchPositionShare(mCarId, new HttpTaskPostCallBack<
                LaunchPositionShareTask.QueryParams, LaunchPositionShareTask.BodyJO, LaunchPositionShareTask.ResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(LaunchPositionShareTask.QueryParams params, LaunchPositionShareTask.BodyJO bodyJO, LaunchPositionShareTask.ResJO resJO) {
                // A launch counts as successful only if it returns a non-empty url; the follow-up
                // query then fetches the share id and the start value.
                if (resJO.result != null && !MyTextUtils.isEmpty(resJO.result.url)) {
                    //成功的时候，在请求一次查询接口，保证数据正常
                    queryCurrentShare(true);
                } else {
                    //失败的时候
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
                }
            }

            @Override
            public void onFailure(LaunchPositionShareTask.QueryParams params, LaunchPositionShareTask.BodyJO bodyJO, LaunchPositionShareTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * 结束共享点击事件
     */
    @OnClick(R.id.end_share_btn)
    void onShareEndClick() {
        mBlockDialog.show();
        // Ends the share identified by the id from the last successful query.
        CarWebServer.getInstance().closeShare(mShareId, new HttpTaskGetCallBack<
                PositionShareEndTask.QueryParams, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(PositionShareEndTask.QueryParams queryParams, Void
                    aVoid, AppServerResJO jo) {
                mBlockDialog.dismiss();
                // Returns to the not-shared state and puts the controller back on normal data,
                // with an empty id and a zero start.
                mViewType = 1;
                // 重新Changge作为状态
                setShareView();
                //停止地图指定数据查询
                if (mCarDynamicController != null) {
                    //正常地图数据
                    mCarDynamicController.setShareData(false, "", 0);
                }
                ToastUtils.show(mActivity, "共享已结束");
            }

            @Override
            public void onFailure(PositionShareEndTask.QueryParams queryParams, Void aVoid,
                                  AppServerResJO jo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, jo.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    @OnClick(R.id.look_number_layout)
    void onLookClick() {
    }

    /**
     * 分享到微信
     */
    @OnClick(R.id.share_wx_btn)
    void onShareWXClick() {
        // 显示Dialog
        ShareUtils.showSharePlatformDialog(mActivity, new ShareListener() {
            // Both targets use mShareUrl from the last successful query.
            @Override
            public void shareToWeiXin() {
                //点击分享给好友
                ShareUtils.shareToWeiXin(mActivity, mShareUrl, ShareUtils.ShareType.CAR_POSITION);
            }

            @Override
            public void shareToFriendCircle() {
                //点击分享到朋友圈
                ShareUtils.shareToFriendCircle(mActivity, mShareUrl, ShareUtils.ShareType.CAR_POSITION);
            }
        });
    }

    /**
     * 生成海报
     */
    @OnClick(R.id.share_poster_btn)
    void onSharePosterClick() {
        // Built on the first click after each share query and then reused, so it keeps the
        // current share url.
        if (mPosterDialog == null) {
            // Two colour card entries are passed to the poster dialog together with the share url.
            List<String> colorCardList = new ArrayList<>();
            colorCardList.add("99");
            colorCardList.add("98");
            mPosterDialog = new ShareDynamicPosterDialog(mActivity, colorCardList, mShareUrl);
        }
        mPosterDialog.show();
    }

    @Override
    protected void onBackBtnClick() {
        // Back from the share-code state goes to state 2 instead of leaving the page; from any
        // other state it leaves as usual.
        if (mViewType == 3) {
            //从二维码展示返回共享中的默认状态
            mViewType = 2;
            setShareView();
        } else {
            super.onBackBtnClick();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the header back button.
        onBackBtnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is resumed only after a query has succeeded once, so a resume before that
        // first answer does nothing.
        if (mCarDynamicController != null && isFirstLoadSuc) {
            //启动动画点
            mCarDynamicController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike resuming, pausing does not wait for isFirstLoadSuc.
        if (mCarDynamicController != null) {
            //停止动画点
            mCarDynamicController.onPause(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed and released before the map manager it was built on.
        super.onDestroy();
        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        if (mMapManager != null) {
            //地图Destory
            mMapManager.onDestroy();
            mMapManager = null;
        }
    }

    //===============================Business=========================
    /**
     * 二维码展示时的取景框
     */
    private CustomViewfinder customViewfinder;
    /**
     * Set on the first successful share query and never cleared afterwards.
     */
    private boolean isFirstLoadSuc = false; //是否是第一次加载成功-用于控制onResume
    /**
     * Pixel distance used as the last inset of the share-code map frame, computed once in init.
     */
    private int mPaddingBottom = 0; //下面距离底部的间距,轨迹绘制条件需要
}
