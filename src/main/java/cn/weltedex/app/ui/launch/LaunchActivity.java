/*
 * Splash screen that decides, on each cold start, where the app goes next: the welcome screen,
 * login, home, or home with a target URL taken from a push notification or a deep link. After an
 * optional privacy prompt, setAppLaunch checks push extras and the intent data first, then
 * normalLaunch. For logged-in users, showAdOrGoHome fetches the app's own splash adverts under a
 * 2000 ms watchdog. If none can be shown, initADMobAd may show an ADSuyi SDK splash ad instead.
 * All delays and countdowns share the single main-looper Handler, and every exit path calls
 * finish() so the launch screen leaves the back stack.
 */
package cn.weltedex.app.ui.launch;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.ad.ADSuyiSplashAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;
import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetSplashAdTask;
import cn.weltedex.app.httpapi.task.ReportAdTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import push.PushExtraEntity;

public class LaunchActivity extends Activity {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    /**
     * NOAMAL is the default path; OUTTER_OPEN is chosen only for an ACTION_VIEW intent whose URI
     * matches the expected scheme and host.
     */
    private enum LaunchMode {
        NOAMAL,
        OUTTER_OPEN
    }

    /**
     * Watchdog delay in milliseconds for the server splash-ad request, posted in showAdOrGoHome.
     */
    private static final int AD_MAX_REQUEST_TIME = 2000;

    @BindView(R.id.advert_iv)
    ImageView mAdImageView;

    @BindView(R.id.flContainer)
    FrameLayout mFlContainer;

    /**
     * Created lazily in initADMobAd; onRequestPermissionsResult relies on it already existing when
     * request code 1 comes back.
     */
    private ADSuyiSplashAd adSuyiSplashAd;

    @BindView(R.id.ad_show_time_tv)
    TextView mAdShowTime;

    @BindView(R.id.skip_btn)
    LinearLayout mSkipBtn;

    @BindView(R.id.splash_ad_bg)
    View mBgView;

    Activity mActivity;

    /**
     * Set by the skip and advert-click handlers so that an mRunnable tick already queued on the
     * Handler becomes a no-op.
     */
    private boolean readyJump = false;

    /**
     * Holds the server advert only after its image has loaded, so a tap on the image view before
     * then is ignored by onAdClick.
     */
    private GetSplashAdTask.ResJO.AdvertsData mAdvertsData;

    /**
     * Becomes true once the watchdog fires; a late server response then checks this flag and drops
     * its result, so the fallback runs only once.
     */
    private boolean mIsRequestAdTimeout;

    /**
     * Filled in normalLaunch with the entries of PERMISSIONS not yet granted; read by initADMobAd
     * to decide whether to request permissions before loading the SDK ad.
     */
    private List<String> permissionList = new ArrayList<>();

    /**
     * Seconds left on the server-ad countdown, seeded from showTimeLength; it ends at -1 after the
     * last tick.
     */
    private int count = 0;

