// Stands in for the spinnerwheel library's wheel base: a vertical column of the adapter's item views,
// scrolled so the current item sits in the middle; a tap on an item reports it to the click listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public abstract class AbstractWheel extends LinearLayout {

    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> mViewAdapter;
    private int mCurrentItem;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mViewAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            View item = adapter.getItem(i, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnWheelClickedListener listener : new ArrayList<>(mClickingListeners)) {
                        listener.onItemClicked(AbstractWheel.this, index);
                    }
                }
            });
            addView(item);
        }
        setCurrentItem(mCurrentItem);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes are clamped to the items; the move is shown at once. */
    public void setCurrentItem(int index, boolean animated) {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mCurrentItem);
        }
        centerCurrentItem();
    }

    /** Height of one item. */
    protected int getItemDimension() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        centerCurrentItem();
    }

    private void centerCurrentItem() {
        if (mCurrentItem < getChildCount()) {
            View current = getChildAt(mCurrentItem);
            scrollTo(0, current.getTop() + current.getHeight() / 2 - getHeight() / 2);
        }
    }
}
