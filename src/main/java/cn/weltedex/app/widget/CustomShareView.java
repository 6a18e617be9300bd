/*
 * Builds a share poster view by inflating one fixed layout and rescaling its margins, sizes and
 * text sizes so a design drawn for a 1080 px wide canvas fits the width it is given. After
 * construction, callers configure it in order. initView picks the background and which description
 * block is shown from the share type. setInvitationCode then draws the QR code and the code text,
 * and setShareContent and setWeeklyLayout optionally fill the share text and the weekly report
 * block. The share type stored by initView is the state shared with the QR link builder, so
 * calling setInvitationCode before initView yields the default green share link.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetWeeklyIndexTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.webview.data.SharePosterData;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.QRCodeUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.dialog.ShareDialogAdapter;
import cn.weltedex.app.widget.image.RoundedImageView;

public class CustomShareView extends FrameLayout {

    /**
     * Row holding the invitation code icon and text, 124 design px high; initView shows it only
     * for poster types other than the two driving ones.
     */
    @BindView(R.id.invitation_code_layout)
    ViewGroup mCodeLayout;

    @BindView(R.id.share_bg_img)
    RoundedImageView mBgImage;

    /**
     * Square QR box, 178 design px per side with 8 px padding on every edge, scaled in init.
     */
    @BindView(R.id.qr_code_layout)
    ViewGroup mQRCodeLayout;

    @BindView(R.id.qr_code_img)
    ImageView mQRCodeImg;

    @BindView(R.id.qr_code_tv)
    TextView mQRCodeTv;

    /**
     * Bottom strip, 290 design px high. initView gives it a dark background for the driving types
     * and a transparent one otherwise; setInvitationCode makes it visible.
     */
    @BindView(R.id.bottom_layout)
    ViewGroup mBottomLayout;

    @BindView(R.id.ic_code_drawable)
    ImageView mCodeDrawable;

    @BindView(R.id.invitation_code_tv)
    TextView mInvitationCodeTv;

    @BindView(R.id.describe_tv)
    TextView mDescribeTv;

    /**
     * Title-plus-content block that replaces mDescribeTv for the mile and track poster types.
     */
    @BindView(R.id.describe_layout)
    ViewGroup mDescribeLayout;

    @BindView(R.id.describe_title_tv)
    TextView mDescribeTitleTv;

    @BindView(R.id.describe_content_tv)
    TextView mDescribeContentTv;

    @BindView(R.id.share_content)
    TextView mShareContent;

    // week lay.
    @BindView(R.id.weekly_layout)
    ViewGroup mWeeklyLayout;

    @BindView(R.id.slant_line_left)
    TextView mSlantLineLeft;

    @BindView(R.id.slant_line_right)
    TextView mSlantLineRight;

    /**
     * Week number line, formatted from result.weekNum in setWeeklyLayout.
     */
    @BindView(R.id.weekly_num)
    TextView mWeeklyNum;

    @BindView(R.id.weekly_content)
    TextView mWeeklyContent;

    @BindView(R.id.share_dash_line)
    ImageView mDashLine;

    @BindView(R.id.income_source_tv)
    TextView mIncomeSourceTv;

    /**
     * List of weekly income entries; its layout manager and adapter are attached lazily on the
     * first non-empty list.
     */
    @BindView(com.quabetec.app.android.R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Factor from design pixels to real pixels. It stays 0 until init runs, then becomes 1 for
     * layout-managed views or width / 1080 for fixed-size posters.
     */
    private float mScaleLevel = 0f;

    /**
     * Created on the first non-empty weekly list and then reused, so the scale passed to it is the
     * value mScaleLevel held at that moment.
     */
    private ShareDialogAdapter mShareAdapter;

    /**
     * Written by initView and read by getQRUrl; it is null until initView has run.
     */
    private String mShareType;

    /**
     * Fixed-pixel constructor for rendering a poster at an exact size. For example, width 1080
     * gives scale 1 and width 540 gives scale 0.5.
     */
    public CustomShareView(Context context, int width, int height) {
        super(context);
        init(context, width, height);
    }

    /**
     * Passes 0 for width and height, so init takes the match-parent branch with scale 1.
     */
    public CustomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 0, 0);
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, so it also ends in
     * init with width 0.
     */
    public CustomShareView(Context context) {
        this(context, null);
    }

    public CustomShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, binds the fields onto this view and adds the root as the only child. It
     * then multiplies every hard-coded design value by mScaleLevel and truncates it with an int
     * cast. The scale must be set before any of the dimension code below runs.
     */
    private void init(Context context, int width, int height) {
        View rootView = inflate(getContext(), R.layout.view_invitation_friend, null);
        ButterKnife.bind(this, rootView);
        addView(rootView);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
        // Only width is tested. A width of 0 means the parent sizes the view, so the design values
        // are used at scale 1.
        if (width == 0) {
            rootParams.width = LayoutParams.MATCH_PARENT;
            rootParams.height = LayoutParams.MATCH_PARENT;
            mScaleLevel = 1;
        } else {
            mBgImage.setCornerRadius(R.dimen.size_dp_10);
            // layout values are designed for a 1080px wide poster
            mScaleLevel = width / 1080f;
        }
        rootView.setLayoutParams(rootParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShareContent.getLayoutParams();
        // At scale 0.5 the margins become 30 left, 278 top (557 × 0.5 = 278.5, truncated) and 30
        // right, and the text size becomes 30 px.
        params.setMargins((int) (60 * mScaleLevel), (int) (557 * mScaleLevel), (int) (60 * mScaleLevel),
                0);
        mShareContent.setLayoutParams(params);
        mShareContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f * mScaleLevel);
        mShareContent.setLineSpacing(10, 1);

        params = (RelativeLayout.LayoutParams) mCodeLayout.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = (int) (124 * mScaleLevel);
        // The bottom margin of 290 equals the height given to mBottomLayout below, so both values
        // change together at any scale.
        params.setMargins(0, 0, 0, (int) (290 * mScaleLevel));
        mCodeLayout.setLayoutParams(params);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) mCodeDrawable.getLayoutParams();
        llParams.width = (int) (36 * mScaleLevel);
        llParams.height = (int) (55 * mScaleLevel);
        mCodeDrawable.setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) mInvitationCodeTv.getLayoutParams();
        llParams.setMargins((int) (16 * mScaleLevel), 0, 0, 0);
        mInvitationCodeTv.setLayoutParams(llParams);
        mInvitationCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54f * mScaleLevel);

        params = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = (int) (290 * mScaleLevel);
        mBottomLayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) mDescribeTv.getLayoutParams();
        // mDescribeTv and mDescribeLayout get identical margins, and initView shows only one of
        // them, so switching between them keeps the text in the same place.
        params.setMargins((int) (88 * mScaleLevel), (int) (30 * mScaleLevel), (int) (286 * mScaleLevel),
                (int) (30 * mScaleLevel));
        mDescribeTv.setLayoutParams(params);
        mDescribeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44f * mScaleLevel);

        params = (RelativeLayout.LayoutParams) mDescribeLayout.getLayoutParams();
        params.setMargins((int) (88 * mScaleLevel), (int) (30 * mScaleLevel), (int) (286 * mScaleLevel),
                (int) (30 * mScaleLevel));
        mDescribeLayout.setLayoutParams(params);
        mDescribeTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44f * mScaleLevel);
        mDescribeContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * mScaleLevel);

        params = (RelativeLayout.LayoutParams) mQRCodeLayout.getLayoutParams();
        // Width and height use the same factor, so the QR box stays square at every scale, for
        // example 89 × 89 at scale 0.5.
        params.width = (int) (178 * mScaleLevel);
        params.height = (int) (178 * mScaleLevel);
        params.setMargins(0, (int) (22 * mScaleLevel), (int) (88 * mScaleLevel), (int) (10 * mScaleLevel));
        mQRCodeLayout.setLayoutParams(params);
        mQRCodeLayout.setPadding((int) (8 * mScaleLevel), (int) (8 * mScaleLevel),
                (int) (8 * mScaleLevel), (int) (8 * mScaleLevel));

        params = (RelativeLayout.LayoutParams) mQRCodeTv.getLayoutParams();
        // The caption under the QR code is 356 design px wide, with its height left to the text.
        params.width = (int) (356 * mScaleLevel);
        params.height = LayoutParams.WRAP_CONTENT;
        mQRCodeTv.setLayoutParams(params);
        mQRCodeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * mScaleLevel);

        // week lay.

        params = (RelativeLayout.LayoutParams) mWeeklyLayout.getLayoutParams();
        // Insets of the weekly report card: 88 on each side, 253 from the top and 406 from the
        // bottom, all in design px.
        params.setMargins((int) (88 * mScaleLevel), (int) (253 * mScaleLevel), (int) (88 * mScaleLevel),
                (int) (406 * mScaleLevel));
        mWeeklyLayout.setLayoutParams(params);
        mWeeklyLayout.setPadding((int) (60 * mScaleLevel), (int) (60 * mScaleLevel), (int) (60 * mScaleLevel),
                (int) (60 * mScaleLevel));

        mSlantLineLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44f * mScaleLevel);
        mSlantLineRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44f * mScaleLevel);

        llParams = (LinearLayout.LayoutParams) mWeeklyNum.getLayoutParams();
        llParams.setMargins((int) (58 * mScaleLevel), 0, (int) (58 * mScaleLevel), 0);
        mWeeklyNum.setLayoutParams(llParams);
        mWeeklyNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44f * mScaleLevel);

        llParams = (LinearLayout.LayoutParams) mWeeklyContent.getLayoutParams();
        // Gap of 120 above and 70 below the weekly text, which at 66 design px is the largest text
        // on the poster.
        llParams.setMargins(0, (int) (120 * mScaleLevel), 0, (int) (70 * mScaleLevel));
        mWeeklyContent.setLayoutParams(llParams);
        mWeeklyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 66f * mScaleLevel);
        mWeeklyContent.setLineSpacing(16, 1);

        llParams = (LinearLayout.LayoutParams) mDashLine.getLayoutParams();
        llParams.width = LayoutParams.MATCH_PARENT;
        llParams.height = (int) (5 * mScaleLevel);
        mDashLine.setLayoutParams(llParams);

        llParams = (LinearLayout.LayoutParams) mIncomeSourceTv.getLayoutParams();
        llParams.setMargins(0, (int) (56 * mScaleLevel), 0, (int) (20 * mScaleLevel));
        mIncomeSourceTv.setLayoutParams(llParams);
        mIncomeSourceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46f * mScaleLevel);
    }

    /**
     * Stores the type for getQRUrl, sets the matching background and switches between the
     * invitation-code layout and the driving-stats layout. Call it before setInvitationCode so the
     * QR link uses this type.
     */
    public void initView(String shareType) {
        mShareType = shareType;
        mBgImage.setImageResource(getBgDrawable(shareType));

        // 行驶里程,驾驶技能,邀请好友
        if (SharePosterData.POSTER_TYPE_CAR_DYNAMIC_MILE.equals(shareType)) {
            ViewUtils.gone(mCodeLayout, mDescribeTv);
            ViewUtils.visible(mDescribeLayout);
            mBottomLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_262d38));

            mDescribeTitleTv.setText(getContext().getString(R.string.poster_mile));
            mDescribeContentTv.setText(getContext().getString(R.string.poster_mile_content));
            mQRCodeTv.setText(getContext().getString(R.string.qr_describe_driver));
        } else if (SharePosterData.POSTER_TYPE_CAR_DYNAMIC_TRACK.equals(shareType)) {
            ViewUtils.gone(mCodeLayout, mDescribeTv);
            ViewUtils.visible(mDescribeLayout);
            mBottomLayout.setBackgroundColor(getContext().getResources().getColor(R.color.blue_262d38));

            mDescribeTitleTv.setText(getContext().getString(R.string.poster_driver));
            mDescribeContentTv.setText(getContext().getString(R.string.poster_driver_content));
            mQRCodeTv.setText(getContext().getString(R.string.qr_describe_driver));
        } else {
            ViewUtils.gone(mDescribeLayout);
            ViewUtils.visible(mCodeLayout, mDescribeTv);
            mBottomLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

            mDescribeTv.setText(getContext().getString(R.string.invite_describe));
            mQRCodeTv.setText(getContext().getString(R.string.qr_describe));
        }
    }

    /**
     * Sets the text and shows the view, so the share text appears only after this call.
     */
    public void setShareContent(String shareContent) {
        mShareContent.setText(shareContent);
        ViewUtils.visible(mShareContent);
    }

    /**
     * Passes a null share URL. For the mile and track types getQRUrl returns that URL as the QR
     * payload, so those types need the two-argument overload.
     */
    public void setInvitationCode(String code) {
        this.setInvitationCode(code, null);
    }

    /**
     * Encodes the link from getQRUrl into a 200 × 200 bitmap, also passing the decoded launcher
     * icon to QRCodeUtils. It then formats the code into the invitation string and reveals the
     * bottom strip.
     */
    public void setInvitationCode(String code, String shareUrl) {
        Bitmap bmap = QRCodeUtils.createQRCode(getQRUrl(code, shareUrl), 200, 200,
                BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.app_launcher));
        mQRCodeImg.setImageBitmap(bmap);

        mInvitationCodeTv.setText(getContext().getString(R.string.invitation_code, code));
        ViewUtils.visible(mBottomLayout);
    }

    /**
     * Fills the weekly card from a server result, or hides the card when result is null. It can be
     * called again with new data; the adapter is reused.
     */
    public void setWeeklyLayout(GetWeeklyIndexTask.ResJO.Result result) {
        if (result == null) {
            ViewUtils.gone(mWeeklyLayout);
            return;
        }
        mWeeklyNum.setText(getContext().getString(R.string.weekly_num, result.weekNum));

        String content = "";
        // Copy values 1 and 2 share one text. Any value outside 1 to 7 matches no case and leaves
        // content as the empty string, so the weekly text is blank.
        switch (result.copy) {
        case 1:
        case 2:
            content = getContext().getString(R.string.weekly_content_type_1_2);
            break;
        case 3:
            content = getContext().getString(R.string.weekly_content_type_3);
            break;
        case 4:
            content = getContext().getString(R.string.weekly_content_type_4);
            break;
        case 5:
            content = getContext().getString(R.string.weekly_content_type_5);
            break;
        case 6:
            content = getContext().getString(R.string.weekly_content_type_6);
            break;
        case 7:
            content = getContext().getString(R.string.weekly_content_type_7);
            break;
        }
        mWeeklyContent.setText(content);

        // A null or empty list hides both the income header and the list, while the rest of the
        // card still shows.
        if (result.list == null || result.list.isEmpty()) {
            ViewUtils.gone(mIncomeSourceTv, mRecyclerView);
        } else {
            ViewUtils.visible(mIncomeSourceTv, mRecyclerView);
            // The layout manager and adapter are attached only once, on the first non-empty list.
            if (mShareAdapter == null) {
                mShareAdapter = new ShareDialogAdapter(mScaleLevel);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mShareAdapter);
            }
            // Each call replaces the adapter's data with the latest list.
            mShareAdapter.setNewData(result.list);
        }

        ViewUtils.visible(mWeeklyLayout);
    }

    /**
     * Chooses a base URL by mShareType and appends "?invite_code=" plus the code. For example, the
     * super VIP type gives SUPER_VIP + "?invite_code=" + code. Types without a case here, such as
     * weekly or grade posters, fall to the green share link even though getBgDrawable gives them
     * their own backgrounds.
     */
    private String getQRUrl(String code, String shareUrl) {
        if (MyTextUtils.isEmpty(mShareType)) {
            return WebViewServerUrl.GREEN_SHARE + "?invite_code=" + code;
        } else {
            switch (mShareType) {
            case SharePosterData.POSTER_TYPE_MILEAGE_MONEY:
                return WebViewServerUrl.MILEAGE_MONEY + "?invite_code=" + code;
            case SharePosterData.POSTER_TYPE_OIL_COUPON_CARD:
                return WebViewServerUrl.OIL_COUPON + "?invite_code=" + code;
            // 爱车安全
            case SharePosterData.POSTER_TYPE_CAR_SECURITY:
                return WebViewServerUrl.CAR_SECURITY + "?invite_code=" + code;
            case SharePosterData.POSTER_TYPE_CAR_WASHING_99:
                return WebViewServerUrl.CAR_WASHING_99 + "?invite_code=" + code;
            case SharePosterData.POSTER_TYPE_BLACK_CARD_NEW:
                return WebViewServerUrl.BLACK_CARD_NEW + "?invite_code=" + code;
            // 升级超级VIP
            case SharePosterData.POSTER_TYPE_SUPER_VIP:
                return WebViewServerUrl.SUPER_VIP + "?invite_code=" + code;
            // 行驶里程
            case SharePosterData.POSTER_TYPE_CAR_DYNAMIC_MILE:
                // 驾驶技能
            case SharePosterData.POSTER_TYPE_CAR_DYNAMIC_TRACK:
                // Both driving types ignore the code and return the caller's shareUrl unchanged,
                // which may be null.
                return shareUrl;
            // 洗车大作战
            case SharePosterData.POSTER_TYPE_CAR_WASHING_CHALLENGE:
                return WebViewServerUrl.CAR_WASHING_CHALLENGE + "?invite_code=" + code;
            // 邀你开通黑卡
            case SharePosterData.POSTER_TYPE_BLACK_CARD:
                return WebViewServerUrl.BLACK_SHARE + "?invite_code=" + code;
            default:
                return WebViewServerUrl.GREEN_SHARE + "?invite_code=" + code;
            }
        }
    }

    /**
     * Maps a share type to its background drawable; this switch covers more types than getQRUrl
     * does.
     */
    private int getBgDrawable(String shareType) {
        // A null or empty type uses the green card background, the same as the default branch for
        // unknown types.
        if (MyTextUtils.isEmpty(shareType)) {
            return R.drawable.bg_poster_green_card;
        } else {
            switch (shareType) {
            case SharePosterData.POSTER_TYPE_MILEAGE_MONEY:
                return R.drawable.bg_poster_mileage_money;
            case SharePosterData.POSTER_TYPE_OIL_COUPON_CARD:
                return R.drawable.bg_poster_oil_coupon_card;
            // 爱车安全
            case SharePosterData.POSTER_TYPE_CAR_SECURITY:
                return R.drawable.bg_poster_car_security;
            case SharePosterData.POSTER_TYPE_CAR_WASHING_99:
                return R.drawable.bg_poster_car_washing_99;
            case SharePosterData.POSTER_TYPE_BLACK_CARD_NEW:
                return R.drawable.bg_poster_black_card_new;
            // 升级超级VIP
            case SharePosterData.POSTER_TYPE_SUPER_VIP:
                return R.drawable.bg_poster_super_vip;
            // 行驶里程
            case SharePosterData.POSTER_TYPE_CAR_DYNAMIC_MILE:
                return R.drawable.bg_poster_dynamic_mile;
            // 驾驶技能
            case SharePosterData.POSTER_TYPE_CAR_DYNAMIC_TRACK:
                return R.drawable.bg_poster_dynamic_driver;
            // 洗车大作战
            case SharePosterData.POSTER_TYPE_CAR_WASHING_CHALLENGE:
                return R.drawable.bg_poster_car_washing_challenge;
            // 邀你开通黑卡
            case SharePosterData.POSTER_TYPE_BLACK_CARD:
                return R.drawable.bg_poster_black_card;
            case SharePosterData.POSTER_TYPE_INVITATION_OWNER:
                return R.drawable.bg_poster_owner;
            // 邀请好友
            case SharePosterData.POSTER_TYPE_INVITATION_FRIEND:
                return R.drawable.bg_poster_friend;
            // 升5级
            case SharePosterData.POSTER_TYPE_GRADE_5:
                return R.drawable.bg_poster_grade_5;
            // 升10级
            case SharePosterData.POSTER_TYPE_GRADE_10:
                return R.drawable.bg_poster_grade_10;
            // 升15级
            case SharePosterData.POSTER_TYPE_GRADE_15:
                return R.drawable.bg_poster_grade_15;
            // 好物推荐
            case SharePosterData.POSTER_TYPE_GOODS_EXCHANGE:
                return R.drawable.bg_poster_goods;
            // 周报
            case SharePosterData.POSTER_TYPE_WEEKLY:
                return R.drawable.bg_poster_weekly;
            default:
                return R.drawable.bg_poster_green_card;
            }
        }
    }

}
