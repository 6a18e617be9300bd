/*
 * Drives an endlessly looping, auto-advancing carousel on a horizontal RecyclerView. With two or
 * more items the adapter reports Integer.MAX_VALUE rows and maps each row to data index row %
 * size, starting near the middle so the user can swipe both ways. bindingRecyclerView must be
 * called before setData, because setData dereferences the indicator and toCenterPage needs the
 * RecyclerView. A Handler posts a runnable every duration ms that smooth-scrolls one row forward;
 * dragging, onPause and window detach cancel it, while scroll idle and onResume restart it. The
 * shared field position holds the current row and feeds both the page listener and the indicator.
 */
package cn.weltedex.app.home.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.weltedex.app.util.Log;

import com.viewpagerindicator.RecyclerViewCircleIndicator;

import java.util.List;

/**
 * RecyclerView的轮播图 适配器
 */
public abstract class BaseBannerAdapter extends RecyclerView.Adapter<BaseBannerAdapter.ViewHolder> {

    private List<?> data;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private RecyclerView recyclerView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Delay between automatic page turns in milliseconds; the default of 5000 gives one advance
     * every five seconds unless setDuration changes it.
     */
    private int duration = 5000;
    /**
     * Absolute row of the current page in the virtual list, not the data index; every reader
     * reduces it with % data.size().
     */
    private int position;
    private static final String TAG = "BaseBannerAdapter";
    RecyclerViewCircleIndicator mIndicator;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(createLayout(), parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The click listener is read when a holder is created, so a listener set later does not
        // reach holders that already exist.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int row = holder.getAdapterPosition();
                if (row == RecyclerView.NO_POSITION) return;
                // Reduces the virtual row to a data index before calling back; with 3 items, row 7
                // reports item index 1.
                onItemClickListener.onItemClick(data != null ? data.get(row % data.size()) : null, data != null ? row % data.size() : row);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        // computePage maps the virtual row to a data index; for example, with 4 items row 10 binds
        // item 2.
        bindViewData(holder, data.get(computePage(position)), computePage(position));
    }

    @Override
    public int getItemCount() {
        return getTrueItemCount();
    }

    private int getTrueItemCount() {
        // Zero items give an empty list, and one item gives a single row that cannot scroll. Two
        // or more items give Integer.MAX_VALUE rows, so the carousel appears endless.
        return data == null || data.size() == 0 ? 0 : data.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    /**
     * Callers must make sure data is non-null and non-empty, because a size of 0 makes the modulo
     * throw ArithmeticException.
     */
    private int computePage(int position) {
        int size = data.size();
        return position % size;
    }

    /**
     * Attaches this adapter to the given RecyclerView along with a horizontal layout manager that
     * smooth-scrolls slowly, a one-page snap helper, and scroll and window listeners. Call it
     * once, before setData.
     */
    public void bindingRecyclerView(RecyclerView recyclerView, RecyclerViewCircleIndicator mIndicator) {
        this.recyclerView = recyclerView;
        this.mIndicator = mIndicator;
        recyclerView.setAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Speed is given in ms per pixel, so larger is slower; at 160 dpi, 100f / 160
                // gives 0.625 ms per pixel.
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // slower than the default scroll speed
                        return 100f / displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        });
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Stores the row the fling will land on, so the page listener, the indicator and
                // the next pageDown all continue from it.
                position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (onPageChangeListener != null) {
                    // Listener pages are 1-based; with 4 items, row 9 reports page 2 of 4.
                    int currentPosition = position % data.size() + 1;
                    onPageChangeListener.onPage(data.size(), currentPosition);

                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Touching the carousel cancels auto-scroll and drops the handler, so the branch
                // below knows to start a fresh timer once the drag ends.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = null;
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling settles, re-reads the snapped row in case it differs from
                        // the fling prediction, and notifies the listener only when the row
                        // changed.
                        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                        if (snapView != null) {
                            int snapPosition = recyclerView.getLayoutManager().getPosition(snapView);
                            if (snapPosition != position) {
                                position = snapPosition;
                                if (onPageChangeListener != null) {
                                    onPageChangeListener.onPage(data.size(), position % data.size() + 1);
                                }
                            }
                        }
                    }

