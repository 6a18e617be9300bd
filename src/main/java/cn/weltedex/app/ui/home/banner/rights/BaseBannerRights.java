/*
 * A horizontal or vertical banner that stacks a RecyclerView of slides under a row of indicator
 * dots, with subclasses supplying the adapter and layout manager. initBannerImageView loads a
 * list, and only when it differs from the last one does it rebuild the adapter, reset currentIndex
 * and start auto play. Auto play is a self-reposting Handler message: each tick advances
 * currentIndex, scrolls by one measured item and calls refreshIndicator, which maps currentIndex
 * onto a dot and pushes the raw index to the adapter. Touch, attach/detach and window visibility
 * changes pause or resume play through setPlaying, which is gated by isAutoPlaying and hasInit.
 */
package cn.weltedex.app.ui.home.banner.rights;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.ui.home.banner.BaseAdapter;
import cn.weltedex.app.ui.home.banner.CustomSnapHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerRights<L extends RecyclerView.LayoutManager, A extends BaseAdapter> extends FrameLayout {

    protected RecyclerView mRecyclerView;

    protected RecyclerView indicatorContainer;

    protected A adapter;

    protected L mLayoutManager;

    /**
     * Whether auto play is allowed at all; setPlaying does nothing while this is false.
     */
    protected boolean isAutoPlaying;

    /**
     * Whether a WHAT_AUTO_PLAY message chain is currently pending, so setPlaying never starts a
     * second chain.
     */
    protected boolean isPlaying;

    protected boolean showIndicator;

    protected Drawable mSelectedDrawable;

    protected Drawable mUnselectedDrawable;

    protected int indicatorMargin;

    protected int autoPlayDuration = 4000;

    /**
     * Number of banners in the current list; also the dot count returned by IndicatorAdapter.
     */
    protected int bannerSize = 1;

    /**
     * Ever-growing virtual index of the shown slide; refreshIndicator reduces it modulo bannerSize
     * to get the real slide.
     */
    protected int currentIndex;

    protected IndicatorAdapter indicatorAdapter;

    /**
     * Last list passed to initBannerImageView, kept for compareListDifferent; it holds the
     * caller's list itself, so later changes to that list affect the comparison.
     */
    protected List<GetBannerListTask.ResJO.BannerBean> tempUrlList = new ArrayList<>();

    protected int WHAT_AUTO_PLAY = 1000;

    /**
     * Set once a list has been loaded; until then setPlaying ignores every call.
     */
    protected boolean hasInit;

    /**
     * 0 scrolls sideways and 1 scrolls up and down, matching RecyclerView.HORIZONTAL and VERTICAL.
     */
    int orientation = 0;

    /**
     * Built with the looper of the thread that constructs the view, so auto-play ticks run on that
     * thread.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // One tick: move forward one item, update the dots, then queue the next tick after
            // autoPlayDuration, which keeps the loop going until setPlaying removes the message.
            if (msg.what == WHAT_AUTO_PLAY) {
                currentIndex++;
                if (orientation == 0) {
                    // Scrolls by the width the adapter measured; before any item has been laid out
                    // that width can be 0, so the list does not move even though currentIndex
                    // grows.
                    mRecyclerView.smoothScrollBy(adapter.getItemWidth(), 0);
                } else {
                    mRecyclerView.smoothScrollBy(0, adapter.getItemHeight());
                }
                refreshIndicator();
                mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
            }
            return false;
        }
    });

    public BaseBannerRights(Context context) {
        this(context, null);
    }

    public BaseBannerRights(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerRights(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Reads styled attributes by index, builds default dot drawables when none are given, then
     * adds the slide list filling the frame and the dot list pinned to the bottom.
     */
    protected void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseRecyclerBanner);
        showIndicator = typedArray.getBoolean(11, true);

        autoPlayDuration = typedArray.getInt(9, autoPlayDuration);
        isAutoPlaying = typedArray.getBoolean(0, true);

        mSelectedDrawable = typedArray.getDrawable(6);
        mUnselectedDrawable = typedArray.getDrawable(8);

        // With no drawable given, the selected dot is a 5dp filled oval.
        if (mSelectedDrawable == null) {
            //默认绿色圆点
            GradientDrawable selectedGradientDrawable = new GradientDrawable();
            selectedGradientDrawable.setShape(GradientDrawable.OVAL);
            selectedGradientDrawable.setColor(getColor(R.color.green));
            selectedGradientDrawable.setSize(dp2px(5), dp2px(5));
            selectedGradientDrawable.setCornerRadius(dp2px(5) / 2);
            mSelectedDrawable = new LayerDrawable(new GradientDrawable[]{selectedGradientDrawable});
        }

        if (mUnselectedDrawable == null) {
            //默认浅绿色圆点
            GradientDrawable normalGradientDrawable = new GradientDrawable();
            normalGradientDrawable.setShape(GradientDrawable.OVAL);
            normalGradientDrawable.setColor(getColor(R.color.green_a1efd4));
            normalGradientDrawable.setSize(dp2px(5), dp2px(5));
            normalGradientDrawable.setCornerRadius(dp2px(5) / 2);
            mUnselectedDrawable = new LayerDrawable(new GradientDrawable[]{normalGradientDrawable});
        }
        // Gap in pixels applied on all four sides of every dot by IndicatorAdapter.
        indicatorMargin = typedArray.getDimensionPixelSize(7, dp2px(3));

        int indicatorMarginTop = typedArray.getDimensionPixelSize(5, dp2px(20));
        int indicatorMarginLeft = typedArray.getDimensionPixelSize(3, dp2px(20));
        int indicatorMarginRight = typedArray.getDimensionPixelSize(4, dp2px(20));
        int indicatorMarginBottom = typedArray.getDimensionPixelSize(2, dp2px(0));
        int indicatorGravity = typedArray.getInt(1, 1);
        int gravity;
        // Gravity code 0 places the dots at the start, 2 at the end and any other value in the
        // center; it is combined with BOTTOM below.
        if (indicatorGravity == 0) {
            gravity = Gravity.START;
        } else if (indicatorGravity == 2) {
            gravity = Gravity.END;
        } else {
            gravity = Gravity.CENTER;
        }
        int orientationResult = typedArray.getInt(10, 0);
        // Any value other than 0 or 1 keeps the default horizontal orientation.
        if (orientationResult == 0) {
            orientation = RecyclerView.HORIZONTAL;
        } else if (orientationResult == 1) {
            orientation = RecyclerView.VERTICAL;
        }
        // Recycled only after the last read, since a TypedArray cannot be used afterwards.
        typedArray.recycle();

        mRecyclerView = new RecyclerView(context);
        //设置对齐方式
        CustomSnapHelper snapHelper = new CustomSnapHelper();
        // The snap helper makes scrolls, including the auto-play smoothScrollBy, settle on an item
        // boundary.
        snapHelper.attachToRecyclerView(mRecyclerView);
        // The layout manager comes from the subclass and must exist before the scroll listener and
        // adapter are used.
        mLayoutManager = getLayoutManager(context, orientation);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });

        LayoutParams viewpagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, viewpagerParams);

        indicatorContainer = new RecyclerView(context);
        // The dot row uses the same orientation as the slides.
        LinearLayoutManager indicatorLayoutManager = new LinearLayoutManager(context, orientation, false);
        indicatorContainer.setLayoutManager(indicatorLayoutManager);
        indicatorAdapter = new IndicatorAdapter();
        indicatorContainer.setAdapter(indicatorAdapter);

        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM | gravity;
        indicatorParams.setMargins(indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight, indicatorMarginBottom);
        addView(indicatorContainer, indicatorParams);

        if (!showIndicator) {
            indicatorContainer.setVisibility(GONE);
        }
    }

    /**
     * 设置轮播间隔
     */
    public void setIndicatorInterval(int autoPlayDuration) {
        // Takes effect from the next queued tick; a tick already waiting keeps its old delay.
        this.autoPlayDuration = autoPlayDuration;
    }

    /**
     * 是否轮播
     */
    public void setAutoPlaying(boolean autoPlaying) {
        // Stored first, because setPlaying returns early while isAutoPlaying is false; turning it
        // off therefore stops play, but once off, setPlaying(false) also no longer removes a
        // pending message.
        isAutoPlaying = autoPlaying;
        setPlaying(autoPlaying);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only the two real transitions act: start queues the first tick and stop removes every
     * pending tick, so repeated calls with the same value change nothing.
     */
    protected synchronized void setPlaying(boolean playing) {
        if (!isAutoPlaying || !hasInit) {
            return;
        }
        if (!isPlaying && playing) {
            mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
            isPlaying = true;
        } else if (isPlaying && !playing) {
            mHandler.removeMessages(WHAT_AUTO_PLAY);
            isPlaying = false;
        }
    }

    /**
     * 是否展示索引
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        if (showIndicator) {
            indicatorContainer.setVisibility(VISIBLE);
        } else {
            indicatorContainer.setVisibility(GONE);
        }
    }

    /**
     * 传入图片url集合
     */
    public void initBannerImageView(List<GetBannerListTask.ResJO.BannerBean> urlList,
                                    OnBannerItemClickListener onBannerItemClickListener) {
        // Reloads only when the new list differs, so passing the same URLs again leaves position
        // and playback untouched.
        if (compareListDifferent(urlList, tempUrlList)) {
            hasInit = false;
            setVisibility(VISIBLE);
            setPlaying(false);
            adapter = getAdapter(getContext(), urlList, onBannerItemClickListener);
            mRecyclerView.setAdapter(adapter);
            tempUrlList = urlList;
            // For a single banner no dots are shown and no play is started.
            bannerSize = urlList.size();
            if (bannerSize > 1) {
                indicatorContainer.setVisibility(VISIBLE);
                // Starts far into the virtual range; for 3 banners that is 30000, and 30000 % 3 =
                // 0, so the first dot is selected.
                currentIndex = bannerSize * 10000;
                mRecyclerView.scrollToPosition(0);
                indicatorAdapter.notifyDataSetChanged();
                // Set before setPlaying(true), otherwise the hasInit guard would skip starting
                // play.
                hasInit = true;
                setPlaying(true);
            } else {
                indicatorContainer.setVisibility(GONE);
                currentIndex = 0;
            }
            hasInit = true;
        }
        // A hidden indicator stays hidden even when the list has more than one banner.
        if (!showIndicator) {
            indicatorContainer.setVisibility(GONE);
        }
    }

    public void initBannerImageView(List<GetBannerListTask.ResJO.BannerBean> urlList) {
        initBannerImageView(urlList, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner pauses auto play; lifting or cancelling resumes it only when
        // there is more than one banner.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //如果只有一张就没必要在轮播图了
                setPlaying(bannerSize > 1);
                break;
        }
        // An IllegalArgumentException thrown while dispatching is printed and the event is
        // reported as unhandled instead of crashing.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //如果只有一张就没必要在轮播图了
        setPlaying(bannerSize > 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            //如果只有一张就没必要在轮播图了
            setPlaying(bannerSize > 1);
        } else {
            setPlaying(false);
        }
    }

    protected abstract A getAdapter(Context context, List<GetBannerListTask.ResJO.BannerBean> urlList, OnBannerItemClickListener onBannerItemClickListener);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected synchronized void refreshIndicator() {
        // Nothing to update when dots are hidden or there is at most one banner, which also avoids
        // a modulo by zero.
        if (!showIndicator || bannerSize <= 1) {
            return;
        }
        // Example: 3 banners and currentIndex 30001 gives dot 1; the listener receives the same
        // size and position.
        indicatorAdapter.setPosition(currentIndex % bannerSize);
        indicatorAdapter.notifyDataSetChanged();

        if (null != onPageChangeListener) {
            onPageChangeListener.onPage(bannerSize, currentIndex % bannerSize);
        }
        // The adapter gets the raw virtual index, which its items compare with their own adapter
        // positions.
        adapter.setPosition(currentIndex);
    }

    protected int dp2px(int dpValue) {
        // Uses the system display metrics rather than this view's resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    protected int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * Returns true on a null or empty old list, a size change, any new item with an empty imgUrl,
     * or any imgUrl that differs at the same index; e.g. old [a, b] and new [a, c] differ at index
     * 1.
     */
    protected boolean compareListDifferent(List<GetBannerListTask.ResJO.BannerBean> newList, List<GetBannerListTask.ResJO.BannerBean> oldList) {
        if (oldList == null || oldList.isEmpty()) {
            return true;
        }
        if (newList.size() != oldList.size()) {
            return true;
        }
        for (int i = 0; i < newList.size(); i++) {
            if (!TextUtils.isEmpty(newList.get(i).imgUrl)) {
                if (!newList.get(i).imgUrl.equals(oldList.get(i).imgUrl)) return true;
            } else {
                return true;
            }
        }
        return false;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Draws one dot per banner and shows the selected drawable only at currentPosition, which
     * refreshIndicator sets to the real slide index.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {

        int currentPosition = 0;

        public void setPosition(int position) {
            currentPosition = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
            imageView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageDrawable(currentPosition == position ? mSelectedDrawable : mUnselectedDrawable);
        }

        @Override
        public int getItemCount() {
            return bannerSize;
        }
    }

    private OnPageChangeListener onPageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public interface OnPageChangeListener {
        void onPage(int size, int position);
    }

    /**
     * Empty hooks that subclasses may override to follow scrolling of the slide list.
     */
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
