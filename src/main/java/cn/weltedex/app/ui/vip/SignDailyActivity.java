/*
 * Shows the daily sign-in screen. One server call fills a seven-day progress bar, the sign button,
 * recent signers' avatars, a task list and a reward list. Signing in is direct for VIP users.
 * Other users must first watch a video, either an in-house video screen whose result returns
 * through onActivityResult, or an aggregated rewarded video whose close callback decides the
 * outcome. mResult holds the last loaded result and gates every click handler. Most actions end by
 * calling loadSignTask(false) to redraw from fresh server data. Banner and rewarded ads,
 * animations and the repeating handler post are all released in onDestroy.
 */
package cn.weltedex.app.ui.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.admobiletop.adsuyi.ad.ADSuyiBannerAd;
import cn.admobiletop.adsuyi.ad.ADSuyiRewardVodAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ADSuyiConstant;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavUser;
import cn.weltedex.app.data.model.VideoAdInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetSignTask;
import cn.weltedex.app.httpapi.task.GetSignTaskFinishTask;
import cn.weltedex.app.httpapi.task.SignInTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.vip.adapter.SignRewardAdapter;
import cn.weltedex.app.ui.vip.adapter.SignTaskAdapter;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;
import cn.weltedex.app.widget.dialog.SignNotifyDialog;
import cn.weltedex.app.widget.emptyview.ViewTipModule;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the task list's per-row button, so onItemChildClick receives
 * taps on R.id.task_btn.
 */
public class SignDailyActivity extends BaseActivity implements OnItemChildClickListener {

    /**
     * Container for the banner ad; it is shown before the banner loads and hidden again whenever
     * the banner is released.
     */
    @BindView(R.id.flContainer)
    FrameLayout mADLayout;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;
    @BindView(R.id.loop_sign_tv)
    TextView mLoopSignTv;
    @BindView(R.id.sign_count)
    TextView mSignCount;
    @BindView(R.id.sign_tv)
    TextView mSignTv;
    @BindView(R.id.sign_gift_txt)
    TextView mSignGiftTv;
    @BindView(R.id.sign_btn_label)
    TextView mSignBtnLabel;
    /**
     * Whole sign button area; the breathing scale animation runs on this view, not on the text
     * inside it.
     */
    @BindView(R.id.sign_btn_layout)
    ViewGroup mSignBtnLayout;
    /**
     * Expandable panel holding the seven-day progress bar; its visibility is tracked by
     * isOpenProgress.
     */
    @BindView(R.id.sign_progress_layout)
    ViewGroup mSignProgressLayout;

    @BindView(R.id.sign_progress_btn)
    TextView mSignProgressTv;
    @BindView(R.id.sign_tab_layout)
    RadioGroup mSignTabLayout;