                    // Runs for both the settling and idle states, so the indicator follows the
                    // position as soon as the finger lifts.
                    mIndicator.onPageScrolled(position % data.size(), 0, 0);

                    // The null check stops a second timer from being stacked when the state moves
                    // from settling to idle.
                    if (handler == null) {
                        startTimer();
                    }
                }
            }
        });

        recyclerView.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {

            }

            @Override
            public void onWindowDetached() {
                if (handler != null) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = null;
                }
            }
        });
    }



    abstract protected void bindViewData(ViewHolder holder, Object data, int position);

    abstract protected int createLayout();

    /**
     * Replaces the items, then resets to the centre row, restarts the timer if there are at least
     * two items, and reports page 1. The list must not be null, since its size is read.
     */
    public void setData(List<?> data) {
        this.data = data;

            Log.d("Banner", "dataSize: " + data.size());

            notifyDataSetChanged();
            // With fewer than two items a running timer is cancelled; startTimer below then
            // returns early for the same reason.
            if (getTrueItemCount() < 2 && handler != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            }
            toCenterPage();
            if (handler == null) {
                startTimer();
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPage(data.size(), 1);
            }

        mIndicator.setPageNum(data.size());

    }

    /**
     * Scrolls to a row near Integer.MAX_VALUE / 2 that is a multiple of the item count, so the
     * first visible item is index 0. With 4 items, 1073741823 % 4 = 3, so the centre becomes
     * 1073741820. position is updated only when a RecyclerView is bound.
     */
    private void toCenterPage() {
        if (getTrueItemCount() < 2) {
            return;
        }
        int centerPosition = Integer.MAX_VALUE / 2;
        if (centerPosition % data.size() > 0) {
            centerPosition = centerPosition - centerPosition % data.size();
        }
        if (recyclerView != null) {
            position = centerPosition;
            recyclerView.scrollToPosition(centerPosition);
        }
    }

    /**
     * Lazily creates the handler and a single self-reposting runnable, then schedules the first
     * tick after duration ms. It does nothing for fewer than two items or while paused.
     */
    private void startTimer() {
        if (getTrueItemCount() < 2 || isPause) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = () -> {
                Log.d("banner", "切换: ");
                if (recyclerView != null) {
                    pageDown();
                    // The runnable re-posts itself after each page turn, which gives a repeating
                    // tick until removeCallbacks is called.
                    handler.postDelayed(runnable, duration);
                }
            };
        }
        handler.postDelayed(runnable, duration);
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Advances the shared position by one row before scrolling; from row 1073741820 with 4 items
     * it moves to 1073741821 and reports page 2.
     */
    private void pageDown() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(++position);
        }
        if (onPageChangeListener != null) {
            int currentPosition = position % data.size() + 1;
            onPageChangeListener.onPage(data.size(), currentPosition);

        }
    }

    protected void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private boolean isPause;

    /**
     * Restarts the timer only when returning from onPause; a resume without an earlier pause
     * leaves any running timer alone.
     */
    public void onResume(){
        if (isPause) {
            isPause = false;
            startTimer();
        }
        isPause = false;
    }

    /**
     * The flag is set first so that startTimer calls from scroll events stay suppressed until
     * onResume.
     */
    public void onPause(){
        isPause = true;
        if (handler != null)
            handler.removeCallbacks(runnable);
        handler = null;
    }
    public interface OnItemClickListener {
        void onItemClick(Object data, int position);
    }

    /**
     * Keeps its root view so that subclasses can look up child views by id in bindViewData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        ViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public <V extends View> V findView(int id) {
            return view.findViewById(id);
        }

    }

    /**
     * totalPage is the item count and currentPage is 1-based.
     */
    public interface OnPageChangeListener {
        void onPage(int totalPage, int currentPage);
    }
}
