/*
 * A non-cancellable full-screen dialog that pages through advertisement and alert images in a
 * banner-style RecyclerView, with a page indicator. Its own list of AlterData items is filled
 * through the constructors, setData or addData, and onCreate hands that list to the adapter. A
 * click on an item opens its URL, counts advert clicks locally and on the server, and removes the
 * item. When the last item is gone, or the close button is pressed, NotifyDialogHelper dismisses
 * the dialog. A failed image load dismisses the dialog directly.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.model.AlterData;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.task.ReportAdTask;
import cn.weltedex.app.ui.home.adapter.BaseBannerAdapter;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.ListSortUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.NotifyDialogHelper;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.StatusBarUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdNotifyDialog extends Dialog {

    @BindView(R.id.btn_close)
    ImageButton mCloseBtn;
    @BindView(com.quabetec.app.android.R.id.indicator)
    ViewGroup mADIndicator;

    @BindView(R.id.dialog_ad_recycler)
    RecyclerView mRecyclerView;
    private AdDialogAdapter mDialogAdapter;
    /**
     * The dialog's own list; the click handler shrinks it, and the adapter is refreshed from it.
     */
    private List<AlterData> mAdList = new ArrayList<>();

    /**
     * Static, so every instance shares one segmentor; addData passes it to the sort.
     */
    private static final AlterData.AlertTypeSegmentor<AlterData> mTypeSegmentor = new AlterData.AlertTypeSegmentor<>();

    public AdNotifyDialog(@NonNull Context context, AlterData ad) {
        super(context);
        if (ad != null) {
            this.mAdList.add(ad);
        }
    }

    public AdNotifyDialog(@NonNull Context context, List<AlterData> adlist) {
        super(context);
        if (adlist != null && !adlist.isEmpty()) {
            this.mAdList.addAll(adlist);
        }
    }

    /**
     * Changes only the list and does not notify the adapter, so it takes effect once onCreate
     * passes mAdList to the adapter.
     */
    public void setData(List<AlterData> adlist) {
        mAdList.clear();
        if (adlist != null && !adlist.isEmpty()) {
            mAdList.addAll(adlist);
        }
    }


    /**
     * mDialogAdapter is only created in onCreate, so calling this before the dialog is created
     * throws a NullPointerException. The comparator calls every pair equal, so any reordering
     * comes from the segmentor alone.
     */
    public void addData(List<AlterData> adlist) {
        if (adlist != null && !adlist.isEmpty()) {
            mAdList.addAll(adlist);
            ListSortUtils.sort(mAdList, (l, r) -> 0, mTypeSegmentor);
            mDialogAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewUtils.getScreenHeight(getContext());
        getWindow().setAttributes(lp);

        setContentView(R.layout.dialog_ad_notify);
        // Binding must follow setContentView so the bound ids already exist in the window.
        ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Back and outside touches are ignored, so the dialog only closes through the close
        // button, the last item click or a failed image load.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The list spans the full screen width. Its height is (width minus 70dp) times 365/305,
        // matching the image in bindViewData. If the width is 1080px and 70dp is 210px, that gives
        // 870*365/305 = 1041px. Multiplying before dividing keeps integer precision.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.width = ViewUtils.getScreenWidth(getContext());
        layoutParams.height = layoutParams.width - ImageUtils.dip2px(getContext(), 70);
        layoutParams.height *= 365;
        layoutParams.height /= 305;
        // The top margin centres the list vertically, less the status bar height.
        layoutParams.setMargins(0, (ViewUtils.getScreenHeight(getContext()) - layoutParams.height) / 2 - StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);

        mDialogAdapter = new AdDialogAdapter();
        mDialogAdapter.bindingRecyclerView(mRecyclerView);
        mDialogAdapter.setOnItemClickListener((item, position) -> {
            AlterData alterData = (AlterData) item;
            // Items without a URL ignore clicks and stay in the list.
            if (MyTextUtils.isEmpty(alterData.url)) return;
            StatisticsUtils.statsAdvertEvent(alterData.statemplateId);
            // 广告点击埋点
            if (AlterData.VALUE_TYPE_ADVERT == alterData.type && MyTextUtils.isNotEmpty(alterData.adId)) {
                AdvertInfo.update(AppHelper.getInstance().getUserId(), alterData.adId, (AdvertInfo advertInfo) ->
                        advertInfo.realmSet$clickNum(advertInfo.realmGet$clickNum() + 1));

                UserWebServer.getInstance().reportAdData(new ReportAdTask.Advert(alterData.adId, 1, 0), null);
            }

            CustomUrlDataUtils.openUrl(getContext(), alterData.url, "jump_mode_normal");
            // Removes the first item equal to the clicked one. The adapter is then refreshed, or
            // the dialog closes when nothing is left.
            mAdList.remove(alterData);
            if (mAdList.isEmpty()) {
                NotifyDialogHelper.getInstance().dismissDialog();
            } else {
                mDialogAdapter.setData(mAdList);
            }
        });

        // select is 1-based, so the indicator receives select - 1.
        mDialogAdapter.setOnPageChangeListener((count, select) ->
                ViewUtils.setIndicator(getContext(), mADIndicator, count, select - 1, false));

        // Data is handed over only after both listeners are attached.
        mDialogAdapter.setData(mAdList);
    }

    @OnClick(R.id.btn_close)
    void onCloseClick() {
        NotifyDialogHelper.getInstance().dismissDialog();
    }


    /**
     * A non-static inner class, so it can use the dialog's context and dismiss.
     */
    class AdDialogAdapter extends BaseBannerAdapter {

        @Override
        protected void bindViewData(ViewHolder holder, Object item, int position) {
            AlterData alterData = (AlterData) item;
            if (alterData == null) return;
            ImageView adView = (ImageView) holder.findView(R.id.ad_view);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            // Same size rule as the list height: (screen width minus 70dp) times 365/305.
            layoutParams.width = ViewUtils.getScreenWidth(getContext()) - ImageUtils.dip2px(getContext(), 70);
            layoutParams.height = layoutParams.width;
            layoutParams.height *= 365;
            layoutParams.height /= 305;
            adView.setLayoutParams(layoutParams);
            ImageLoaderHelper.displayImage(alterData.imgUrl, adView, ImageLoaderHelper.OPTIONS_DIALOG_AD_DEFAULT, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Dismisses without going through NotifyDialogHelper. Returning false lets
                    // Glide continue its own failure handling on the target.
                    dismiss();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        // Animated GIF ads play once instead of looping.
                        gifDrawable.setLoopCount(1);
                    }
                    return false;
                }
            });
        }


        @Override
        protected int createLayout() {
            return R.layout.dialog_ad_item;
        }
    }
}
