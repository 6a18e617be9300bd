/*
 * Presents a full-screen transparent dialog with a swipeable row of poster previews, one per share
 * type passed in, plus buttons to copy the share link or share the current poster as an image. On
 * creation it sizes the preview area from the screen and attaches the pager adapter, then requests
 * the invitation code. Only a reply with a non-empty code reveals the main layout and builds the
 * pages; any other outcome toasts and dismisses. Sharing re-creates the selected poster, renders
 * it to a bitmap after a short delay and passes it to ShareUtils before dismissing.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetInvitationCodeTask;
import cn.weltedex.app.ui.user.adapter.InvitationFriendAdapter;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.widget.CustomShareView;
import cn.weltedex.app.widget.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShareDynamicPosterDialog extends Dialog {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;
    private InvitationFriendAdapter mAdapter;
    /**
     * 显示区域高
     */
    private int mVisibleAreaHeight = 0;
    /**
     * 显示区域宽
     */
    private int mVisibleAreaWidth = 0;

    /**
     * Holds the wrapped preview pages in pager order, so index i matches mShareTypeList index i;
     * the page-scroll scaling and sharePoster rely on that match.
     */
    private List<View> mViewList = new ArrayList<>();
    private List<String> mShareTypeList = new ArrayList<>();
    private String mInvitationCode;
    private String mShareUrl;
    private Context mContext;

    /**
     * The type list is copied into a list the dialog owns, so later changes to the caller's list
     * do not reach it; a null list yields no pages.
     */
    public ShareDynamicPosterDialog(Context context, List<String> typeList, String shareUrl) {
        super(context, R.style.share_poster_dialog);
        mContext = context;
        if (typeList != null) {
            mShareTypeList.addAll(typeList);
        }
        mShareUrl = shareUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewUtils.getScreenHeight(getContext());

        getWindow().setAttributes(wl);
        setContentView(R.layout.dialog_share_dynamic_poster);
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initViewPager must run before loadInvitationCode because the reply builds pages into the
        // adapter created there, sized from the area it measures.
        initViewPager();
        loadInvitationCode();
    }

    private void initViewPager() {
        measureWidthAndHeight();
        mAdapter = new InvitationFriendAdapter(getContext());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mViewList.size() > 0 && position < mViewList.size()) {
                    // Scales interpolate between 1 and 0.83 as the swipe progresses: at offset 0.5
                    // the leaving and arriving pages are both at 0.915, and at offset 1 they have
                    // swapped sizes.
                    mViewList.get(position).setScaleX(1 - positionOffset * 0.17f);
                    mViewList.get(position).setScaleY(1 - positionOffset * 0.17f);
                    if (position < mViewList.size() - 1) {
                        mViewList.get(position + 1).setScaleX(0.83f + positionOffset * 0.17f);
                        mViewList.get(position + 1).setScaleY(0.83f + positionOffset * 0.17f);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Keeps up to two pages on each side of the current one alive, so neighbours are not
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // Touches anywhere in the container, including the side margins outside the narrowed
        // pager, are forwarded to the pager so swipes there still turn pages.
        findViewById(R.id.container).setOnTouchListener((v, event) -> mViewPager.dispatchTouchEvent(event));
    }

    /**
     * 测量显示区域高度和宽度
     */
    private void measureWidthAndHeight() {
        // Example on a 1080x1920 px screen at density 3: the paddings are 570 and 210, the max
        // width 870 and the height 1350. The width is 1350*9/16 = 759 by integer division, and
        // each side margin is (1080-759)/2 = 160. Since 759 < 870, the 9:16 size stands.
        int mViewPagerVerticalPadding = ImageUtils.dip2px(getContext(), 190);
        int mViewPagerHorizontalPadding = ImageUtils.dip2px(getContext(), 70);
        int mAppWidth = ViewUtils.getScreenWidth(getContext());

        int mViewPagerMaxWidth = mAppWidth - mViewPagerHorizontalPadding; // ViewPager最大宽度
        mVisibleAreaHeight = ViewUtils.getScreenHeight(getContext()) - mViewPagerVerticalPadding;
        // 9:16 比例 宽根据 高度换算
        mVisibleAreaWidth = mVisibleAreaHeight * 9 / 16;
        // viewPager横向 margin
        mViewPagerHorizontalPadding = (mAppWidth - mVisibleAreaWidth) / 2;
        // 如果超出最大宽度，则使用最大宽度
        if (mVisibleAreaWidth >= mViewPagerMaxWidth) {
            // On a 1080x2400 screen at the same density the width would be 1029, so it is capped
            // at 870; the height becomes 870*16/9 = 1546 and each side margin 105 px.
            mVisibleAreaWidth = mViewPagerMaxWidth;
            mVisibleAreaHeight = mViewPagerMaxWidth * 16 / 9;
            // ViewPager取最大宽度时，剩余部分平分为左右边界
            mViewPagerHorizontalPadding = (mAppWidth - mViewPagerMaxWidth) / 2;
        }

        // 调整父布局的宽高
        ViewGroup.LayoutParams parentLp = mContainer.getLayoutParams();
        parentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parentLp.height = mVisibleAreaHeight;
        // The cast assumes the container's parent is a RelativeLayout; the top margin is 70 dp
        // less the status-bar height.
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parentLp;
        parentParams.setMargins(0, ImageUtils.dip2px(mContext, 70) - StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        mContainer.setLayoutParams(parentLp);

        // 调整子布局的边距
        FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        childParams.setMargins(mViewPagerHorizontalPadding, 0, mViewPagerHorizontalPadding, 0);
        mViewPager.setLayoutParams(childParams);
    }

    /**
     * Needs mInvitationCode to be set first, since each poster is built with it; onSuccess assigns
     * it just before calling here. Each poster is sized to the visible area and wrapped in a
     * rounded layout shown at 0.83 scale, the size that non-current pages hold while scrolling.
     */
    public void setViewList() {
        List<CustomShareView> shareViewList = new ArrayList<>();
        //测量渲染
        for (int i = 0; i < mShareTypeList.size(); i++) {
            CustomShareView shareView = new CustomShareView(getContext(), mVisibleAreaWidth, mVisibleAreaHeight);
            shareView.initView(mShareTypeList.get(i));
            shareView.setInvitationCode(mInvitationCode, mShareUrl);
            shareViewList.add(shareView);
        }
        //每个分享视图外包一层父布局，并缩小显示
        for (CustomShareView customShareView : shareViewList) {
            RoundRelativeLayout extraLayout = new RoundRelativeLayout(getContext());
            extraLayout.setScaleX(0.83f);
            extraLayout.setScaleY(0.83f);
            extraLayout.addView(customShareView);
            mViewList.add(extraLayout);
        }
        mAdapter.setData(mViewList);
        if (!mViewList.isEmpty()) {
            // Moves the first page to the top of its parent's drawing order.
            mViewList.get(0).bringToFront();
        }
    }


    private void loadInvitationCode() {
        UserWebServer.getInstance().getInvitationCode(new HttpTaskGetCallBack<GetInvitationCodeTask.QueryParams, GetInvitationCodeTask.ResJO>() {
            @Override
            public void onSuccess(GetInvitationCodeTask.QueryParams req, Void params, GetInvitationCodeTask.ResJO res) {
                // A reply without a result, or with an empty code, is handled like a failure: a
                // toast, then dismiss.
                if (res.result != null && MyTextUtils.isNotEmpty(res.result.code)) {
                    ViewUtils.visible(mMainLayout);
                    mInvitationCode = res.result.code;
                    setViewList();
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.share_failure));
                    dismiss();
                }
            }

            @Override
            public void onFailure(GetInvitationCodeTask.QueryParams req, Void params, GetInvitationCodeTask.ResJO res) {
                ToastUtils.showFailure(mContext, res);
                dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showError(mContext);
                dismiss();
            }
        });
    }

    @OnClick(R.id.main_layout)
    void onOutsideClick() {
        dismiss();
    }

    @OnClick(R.id.share_link)
    void onShareLinkClick() {
        // Copies only the share URL; the toast reports whether setClipboard returned true.
        if (MyTextUtils.setClipboard(mShareUrl)) {
            ToastUtils.show(mContext, mContext.getString(R.string.copy_success));
        } else {
            ToastUtils.show(mContext, mContext.getString(R.string.copy_failure));
        }
    }

    @OnClick(R.id.share_friend)
    void onShareFriendClick() {
        sharePoster(false);
    }

    @OnClick(R.id.share_friend_circle)
    void onShareFriendCircleClick() {
        sharePoster(true);
    }

    /**
     * 创建点击分享按钮所需的分享图片
     *
     * @param position 分享类型下标
     * @return 分享视图
     */
    private View getShareView(int position) {
        // This copy uses the size-less constructor rather than the preview dimensions and is not
        // added to any view hierarchy here. The position is the pager's current item, which
        // matches the type index.
        CustomShareView shareView = new CustomShareView(getContext());
        shareView.initView(mShareTypeList.get(position));
        shareView.setInvitationCode(mInvitationCode, mShareUrl);
        return shareView;
    }

    /**
     * 分享海报
     *
     * @param isShareCircleFriend true: 分享到朋友圈，false: 分享到好友
     */
    private void sharePoster(boolean isShareCircleFriend) {
        View shareView = getShareView(mViewPager.getCurrentItem());
        shareView.setDrawingCacheEnabled(true);
        shareView.buildDrawingCache();
        //延迟500ms后生成图片并分享
        new Handler().postDelayed(() -> {
            Bitmap mBitmap = shareView.getDrawingCache();
            // After the delay, if the drawing cache gives no bitmap, the view is measured and laid
            // out at exactly 1080x1920 px and drawn onto a new ARGB_8888 bitmap, about 8.3 MB at 4
            // bytes per pixel.
            if (mBitmap == null) {
                shareView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920,
                        View.MeasureSpec.EXACTLY));
                shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
                mBitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mBitmap);
                shareView.draw(canvas);
            }
            // The friend-circle flag passes straight through to ShareUtils; the drawing cache is
            // released and the dialog closed only after the hand-off.
            ShareUtils.sharePicture(mContext, mBitmap, isShareCircleFriend);
            shareView.destroyDrawingCache();
            dismiss();
        }, 500);
    }
}
