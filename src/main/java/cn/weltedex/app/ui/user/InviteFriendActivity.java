/*
 * Shows a swipeable row of invitation posters and shares them. init sizes and sets up the
 * ViewPager, then loadInvitationCode fetches the user's code. On success, setViewList builds one
 * poster per entry of mShareTypeList and wraps each in a FrameLayout scaled to 0.83, so the scroll
 * listener can grow the centred page while shrinking the one leaving. The current pager index
 * selects the mShareTypeList entry used by the share actions. These either copy share text from
 * getShareContent to the clipboard, or render a fresh poster to a bitmap for
 * ShareUtils.sharePicture. When mFromActivity, read from the launching intent, equals
 * "SignDailyActivity", each share also calls getSignShareFriend.
 */
package cn.weltedex.app.ui.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetInvitationCodeTask;
import cn.weltedex.app.httpapi.task.GetShareContentTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.user.adapter.InvitationFriendAdapter;
import cn.weltedex.app.ui.webview.data.SharePosterData;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.CustomShareView;
import cn.weltedex.app.widget.emptyview.ViewTipModule;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;

    private InvitationFriendAdapter mAdapter;
    private ViewTipModule mViewTipModule;
    /**
     * Wrapped poster pages in mShareTypeList order, so one pager index addresses both lists.
     */
    private List<View> mViewList = new ArrayList<>();
    private List<String> mShareTypeList = new ArrayList<>();
    /**
     * Set only after a successful code load; getShareView puts it on posters rendered at share
     * time.
     */
    private String mInvitationCode;
    /**
     * Poster size in pixels, fixed by measureWidthAndHeight before any poster is built.
     */
    private int mVisibleAreaHeight = 0;
    private int mVisibleAreaWidth = 0;
    private String mFromActivity;

    /**
     * Ignores the requested colour and flag and always passes transparent with false.
     */
    @Override
    protected void setStatusBarColor(int statusColor, boolean isShowDark) {
        super.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.transparent), false);
    }

    @Override
    protected void init() {
        bindHeaderView();
        changeHeaderThemeWhite();
        setLeftTitle();
        setRightTitle(getString(R.string.invitation_record));
        // Name of the launching screen; the share actions compare it with "SignDailyActivity".
        mFromActivity = IntentExtra.getContent(getIntent());
        // initViewPager runs before the code loads, so the poster size is known by the time
        // setViewList creates posters.
        initViewPager();
        mBlockDialog = new BlockDialog(mActivity);
        // Retrying from the error view calls loadInvitationCode again.
        mViewTipModule = new ViewTipModule.Builder(mActivity)
                .rootView(mMainLayout)
                .setRetryListener(() -> InviteFriendActivity.this.loadInvitationCode()).build();
        loadInvitationCode();
    }

    @Override
    protected void onRightTitleClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.INVITATION_RECORD);
    }

    /**
     * A reply with a non-empty result.code shows the content and builds the posters. A reply
     * without one shows the failed state with a retry button. A failure shows the server message
     * with no button, and an error shows the network error state.
     */
    private void loadInvitationCode() {
        UserWebServer.getInstance().getInvitationCode(new HttpTaskGetCallBack<GetInvitationCodeTask.QueryParams, GetInvitationCodeTask.ResJO>() {
            @Override
            public void onSuccess(GetInvitationCodeTask.QueryParams params, Void query, GetInvitationCodeTask.ResJO response) {
                if (response.result != null && MyTextUtils.isNotEmpty(response.result.code)) {
                    mViewTipModule.showSuccessState();
                    mInvitationCode = response.result.code;
                    setViewList(response.result.code);
                } else {
                    mViewTipModule.showFailedStateWithBtn();
                }
            }

            @Override
            public void onFailure(GetInvitationCodeTask.QueryParams params, Void query, GetInvitationCodeTask.ResJO response) {
                mViewTipModule.showFailedStateNoBtn(response.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                mViewTipModule.showNetErrorState();
            }

            @Override
            public boolean acceptResp() {
                return isDestroyedCompat() == false;
            }
        });


    }

    /**
     * Fits a 9:16 poster into the space left after 195 dp of top and bottom margins and 70 dp of
     * side margins. Width is first derived from the available height; if it reaches the available
     * width, width is capped and height is derived from it instead. Example: screen 1080 px wide,
     * decor 2340 px high, margins 585 px and 210 px. Height 1755 gives width 987, which exceeds
     * 870, so the poster becomes 870 by 1546 with 105 px side margins.
     */
    private void measureWidthAndHeight() {
        int topAndBottomDistance = ImageUtils.dip2px(mActivity, 70 + 65 + 60);
        int leftAndRightDistance = ImageUtils.dip2px(mActivity, 35 * 2);
        int screenWidth = ViewUtils.getScreenWidth(mActivity);
        int areaWidth = screenWidth - leftAndRightDistance;
        mVisibleAreaHeight = ViewUtils.getDecorViewHeight(mActivity) - topAndBottomDistance;
        mVisibleAreaWidth = mVisibleAreaHeight * 9 / 16;
        int leftSpace = (screenWidth - mVisibleAreaWidth) / 2;
        if (mVisibleAreaWidth >= areaWidth) {
            mVisibleAreaWidth = areaWidth;
            mVisibleAreaHeight = areaWidth * 16 / 9;
            leftSpace = leftAndRightDistance / 2;
        }
        // The pager's parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        params.setMargins(leftSpace, 0, leftSpace, 0);
        mViewPager.setLayoutParams(params);
    }

    private void initViewPager() {
        measureWidthAndHeight();
        // Clearing first keeps a repeated call from doubling the list; the order added below is
        // the page order.
        mShareTypeList.clear();
        mShareTypeList.add("11");
        mShareTypeList.add("14");
        mShareTypeList.add("12");
        mShareTypeList.add("15");
        mShareTypeList.add("16");
        mShareTypeList.add("13");
        mShareTypeList.add("10");

        mAdapter = new InvitationFriendAdapter(mActivity);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bounds checks keep the listener harmless before the pages exist.
                if (mViewList.size() > 0 && position < mViewList.size()) {
                    //将前后两页的缩放比例改变，居中页保持原有大小，形成缩放效果
                    mViewList.get(position).setScaleX(1 - 0.17f * positionOffset);
                    mViewList.get(position).setScaleY(1 - 0.17f * positionOffset);
                    // At positionOffset 0.5 both pages sit at 0.915. At 1.0 the current page
                    // reaches 0.83 and the next reaches 1.0. The last page has no next page to
                    // grow.
                    if (position < mViewList.size() - 1) {
                        mViewList.get(position + 1).setScaleX(0.83f + 0.17f * positionOffset);
                        mViewList.get(position + 1).setScaleY(0.83f + 0.17f * positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置缓存页面数量
        mViewPager.setOffscreenPageLimit(4);
        // Touches anywhere in the container are forwarded to the pager, so swipes in the side
        // margins around the narrowed pager still turn pages.
        findViewById(R.id.container).setOnTouchListener((v, event) -> mViewPager.dispatchTouchEvent(event));
    }

    /**
     * Type entries that are empty are skipped. Each call appends to mViewList. The first page is
     * then brought in front of its siblings.
     */
    public void setViewList(String invitationCode) {
        List<CustomShareView> list = new ArrayList<>();
        for (String itemType : mShareTypeList) {
            if (MyTextUtils.isNotEmpty(itemType)) {
                CustomShareView shareView = new CustomShareView(mActivity, mVisibleAreaWidth, mVisibleAreaHeight);
                shareView.initView(itemType);
                shareView.setInvitationCode(invitationCode);
                list.add(shareView);
            }
        }

        for (CustomShareView item : list) {
            FrameLayout frameLayout = new FrameLayout(mActivity);
            // Pages start at 0.83, the size the scroll listener gives to pages that are not
            // centred.
            frameLayout.setScaleX(0.83f);
            frameLayout.setScaleY(0.83f);
            frameLayout.addView(item);
            mViewList.add(frameLayout);
        }
        mAdapter.setData(mViewList);
        mViewList.get(0).bringToFront();
    }

    @OnClick(R.id.invite_friend_introduce)
    void onIntroduceClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.SHARE_INTRODUCE);
    }

    @OnClick(R.id.share_link)
    void onShareLinkClick() {
        // Reports the share for the daily sign-in flow, passing no callback, and goes on without
        // waiting for it.
        if ("SignDailyActivity".equals(mFromActivity)) {
            UserWebServer.getInstance().getSignShareFriend(null);
        }
        mBlockDialog.show();
        // The current page index picks its type code, which SharePosterData.getType turns into the
        // type sent with the request.
        String typeShare = SharePosterData.getType(mShareTypeList.get(mViewPager.getCurrentItem()));
        UserWebServer.getInstance().getShareContent(typeShare, new HttpTaskGetCallBack<GetShareContentTask.QueryParams, GetShareContentTask.ResJO>() {
            @Override
            public void onSuccess(GetShareContentTask.QueryParams params, Void query, GetShareContentTask.ResJO response) {
                mBlockDialog.dismiss();
                // The toast reflects whether setClipboard reported that the copy succeeded.
                boolean isCopySuccess = MyTextUtils.setClipboard(response.result);
                if (isCopySuccess) {
                    ToastUtils.show(mActivity, getString(R.string.copy_success));
                } else {
                    ToastUtils.show(mActivity, getString(R.string.copy_failure));
                }
            }

            @Override
            public void onFailure(GetShareContentTask.QueryParams params, Void query, GetShareContentTask.ResJO response) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, response);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return isDestroyedCompat() == false;
            }
        });
    }

    @OnClick(R.id.share_friend)
    void onShareFriendClick() {
        //分享给好友
        sharePoster(false);
    }

    @OnClick(R.id.share_friend_circle)
    void onShareFriendCircleClick() {
        //分享朋友圈
        sharePoster(true);
    }

    /**
     * Builds a fresh poster of the indexed type with the size-less constructor, separate from the
     * one shown in the pager.
     */
    private View getShareView(int index) {
        CustomShareView shareView = new CustomShareView(mActivity);
        shareView.initView(mShareTypeList.get(index));
        shareView.setInvitationCode(mInvitationCode);
        return shareView;
    }

    /**
     * Renders a new poster for the current page to a bitmap and passes isFriendCircle through to
     * ShareUtils.sharePicture.
     */
    private void sharePoster(boolean isFriendCircle) {
        if ("SignDailyActivity".equals(mFromActivity)) {
            UserWebServer.getInstance().getSignShareFriend(null);
        }
        View shareView = getShareView(mViewPager.getCurrentItem());
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        // Reads the drawing cache 500 ms later on the clicking thread's Handler. If the cache is
        // null, the view is measured and laid out at exactly 1080 by 1920 px and drawn into a new
        // ARGB_8888 bitmap of that size. The cache is destroyed after sharing.
        new Handler().postDelayed(() -> {
            Bitmap bitmap = shareView.getDrawingCache();
            if (null == bitmap) {
                shareView.measure(View.MeasureSpec.makeMeasureSpec(1080,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
                bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
                shareView.draw(new Canvas(bitmap));
            }
            ShareUtils.sharePicture(mActivity, bitmap, isFriendCircle);
            shareView.destroyDrawingCache();
        }, 500);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_invitation;
    }
}
