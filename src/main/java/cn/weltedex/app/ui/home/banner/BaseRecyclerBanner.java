/*
 * A FrameLayout that stacks a horizontal, snapping RecyclerView of banner items under a second
 * RecyclerView of dots anchored at the bottom centre. initBannerView passes each list through
 * compareListDifferent. When the list has changed, it builds a fresh adapter through the
 * subclass's getAdapter and resets the index to 0. Subclasses react to scrolling through
 * onBannerScrolled and onBannerScrollStateChanged, then update currentIndex and call
 * refreshIndicator. refreshIndicator reduces the index modulo bannerSize for the dots and passes
 * the raw index to the item adapter.
 */
package cn.weltedex.app.ui.home.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner over a RecyclerView with a row of dots at the bottom. Subclasses supply the layout
 * manager and the adapter, and move currentIndex as the list scrolls (then call refreshIndicator).
 */
public abstract class BaseRecyclerBanner<L extends RecyclerView.LayoutManager, A extends BaseAdapter> extends FrameLayout {

    protected RecyclerView mRecyclerView;
    protected RecyclerView indicatorContainer;
    protected A adapter;
    protected L mLayoutManager;
    /**
     * Starts at 1 so that refreshIndicator returns early, before adapter is touched, until
     * initBannerView has set a real adapter and size.
     */
    protected int bannerSize = 1;
    /**
     * Kept unreduced; refreshIndicator takes it modulo bannerSize, so with 3 items an index of 7
     * lights dot 1.
     */
    protected int currentIndex;
    /**
     * Holds the list accepted last, which is compared with each new list so that an unchanged list
     * does not rebuild the adapter.
     */
    protected List<?> tempList = new ArrayList<>();

    private final IndicatorAdapter indicatorAdapter = new IndicatorAdapter();
    private final GradientDrawable mSelectedDrawable;
    private final GradientDrawable mUnselectedDrawable;
    private final int indicatorMargin;

    public BaseRecyclerBanner(Context context) {
        this(context, null);
    }

    public BaseRecyclerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedDrawable = dot(R.color.green);
        mUnselectedDrawable = dot(R.color.green_a1efd4);
        indicatorMargin = dp2px(3);

        mRecyclerView = new RecyclerView(context);
        new CustomSnapHelper().attachToRecyclerView(mRecyclerView);
        // getLayoutManager runs inside this constructor, before a subclass's own field
        // initializers, so its implementation must not depend on subclass instance fields.
        mLayoutManager = getLayoutManager(context, RecyclerView.HORIZONTAL);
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
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new RecyclerView(context);
        indicatorContainer.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        indicatorContainer.setAdapter(indicatorAdapter);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(indicatorContainer, indicatorParams);
        // Stays hidden until initBannerView receives more than one item.
        indicatorContainer.setVisibility(GONE);
    }

    private GradientDrawable dot(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(getContext(), colorRes));
        // Dots are 5dp across; dp2px truncates, so 5dp at density 2.75 gives 13.75, stored as 13
        // px.
        drawable.setSize(dp2px(5), dp2px(5));
        return drawable;
    }

    protected int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    public void initBannerView(List<?> list) {
        initBannerView(list, null);
    }

    /**
     * Rebuilds the adapter only when compareListDifferent finds the list changed; the dots show
     * only for more than one item.
     */
    public void initBannerView(List<?> list, OnBannerItemClickListener onBannerItemClickListener) {
        if (!compareListDifferent(tempList, list)) {
            return;
        }
        adapter = getAdapter(getContext(), list, onBannerItemClickListener);
        mRecyclerView.setAdapter(adapter);
        tempList = list;
        bannerSize = list == null ? 0 : list.size();
        currentIndex = 0;
        // Resets the scroll offset together with currentIndex so that the first item and the first
        // dot match.
        mRecyclerView.scrollToPosition(0);
        indicatorContainer.setVisibility(bannerSize > 1 ? VISIBLE : GONE);
        // With more than one item, this is also where the new adapter first receives
        // setPosition(0).
        refreshIndicator();
    }

    protected synchronized void refreshIndicator() {
        if (bannerSize <= 1) {
            return;
        }
        indicatorAdapter.currentPosition = currentIndex % bannerSize;
        // Rebinding every dot repaints the old and the new selection in one pass.
        indicatorAdapter.notifyDataSetChanged();
        // The item adapter is told currentIndex itself, not the reduced value the dots use.
        adapter.setPosition(currentIndex);
    }

    protected abstract boolean compareListDifferent(List<?> oldList, List<?> newList);

    protected abstract A getAdapter(Context context, List<?> adapterList, OnBannerItemClickListener onBannerItemClickListener);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Only the dot at this index gets the selected drawable; every other dot uses the
         * unselected one.
         */
        int currentPosition = 0;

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
            // One dot per banner item, so the row follows bannerSize; with a single item the row
            // is hidden anyway.
            return bannerSize;
        }
    }
}