    /**
     * Main-looper Handler, so the watchdog, the countdown and the privacy-dialog delay all run on
     * the UI thread and may touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fires AD_MAX_REQUEST_TIME after the ad request starts unless a callback removes it first; it
     * marks the request as timed out and moves straight to the SDK ad path.
     */
    private Runnable mWatchRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            mIsRequestAdTimeout = true;
            initADMobAd();
        }
    };

    /**
     * Countdown tick, rescheduled every second. With count 3 it shows 3, 2, 1 at one-second steps,
     * and the fourth run, with count 0, hides the label and goes home about three seconds after
     * the image appeared.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (readyJump) {
                return;
            }
            if (count > 0) {
                mAdShowTime.setText(String.valueOf(count));
                ViewUtils.visible(mAdShowTime);
                count--;
                mHandler.postDelayed(this, 1000);
            } else {
                ViewUtils.gone(mAdShowTime);
                count--;
                navToHome();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauch);
        ButterKnife.bind(this);
        mActivity = this;
        initView();
    }

    /**
     * Waits 300 ms, then either shows the privacy dialog (first run, per the stored flag) or
     * continues straight to setAppLaunch.
     */
    private void initView() {
        mHandler.postDelayed(() -> {
            if (SharedPreferencesUtils.isShowPrivacyDialog(mActivity)) {
                StringBuilder tip = new StringBuilder();
                String agreement = "用户协议与隐私政策";
                tip.append(agreement).append("\n")
                        .append("我们将通过").append("《车安优用户协议与隐私政策》").append("帮助您了解我们使用个人信息的情况，以及您所享有的权利。").append("\n")
                        .append("您可阅读").append("《车安优用户协议与隐私政策》");
                // 可点击部分在第二个协议标题处结束
                int spanEnd = tip.length();
                // Everything after spanEnd is appended only after spanEnd was taken, so this
                // closing sentence stays outside the clickable range.
                String text = tip.append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。").toString();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.green));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        String url;
                        url = WebViewServerUrl.USER_AGREEMENT;// 用户协议的链接
                        // Appends the current time in milliseconds as a t query parameter, so
                        // every tap opens a URL that differs from the last.
                        url = url + "?t=" + System.currentTimeMillis();
                        ActivityNav.common().startCommonWebView(mActivity, url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                };

                // The span starts one title length before spanEnd, so only the second occurrence
                // of the agreement title is clickable; the first one in the paragraph stays plain
                // text.
                spannableStringBuilder.setSpan(clickSpan, spanEnd - "《车安优用户协议与隐私政策》".length(),
                        spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.dialog_privacy_tip), spannableStringBuilder,
                        getString(R.string.refuse),
                        getString(R.string.agree), false, false, (dialog, which) -> {
                            // BUTTON_POSITIVE closes the app without storing anything, so the
                            // dialog appears again on the next launch; BUTTON_NEGATIVE stores the
                            // flag and continues.
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                finish();
                            } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                                dialog.dismiss();
                                SharedPreferencesUtils.setIsShowPrivacyDialog(mActivity, false);
                                setAppLaunch();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
            } else {
                setAppLaunch();
            }
        }, 300);
    }

    /**
     * The SDK is initialised before routing so that it is ready if initADMobAd is reached later.
     * Routing is tried in a fixed order: a MiPush click, another push's URL extra, a deep link,
     * and finally normalLaunch; the first match returns early.
     */
    private void setAppLaunch() {
        initAdSdk();
        final boolean isClick = isXMNotificationClick(getIntent());
        if (isClick) {
            return;
        }
        final boolean openedByOtherPush = isOtherNotificationClick();
        if (openedByOtherPush) {
            return;
        }

        LaunchMode mode = LaunchMode.NOAMAL;
        Uri uri = getIntent().getData();
        // uri is checked for null here, so inside the OUTTER_OPEN case it can be dereferenced
        // without another check.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && uri != null &&
                "vandyoapp".equals(uri.getScheme()) &&
                "cayhost".equals(uri.getHost())) {
            mode = LaunchMode.OUTTER_OPEN;
        }

        switch (mode) {
            case OUTTER_OPEN: {
                // Only the /open path is accepted. A recognised custom URL is forwarded whole to
                // notifyJump, an unrecognised one falls back to a normal launch, and any other
                // path shows an error toast and closes.
                if ("/open".equals(uri.getPath())) {
                    String url = uri.toString();
                    if (CustomUrlDataUtils.isCustomUrl(url)) {
                        notifyJump(uri.toString());
                    } else {
                        normalLaunch();
                    }
                } else {
                    ToastUtils.showFailure(this, getString(R.string.data_abnormal));
                    finish();
                }
            }
            break;
            default:
                normalLaunch();
                break;
        }
    }


    /**
     * When the stored welcome flag says so, the flag is updated and the welcome screen opens.
     * Otherwise a logged-in user goes on to the ad flow, and anyone else is sent to login.
     */
    private void normalLaunch() {
        if (SharedPreferencesUtils.isEnterWelcome(mActivity)) {
            SharedPreferencesUtils.setIsEnterWelcome(mActivity);
            navToWelcome();
        } else if (AppHelper.getInstance().existLoginAccount()) {
            SensorsDataAPI.sharedInstance().login(AppHelper.getInstance().getUserId());
            // Only missing permissions are collected; they are requested later, in initADMobAd,
            // just before the SDK ad loads.
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            showAdOrGoHome();
        } else {
            navToLogin();
        }
    }

    // 接收小米Push的通知点击事件
    private boolean isXMNotificationClick(Intent intent) {
        // Returns true only when the MiPush message in the key_message extra carries a non-empty
        // url, which has by then been handed to notifyJump. A missing message, an empty extra, or
        // any parse exception returns false, so the normal route still runs.
        boolean isShowHomePage = false;
        //获取消息内容: MiPushMessage message
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (message == null) {
            return false;
        }
        try {
            // The extras are serialised back to JSON so they can be mapped onto PushExtraEntity
            // and read through its url field.
            String params = MyJsonUtils.beanToJson(message.getExtra());
            if (params != null && !params.isEmpty()) {
                PushExtraEntity pushEntity = MyJsonUtils.jsonToBean(params, PushExtraEntity.class);
                if (pushEntity != null && !TextUtils.isEmpty(pushEntity.url)) {
                    notifyJump(pushEntity.url);
                    isShowHomePage = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShowHomePage;
    }

    //其他第三方推送的通知点击事件
    private boolean isOtherNotificationClick() {
        // Covers other push channels, which deliver their target as a plain notification_url
        // string extra; an empty or absent value is treated as no push.
        String url;
        boolean openedByOtherPush = false;
        url = getIntent().getStringExtra("notification_url");
        if (!TextUtils.isEmpty(url)) {
            notifyJump(url);
            openedByOtherPush = true;
        }
        return openedByOtherPush;
    }

    /**
     * A logged-in user goes to home with the URL and the outer-open jump mode. Without a login,
     * the URL is dropped and the login screen opens.
     */
    public void notifyJump(String url) {
        if (AppHelper.getInstance().existLoginAccount()) {
            SensorsDataAPI.sharedInstance().login(AppHelper.getInstance().getUserId());
            ActivityNav.user().startHomeFromLaunch(mActivity, url, "jump_mode_outter_open");
            finish();
        } else {
            navToLogin();
        }
    }

    private void navToWelcome() {
        ActivityNav.user().startWelcomeFirstLaunch(mActivity);
        finish();
    }

    private void navToLogin() {
        ActivityNav.user().startLogin(mActivity);
        finish();
    }

    private void navToHome() {
        navToHomeWithUrl(null);
    }

    /**
     * A null url means plain home. Clearing every pending Handler message first stops the
     * countdown and the watchdog from firing after the activity has started finishing.
     */
    private void navToHomeWithUrl(String url) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ActivityNav.user().startHomeFromLaunch(LaunchActivity.this, url);
        finish();
    }

    /**
     * Entries are tried in list order, and the first one within its per-user caps has its image
     * loaded. A null or empty list, or a response that arrives after the timeout, goes straight to
     * the SDK ad path.
     */
    private void handlerAdvertsData(List<GetSplashAdTask.ResJO.AdvertsData> advertsData) {
        if (advertsData == null || advertsData.isEmpty() || mIsRequestAdTimeout) {
            initADMobAd();
            return;
        }
        for (int i = 0; i < advertsData.size(); i++) {
            GetSplashAdTask.ResJO.AdvertsData data = advertsData.get(i);
            if (data == null) {
                continue;
            }
            AdvertInfo advertInfo = getAdvertInfo(data.adId);
            // A cap of -1 means unlimited. For example, with singleUserMaxClick 2 and a stored
            // clickNum of 2, this entry is skipped; the exposure cap below works the same way.
            if (advertInfo != null && data.singleUserMaxClick != -1 &&
                    advertInfo.realmGet$clickNum() >= data.singleUserMaxClick) {
                // Skipping the last entry triggers the SDK fallback. A null last entry is skipped
                // by the earlier continue without this check.
                if (i == advertsData.size() - 1) {
                    initADMobAd();
                }
                continue;
            }

            if (advertInfo != null && data.singleUserMaxExposure != -1 &&
                    advertInfo.realmGet$exposureNum() >= data.singleUserMaxExposure) {
                if (i == advertsData.size() - 1) {
                    initADMobAd();
                }
                continue;
            }

            // The RESOURCE disk cache keeps the decoded image for later launches. What happens
            // next is decided in MyRequestListener once loading succeeds or fails.
            Glide.with(mActivity)
                    .load(data.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(new MyRequestListener(advertInfo, data))
                    .into(mAdImageView);
            return;
        }
    }

    /**
     * Offline users go home at once. Otherwise the server request and the watchdog race, and
     * whichever finishes first decides the path, because each callback removes the watchdog and
     * checks the timeout flag.
     */
    private void showAdOrGoHome() {
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            // 监听用户是否有网 无网情况下直接进入首页
            navToHome();
            return;
        }

        UserWebServer.getInstance().getSplashAd(new HttpTaskGetCallBack<GetSplashAdTask.QueryParams, GetSplashAdTask.ResJO>() {
            @Override
            public void onSuccess(GetSplashAdTask.QueryParams params, Void aVoid, GetSplashAdTask.ResJO resJO) {
                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                // The watchdog has already started the SDK path, so this response is discarded to
                // avoid running a second ad flow.
                if (mIsRequestAdTimeout) {
                    return;
                }
                if (resJO.result != null) {
                    handlerAdvertsData(resJO.result.adverts);
                } else {
                    initADMobAd();
                }
            }

            @Override
            public void onFailure(GetSplashAdTask.QueryParams params, Void aVoid, GetSplashAdTask.ResJO resJO) {
                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                if (!mIsRequestAdTimeout) {
                    initADMobAd();
                }
            }

            @Override
            public void onError(Throwable e) {
                mHandler.removeCallbacks(mWatchRequestAdRunnable);
                if (!mIsRequestAdTimeout) {
                    initADMobAd();
                }
            }
        });
        // Posted after the request is issued; a callback that arrives synchronously would have
        // nothing to remove and the watchdog would still fire.
        mHandler.postDelayed(mWatchRequestAdRunnable, AD_MAX_REQUEST_TIME);
    }

    private AdvertInfo getAdvertInfo(String adId) {
        return AdvertInfo.getAdvertInfo(AppHelper.getInstance().getUserId(), adId);
    }

    /**
     * Active only once a server advert with a non-empty url has been shown; otherwise the tap is
     * ignored.
     */
    @OnClick(R.id.advert_iv)
    void onAdClick() {
        if (mAdvertsData == null || MyTextUtils.isEmpty(mAdvertsData.url)) return;
        StatisticsUtils.statsAdvertEvent(mAdvertsData.statemplateId);
        readyJump = true;
        mHandler.removeCallbacks(mRunnable);
        // Increments the stored per-user click count that handlerAdvertsData compares with
        // singleUserMaxClick on later launches.
        AdvertInfo.update(AppHelper.getInstance().getUserId(), mAdvertsData.adId,
                advertInfo -> advertInfo.realmSet$clickNum(advertInfo.realmGet$clickNum() + 1));
        // A click report passes 1 and 0, while the exposure report in MyRequestListener passes 0
        // and 1.
        UserWebServer.getInstance().reportAdData(new ReportAdTask.Advert(mAdvertsData.adId, 1, 0), null); //上报用户广告行为
        navToHomeWithUrl(mAdvertsData.url);
    }

    @OnClick(R.id.skip_btn)
    void onSkipBtn() {
        readyJump = true;
        mHandler.removeCallbacks(mRunnable);
        navToHome();
    }

    /**
     * Run on every launch path before any routing, including ones that never reach the SDK ad.
     */
    private void initAdSdk() {
        ADSuyiSdk.getInstance().init(LaunchActivity.this,
                new ADSuyiInitConfig.Builder()
                        //初始化SDK
                        .appId("YOUR_ADSUYI_APP_ID")
                        .debug(false)               //是否开启log显示
                        //是否同意隐私协议
                        .agreePrivacyStrategy(true)
                        //是否允许使用OAID
                        .isCanUseOaid(true)
                        .filterThirdQuestion(true)
                        .build());
    }

    /**
     * Gate on a stored open counter. A stored 0 becomes 1, is saved, and goes home; a stored 3
     * becomes 4, is not saved, and shows the ad. Once the stored value reaches 3, every later call
     * shows the SDK ad.
     */
    private void initADMobAd() {
        // This local count shadows the countdown field of the same name, so the countdown is not
        // affected here.
        int count = SharedPreferencesUtils.getOpenAppCount(mActivity);
        count = count + 1;
        if(count<4){
            SharedPreferencesUtils.setOpenAppCount(mActivity,count);
            navToHome();
            return;
        }
        //2.初始化开屏容器
        adSuyiSplashAd = new ADSuyiSplashAd(LaunchActivity.this, mFlContainer);

        //3.为开屏添加额外参数
        int width = getResources().getDisplayMetrics().widthPixels;
        // The ad size is the full screen in pixels, taken from the current display metrics.
        int height = getResources().getDisplayMetrics().heightPixels;
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                //广告尺寸设为屏幕宽高
                .adSize(new ADSuyiAdSize(width, height))
                .build();
        adSuyiSplashAd.setLocalExtraParams(extraParams);

        //4.设置是否开屏广告保持沉浸式效果
        adSuyiSplashAd.setImmersive(false);

        //5.设置请求结果监听器
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                Log.e(TAG, "广告获取成功了 ::::: ");
                // The background view is shown only once an ad has actually been received, so a
                // failed request goes home without it ever appearing.
                ViewUtils.visible(mBgView);
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                Log.e(TAG, "广告被关闭了 ::::: ");
                // Closing or failing both lead home; click, skip and tick do not navigate on their
                // own.
                navToHome();
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                Log.e(TAG, "广告获取失败了 ::::: " + error);
                navToHome();
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adInfo) {

            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }
        });
        // With permissions pending, loading is deferred to onRequestPermissionsResult under
        // request code 1; otherwise the ad loads right away.
        if (!permissionList.isEmpty()) { //申请权限
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            //6.开屏广告请求
            adSuyiSplashAd.loadAd("YOUR_SPLASH_AD_POS_ID");
        }
    }

    /**
     * 需要进行检测的权限数组
     */

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * Request code 1 loads the ad whatever the grant results were; any other code goes home.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            adSuyiSplashAd.loadAd("YOUR_SPLASH_AD_POS_ID");
        } else {
            navToHome();
        }
    }

    /**
     * Left empty without calling super, so the back key does nothing while the launch screen is
     * up.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Removes the watchdog, the countdown and any delayed privacy check, so none of them touch
     * views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Bridges the Glide result for one server advert to the countdown, the exposure statistics and
     * the fallback path.
     */
    class MyRequestListener implements RequestListener<Drawable> {

        private AdvertInfo advertInfo;
        private GetSplashAdTask.ResJO.AdvertsData data;

        public MyRequestListener(AdvertInfo advertInfo, GetSplashAdTask.ResJO.AdvertsData data) {
            this.advertInfo = advertInfo;
            this.data = data;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            initADMobAd();
            // Returning false lets Glide still run its normal failure handling on the target,
            // while the SDK fallback starts here.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // An animated GIF is limited to a single loop so it does not keep repeating during the
            // countdown.
            if (resource instanceof GifDrawable) {
                ((GifDrawable) resource).setLoopCount(1);
            }
            ViewUtils.visible(mBgView, mSkipBtn);
            // Restarts the countdown from showTimeLength, and removing any queued tick first keeps
            // only one countdown chain running.
            count = data.showTimeLength;
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
            mAdvertsData = data;
            // The first exposure of an advert has no stored record, so a new one is created for
            // this user and ad before counting.
            if (advertInfo == null) {
                advertInfo = new AdvertInfo(AppHelper.getInstance().getUserId(), data.adId);
            }
            // The incremented exposure count is persisted; handlerAdvertsData compares it with
            // singleUserMaxExposure on later launches.
            advertInfo.realmSet$exposureNum(advertInfo.realmGet$exposureNum() + 1);
            RealmDbUtils.insertOrUpdate(advertInfo);
            UserWebServer.getInstance().reportAdData(new ReportAdTask.Advert(mAdvertsData.adId, 0, 1), null); //上报用户广告行为
            // Returning false lets Glide place the drawable into mAdImageView itself.
            return false;
        }
    }
}
