/*
 * Shows a share-poster dialog: a preview poster sized to a 9:16 box inside the screen, plus
 * buttons to copy a share link or share the poster as an image. onCreate fixes the window and
 * preview size, adds the preview, then starts the network loads. The invitation-code request
 * always runs, and the weekly request runs only for the weekly type. Their callbacks fill the
 * preview and store mInvitationCode and mResult. Sharing builds a second poster from those fields,
 * renders it to a bitmap and hands it to ShareUtils. Most failed loads close the dialog; a failed
 * link copy only shows a toast.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetInvitationCodeTask;
import cn.weltedex.app.httpapi.task.GetShareContentTask;
import cn.weltedex.app.httpapi.task.GetWeeklyIndexTask;
import cn.weltedex.app.ui.webview.data.SharePosterData;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.widget.CustomShareView;

import java.util.Objects;

public class SharePosterDialog extends Dialog {

    private Context mContext;
    /**
     * Pixel size of the on-screen preview. Each is 0 until onCreate fits it to 9:16.
     */
    private int mVisibleAreaHeight = 0;
    private int mVisibleAreaWidth = 0;

    /**
     * Poster type. It picks the CustomShareView layout, decides whether weekly data is fetched,
     * and is mapped by SharePosterData.getType for the share-link request.
     */
    private String mShareType;
    /**
     * Set only by a successful invitation-code response, so it stays null until then.
     */
    private String mInvitationCode;
    private String mShareText;
    /**
     * Weekly report data. It is set only when the weekly request succeeds, and getShareView copies
     * it into the shared poster.
     */
    private GetWeeklyIndexTask.ResJO.Result mResult;

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.main_layout)
    ViewGroup mMainLayout;
    /**
     * The visible preview inside mContainer. Sharing draws a separate copy built by getShareView,
     * not this view.
     */
    private CustomShareView mCustomShareView;

    public SharePosterDialog(Context context, String shareType, String shareText) {
        super(context, R.style.share_poster_dialog);
        mContext = context;
        mShareType = shareType;
        mShareText = shareText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is full width and full screen height, so the margins computed below are
        // measured against the whole screen.
        layoutParams.height = ViewUtils.getScreenHeight(getContext());
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.dialog_share_poster);
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // 按9:16宽高比重新计算展示内容的宽度和高度
        int mTotalHeightOffset = ImageUtils.dip2px(mContext, 190);
        int mTotalWidthOffset = ImageUtils.dip2px(mContext, 70);

        int screenWidth = ViewUtils.getScreenWidth(mContext);
        int totalWidth = screenWidth - mTotalWidthOffset;
        mVisibleAreaHeight = ViewUtils.getScreenHeight(mContext) - mTotalHeightOffset;

        // Height-first fit. E.g. 1080×1920 px at 3x density: offsets are 570 and 210 px, height
        // 1920-570=1350, width 1350*9/16=759 (integer division), and margin (1080-759)/2=160.
        // Since 759 < 870 there is no clamp.
        mVisibleAreaWidth = mVisibleAreaHeight * 9 / 16;
        int leftMargin = (screenWidth - mVisibleAreaWidth) / 2;

        // Too wide for the space left, so fit by width instead. E.g. 1080×2400 px at 3x: height
        // 1830 gives width 1029 ≥ 870, so width becomes 870, height 870*16/9=1546, and margin
        // 210/2=105.
        if (mVisibleAreaWidth >= totalWidth) {
            mVisibleAreaWidth = totalWidth;
            mVisibleAreaHeight = mVisibleAreaWidth * 16 / 9;
            leftMargin = mTotalWidthOffset / 2;
        }
        mCustomShareView = new CustomShareView(mContext,mVisibleAreaWidth,mVisibleAreaHeight);
        mContainer.addView(mCustomShareView);
        // The cast requires mContainer's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // 另外容器中距离顶部需要减去状态栏的宽度，因为容器是撑满屏幕的
        int topMargin = ImageUtils.dip2px(mContext,70)-StatusBarUtils.getStatusBarHeight(mContext);
        params.setMargins(leftMargin, topMargin, leftMargin, 0);
        mContainer.setLayoutParams(params);

        // The type is applied first. The share text, code and weekly data reach the preview later,
        // from the network callbacks.
        mCustomShareView.initView(mShareType);
        // 邀请函
        loadInvitationCode();
        // Only POSTER_TYPE_WEEKLY fetches weekly data. For other types mResult stays null and
        // getShareView skips the weekly layout.
        if (SharePosterData.POSTER_TYPE_WEEKLY.equals(mShareType)){
            loadWeeklyData();
        }
    }

    // 加载邀请函
    private void loadInvitationCode() {
        // A null result or empty code counts as failure, as do onFailure and onError: each shows a
        // toast and closes the dialog. On success the main layout is made visible and the text, if
        // any, and the code go into the preview.
        UserWebServer.getInstance().getInvitationCode(new HttpTaskGetCallBack<GetInvitationCodeTask.QueryParams, GetInvitationCodeTask.ResJO>() {
            @Override
            public void onSuccess(GetInvitationCodeTask.QueryParams queryParams, Void postParams, GetInvitationCodeTask.ResJO resJO) {
                if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.code)) {
                    ViewUtils.visible(mMainLayout);
                    mInvitationCode = resJO.result.code;
                    if (MyTextUtils.isNotEmpty(mShareText)){
                        mCustomShareView.setShareContent(mShareText);
                    }
                    mCustomShareView.setInvitationCode(mInvitationCode);
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.share_failure));
                    dismiss();
                }
            }

            @Override
            public void onFailure(GetInvitationCodeTask.QueryParams queryParams, Void postParams, GetInvitationCodeTask.ResJO resJO) {
                ToastUtils.showFailure(mContext, resJO);
                dismiss();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(mContext);
                dismiss();
            }
        });
    }

    // 加载微周报数据
    private void loadWeeklyData() {
        UserWebServer.getInstance().getWeeklyIndex(new HttpTaskGetCallBack<GetWeeklyIndexTask.QueryParams, GetWeeklyIndexTask.ResJO>() {
            @Override
            public void onSuccess(GetWeeklyIndexTask.QueryParams queryParams, Void postParams, GetWeeklyIndexTask.ResJO resJO) {
                // Only a non-null result is stored and shown. A null result and every error path
                // close the dialog with a toast.
                if (resJO.result != null) {
                    mResult = resJO.result;
                    mCustomShareView.setWeeklyLayout(resJO.result);
                } else {
                    ToastUtils.showFailure(mContext, mContext.getString(R.string.share_failure));
                    dismiss();
                }
            }

            @Override
            public void onFailure(GetWeeklyIndexTask.QueryParams queryParams, Void postParams, GetWeeklyIndexTask.ResJO resJO) {
                ToastUtils.showFailure(mContext, resJO);
                dismiss();
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showError(mContext);
                dismiss();
            }
        });
    }

    @OnClick(R.id.container)
    void onContainerClick() {
        // 点击不做处理，拦截点击事件
    }

    @OnClick(R.id.main_layout)
    void onOutsideClick() {
        dismiss();
    }

    @OnClick(R.id.share_link)
    void onShareLinkClick() {
        // Fetches share text for the mapped type and copies it to the clipboard. Every outcome
        // only shows a toast, and the dialog stays open.
        UserWebServer.getInstance().getShareContent(SharePosterData.getType(mShareType), new HttpTaskGetCallBack<GetShareContentTask.QueryParams, GetShareContentTask.ResJO>() {
            @Override
            public void onSuccess(GetShareContentTask.QueryParams queryParams, Void postParams, GetShareContentTask.ResJO resJO) {
                if (MyTextUtils.setClipboard(resJO.result)) {
                    ToastUtils.show(mContext, mContext.getString(R.string.copy_success));
                } else {
                    ToastUtils.show(mContext, mContext.getString(R.string.copy_failure));
                }
            }

            @Override
            public void onFailure(GetShareContentTask.QueryParams queryParams, Void postParams, GetShareContentTask.ResJO resJO) {
                ToastUtils.show(mContext, mContext.getString(R.string.copy_failure));
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.show(mContext, mContext.getString(R.string.copy_failure));
            }
        });
    }

    @OnClick(R.id.share_friend)
    void onShareFriendClick() {
        // isShareMoment is false here and true in onShareFriendCircleClick. ShareUtils chooses the
        // share target from it.
        sharePoster(false);
    }

    @OnClick(R.id.share_friend_circle)
    void onShareFriendCircleClick() {
        sharePoster(true);
    }

    /**
     * Rebuilds the poster with the size-less constructor, repeating what the preview received. It
     * reads mInvitationCode and mResult as they are at click time, so either is still null if its
     * request has not returned.
     */
    private View getShareView() {
        CustomShareView shareView = new CustomShareView(mContext);
        shareView.initView(mShareType);
        //分享文案非空时才进行设置
        if (MyTextUtils.isNotEmpty(mShareText)){
            shareView.setShareContent(mShareText);
        }
        if (mResult != null) {
            shareView.setWeeklyLayout(mResult);
        }
        shareView.setInvitationCode(mInvitationCode);
        return shareView;
    }

    private void sharePoster(boolean isShareMoment) {
        View view = getShareView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Runs 500 ms later on the main thread's looper, since the click arrives there.
        new Handler().postDelayed(() -> {
            Bitmap bitmap = view.getDrawingCache();
            // If no cache bitmap exists, the detached view is measured and laid out at exactly
            // 1080×1920 px, then drawn into a new ARGB_8888 bitmap of 1080*1920*4 = 8,294,400
            // bytes.
            if (bitmap == null) {
                int width = 1080;
                int height = 1920;
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
            ShareUtils.sharePicture(mContext, bitmap, isShareMoment);
            // The cache is released and the dialog closed only after the share call returns. The
            // fallback bitmap is not part of the cache.
            view.destroyDrawingCache();
            dismiss();
        }, 500);
    }

}