    @BindView(R.id.sign_total_layout)
    LinearLayout mSignTotalLayout;
    @BindView(R.id.sign_total)
    TextView mSignTotal;
    @BindView(R.id.avatar_one)
    RoundedImageView mAvatarOne;
    @BindView(R.id.avatar_two)
    RoundedImageView mAvatarTwo;
    @BindView(R.id.avatar_three)
    RoundedImageView mAvatarThree;
    @BindView(R.id.avatar_four)
    RoundedImageView mAvatarFour;
    @BindView(R.id.avatar_five)
    RoundedImageView mAvatarFive;
    @BindView(R.id.avatar_more)
    RoundedImageView mAvatarMore;
    /**
     * The seven progress nodes; nodes one to six switch between an empty circle and a signed mark,
     * and the seventh always shows the gift icon.
     */
    @BindView(R.id.progress_one)
    ImageView mProgressOne;
    @BindView(R.id.progress_two)
    ImageView mProgressTwo;
    @BindView(R.id.progress_three)
    ImageView mProgressThree;
    @BindView(R.id.progress_four)
    ImageView mProgressFour;
    @BindView(R.id.progress_five)
    ImageView mProgressFive;
    @BindView(R.id.progress_six)
    ImageView mProgressSix;
    @BindView(R.id.progress_seven)
    ImageView mProgressSeven;
    /**
     * Each pair of connector halves follows its node: lineN1 leaves node N and lineN2 reaches node
     * N+1, so setProgressView colours both halves on either side of every reached node.
     */
    @BindView(R.id.progress_line_one_1)
    View mProgressLine11;
    @BindView(R.id.progress_line_one_2)
    View mProgressLine12;
    @BindView(R.id.progress_line_two_1)
    View mProgressLine21;
    @BindView(R.id.progress_line_two_2)
    View mProgressLine22;
    @BindView(R.id.progress_line_three_1)
    View mProgressLine31;
    @BindView(R.id.progress_line_three_2)
    View mProgressLine32;
    @BindView(R.id.progress_line_four_1)
    View mProgressLine41;
    @BindView(R.id.progress_line_four_2)
    View mProgressLine42;
    @BindView(R.id.progress_line_five_1)
    View mProgressLine51;
    @BindView(R.id.progress_line_five_2)
    View mProgressLine52;
    @BindView(R.id.progress_line_six_1)
    View mProgressLine61;
    @BindView(R.id.progress_line_six_2)
    View mProgressLine62;
    @BindView(R.id.progress_describe)
    TextView mProgressDescribe;

    @BindView(R.id.sign_task_recycler)
    RecyclerViewNoVScroll mTaskRecycler;
    @BindView(R.id.sign_reward_recycler)
    RecyclerViewNoVScroll mRewardRecycler;
    /**
     * Plays the gift animation after a sign-in that grants a gift bag; mViewMask sits over the
     * screen while it plays.
     */
    @BindView(R.id.lottie_animation_view)
    LottieAnimationView mAnimationView;
    @BindView(R.id.view_mask)
    View mViewMask;

    /**
     * Values for mVideoType, which tells the rewarded-video close callback whether to sign in or
     * to report a watched-video task.
     */
    private static final int TYPE_VIDEO_SIGN = 0; //视频签到
    private static final int TYPE_VIDEO_TASK = 1; //视频任务

    /**
     * Set by the SDK's onReward callback and read and reset in onAdClose, so a closed video only
     * counts when a reward arrived first.
     */
    private boolean isGetReward = false;

    private int mVideoType;

    /**
     * True while the gift animation is showing; the mask's touch listener consumes touches only in
     * this state.
     */
    private boolean isShowedGift = false;
    /**
     * Lets onResume skip the first resume, because init has already loaded the page with the
     * full-page tip states.
     */
    private boolean isFirstCreate = true;
    /**
     * Mirrors whether the progress panel is open; the bounce runnable stops itself when it sees
     * true.
     */
    private boolean isOpenProgress = false;

