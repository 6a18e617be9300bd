/*
 * Runs a car health check screen: a button or retry starts loadDetectData, which shows the
 * scanning state, requests the car's health result, caches its score, level and check time, and
 * builds seven item rows shared by two list adapters. scan then reveals one row every
 * SCAN_ONCE_TIME, lowering the displayed score by each row's decScore, and finally hands the
 * result to setResultView. setResultView with null shows the idle screen from the cached result
 * instead. The right title button toggles between two container views and lazily loads a banner ad
 * into the second, and onDestroy releases the ad and drops pending scan steps.
 */
package cn.weltedex.app.ui.car;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.admobiletop.adsuyi.ad.ADSuyiBannerAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ADSuyiConstant;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarHealthResult;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.httpapi.task.GetCarHealthTask;
import cn.weltedex.app.httpapi.task.GetCarHealthTask.QueryParams;
import cn.weltedex.app.httpapi.task.GetCarHealthTask.ResJO.Result;
import cn.weltedex.app.httpapi.task.GetCarHealthTask.ResultDetect;
import cn.weltedex.app.httpapi.task.GetCarHealthTask.ResultItem;
import cn.weltedex.app.httpapi.url.BaseServerUrl;
import cn.weltedex.app.ui.car.VHForCarHealthItem.CarHealthItem;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarHealthActivity extends BaseActivity {

    @BindView(R.id.items_view)
    RecyclerView mRecyclerView;
    
    @BindView(R.id.car_items_view)
    RecyclerView mCarRecyclerView;
    
    @BindView(R.id.score)
    TextView mViewScore;
    @BindView(R.id.fen_unit)
    TextView mFenUnit;
    @BindView(R.id.tip)
    TextView mViewTip;
    @BindView(R.id.time)
    TextView mViewTime;
    @BindView(R.id.scan_view)
    View mViewScan;
    @BindView(R.id.progess)
    ProgressBar mProgess;

    @BindView(R.id.score_bg)
    View mViewScoreBg;
    @BindView(R.id.score_bg_loading)
    View mViewScoreBgLoading;
    @BindView(R.id.status)
    View mViewStatus;
    @BindView(R.id.detect_btn)
    View mDetectBtn;
    @BindView(R.id.detect_btn_retry)
    View mDetectBtnRetry;

    @BindView(R.id.container_view1_bg)
    View mDoningView1Bg;
    @BindView(R.id.progessLy)
    ViewGroup mProgessLy;

    @BindView(R.id.scroll_layout)
    ScrollView mScrollView;
    @BindView(R.id.container_view1)
    ViewGroup mDoningView1;
    @BindView(R.id.container_view2)
    ViewGroup mDoningView2;
    @BindView(R.id.car_ly_1)
    ViewGroup mcar_ly_1;
    @BindView(R.id.car_ly_2)
    ViewGroup mcar_ly_2;
    @BindView(R.id.container_head)
    ViewGroup mHeadView;
    
    @BindView(R.id.alert_engine)
    ImageView alert_engine;
    @BindView(R.id.alert_battery)
    ImageView alert_battery;
    @BindView(R.id.alert_brake)
    ImageView alert_brake;
    @BindView(R.id.alert_gearbox)
    ImageView alert_gearbox;
    @BindView(R.id.alert_oilbox)
    ImageView alert_oilbox;
    @BindView(R.id.alert_detect)
    ImageView alert_detect;
    @BindView(R.id.alert_fault)
    ImageView alert_fault;

    /**
     * Slides a view in from one full width to the right of its own position; paired with
     * mHiddenAction, which slides out one full width to the left, both set to 300 ms in init.
     */
    TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    /**
     * Moves the scan line vertically from 12% to 85% of its parent's height; mScanUpAction runs
     * the reverse, and the listeners set in setLoadingView chain the two into a loop.
     */
    TranslateAnimation mScanDownAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.12f, Animation.RELATIVE_TO_PARENT, 0.85f);

    TranslateAnimation mScanUpAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.85f, Animation.RELATIVE_TO_PARENT, 0.12f);

    /**
     * Runs the delayed steps of scan on the main thread so they can touch views; onDestroy clears
     * it.
     */
    Handler mScanHandler = new Handler(Looper.getMainLooper());
    private static final long SCAN_ONCE_TIME = 2000l;

    /**
     * Not read anywhere in this class.
     */
    private GetCarDetectTask.ResJO.Result mResult;

    private String mCarId;
    private CarHealthItemsAdapter mItemsAdapter;
    private CarHealthCarItemsAdapter mCarItemsAdapter;
    private DetectResultAdapter mDealAdapter;
    private DetectResultAdapter mNoticeAdapter;

    private static final SimpleDateFormat timeFormater = new SimpleDateFormat("yyyy.M.d   H:mm");
    private static final String SCORE_COLOR_1 = "#59F9D9";
    private static final String SCORE_COLOR_2 = "#ED8234";
    private static final String SCORE_COLOR_3 = "#E22E32";

    /**
     * Base URL of the web pages for the guide and for each item's detail page; item pages append
     * the car id as a cid query parameter.
     */
    private static final String h5host = BaseServerUrl.hostAppView + "/carhealth/";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_health;
    }
    
    @Override
    protected void setStatusBarColor(int colorId, boolean lightStaousBar) {

    }

    @Override
    protected void init() {
        // A row stored under this fixed id marks that the guide was shown, so the guide web page
        // opens only on the first launch that finds no such row.
        if (CarHealthResult.get("NEED_SHOW_GUIDE_CID") == null) {
            ActivityNav.common().startCommonWebView(mActivity, h5host + "index.html");
            CarHealthResult save = new CarHealthResult();
            save.realmSet$cid("NEED_SHOW_GUIDE_CID");

            RealmDbUtils.insertOrUpdate(save);
        }
        mShowAction.setDuration(300);
        mHiddenAction.setDuration(300);

        bindHeaderView();

        changeHeaderThemeWhite();
        setLeftTitle();
        setHeaderTitle(getString(R.string.main_app_detect));

        // Read before initView, because the adapters and setResultView(null) both need the car id
        // to look up data.
        mCarId = IntentExtra.getCarId(getIntent());

        initView();
    }
    
    private void initView() {
        mItemsAdapter = new CarHealthItemsAdapter(mActivity, mCarId);
        mCarItemsAdapter = new CarHealthCarItemsAdapter(mActivity, mCarId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mItemsAdapter);
        
        mCarRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCarRecyclerView.setAdapter(mCarItemsAdapter);
        // Starts on the idle screen, showing the cached last result for this car if there is one.
        setResultView(null);
        
        setAlertIconAnimation(alert_engine);
        setAlertIconAnimation(alert_battery);
        setAlertIconAnimation(alert_brake);
        setAlertIconAnimation(alert_oilbox);
        setAlertIconAnimation(alert_gearbox);
        setAlertIconAnimation(alert_detect);
        setAlertIconAnimation(alert_fault);
    }

    private ADSuyiBannerAd suyiBannerAd;

    @BindView(R.id.flContainer)
    FrameLayout mADLayout;

    private void initAd() {
        // Binds the banner to mADLayout; the listener clears it through releaseBannerAd on close
        // or failure, so a failed load can be retried on the next view switch.
        suyiBannerAd = new ADSuyiBannerAd(this, mADLayout);
        suyiBannerAd.setAutoRefreshInterval(ADSuyiConstant.BANNER_AD_AUTO_REFRESH_INTERVAL);
        suyiBannerAd.setSceneId(ADSuyiConstant.BANNER_AD_SCENE_ID);

        suyiBannerAd.setListener(new ADSuyiBannerAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "广告获取成功了 ::::: ");
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "广告被关闭了 ::::: ");

                // Once the user closes the ad, onRightTitleClick never loads it again for the rest
                // of this activity's life.
                isClosedAdvert = true;

                releaseBannerAd();
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                Log.e(tag, "广告获取失败了 ::::: " + error);

                releaseBannerAd();
            }
        });

        mADLayout.setVisibility(View.VISIBLE);
        suyiBannerAd.loadAd(ADSuyiConstant.BANNER_AD_POS_ID);
    }

    /**
     * isLoadedAdvert avoids creating a second banner while one exists; releaseBannerAd resets it
     * to false.
     */
    private boolean isLoadedAdvert = false;
    private boolean isClosedAdvert = false;
    private int progress = 0;
    private Handler mHandler = new Handler();

    @Override
    protected void onRightTitleClick() {
        // Toggles between the two container views; the header slides in on every switch.
        mHeadView.startAnimation(mShowAction);

        boolean isView1Shown = mDoningView1.getVisibility() == View.VISIBLE;
        if (isView1Shown) {
            mDoningView1.startAnimation(mHiddenAction);
            mDoningView1.setVisibility(View.GONE);
            mDoningView2.startAnimation(mShowAction);
            mDoningView2.setVisibility(View.VISIBLE);

            // The ad appears only with the second view: first switch creates it, later switches
            // just show the existing layout, and returning to the first view hides it.
            if (!isClosedAdvert) {
                if (!isLoadedAdvert) {
                    initAd();
                    isLoadedAdvert = true;
                } else {
                    ViewUtils.visible(mADLayout);
                }
            }
        } else {
            mDoningView2.startAnimation(mHiddenAction);
            ViewUtils.gone(mADLayout, mDoningView2);

            mDoningView1.startAnimation(mShowAction);
            mDoningView1.setVisibility(View.VISIBLE);
        }

        // Posted so the scroll reset runs after the visibility changes have been laid out.
        mScrollView.post(() -> {
            mScrollView.scrollTo(0, 0);
        });
    }
    
    private void loadDetectData() {
        // Resets the screen to its scanning state before the request, so the score restarts at 100
        // and the problem count at 0.
        setLoadingView();
        CarWebServer.getInstance().getCarHealth(mCarId, 2, new HttpTaskGetCallBack<QueryParams, GetCarHealthTask.ResJO>() {

            @Override
            public void onSuccess(QueryParams queryParams, Void otherParamsObject, GetCarHealthTask.ResJO resJO) {
                if (resJO == null || resJO.result == null) {
                    setResultView(null);
                    return;
                }

                Result result = resJO.result;

                // Caches score, level and check time under this car's id; setResultView(null)
                // reads this row later to show the last check.
                CarHealthResult save = new CarHealthResult();
                save.realmSet$cid(mCarId);
                save.realmSet$score(result.score);
                save.realmSet$level(result.level);
                save.realmSet$checkTime(result.checkTime);
                RealmDbUtils.insertOrUpdate(save);

                // Builds seven rows in a fixed order: engine, gearbox, oil box, battery, brake,
                // fault codes, other checks. scan walks this same list, so the order is also the
                // reveal order.
                ArrayList<CarHealthItem> data = new ArrayList<CarHealthItem>();
                CarHealthItem item;

                item = new CarHealthItem();
                item.name = "发动机";
                item.iconResId = R.drawable.car_health_item_icon_1;
                item.detailUrl = h5host + "engine.html?cid=" + mCarId;
                setResultItem(result.engine, item, "检测出X个可能影响发动机性能的问题", "没有检测出可能影响发动机性能的问题");
                data.add(item);

                item = new CarHealthItem();
                item.name = "变速箱";
                item.iconResId = R.drawable.car_health_item_icon_2;
                item.detailUrl = h5host + "gearbox.html?cid=" + mCarId;
                setResultItem(result.gearbox, item, "检测出X个可能影响变速箱性能的问题", "没有检测出可能影响变速箱性能的问题");
                data.add(item);

                item = new CarHealthItem();
                item.name = "油箱";
                item.iconResId = R.drawable.car_health_item_icon_3;
                item.detailUrl = h5host + "oilbox.html?cid=" + mCarId;
                setResultItem(result.oilBox, item, "检测出X个可能导致高油耗的问题", "您的车辆不存在高油耗风险");
                data.add(item);

                item = new CarHealthItem();
                item.name = "电瓶";
                item.iconResId = R.drawable.car_health_item_icon_4;
                item.detailUrl = h5host + "battery.html?cid=" + mCarId;
                setResultItem(result.battery, item, "您的电瓶可能存在电压异常情况", "您的电瓶不存在电压异常情况");
                data.add(item);

                item = new CarHealthItem();
                item.name = "刹车系统";
                item.iconResId = R.drawable.car_health_item_icon_5;
                item.detailUrl = h5host + "brake.html?cid=" + mCarId;
                setResultItem(result.brake, item, "检测出X个可以优化的刹车项目", "没有检测出可能影响刹车系统性能的问题");
                data.add(item);

                if (result.detect == null) {
                    // Replaced with an empty object so that getFaultCodeCount, the rows below and
                    // setResultView can read detect fields without a null check.
                    result.detect = new ResultDetect();
                }

                item = new CarHealthItem();
                item.isFault = true;
                item.name = "故障码检测";
                item.iconResId = R.drawable.car_health_item_icon_7;
                // The fault row takes no points off the score: decScore 0 means scan leaves the
                // score unchanged when it reaches this row.
                item.level = -1;
                item.decScore = 0;
                // For example, 2 deal codes and 1 notice code give 3, shown in red; with none the
                // plain zero text is used.
                int faultNum = getFaultCodeCount(result);
                if (faultNum > 0) {
                    item.result = "检测出<font color=\"#E22E32\">" + faultNum + "</font>个故障码";
                } else {
                    item.result = "检测出0个故障码";
                }
                item.probNum = faultNum;
                item.otherData = result.detect.result;
                if (item.otherData == null) {
                    // Falls back to an empty result so the row always carries an object rather
                    // than null.
                    item.otherData = new GetCarDetectTask.ResJO.Result();
                }
                data.add(item);

                item = new CarHealthItem();
                item.name = "其他检测";
                item.iconResId = R.drawable.car_health_item_icon_6;
                item.level = result.detect.level;
                item.decScore = result.detect.decScore;
                item.result = "已完成执行该车辆 " + result.detect.detectNum + " 个其他检测项目";
                item.otherData = result.detect.result;
                if (item.otherData == null) {
                    item.otherData = new GetCarDetectTask.ResJO.Result();
                }
                data.add(item);
                
                // Both adapters receive the same list object, so rows changed during scan change
                // in both.
                mItemsAdapter.setData(data);
                mCarItemsAdapter.setData(data);

                setRightTitle("切换视图");

                // Starts the reveal at the first row; the final result view is shown only after
                // every row has been stepped through.
                scan(0, result);
            }

            @Override
            public void onFailure(QueryParams queryParams, Void otherParamsObject, GetCarHealthTask.ResJO resJO) {
                setResultView(null);

                // Error code 99 opens a two-button dialog: the positive button leaves the screen
                // through onBackBtnClick, the negative one runs the whole request again.
                if (99 == resJO.getError()) {
                    DialogUtils.showAlertDialogChoose(mActivity, resJO.getMsg(),
                            getString(R.string.dialog_device_offline_error), getString(R.string.cancel),
                            getString(R.string.retry), (dialog, which) -> {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                onBackBtnClick();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                loadDetectData();
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
                } else {
                    ToastUtils.showFailure(mActivity, resJO.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                setResultView(null);
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returning false once the activity is destroyed keeps these callbacks from
                // touching released views.
                return !isDestroyedCompat();
            }
        });
    }
    
    /**
     * Adds the sizes of the deal and notice lists of the fault block, treating a missing list as
     * zero. The caller must pass a result whose detect is not null, since detect.result is read
     * directly.
     */
    public static int getFaultCodeCount(Result result) {
        int faultNum = 0;
        if (result.detect.result != null && result.detect.result.fault != null) {
            if (result.detect.result.fault.deals != null) {
                faultNum += result.detect.result.fault.deals.size();
            }
            if (result.detect.result.fault.notices != null) {
                faultNum += result.detect.result.fault.notices.size();
            }
        }
        return faultNum;
    }
    
    // Reveals one item per SCAN_ONCE_TIME, then shows the final result
    private void scan(final int index, final Result result) {
        // When index passes the last row, for example index 7 with seven rows, the final result
        // view replaces the scan.
        final List<CarHealthItem> data = mItemsAdapter.getData();
        if (index > data.size() - 1) {
            setResultView(result);
            return;
        }
        mScanHandler.postDelayed(() -> {
            final CarHealthItem item = data.get(index);
            // Marks just this row as finished, so the adapter redraws it from its loading state to
            // its result.
            item.isLoading = false;
            mItemsAdapter.notifyDataSetChanged();
            
            mProbNum += item.probNum;
            // Each step adds 17 to the progress bar and subtracts the row's decScore from the
            // shown score, for example 100 becoming 95 for an engine decScore of 5.
            setScanView(17, item.decScore);
            scan(index + 1, result);
        }, SCAN_ONCE_TIME);
    }
    
    private void stopScan() {
        // Removing the listeners first stops the down and up animations from restarting each other
        // once the current one is cleared.
        mScanDownAction.setAnimationListener(null);
        mScanUpAction.setAnimationListener(null);
        mViewScan.clearAnimation();
        mViewScan.setVisibility(View.GONE);
    }
    
    private int mProbNum = 0;
    
    private void setLoadingView() {
        mcar_ly_1.setVisibility(View.VISIBLE);
        mcar_ly_2.setVisibility(View.GONE);
        
        hiddenRightTitle();

        mProgess.setProgress(0);
        // mProbNum is added to in scan, so it must be zeroed here or a repeated check would count
        // problems twice.
        mProbNum = 0;
        // The score text must be a plain integer here, because setScanView parses it back with
        // Integer.parseInt.
        mViewScore.setText("100");
        mFenUnit.setText("分");
        mViewScoreBg.setVisibility(View.GONE);
        mViewScoreBgLoading.setVisibility(View.VISIBLE);
        mDoningView1Bg.setBackgroundResource(R.drawable.car_health_car2);
        mViewTime.setVisibility(View.GONE);
        mDetectBtn.setVisibility(View.GONE);
        mDetectBtnRetry.setVisibility(View.GONE);
        mProgessLy.setVisibility(View.VISIBLE);
        mViewTip.setText(Html.fromHtml("正在扫描中，已发现<font color=\"#E22E32\">" + mProbNum + "</font>项问题"));
        mViewStatus.setVisibility(View.GONE);
        mViewScan.setVisibility(View.VISIBLE);

        mScanDownAction.setDuration(SCAN_ONCE_TIME);
        // When the downward sweep ends, the scan image switches to its upward drawable and the
        // upward sweep starts, and the up listener does the reverse, so the line moves back and
        // forth every two seconds until stopScan.
        mScanDownAction.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewScan.setBackgroundResource(R.drawable.car_health_scan_up);
                mViewScan.startAnimation(mScanUpAction);
            }
        });

        mScanUpAction.setDuration(SCAN_ONCE_TIME);
        mScanUpAction.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewScan.setBackgroundResource(R.drawable.car_health_scan_down);
                mViewScan.startAnimation(mScanDownAction);
            }
        });
        mViewScan.setBackgroundResource(R.drawable.car_health_scan_down);
        mViewScan.startAnimation(mScanDownAction);
    }

    private void setScanView(int progress, int decScore) {
        // Progress and score are kept only in the views: each call reads the current value back
        // and applies the step to it.
        int progressValue = mProgess.getProgress() + progress;
        mProgess.setProgress(progressValue);

        int scoreValue = Integer.parseInt(mViewScore.getText().toString()) - decScore;

        mViewScore.setText(scoreValue + "");
        mFenUnit.setText("分");
        mViewTip.setText(Html.fromHtml("正在扫描中，已发现<font color=\"#E22E32\">" + mProbNum + "</font>项问题"));
    }

    private CharSequence getTotalScoreStr(String text, int level) {
        // getScoreColor returns the same colour for every level, so the final score text and unit
        // always share that colour.
        return Html.fromHtml("<font color=\"" + getScoreColor(level) + "\">" + text + "</font>");
    }

    private void showStatus(int level) {
        mViewStatus.setVisibility(View.VISIBLE);

        // Levels 1, 2 and 3 each have their own status badge; any other value, including 0 or
        // negative, uses the default badge.
        if (level == 1) {
            mViewStatus.setBackgroundResource(R.drawable.car_health_status_1);
        } else if (level == 2) {
            mViewStatus.setBackgroundResource(R.drawable.car_health_status_2);
        } else if (level == 3) {
            mViewStatus.setBackgroundResource(R.drawable.car_health_status_3);
        } else {
            mViewStatus.setBackgroundResource(R.drawable.car_health_status_0);
        }
    }

    /**
     * With null, this shows the idle screen: the cached result for this car, or a not-yet-tested
     * hint. Otherwise it shows the final result, which must have a non-null detect, because its
     * level is read directly below. A missing engine, battery, brake, gearbox or oilBox block
     * counts as not completed.
     */
    private void setResultView(Result result) {
        mcar_ly_1.setVisibility(View.VISIBLE);
        mcar_ly_2.setVisibility(View.GONE);
        
        // Ends the scan line loop before either the idle or final state is shown.
        stopScan();

        mViewScoreBg.setVisibility(View.VISIBLE);
        mViewScoreBgLoading.setVisibility(View.GONE);
        mDoningView1Bg.setBackgroundResource(R.drawable.car_health_car1);
        mProgessLy.setVisibility(View.GONE);

        if (result == null) {
            hiddenRightTitle();
            mDoningView1.setVisibility(View.VISIBLE);
            mDoningView2.setVisibility(View.GONE);
            CarHealthResult save = CarHealthResult.get(mCarId);
            mViewScore.setText("100");
            mFenUnit.setText("分");
            // With no cached row for this car, a not-yet-tested hint is shown and the status badge
            // and time are hidden.
            if (save == null) {
                mViewTip.setText("您还未开始检测");
                mViewStatus.setVisibility(View.GONE);
                mViewTime.setVisibility(View.GONE);
            } else {
                mViewTip.setText(
                        Html.fromHtml("上次体检：<font color=\"" + getTextScoreColor(save.realmGet$level()) + "\">" + save.realmGet$score() + "分</font>"));
                showStatus(save.realmGet$level());

                long checkTime = save.realmGet$checkTime();
                // The stored check time is in seconds, so it is multiplied by 1000 to give
                // milliseconds for Date; the long literal keeps the product in long arithmetic.
                mViewTime.setText("上次检测时间：" + timeFormater.format(new Date(checkTime * 1000l)));
                mViewTime.setVisibility(View.VISIBLE);
            }
        } else {
            mcar_ly_1.setVisibility(View.GONE);
            mcar_ly_2.setVisibility(View.VISIBLE);
            
            showAlert(result.engine, alert_engine);
            showAlert(result.battery, alert_battery);
            showAlert(result.brake, alert_brake);
            showAlert(result.gearbox, alert_gearbox);
            showAlert(result.oilBox, alert_oilbox);
            showAlert(result.detect, alert_detect);

            // The fault alert reuses showAlert by wrapping the fault code count in a temporary
            // item.
            ResultItem resultItem = new ResultItem();
            resultItem.probNum = getFaultCodeCount(result);
            showAlert(resultItem, alert_fault);

            mViewScore.setText(getTotalScoreStr("" + result.score, result.level));
            mFenUnit.setText(getTotalScoreStr("分", result.level));

            String text = "共发现<font color=\"#E22E32\">" + result.propNum + "</font>项问题";

            // Counts blocks that are missing or have a level below 1; for example, a null engine
            // plus a battery at level 0 gives 2, and the tip then gets a second line with that
            // count.
            int errCount = 0;
            if (result.engine == null || result.engine.level < 1) {
                errCount++;
            }
            if (result.battery == null || result.battery.level < 1) {
                errCount++;
            }
            if (result.brake == null || result.brake.level < 1) {
                errCount++;
            }
            if (result.gearbox == null || result.gearbox.level < 1) {
                errCount++;
            }
            if (result.oilBox == null || result.oilBox.level < 1) {
                errCount++;
            }
            if (result.detect.level < 1) {
                errCount++;
            }

            if (errCount > 0) {
                text += "，其中<br/>" + errCount + "项无法完成检测";
            }

            mViewTip.setText(Html.fromHtml(text));

            showStatus(result.level);
        }
        
        // The retry button is always set to the opposite of the detect button's visibility.
        if (mDetectBtn.getVisibility() == View.VISIBLE) {
            mDetectBtnRetry.setVisibility(View.GONE);
        } else {
            mDetectBtnRetry.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Replaces the X in the first template with the red-highlighted count when probNum is above
     * zero; for example, probNum 3 puts a red 3 where the X was. Otherwise it returns the second
     * template unchanged.
     */
    private static String getItemReultString(ResultItem item, String xResltStr, String yResltStr) {
        String result = "";
        if (item.probNum > 0) {
            result = xResltStr.replace("X", " <font color=\"#E22E32\">" + item.probNum + "</font> ");
        } else {
            result = yResltStr;
        }
        return result;
    }
    
    private static void setResultItem(ResultItem src, CarHealthItem target, String xResltStr, String yResltStr) {
        // A null block leaves the row with its default values and no result text.
        if (src != null) {
            target.level = src.level;
            target.decScore = src.decScore;
            target.probNum = src.probNum;
            target.event = src.tip;

            // Level 0 means the check could not be completed, so fixed texts saying so are used in
            // place of the caller's templates, still showing the problem count when there is one.
            if (target.level != 0) {
                target.result = getItemReultString(src, xResltStr, yResltStr);
            } else {
                target.result = getItemReultString(src, "检测出X个问题，但无法完成检测！没有足够的行车数据或车辆资料不完整", "无法完成检测！没有足够的行车数据或车辆资料不完整");
            }
        }
    }
    
    private void showAlert(ResultItem item, ImageView img) {
        // The alert icon shows only for a block that exists and reports at least one problem.
        if (item != null && item.probNum > 0) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.detect_btn, R.id.detect_btn_retry})
    void onDetectBtnClick() {
        loadDetectData();
    }

    private void setAlertIconAnimation(ImageView imgview) {
        // Each icon gets its own four-frame drawable at 250 ms a frame, so one loop lasts one
        // second.
        AnimationDrawable anim = new AnimationDrawable();

        Drawable drawable = getResources().getDrawable(R.drawable.car_health_alert_icon_1);
        anim.addFrame(drawable, 250);

        drawable = getResources().getDrawable(R.drawable.car_health_alert_icon_2);
        anim.addFrame(drawable, 250);

        drawable = getResources().getDrawable(R.drawable.car_health_alert_icon_3);
        anim.addFrame(drawable, 250);

        drawable = getResources().getDrawable(R.drawable.car_health_alert_icon_4);
        anim.addFrame(drawable, 250);

        anim.setOneShot(false); // 设置是否只播放一次 ，false为播放多次

        imgview.setImageDrawable(anim);

        if (!anim.isRunning()) {
            anim.start(); // 开始播放动画
        }
    }

    /**
     * Safe to call more than once: the ad is released only while it exists, and the layout is
     * hidden and the loaded flag reset each time, letting the next switch to the second view load
     * a new banner.
     */
    private void releaseBannerAd() {
        if (suyiBannerAd != null) {
            suyiBannerAd.release();
            suyiBannerAd = null;
        }

        mADLayout.setVisibility(View.GONE);
        isLoadedAdvert = false;
    }

    @Override
    protected void onDestroy() {
        releaseBannerAd();

        super.onDestroy();
        // Drops any pending scan step so none runs against views after the activity is destroyed.
        mScanHandler.removeCallbacksAndMessages(null);
    }

    private String getScoreColor(int level) {
        return SCORE_COLOR_1;
    }

    /**
     * Level 1 gets the first colour, level 2 the second, and every other value, including 0 or
     * negative, the third.
     */
    private String getTextScoreColor(int level) {
        if (level == 1) {
            return SCORE_COLOR_1;
        }

        if (level == 2) {
            return SCORE_COLOR_2;
        }

        return SCORE_COLOR_3;
    }
}
