/*
 * Runs a horizontal banner that loops without end and advances itself. With two or more items it
 * reports Integer.MAX_VALUE rows, maps each row to data by modulo, and starts near the middle, so
 * users can swipe either way. bindingRecyclerView installs the layout manager, snap helper and
 * listeners; setData then centres the list and starts the timer. The timer is a Handler plus a
 * Runnable that posts itself again, and a null handler means it is stopped. The field position
 * holds the current row; the timer, snapping and idle checks all move it and report it as a
 * 1-based page.
 */
package cn.weltedex.app.ui.home.adapter;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public abstract class BaseBannerAdapter extends RecyclerView.Adapter<BaseBannerAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private RecyclerView recyclerView;
    private Handler handler;
    private Runnable runnable;
    private List<?> data;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private int duration = 5000;
    /**
     * Current adapter row, not a data index; the shown item is data.get(position % data.size()).
     */
    private int position;
    /**
     * Set by onPause, and keeps startTimer from running until onResume clears it.
     */
    private boolean isPause;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(createLayout(), parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Clicks are wired only when a holder is created, so a listener set after holders exist
        // never reaches them.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {

                // The tapped holder's row is mapped to an index into data before it reaches the
                // listener.
                int row = holder.getAdapterPosition();
                if (row == RecyclerView.NO_POSITION) return;
                // Both the item and the index are reduced modulo the data size. For example, row
                // 1073741825 with 4 items gives index 1.
                onItemClickListener.onItemClick(data != null ? data.get(row % data.size()) : null, data != null ? row % data.size() : row);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return holder;
    }

    protected abstract void bindViewData(ViewHolder holder, Object data, int position);

    protected abstract int createLayout();

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Before setData there is nothing to bind; getItemCount also returns 0 then, so this guard
        // rarely fires.
        if (data == null) return;
        bindViewData(holder, data.get(computePage(position)), computePage(position));
    }

    @Override
    public int getItemCount() {
        // Uses the looping count, not data.size(), which is what makes the list appear endless.
        return getTrueItemCount();
    }

    public void setData(List<?> data) {
        // A null list is ignored and the previous data stays in place.
        if (data == null) return;
        this.data = data;
        notifyDataSetChanged();
        // Centring needs the RecyclerView, so bindingRecyclerView must run before setData or the
        // list stays at row 0.
        toCenterPage();
        // The timer is started only if it is not already running, so a second setData does not
        // start a second posting chain.
        if (this.handler == null) {
            startTimer();
        }
        if (onPageChangeListener != null) {
            // A new list always reports the first page, matching toCenterPage landing on item 0.
            onPageChangeListener.onPage(data.size(), 1);
        }
    }

    /**
     * Zero items gives 0 rows, and one item gives 1 row with no looping or auto-scroll. Two or
     * more give Integer.MAX_VALUE so the user never reaches an end.
     */
    private int getTrueItemCount() {
        if (data == null || data.size() == 0) {
            return 0;
        } else if (data.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    private int computePage(int position) {
        // Needs data to be non-null and non-empty; onBindViewHolder checks this first.
        return position % data.size();
    }

    public void bindingRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Returns milliseconds per pixel for the automatic smooth scroll.
                                // At 480 dpi that is about 0.21 ms, so a 1000 px page takes about
                                // 208 ms.
                                return 100f / displayMetrics.densityDpi;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);

            }
        };
        recyclerView.setLayoutManager(layoutManager);

        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Stores the fling target as the current row before reporting it, so the next
                // timer tick advances from where the user left off.
                position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (onPageChangeListener != null) {
                    int select = position % data.size() + 1;
                    onPageChangeListener.onPage(data.size(), select);
                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging stops the timer so auto-advance does not fight the user's finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = null;
                } else {
                    // A slow drag snaps without a fling, so the snapped row is read again here.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                        if (snapView != null && recyclerView.getLayoutManager().getPosition(snapView) != position) {
                            position = recyclerView.getLayoutManager().getPosition(snapView);
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPage(data.size(), position % data.size() + 1);
                            }
                        }
                    }
                    // Any state other than dragging restarts a stopped timer. startTimer still
                    // refuses while paused or with fewer than two items.
                    if (BaseBannerAdapter.this.handler == null) {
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
                // Stops posting once the view leaves the window, so the runnable does not keep
                // scrolling a detached list.
                if (handler != null) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = null;
                }
            }
        });
    }


    private void toCenterPage() {

        // A single item is shown as is, and there is no middle row to jump to.
        if (getTrueItemCount() < 2) {
            return;
        }
        // Integer.MAX_VALUE / 2 is 1073741823. With 4 items the remainder is 3, so the start row
        // becomes 1073741820, which maps to data index 0.
        int firstPosition = Integer.MAX_VALUE / 2;
        if (firstPosition % data.size() > 0) {
            firstPosition = firstPosition - firstPosition % data.size();
        }
        if (recyclerView != null) {
            // The field position is updated only when a RecyclerView is bound, so it always
            // matches the row actually scrolled to.
            position = firstPosition;
            recyclerView.scrollToPosition(firstPosition);
        }
    }

    private void startTimer() {
        // Fewer than two items or a paused banner never schedule a tick.
        if (getTrueItemCount() < 2 || isPause) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            // The runnable is created once and reused, so removeCallbacks(runnable) in the other
            // methods always cancels the pending tick.
            runnable = () -> {
                if (recyclerView != null && data.size() > 0) {
                    pageDown();
                    // Each tick posts itself again, which keeps the banner advancing until the
                    // handler is cleared.
                    handler.postDelayed(runnable, duration);
                }
            };
        }
        handler.postDelayed(runnable, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private void pageDown() {
        if (recyclerView != null) {
            // The pre-increment moves to the next row before scrolling, so the listener below
            // reports the new page.
            recyclerView.smoothScrollToPosition(++position);
        }
        if (onPageChangeListener != null) {
            int select = position % data.size() + 1;
            onPageChangeListener.onPage(data.size(), select);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void onResume() {
        // The timer restarts only if the banner was paused. Calling onResume without a previous
        // onPause changes nothing.
        if (isPause){
            isPause = false;
            startTimer();
        }
        isPause = false;
    }

    public void onPause() {
        this.isPause = true;
        // The handler is dropped after its callbacks are removed, so the null-handler check in
        // startTimer lets onResume start a fresh chain.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
    }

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

    public interface OnItemClickListener {
        void onItemClick(Object data, int position);
    }

    public interface OnPageChangeListener {
        /**
         * count is the number of real items, and select is the 1-based page, i.e. position % count
         * + 1.
         */
        void onPage(int count, int select);
    }
}