    private Handler mHandler = ThreadHelper.getMainHandler();
    /**
     * Bounces the progress button every 3 seconds by re-posting itself. The loop ends when the
     * panel opens or translateAnim is nulled in onDestroy, and removeCallbacks also stops it.
     */
    private Runnable mTranslateRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isOpenProgress && null != translateAnim) {
                mSignProgressTv.startAnimation(translateAnim);
                mHandler.postDelayed(mTranslateRunnable, 3000L);
            }
        }
    };
    /**
     * Last successful sign-task result; stays null until the first load succeeds, and handlers
     * that need it return early while it is null.
     */
    private GetSignTask.ResJO.Result mResult;

    private SignTaskAdapter mTaskAdapter;
    private SignRewardAdapter mRewardAdapter;
    private ViewTipModule mViewTipModule;
    private ADSuyiRewardVodAd rewardVodAd = null;
    private ADSuyiBannerAd suyiBannerAd = null;
    private SignNotifyDialog mNotifyDialog;
    private Animation translateAnim; //签到进度按钮上下移动动画效果
    private Animation scaleAnim; //签到按钮缩放动画效果

    /**
     * The scale and translate animations are loaded after the first loadSignTask call; setView
     * uses scaleAnim when the response arrives.
     */
    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        //任务
        mTaskAdapter = new SignTaskAdapter();
        mTaskAdapter.addChildClickViewIds(R.id.task_btn);
        mTaskAdapter.setOnItemChildClickListener(this);
        // Vertical scrolling is turned off on both lists so they lay out at full height inside the
        // outer ScrollView.
        mTaskRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTaskRecycler.setAdapter(mTaskAdapter);
        //奖励
        mRewardAdapter = new SignRewardAdapter();
        mRewardRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRewardRecycler.setAdapter(mRewardAdapter);
        // The two radio tabs swap which list is visible; only one of the two RecyclerViews is
        // shown at a time.
        mSignTabLayout.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.sign_tab_one:
                    ViewUtils.gone(mRewardRecycler);
                    ViewUtils.visible(mTaskRecycler);
                    break;
                case R.id.sign_tab_two:
                    ViewUtils.gone(mTaskRecycler);
                    ViewUtils.visible(mRewardRecycler);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // While the gift animation is up, any touch on the mask dismisses it and is consumed;
        // otherwise touches pass through.
        mViewMask.setOnTouchListener((v, event) -> {
            if (isShowedGift) {
                releaseGiftAnimView();
                return true;
            }
            return false;
        });
        // Retry on the error page repeats the full-page load, not the dialog-based refresh.
        mViewTipModule = new ViewTipModule.Builder(mActivity)
                .rootView(mMainLayout)
                .setRetryListener(() -> loadSignTask(true))
                .build();
        loadSignTask(true);
        translateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.translate_sign_btn);
        scaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_sign_btn);
        initAd();
    }

    /**
     * Reloads on every return to the screen after the first, for example after a task page or the
     * video screen closes, so task states and progress stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstCreate) {
            loadSignTask(false);
        }
        isFirstCreate = false;
    }

    /**
     * Fetches the sign-task data. isShowTipModule picks the feedback style: true uses the
     * full-page loading, error and retry states, and false keeps the page and shows a blocking
     * dialog plus a toast on failure. Only a result with a non-null body is stored in mResult and
     * drawn.
     */
    private void loadSignTask(final boolean isShowTipModule) {
        if (!isShowTipModule) {
            mBlockDialog.show();
        }
        UserWebServer.getInstance().getSignTask(new HttpTaskGetCallBack<GetSignTask.QueryParams, GetSignTask.ResJO>() {
            @Override
            public void onSuccess(GetSignTask.QueryParams queryParams, Void obj, GetSignTask.ResJO resJO) {
                if (isShowTipModule) {
                    mViewTipModule.showSuccessState();
                    // The sign guide shows only once per user: the flag is cleared before the
                    // delayed dialog is posted.
                    if (SharedPreferencesUtils.isShowSignGuideDialog(mActivity, getUserId_2())) {
                        SharedPreferencesUtils.setShowSignGuideDialog(mActivity, getUserId_2(), false);
                        //延时处理引导
                        ThreadHelper.getMainHandler().postDelayed(() -> DialogUtils.showSignGuideDialog(mActivity), 300);
                    }
                } else {
                    mBlockDialog.dismiss();
                }
                if (null != resJO.result) {
                    mResult = resJO.result;
                    setView(resJO.result);
                }
            }

            @Override
            public void onFailure(GetSignTask.QueryParams queryParams, Void obj, GetSignTask.ResJO resJO) {
                if (isShowTipModule) {
                    mViewTipModule.showFailedStateWithBtn();
                } else {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resJO);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isShowTipModule) {
                    mViewTipModule.showNetErrorState();
                } else {
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            }

            // Responses that arrive after the activity is destroyed are dropped, so none of the
            // callbacks above touch views that no longer exist.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Redraws the seven-day bar from scratch. It first resets every node and line, then clamps
     * progress to 0..7. It enters the switch at that day and falls through every lower case, so
     * reaching day n marks nodes n down to 1. Example: progress 3 marks nodes three, two and one
     * and colours line31, line22, line21, line12 and line11 yellow, while 0 or a negative value
     * leaves everything reset.
     */
    private void setProgressView(int progress) {
        //全部重置为默认状态
        mProgressOne.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressTwo.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressThree.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressFour.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressFive.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressSix.setImageResource(R.drawable.circle_sign_progress_bg);
        mProgressSeven.setImageResource(R.drawable.ic_progress_gift);
        mProgressLine11.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine12.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine21.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine22.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine31.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine32.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine41.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine42.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine51.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine52.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine61.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressLine62.setBackgroundColor(getResources().getColor(R.color.violet_3c3554));
        mProgressDescribe.setText(getString(R.string.sign_progress_prompt));
        //根据进度重新标记
        if (progress > 7) {
            progress = 7;
        } else if (progress < 0) {
            progress = 0;
        }
        switch (progress) {
            case 7: //第七天
                // Day seven keeps the gift icon, colours only the last half-line and switches the
                // prompt text, then falls through to mark days six to one.
                mProgressSeven.setImageResource(R.drawable.ic_progress_gift);
                mProgressLine62.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressDescribe.setText(getString(R.string.sign_progress_gift_prompt));
            case 6: //第六天
                mProgressSix.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine61.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressLine52.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
            case 5: //第五天
                mProgressFive.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine51.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressLine42.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
            case 4: //第四天
                mProgressFour.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine41.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressLine32.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
            case 3: //第三天
                mProgressThree.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine31.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressLine22.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
            case 2: //第二天
                mProgressTwo.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine21.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                mProgressLine12.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
            case 1: //第一天
                mProgressOne.setImageResource(R.drawable.ic_progress_signed);
                mProgressLine11.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.yellow_fbb419));
                break;
            default:
                break;
        }
    }

    /**
     * Draws the whole page from one result: the progress bar from loopContinuityDay, then the
     * button, the VIP label, the avatars and both lists.
     */
    private void setView(GetSignTask.ResJO.Result result) {
        setProgressView(result.loopContinuityDay);
        //签到按钮
        if (result.continuityDay > 0 && !result.click) {
            ViewUtils.gone(mSignTv);
            ViewUtils.visible(mLoopSignTv, mSignCount);
            mSignCount.setText(getString(R.string.sign_days, result.continuityDay));
            //取消动画效果
            scaleAnim.cancel();
            mSignBtnLayout.clearAnimation();
        } else {
            ViewUtils.gone(mLoopSignTv, mSignCount);
            ViewUtils.visible(mSignTv);
            //添加签到按钮呼吸动画效果
            scaleAnim.cancel();
            mSignBtnLayout.startAnimation(scaleAnim);
        }
        if (result.vip) {
            ViewUtils.gone(mSignBtnLabel);
        } else {
            ViewUtils.visible(mSignBtnLabel);
        }

        //头像等信息
        if (null != result.images && result.images.size() > 5) {
            mSignTotal.setText(getString(R.string.sign_total, result.totalCount));
            ViewUtils.visible(mSignTotalLayout);
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.ic_sign_daily_default_avatar)
                    .centerCrop();
            ImageLoaderHelper.displayImage(result.images.get(0), mAvatarOne, options);
            ImageLoaderHelper.displayImage(result.images.get(1), mAvatarTwo, options);
            ImageLoaderHelper.displayImage(result.images.get(2), mAvatarThree, options);
            ImageLoaderHelper.displayImage(result.images.get(3), mAvatarFour, options);
            ImageLoaderHelper.displayImage(result.images.get(4), mAvatarFive, options);
        } else {
            ViewUtils.gone(mSignTotalLayout);
        }
        //任务
        mTaskAdapter.setNewData(getTaskData(result.signInTasks));
        //奖励
        mRewardAdapter.setNewData(result.rewardRecords);
    }

    /**
     * Returns a new list in which tasks with status 2 move to the end and null items are dropped,
     * with relative order kept in both groups. Example: [A(1), B(2), C(0), D(2)] becomes [A, C, B,
     * D].
     */
    private List<GetSignTask.ResJO.SignTask> getTaskData(
            List<GetSignTask.ResJO.SignTask> data) {
        List<GetSignTask.ResJO.SignTask> preData = new ArrayList<>();
        List<GetSignTask.ResJO.SignTask> suffData = new ArrayList<>();
        for (GetSignTask.ResJO.SignTask item : data) {
            if (null != item) {
                if (item.status == 2) {
                    suffData.add(item);
                    continue;
                }
                preData.add(item);
            }
        }
        preData.addAll(suffData);
        return preData;
    }

    /**
     * Picks the in-house video ad for today. It reads the ad URLs this user already has recorded
     * for today's date and returns the first server ad whose URL is non-empty and not among them.
     * It returns null when the server lists none or all have been used, and the caller then falls
     * back to the SDK rewarded video. It reads mResult, so callers must only run it after a
     * successful load.
     */
    private VideoAdInfo getVideo() {
        if (null == mResult.adUrls || mResult.adUrls.isEmpty()) {
            return null;
        }
        // The date key is built from epoch seconds, so records for different days never match each
        // other.
        String time = TimeUtils.getYYYYMMDD(System.currentTimeMillis() / 1000);
        List<VideoAdInfo> list = VideoAdInfo.getVideoAdData(getUserId_2(), time);
        List<String> ids = new ArrayList<>();
        if (null != list && !list.isEmpty()) {
            for (VideoAdInfo info : list) {
                if (null != info) {
                    ids.add(info.realmGet$adUrl());
                }
            }
        }
        List<VideoAdInfo> newList = new ArrayList<>();
        for (VideoAdInfo info : mResult.adUrls) {
            if (null != info && MyTextUtils.isNotEmpty(info.realmGet$adUrl()) && !ids.contains(info.realmGet$adUrl())) {
                // Only ads that pass the filter are stamped with the current user id and date; the
                // ad that is returned carries that stamp onward.
                info.realmSet$uid(getUserId_2());
                info.realmSet$date(time);
                newList.add(info);
            }
        }
        if (newList.size() > 0) {
            return newList.get(0);
        }
        return null;
    }

    /**
     * Sign button handler. It ignores taps before the first load and refuses when today is already
     * signed. It then marks the flow as a sign-in video so the rewarded-video close callback calls
     * signIn.
     */
    @OnClick(R.id.sign_btn_layout)
    void onSignClick() {
        if (null == mResult) {
            return;
        }
        if (!mResult.click) {
            ToastUtils.show(mActivity, "今日您已签到啦！");
            return;
        }
        mVideoType = TYPE_VIDEO_SIGN;
        if (mResult.vip) {
            signIn();
        } else {
            // The notify dialog is built once and reused; its listener always calls getVideo
            // again, so each tap picks today's next unused ad.
            if (null == mNotifyDialog) {
                mNotifyDialog = new SignNotifyDialog(mActivity, (dialog, which) -> {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        VideoAdInfo info = getVideo();
                        if (null != info) {
                            // Request code REQUEST_CODE_VIDEO_ADVERT is matched in onActivityResult,
                            // which signs in only on RESULT_OK.
                            ActivityNavUser.getInstance().startVideoAdvert(mActivity, info, ActivityRequestCode.REQUEST_CODE_VIDEO_ADVERT);
                        } else {
                            // Releasing first means loadRewardVodAd always builds a fresh ad
                            // object for this attempt.
                            mBlockDialog.show();
                            releaseRewardVodAd();
                            loadRewardVodAd();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
            }
            mNotifyDialog.showDialog();
        }
    }

    /**
     * Toggles the progress panel. Closing it scrolls the page back to the top and restarts the
     * bouncing button after 1 second; opening it stops the bounce. Both branches set explicit
     * bounds because setCompoundDrawables draws nothing for a drawable with empty bounds.
     */
    @OnClick(R.id.sign_progress_layout)
    void onSignProgressClick() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_progress_gift);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isOpenProgress) {
            Drawable arrow = getResources().getDrawable(R.drawable.ic_sign_arrow_down);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            mSignProgressTv.setCompoundDrawables(drawable, null, arrow, null);
            ViewUtils.gone(mSignProgressLayout);
            isOpenProgress = false;
            ((ScrollView) findViewById(R.id.data_layout)).scrollTo(0, 0);
            mHandler.postDelayed(mTranslateRunnable, 1000L);
        } else {
            Drawable arrow = getResources().getDrawable(R.drawable.ic_sign_arrow_up);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            mSignProgressTv.setCompoundDrawables(drawable, null, arrow, null);
            ViewUtils.visible(mSignProgressLayout);
            isOpenProgress = true;
            mHandler.removeCallbacks(mTranslateRunnable);
        }
    }

    @OnClick(R.id.sign_btn_label)
    void onSignLabelClick() {
        CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.getMembershipInterestsUrl("vip"), "jump_mode_normal");
    }

    /**
     * Shows the rule text from the last loaded result; taps before the first load do nothing.
     */
    @OnClick(R.id.sign_tab_layout)
    void onSignRuleClick() {
        if (null != mResult) {
            DialogUtils.showSignRuleDialog(mActivity, mResult.ruleDesc);
        }
    }

    /**
     * Handles the button on a task row. Rows with no task code are ignored. Status 1 asks the
     * server to mark the task finished, toasts its message and refreshes. Any other status opens
     * the task according to its code, and unknown codes do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetSignTask.ResJO.SignTask sTask = (GetSignTask.ResJO.SignTask) adapter.getItem(position);
        if (null != sTask && !MyTextUtils.isEmpty(sTask.taskCode)) {
            if (1 == sTask.status) {
                mBlockDialog.show();
                UserWebServer.getInstance().getSignTaskFinish(sTask.taskId,
                        new HttpTaskGetCallBack<GetSignTaskFinishTask.QueryParams,
                                GetSignTaskFinishTask.ResJO>() {
                            @Override
                            public void onSuccess(GetSignTaskFinishTask.QueryParams queryParams, Void obj, GetSignTaskFinishTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.show(mActivity, resJO.result);
                                loadSignTask(false);
                            }

                            @Override
                            public void onFailure(GetSignTaskFinishTask.QueryParams queryParams, Void obj, GetSignTaskFinishTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable error) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }
                        });
            } else {
                switch (sTask.taskCode) {
                    case "OPEN_VIP":
                        CustomUrlDataUtils.openUrl(mActivity, WebViewServerUrl.getMembershipInterestsUrl("vip"), "jump_mode_normal");
                        break;
                    // Marks the flow as a task video, so closing the rewarded video reports the
                    // watch and reloads instead of signing in.
                    case "SEE_VIDEO":
                        mVideoType = TYPE_VIDEO_TASK;
                        mBlockDialog.show();
                        releaseRewardVodAd();
                        loadRewardVodAd();
                        break;
                    case "SHARE_FRIEND":
                        ActivityNav.user().startInvitationFriends(mActivity, tag);
                        break;
                    // Both browse tasks open the same web view with the task's link, the time
                    // value from sTask.second and the task code.
                    case "BROWSE_INFO":
                    case "BROWSE_GOODS":
                        ActivityNav.common()
                                .startCommonWebView(mActivity, sTask.link, tag, sTask.second, sTask.taskCode, null);
                        break;
                    case "LUCK_DRAW":
                        CustomUrlDataUtils.openUrl(mActivity, sTask.link, "jump_mode_normal");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 初始化Ad
     */
    private void initAd() {
        // The banner refreshes itself on the configured interval; any close or load failure
        // releases it for the rest of this activity's life.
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
                Log.e(tag, "BannerAd 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.e(tag, "BannerAd 广告被关闭了 ::::: ");
                // 关闭广告需要释放资源
                releaseBannerAd();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiAdError) {
                Log.e(tag, "BannerAd 广告获取失败了 ::::: " + adSuyiAdError);
                // 加载失败需要释放资源
                releaseBannerAd();
            }
        });
        mADLayout.setVisibility(View.VISIBLE);
        suyiBannerAd.loadAd(ADSuyiConstant.BANNER_AD_POS_ID);
    }

    /**
     * 聚合加载激励视频
     */
    private void loadRewardVodAd() {
        // Callers release the previous ad before calling this, so in practice a new instance is
        // created on each attempt. The listener is set again every time so it belongs to the
        // current attempt.
        if (null == rewardVodAd) {
            rewardVodAd = new ADSuyiRewardVodAd(this);
        }
        rewardVodAd.setListener(new ADSuyiRewardVodAdListener() {
            @Override
            public void onVideoCache(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "激励视频广告缓存成功::::::: ");
            }

            @Override
            public void onVideoComplete(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "该回调不一定都有，激励视频播放完成回调::::::: ");
            }

            @Override
            public void onVideoError(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo, ADSuyiError adSuyiAdError) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, getString(R.string.sign_failure));
                Log.e(tag, "激励视频广告播放失败::::::: " + adSuyiAdError);
            }

            // Sets the reward flag only; the sign-in or task report waits for onAdClose so it runs
            // after the video screen is gone.
            @Override
            public void onReward(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "获取的奖励回调::::::: ");
                isGetReward = true;
            }

            // The blocking dialog stays up until the ad arrives. Expiry is checked just before
            // showing, and an expired ad is treated as a failed sign-in.
            @Override
            public void onAdReceive(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "激励视频广告获取成功::::::: ");
                mBlockDialog.dismiss();
                // 应该在真正准备展示的时候，在判断广告是否过期
                if (!adSuyiRewardVodAdInfo.hasExpired()) {
                    adSuyiRewardVodAdInfo.showRewardVod(mActivity);
                } else {
                    setSignFailureDialog();
                }
            }

            @Override
            public void onAdExpose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "rewardVodAd 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败::::::: ");
            }

            @Override
            public void onAdClick(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                Log.e(tag, "rewardVodAd 广告被点击::::::: ");
            }

            // Acts only when onReward fired for this video, and clears the flag so the next video
            // starts fresh. A sign-in video closed without a reward shows the failure dialog; a
            // task video closed early is ignored.
            @Override
            public void onAdClose(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                // 激励视频广告被关闭的回调
                Log.e(tag, "激励视频关闭回调::::::: ");
                // 只有当用户观看激励视频广告完成后，才允许给用户发放奖励
                if (isGetReward) {
                    isGetReward = false;
                    if (TYPE_VIDEO_TASK == mVideoType) {
                        //执行激励任务
                        UserWebServer.getInstance().getSignSeeVideo(null);
                        loadSignTask(false);
                    } else {
                        signIn();
                    }
                } else {
                    if (TYPE_VIDEO_SIGN == mVideoType) {
                        setSignFailureDialog();
                    }
                }
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiAdError) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, getString(R.string.sign_failure));
                Log.e(tag, "激励视频广告获取失败::::::: " + adSuyiAdError);
            }
        });
        rewardVodAd.loadAd(ADSuyiConstant.REWARD_VOD_AD_POS_ID);
    }

    /**
     * Posts the dialog to the main handler so it runs on the main thread after the current
     * callback returns.
     */
    private void setSignFailureDialog() {
        ThreadHelper.getMainHandler().post(() ->
                DialogUtils.showAlertDialog(mActivity, getString(R.string.sign_failure),
                        getString(R.string.sign_failure_content), getString(R.string.know), null)
        );
    }

    /**
     * 签到
     */
    private void signIn() {
        mBlockDialog.show();
        UserWebServer.getInstance().signIn(new HttpTaskGetCallBack<SignInTask.QueryParams, SignInTask.ResJO>() {
            @Override
            public void onSuccess(SignInTask.QueryParams queryParams, Void obj, SignInTask.ResJO resJO) {
                mBlockDialog.dismiss();
                if (null != resJO) {
                    // onSignProgressClick toggles the panel, so an open panel closes here and a
                    // closed one opens to show the new progress.
                    onSignProgressClick();
                    DialogUtils.showSignSuccessDialog(mActivity, resJO.result.reward,
                            resJO.result.rule, (dialog, which) -> {
                                if (DialogInterface.BUTTON_POSITIVE == which) {
                                    if (MyTextUtils.isNotEmpty(resJO.result.giftBag)) {
                                        ViewUtils.visible(mAnimationView);
                                        mAnimationView.cancelAnimation();
                                        // The image folder is set before the animation file so the
                                        // Lottie asset's images resolve from sign/images.
                                        mAnimationView.setImageAssetsFolder("sign/images");
                                        mAnimationView.setAnimation("sign/sign_gift.json");
                                        mAnimationView.playAnimation();
                                        isShowedGift = true;
                                        ViewUtils.visible(mSignGiftTv, mViewMask);
                                        mSignGiftTv.setText(resJO.result.giftBag);
                                        ToastUtils.show(mActivity, "恭喜您，获得连续签到礼包奖励！");
                                    }
                                    loadSignTask(false);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            });
                }
            }

            @Override
            public void onFailure(SignInTask.QueryParams queryParams, Void obj, SignInTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_sign_daily;
    }

    //释放参与激励视频广告
    private void releaseRewardVodAd() {
        if (rewardVodAd != null) {
            rewardVodAd.release();
            rewardVodAd = null;
        }
    }

    //释放动画
    private void releaseGiftAnimView() {
        if (null != mAnimationView) {
            isShowedGift = false;
            mAnimationView.cancelAnimation();
            ViewUtils.gone(mAnimationView, mSignGiftTv, mViewMask);
        }
    }

    //释放参与Banner广告
    private void releaseBannerAd() {
        if (suyiBannerAd != null) {
            suyiBannerAd.release();
            suyiBannerAd = null;
        }
        mADLayout.setVisibility(View.GONE);
    }

    /**
     * Releases ads and animations before super.onDestroy. Nulling translateAnim along with
     * removeCallbacks keeps the bounce runnable from rescheduling itself. Nulling scaleAnim leaves
     * any later setView call with nothing to use, and acceptResp already blocks late responses.
     */
    @Override
    protected void onDestroy() {
        releaseRewardVodAd();
        releaseBannerAd();
        if (null != mNotifyDialog) {
            mNotifyDialog.releaseInformationAd();
        }
        releaseGiftAnimView();
        mHandler.removeCallbacks(mTranslateRunnable);
        if (null != translateAnim) {
            translateAnim.cancel();
            translateAnim = null;
        }
        if (null != scaleAnim) {
            scaleAnim.cancel();
            scaleAnim = null;
        }
        mSignProgressTv.clearAnimation();
        mSignBtnLayout.clearAnimation();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // REQUEST_CODE_VIDEO_ADVERT is the request code used when the in-house video ad is started
            // from the notify dialog.
            case ActivityRequestCode.REQUEST_CODE_VIDEO_ADVERT:
                // Only RESULT_OK from the in-house video screen signs in; any other result,
                // including backing out, shows the failure dialog.
                if (RESULT_OK == resultCode) {
                    signIn();
                } else {
                    setSignFailureDialog();
                }
                break;
            default:
                break;
        }
    }
}
